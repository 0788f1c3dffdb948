/*
 * Part of the replacement for the app's backend: follow-up visits (hypertension, type-2
 * diabetes, severe mental disease, maternal, child 0-6) and their upload to the public health
 * records. Forms are kept whole as the app posts them and answered back under the names the
 * app's beans read; fields the app reads but never sent are answered as "".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class FollowupApi {

    /** Follow-up reason codes: 1 hypertension, 2 diabetes, 3 severe mental disease, 5 maternal, 6 child. */
    static final String HYPERTENSION = "1";
    static final String DIABETES = "2";
    static final String MENTAL = "3";
    static final String MATERNAL = "5";
    static final String CHILD = "6";

    static final List<String> DMSMI_FIELDS = Arrays.asList("smiFormNo", "doctorId", "patientId",
            "followupVisitDoctorName", "referralMark", "refertoOrgName", "refertoDeptName", "referralReason",
            "mentalRehabMeansCode", "mentalRehabMeansGuide", "smiVisitEvalCode", "pastTreatResultCode",
            "drugAdverseMark", "drugAdverseDescr", "drugComplianceCode", "assistExamDescr", "dietQualityCode",
            "sleepQualityCode", "selfRecogEvalCode", "imagesUrl");

    static final List<String> POST42_FIELDS = Arrays.asList("id", "postVisitFormNO", "patientId", "doctorId",
            "followUpVisitDate", "visitDoctorName", "sbp", "dbp", "healthConditionDescr", "psychologyConditionDescr",
            "eastExamResultCode", "eastExamResultDescr", "corpusteriAbnormMark", "corpusuteriAbnormDescr",
            "lochiaAbnormMark", "lochiaDescr", "woundHealingCode", "woundHealingDescr", "otherExamResultDescr",
            "pregHealthAbnormMark", "pregHealthAbnormDescr", "referrakMark", "referralReason", "refertoOrgName",
            "refertoDeptName", "imagesUrl");

    static final List<String> NEWBORN_MEMO_FIELDS = Arrays.asList("newbornVisitFormNo", "thisVisitDate",
            "nextVisitDate", "nextVisitPlace", "visitDoctorName", "weight", "feedWayCode", "dailyFeedingAmount",
            "dailyFeedingTimes", "vomitMark", "stoolPropCode", "stoolTimes", "bodyTemperature", "pulses",
            "breathingRate", "newbornComplexionCode", "newBornComplexionDescr", "jaundiceSiteCode",
            "bregmaHorizDiameter", "bregmaVertDiameter", "bregmaTensionCode", "bregmaTensionCodeDescr",
            "eyeAbnormMark", "eyeAbnormDescr", "earAbnormMark", "earAbnormDescr", "noseAbnormMark", "noseAbnormDescr",
            "oralAbnormMark", "oralAbnormDescr", "heartAbnormMark", "heartAbnormDescr", "abdomenAbnormMark",
            "abdomenAbnormDescr", "limbsAbnormMark", "limbsAbnormDescr", "anusAbnormMark", "anusAbnormDescr",
            "genitaliaAbnormMark", "genitaliaAbnormDescr", "spineAbnormMark", "spineAbnormDescr", "neckMassMark",
            "neckMassDescr", "skinExamResultCode", "skinExamResultDescr", "umbCordResultCode", "umbCordResultDescr",
            "referralMark", "referralReason", "refertoOrgName", "refertoDeptName");

    static final List<String> NEWBORN_FIELDS = Arrays.asList("doctorId", "patientId", "newbornSexCode",
            "newbornBirthDate", "newbornIdNo", "fatherName", "fatherBirthDate", "fatherTelNo", "fatherOccupCode",
            "motherName", "motherBirthDate", "motherTelNo", "motherOccupCode", "birthGestWeeks", "deliveryOrgName",
            "lastDeliverWayCode", "lastDeliverWayDescr", "asphyxiaMark", "malformMark", "malformDescr", "apgarScore",
            "apgarScore5", "apgarScore10", "hearingScreenResultCode", "diseaseScreenItemCode",
            "diseaseScreenItemCodeDescr", "birthWeight", "birthLength", "presentAddrProvince", "presentAddrCity",
            "presentAddrCounty", "presentAddrTown", "presentAddrVillage", "motherGestComplication",
            "motherGestComplicationDescr", "imagesUrl");

    /** The newborn form posts some fields under other names than it reads them back. */
    static final String[][] NEWBORN_ALIASES = {{"fatherOccup", "fatherOccupCode"}, {"motherOccup", "motherOccupCode"},
            {"LastDeliverWayCode", "lastDeliverWayCode"}, {"newBornComplexionCode", "newbornComplexionCode"}};

    static final List<String> CHV16_FIELDS = Arrays.asList("id", "patientId", "healthRecordNo", "doctorId",
            "visitDoctorName", "thisVisitDate", "nextVisitDate", "monthMark", "dodyLength", "weight", "helghtEvalCode",
            "weightEvalCode", "hearingScreenResultCode", "teethCount", "cariesCount", "lungHeartAbnormMark",
            "abdomenAbnormMark", "hgb", "sick2visitMark", "others2visitDescr", "referralMark", "referralReason",
            "refertoOrgName", "refertoDeptName", "imagesUrl", "childComplexionCode", "skinAbnormMark",
            "bregmaCloseMark", "bregmaHorizDiameter", "bregmaVertDiameter", "eyeAbnormMark", "earAbnormMark",
            "limbsAbnormMark", "gaitAbnormMark", "ricketsSignCode", "outdorrActHours", "vitamindDose",
            "developPassMark", "physicalDevelopEvalCode", "leftOriginalEyesight", "rightOriginalEyesight",
            "otherPhysical", "pneum2visitInpatTimes", "diarrhea2visitInpatTimes", "trauma2visitInpatTimes",
            "pneum2visitMark", "diarrhea2visitMark", "trauma2visitMark", "others2visitMark");

    private FollowupApi() {
    }

    /** The reason codes in a followReason list ("1,2END,5" -> 1, 2, 5). */
    static List<String> reasons(String followReason) {
        List<String> out = new ArrayList<>();
        for (String x : followReason == null ? new String[0] : followReason.split(",")) {
            String c = x.trim().replace("END", "");
            if (!c.isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean ended(String followReason, String code) {
        return Arrays.asList(followReason.replace(" ", "").split(",")).contains(code + "END");
    }

    static void register(BackendServer s) {
        final Db db = s.db;

        // ---------------------------------------------------------------- patient lists

        s.route("/API/V2.1/followUp/user/list", r -> userList(db, r.s("doctorID"), "1".equals(r.s("type")) ? DIABETES : HYPERTENSION));
        s.route("/v2.1/dmsmi/user/list", r -> userList(db, r.s("doctorID"), MENTAL));
        s.route("/v2.1/womanPreFirstVisit/user/list", r -> userList(db, r.s("doctorID"), MATERNAL));
        s.route("/v2.1/chv/user/list", r -> userList(db, r.s("doctorID"), CHILD));

        s.route("/v2.1/user/follow/type/list", r -> {
            Db.Account p = db.account(r.s("patientID"));
            if (p == null) {
                return fail("用户不存在");
            }
            return o("type", "0", "msg", "成功", "info", o("followReason", p.get("isFollow").equals("1") ? p.get("followReason") : ""));
        });

        s.route("/v2.1/chv/terminationFollowUp", r -> {
            Db.Account p = db.account(r.s("patientId"));
            String code = r.s("followReasonMark");
            if (p == null) {
                return fail("用户不存在");
            }
            List<String> parts = new ArrayList<>(Arrays.asList(p.get("followReason").replace(" ", "").split(",")));
            int i = parts.indexOf(code);
            if (i < 0) {
                return fail(parts.contains(code + "END") ? "该随访已终止" : "该用户没有此随访");
            }
            parts.set(i, code + "END");
            p.info.put("followReason", String.join(",", parts));
            return ok("终止随访成功");
        });

        // ---------------------------------------------------------------- hypertension / diabetes

        // Saves a hypertension (type "0") or diabetes (type "1") visit; formNo "" = new.
        s.route("/API/V2.1/followUp/save", r -> {
            if (db.account(r.s("patientId")) == null) {
                return fail("用户不存在");
            }
            Map<String, Object> f = db.form("followUp", "formNo", r.s("formNo"));
            if (f == null) {
                f = newForm(db, "followUp", "formNo");
            }
            putAll(f, r, "formNo");
            f.put("patientId", db.key(r.s("patientId")));
            f.put("type", "1".equals(r.s("type")) ? "1" : "0");
            return o("type", "0", "msg", "保存成功", "info", o("formNo", f.get("formNo")));
        });

        // Drugs are posted as [{DRUG_NAME,...}] and read back as [{drugName,...}].
        s.route("/API/V2.1/followUp/detail", r -> {
            Map<String, Object> f = db.form("followUp", "formNo", r.s("formNo"));
            if (f == null) {
                return fail("随访记录不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(f);
            info.put("drugs", drugs(str(f, "drugs")));
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2.1/followUp/history/list", r -> {
            String type = "1".equals(r.s("type")) ? "1" : "0";
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> f : db.formsWhere("followUp", "patientId", db.key(r.s("patientID")))) {
                if (type.equals(f.get("type"))) {
                    l.add(f);
                }
            }
            return history(l, "formNo");
        });

        s.route("/API/V2.1/followUp/delete", r -> {
            Map<String, Object> f = db.form("followUp", "formNo", r.s("formNo"));
            if (f == null) {
                return fail("随访记录不存在");
            }
            db.formList("followUp").remove(f);
            return ok("删除成功");
        });

        s.route("/public-health/upload/bp-info", r -> markUploaded(db, "followUp", "formNo", r.s("dataID"), r.s("userEmchartID")));
        s.route("/public-health/upload/bs-info", r -> markUploaded(db, "followUp", "formNo", r.s("dataID"), r.s("userEmchartID")));

        // ---------------------------------------------------------------- severe mental disease

        s.route("/v2.1/dmsmi/save", r -> {
            if (db.account(r.s("patientId")) == null) {
                return fail("用户不存在");
            }
            if (r.s("imagesUrl").isEmpty()) {
                return fail("请上传随访照片");
            }
            Map<String, Object> f = db.form("dmsmi", "smiFormNo", r.s("smiFormNo"));
            if (f == null) {
                f = newForm(db, "dmsmi", "smiFormNo");
            }
            putAll(f, r, "smiFormNo");
            f.put("patientId", db.key(r.s("patientId")));
            return ok("保存成功");
        });

        s.route("/v2.1/dmsmi/history/list", r -> history(db.formsWhere("dmsmi", "patientId", db.key(r.s("patientID"))), "smiFormNo"));

        s.route("/v2.1/user/dmsmi/detail", r -> {
            Map<String, Object> f = db.form("dmsmi", "smiFormNo", r.has("smiFormNO") ? r.s("smiFormNO") : r.s("smiFormNo"));
            if (f == null) {
                return fail("随访记录不存在");
            }
            Map<String, Object> info = withFields(f, DMSMI_FIELDS);
            info.put("thisFollowupVisitDate", millis(str(f, "thisFollowupVisitDate")));
            info.put("nextFollowupDate", millis(str(f, "nextFollowupDate")));
            info.put("drugs", drugs(str(f, "drugs")));
            info.put("effect", keyValues(str(f, "effect")));
            info.put("socialFunction", keyValues(str(f, "socialFunction")));
            info.put("symps", keyValues(str(f, "symps")));
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/v2.1/dmsmi/delete", r -> {
            Map<String, Object> f = db.form("dmsmi", "smiFormNo", r.s("smiFormNo"));
            if (f == null) {
                return fail("随访记录不存在");
            }
            db.formList("dmsmi").remove(f);
            return ok("删除成功");
        });

        s.route("/public-health/upload/dmsmi-info", r -> markUploaded(db, "dmsmi", "smiFormNo",
                r.has("fromNo") ? r.s("fromNo") : r.s("smiFormNo"), r.s("userEmchartID")));

        // ---------------------------------------------------------------- maternal

        // Saves an antenatal/postpartum visit: visitType "01" first, "02" 2nd-5th (number), "03" postpartum.
        s.route("/v2.1/womanPreFirstVisit/save", r -> {
            if (db.account(r.s("patientId")) == null) {
                return fail("用户不存在");
            }
            String vt = r.s("visitType");
            if (!Arrays.asList("01", "02", "03").contains(vt)) {
                return fail("随访类型不正确");
            }
            Map<String, Object> f = db.form("maternal", "formNo", r.s("formNo"));
            if (f == null) {
                f = newForm(db, "maternal", "formNo");
            }
            putAll(f, r, "formNo");
            f.put("patientId", db.key(r.s("patientId")));
            return o("type", "0", "msg", "保存成功", "info", o("formNo", f.get("formNo")));
        });

        s.route("/v2.1/womanPreFirstVisit/detail", r -> {
            Map<String, Object> f = db.form("maternal", "formNo", r.s("formNo"));
            return f == null ? fail("随访记录不存在") : o("type", "0", "msg", "成功", "info", f);
        });

        s.route("/v2.1/womanPreFirstVisit/ycf/list", r -> {
            String p = db.key(r.s("patientID"));
            List<Map<String, Object>> first = new ArrayList<>();
            List<Map<String, Object>> other = new ArrayList<>();
            List<Map<String, Object>> post = new ArrayList<>();
            List<Map<String, Object>> post42 = new ArrayList<>();
            for (Map<String, Object> f : db.formsWhere("maternal", "patientId", p)) {
                Map<String, Object> item = o("formNo", f.get("formNo"), "patientId", f.get("patientId"),
                        "doctorId", str(f, "doctorId"), "thisFollowupVisitDate", str(f, "thisFollowupVisitDate"),
                        "nextFollowupDate", str(f, "nextFollowupDate"), "number", str(f, "number"),
                        "isUpload", f.get("isUpload"), "visitStatus", "1");
                String vt = str(f, "visitType");
                (vt.equals("01") ? first : vt.equals("02") ? other : post).add(item);
            }
            for (Map<String, Object> f : db.formsWhere("post42", "patientId", p)) {
                post42.add(o("formNo", f.get("formNo"), "patientId", f.get("patientId"), "doctorId", str(f, "doctorId"),
                        "thisFollowupVisitDate", str(f, "followUpVisitDate"), "nextFollowupDate", "", "number", "",
                        "isUpload", f.get("isUpload"), "visitStatus", "1"));
            }
            return o("type", "0", "msg", "成功", "info", o("firstVisit", first, "otherVisit", other, "postVisit", post,
                    "post42Visit", post42));
        });

        s.route("/public-health/upload/maternal-info", r -> {
            String kind = "04".equals(r.s("visitType")) ? "post42" : "maternal";
            return markUploaded(db, kind, "formNo", r.s("visitFormNo"), r.s("patientId"));
        });

        s.route("/v2.1/womanPostvisit/saveWomanPostvisit", r -> {
            if (db.account(r.s("patientId")) == null) {
                return o("type", "1", "msg", "用户不存在");
            }
            if (r.s("imagesUrl").isEmpty()) {
                return o("type", "1", "msg", "请上传随访照片");
            }
            Map<String, Object> f = db.form("post42", "formNo", r.s("postVisitFormNO"));
            if (f == null) {
                f = db.form("post42", "id", r.s("id"));
            }
            if (f == null) {
                f = newForm(db, "post42", "formNo");
                f.put("id", f.get("formNo"));
            }
            String formNo = String.valueOf(f.get("formNo"));
            putAll(f, r, "formNo", "id");
            f.put("postVisitFormNO", formNo);
            f.put("patientId", db.key(r.s("patientId")));
            f.put("guideList", guideList(r.s("guide")));
            return o("type", "0", "msg", "保存成功");
        });

        s.route("/v2.1/womanPostvisit/getWomanPostvisit", r -> {
            Map<String, Object> f = db.form("post42", "formNo", r.s("formNo"));
            if (f == null) {
                return fail("随访记录不存在");
            }
            Map<String, Object> info = withFields(f, POST42_FIELDS);
            info.put("dataType", "1");
            info.put("guideList", f.get("guideList") == null ? new ArrayList<>() : f.get("guideList"));
            return o("type", "0", "msg", "成功", "info", info);
        });

        // ---------------------------------------------------------------- child 0-6

        s.route("/v2.1/chv/save", r -> {
            if (db.account(r.s("patientId")) == null) {
                return o("type", "1", "msg", "用户不存在");
            }
            if (r.s("imagesUrl").isEmpty()) {
                return o("type", "1", "msg", "请上传随访照片");
            }
            if (r.s("nextVisitPlace").trim().isEmpty()) {
                return o("type", "1", "msg", "请填写下次随访地点");
            }
            Map<String, Object> f = db.form("chv", "formNo", r.s("newbornVisitFormNo"));
            if (f == null) {
                f = newForm(db, "chv", "formNo");
            }
            String formNo = String.valueOf(f.get("formNo"));
            putAll(f, r, "formNo");
            for (String[] a : NEWBORN_ALIASES) {
                f.put(a[1], r.s(a[0]));
            }
            f.put("newbornVisitFormNo", formNo);
            f.put("monthMark", "12");
            f.put("patientId", db.key(r.s("patientId")));
            f.put("guideList", guideList(r.s("healthGuide")));
            return o("type", "0", "msg", "保存成功");
        });

        s.route("/v2.1/chv/select", r -> {
            Map<String, Object> f = db.form("chv", "formNo", r.s("formNo"));
            if (f == null || !"12".equals(f.get("monthMark"))) {
                return fail("随访记录不存在");
            }
            Map<String, Object> memo = withFields(f, NEWBORN_MEMO_FIELDS);
            memo.put("guideList", f.get("guideList"));
            return o("type", "0", "msg", "成功", "info", o("childHomevisitMemo", memo,
                    "childHomevisit", withFields(f, NEWBORN_FIELDS)));
        });

        s.route("/v2.1/chv1_6/saveCHV1_6", r -> {
            if (db.account(r.s("patientId")) == null) {
                return o("type", "1", "msg", "用户不存在");
            }
            if (r.s("imagesUrl").isEmpty()) {
                return o("type", "1", "msg", "请上传随访照片");
            }
            int mark = r.i("monthMark", -1);
            if (mark < 0 || mark > 11) {
                return o("type", "1", "msg", "随访月龄不正确");
            }
            Map<String, Object> f = db.form("chv", "formNo", r.s("id"));
            if (f == null) {
                for (Map<String, Object> x : db.formsWhere("chv", "patientId", db.key(r.s("patientId")))) {
                    if (String.valueOf(mark).equals(x.get("monthMark"))) {
                        return o("type", "1", "msg", "该月龄的随访已存在");
                    }
                }
                f = newForm(db, "chv", "formNo");
            }
            String formNo = String.valueOf(f.get("formNo"));
            putAll(f, r, "formNo");
            f.put("id", formNo);
            f.put("patientId", db.key(r.s("patientId")));
            f.put("guideList", guideList(r.s("guide")));
            return o("type", "0", "msg", "保存成功");
        });

        s.route("/v2.1/chv1_6/selectCHV1_6", r -> {
            Map<String, Object> f = db.form("chv", "formNo", r.s("formNo"));
            if (f == null || "12".equals(f.get("monthMark"))) {
                return fail("随访记录不存在");
            }
            Map<String, Object> info = withFields(f, CHV16_FIELDS);
            info.put("guideList", f.get("guideList"));
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/v2.1/chv/history/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> f : db.formsWhere("chv", "patientId", db.key(r.s("patientId")))) {
                l.add(o("formNo", f.get("formNo"), "monthMark", f.get("monthMark"), "isUpload", f.get("isUpload"),
                        "patientId", f.get("patientId"), "doctorId", str(f, "doctorId"),
                        "thisVisitDate", str(f, "thisVisitDate"), "nextVisitDate", str(f, "nextVisitDate"),
                        "visitDoctorName", str(f, "visitDoctorName")));
            }
            return o("type", "0", "msg", "成功", "info", o("vistList", l));
        });

        s.route("/public-health/upload/child-info", r -> markUploaded(db, "chv", "formNo", r.s("visitFormNo"), r.s("patientId")));

        // ---------------------------------------------------------------- coronary heart disease

        // Saves a new coronary heart disease visit, kept whole as posted; answers its formNo.
        s.route("/API/V2.1/followUp/heart/save", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(AccountApi.TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("userEmchatId"));
            if (p == null) {
                return fail("用户不存在");
            }
            if (r.s("followUpDate").isEmpty() || r.s("highPressure").isEmpty() || r.s("lowPressure").isEmpty()) {
                return fail("请填写随访日期和血压");
            }
            Map<String, Object> f = newForm(db, "heart", "formNo");
            putAll(f, r, "formNo", "token");
            f.put("userEmchatId", p.username());
            f.put("patientId", p.username());
            return o("type", "0", "msg", "保存成功", "info", o("formNo", f.get("formNo")));
        });

        // The answers of a saved visit under the keys it was saved with (all text).
        s.route("/API/V2.1/followUp/heart/detail", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(AccountApi.TOKEN_BAD);
            }
            Map<String, Object> f = db.form("heart", "formNo", r.s("formNo"));
            return f == null ? fail("随访记录不存在") : o("type", "0", "msg", "成功", "info", f);
        });

        // ---------------------------------------------------------------- export

        // Exports a patient's follow-up visits of a date range as an HTML document on the file host.
        s.route("/API/V2.1/followUp/export", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(AccountApi.TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("userEmchatId"));
            if (p == null) {
                return fail("用户不存在");
            }
            String start = r.s("startTime");
            String end = r.s("endTime");
            if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
                return fail("开始日期不能晚于结束日期");
            }
            // date, table of each visit in the range
            List<String[]> found = new ArrayList<>();
            for (String[] k : EXPORT_KINDS) {
                for (Map<String, Object> f : db.formsWhere(k[0], "patientId", p.username())) {
                    if (k[3] != null && !k[3].equals(str(f, "type"))) {
                        continue;
                    }
                    String day = str(f, k[2]).length() >= 10 ? str(f, k[2]).substring(0, 10) : str(f, k[2]);
                    if (day.isEmpty() || (!start.isEmpty() && day.compareTo(start) < 0)
                            || (!end.isEmpty() && day.compareTo(end) > 0)) {
                        continue;
                    }
                    found.add(new String[]{day, exportTable(k[1], day, f)});
                }
            }
            if (found.isEmpty()) {
                return fail("所选时间段内没有随访记录");
            }
            Collections.sort(found, (a, b) -> a[0].compareTo(b[0]));
            StringBuilder body = new StringBuilder();
            for (String[] x : found) {
                body.append(x[1]);
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>随访记录</title></head><body>"
                    + "<h2>随访记录</h2><p>患者：" + esc(p.get("userNickName")) + "　时间：" + esc(start) + " 至 "
                    + esc(end) + "　共" + found.size() + "次</p>" + body + "</body></html>";
            String url = db.storeFile("export", "followup.html", html.getBytes(StandardCharsets.UTF_8));
            return o("type", "0", "msg", "导出成功", "url", url);
        });

        // ---------------------------------------------------------------- care reminders

        // A reminder for a patient: type 1 复诊, 2 用药, 3 换药, 4 其他; remindDays before visitDate.
        s.route("/API/V2.1/addCareRemind", r -> {
            Db.Account doc = db.account(r.s("docEmchatId"));
            Db.Account p = db.account(r.s("userEmchatId"));
            if (doc == null || p == null) {
                return fail("用户不存在");
            }
            if (!Arrays.asList("1", "2", "3", "4").contains(r.s("type"))) {
                return fail("提醒类型不正确");
            }
            if (!r.s("visitDate").matches("\\d{4}-\\d{2}-\\d{2}") || r.s("visitDate").compareTo(Db.today()) < 0) {
                return fail("就诊日期不正确");
            }
            int days = r.i("remindDays", -1);
            if (days < 0 || days > 7) {
                return fail("提醒时间不正确");
            }
            if (r.s("content").trim().isEmpty()) {
                return fail("请添加提醒内容");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "care" + db.nextId());
            m.put("docEmchatId", doc.username());
            m.put("userEmchatId", p.username());
            m.put("type", r.s("type"));
            m.put("visitDate", r.s("visitDate"));
            m.put("remindDays", String.valueOf(days));
            m.put("remindTime", r.s("remindTime"));
            m.put("content", r.s("content").trim());
            m.put("createDate", Db.now());
            db.formList("careRemind").add(m);
            return ok("提醒设置成功");
        });

        // A patient's reminders, by visit date.
        s.route("/API/V2.1/careRemindList", r -> {
            Db.Account p = db.account(r.s("userEmchatId"));
            if (p == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> info = new ArrayList<>(db.formsWhere("careRemind", "userEmchatId", p.username()));
            Collections.sort(info, (a, b) -> str(a, "visitDate").compareTo(str(b, "visitDate")));
            return o("type", "0", "msg", "成功", "info", info);
        });

        // ---------------------------------------------------------------- care questionnaires (web)

        s.route("/API/V2.1/loveVisit/index", r -> new BackendServer.Html(WebForms.loveVisitIndex(db, r)));
        s.route("/API/V2.1/loveVisit/submit", r -> new BackendServer.Html(WebForms.loveVisitSubmit(db, r)));
    }

    /** Exported kinds: form kind, title, date field, "type" value (or null). */
    private static final String[][] EXPORT_KINDS = {
            {"followUp", "高血压随访", "thisFollowupVisitDate", "0"},
            {"followUp", "糖尿病随访", "thisFollowupVisitDate", "1"},
            {"heart", "冠心病随访", "followUpDate", null},
            {"dmsmi", "重性精神病随访", "thisFollowupVisitDate", null},
            {"maternal", "孕产妇随访", "thisFollowupVisitDate", null},
            {"post42", "产后42天健康检查", "followUpVisitDate", null},
            {"chv", "儿童健康检查", "thisVisitDate", null}};

    /** Labels of the common fields; other fields show under their own names. */
    private static final String[][] EXPORT_LABELS = {{"thisFollowupVisitDate", "随访日期"},
            {"followUpDate", "随访日期"}, {"followUpVisitDate", "随访日期"}, {"thisVisitDate", "随访日期"},
            {"nextFollowupDate", "下次随访日期"}, {"nextFollowUpDate", "下次随访日期"}, {"nextVisitDate", "下次随访日期"},
            {"followupVisitDoctorName", "随访医生"}, {"visitDoctorName", "随访医生"}, {"sbp", "收缩压"}, {"dbp", "舒张压"},
            {"highPressure", "收缩压"}, {"lowPressure", "舒张压"}, {"heartRate", "心率"}, {"weight", "体重"},
            {"height", "身高"}, {"medication", "用药情况"}, {"referral", "转诊"}, {"isUpload", "已上传"}};

    private static final List<String> EXPORT_SKIP = Arrays.asList("patientId", "userEmchatId", "docEmchatId",
            "doctorId", "createDate", "imagesUrl", "type", "id", "formNo", "smiFormNo", "postVisitFormNO",
            "newbornVisitFormNo", "guideList");

    private static String exportTable(String title, String day, Map<String, Object> f) {
        StringBuilder b = new StringBuilder("<h3>" + esc(title) + "（" + esc(day) + "）</h3><table border=\"1\">");
        for (Map.Entry<String, Object> e : f.entrySet()) {
            String v = e.getValue() == null ? "" : String.valueOf(e.getValue());
            if (v.isEmpty() || EXPORT_SKIP.contains(e.getKey())) {
                continue;
            }
            String label = e.getKey();
            for (String[] l : EXPORT_LABELS) {
                if (l[0].equals(label)) {
                    label = l[1];
                }
            }
            if ("isUpload".equals(e.getKey())) {
                v = "1".equals(v) ? "是" : "否";
            }
            b.append("<tr><th>").append(esc(label)).append("</th><td>").append(esc(v)).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, Object> newForm(Db db, String kind, String key) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put(key, kind + db.nextId());
        f.put("isUpload", "0");
        f.put("createDate", Db.now());
        db.formList(kind).add(f);
        return f;
    }

    /** Copies every posted parameter into the form, except the given keys. */
    private static void putAll(Map<String, Object> f, Req r, String... keep) {
        List<String> k = Arrays.asList(keep);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!k.contains(e.getKey())) {
                f.put(e.getKey(), e.getValue());
            }
        }
    }

    private static Map<String, Object> withFields(Map<String, Object> f, List<String> fields) {
        Map<String, Object> m = new LinkedHashMap<>(f);
        for (String k : fields) {
            if (m.get(k) == null) {
                m.put(k, "");
            }
        }
        return m;
    }

    private static String str(Map<String, Object> f, String k) {
        Object v = f.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static Map<String, Object> markUploaded(Db db, String kind, String key, String formNo, String patient) {
        Map<String, Object> f = db.form(kind, key, formNo);
        if (f == null) {
            return fail("随访记录不存在");
        }
        if (!patient.isEmpty() && !db.key(patient).equals(f.get("patientId"))) {
            return fail("随访记录与患者不符");
        }
        f.put("isUpload", "1");
        f.put("uploadDate", Db.now());
        return ok("上传成功");
    }

    /** History newest first, with the next follow-up date of the newest visit. */
    private static Map<String, Object> history(List<Map<String, Object>> forms, String key) {
        List<Map<String, Object>> l = new ArrayList<>(forms);
        Collections.sort(l, (a, b) -> str(b, "thisFollowupVisitDate").compareTo(str(a, "thisFollowupVisitDate")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> f : l) {
            items.add(o(key, f.get(key), "isUpload", f.get("isUpload"), "patientId", f.get("patientId"),
                    "doctorId", str(f, "doctorId"), "thisFollowupVisitDate", str(f, "thisFollowupVisitDate"),
                    "nextFollowupDate", str(f, "nextFollowupDate"),
                    "followupVisitDoctorName", str(f, "followupVisitDoctorName"),
                    "visitDoctorName", str(f, "visitDoctorName").isEmpty() ? str(f, "followupVisitDoctorName") : str(f, "visitDoctorName")));
        }
        String next = l.isEmpty() ? "" : str(l.get(0), "nextFollowupDate");
        return o("type", "0", "msg", "成功", "info", o("history", items, "nextFollowupDate", next));
    }

    /** The doctor's patients followed for a reason, with the date of their next visit. */
    private static Map<String, Object> userList(Db db, String doctor, String code) {
        Db.Account doc = db.account(doctor);
        if (doc == null) {
            return fail("医生不存在");
        }
        List<Map<String, Object>> info = new ArrayList<>();
        for (Db.Account p : DoctorApi.patientsOf(db, doc)) {
            String fr = p.get("followReason");
            if (!"1".equals(p.get("isFollow")) || !reasons(fr).contains(code)) {
                continue;
            }
            String next = nextVisit(db, p.username(), code);
            String visitType = ended(fr, code) ? "3" : next.isEmpty() ? "2" : "1";
            info.add(o("patientId", p.username(), "userName", p.get("userNickName"),
                    "userHeadPicture", p.get("userHeadPic"), "userAge", HomeApi.age(p.get("userBirthday")),
                    "userSex", p.get("userSex"), "followReason", fr, "nextVisitDate", next, "visitType", visitType));
        }
        return o("type", "0", "msg", "成功", "info", info);
    }

    private static String nextVisit(Db db, String patient, String code) {
        String kind;
        String dateKey = "thisFollowupVisitDate";
        String nextKey = "nextFollowupDate";
        switch (code) {
            case MENTAL:
                kind = "dmsmi";
                break;
            case MATERNAL:
                kind = "maternal";
                break;
            case CHILD:
                kind = "chv";
                dateKey = "thisVisitDate";
                nextKey = "nextVisitDate";
                break;
            default:
                kind = "followUp";
        }
        String bestDate = "";
        String next = "";
        for (Map<String, Object> f : db.formsWhere(kind, "patientId", patient)) {
            if ("followUp".equals(kind) && !(HYPERTENSION.equals(code) ? "0" : "1").equals(f.get("type"))) {
                continue;
            }
            String d = str(f, dateKey);
            if (d.compareTo(bestDate) >= 0 && str(f, nextKey).length() >= 10) {
                bestDate = d;
                next = str(f, nextKey);
            }
        }
        return next;
    }

    private static List<Map<String, Object>> guideList(String json) {
        List<Map<String, Object>> l = new ArrayList<>();
        JsonElement e = parse(json);
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                String v = x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString();
                l.add(o("healthguideTypeCode", x.getKey(), "notes", v));
            }
        }
        return l;
    }

    /** Posted drugs [{DRUG_NAME,DRUG_PER_DOSE,DRUG_USING_FREQ,DRUG_DOSE_UNIT}] under the names the details read. */
    private static List<Map<String, Object>> drugs(String json) {
        List<Map<String, Object>> drugs = new ArrayList<>();
        JsonElement d = parse(json);
        if (d != null && d.isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray()) {
                JsonObject j = e.getAsJsonObject();
                drugs.add(o("drugName", str(j, "DRUG_NAME"), "drugPerDose", str(j, "DRUG_PER_DOSE"),
                        "drugUsingFreq", str(j, "DRUG_USING_FREQ"), "drugDoseUnit", str(j, "DRUG_DOSE_UNIT")));
            }
        }
        return drugs;
    }

    private static List<Map<String, Object>> keyValues(String json) {
        List<Map<String, Object>> l = new ArrayList<>();
        JsonElement e = parse(json);
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                String v = x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString();
                l.add(o("key", x.getKey(), "value", v));
            }
        }
        return l;
    }

    private static JsonElement parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
    }

    private static long millis(String date) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(date).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0L;
    }
}

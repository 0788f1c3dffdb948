/*
 * Part of the replacement for the app's backend: stroke screening (a screening per patient and
 * doctor, seven sections saved one by one, then submitted) and the resident-record upload.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.o;

final class StrokeApi {

    /** Byte-exact success body: several sections compare it as a substring. */
    static final String SAVE_OK = "{\"type\":\"0\",\"msg\":\"成功\",\"info\":{}}";

    /** The screening's sections in the order of the app's pages (tabState index = position). */
    static final String[] SECTIONS = {"info", "lifestyle", "phc", "vl", "heart", "lab", "result"};

    static final List<String> INFO_FIELDS = Arrays.asList("userName", "nation", "userSex", "userIdCard", "brothers",
            "children", "maritalStatus", "liveStatus", "educational", "retire", "profession", "averageIncome",
            "medicalType", "hProvince", "hCity", "hCounty", "hTown", "hVillage", "hPostalCode", "lProvince", "lCity",
            "lCounty", "lTown", "lVillage", "lPostalCode", "phone", "telphone", "email", "contacts", "relations",
            "contactsPhone", "quesType", "isSelf", "informantRelations", "informantRelationsOD", "isLost",
            "lostReason", "lostReasonOD", "isDeath");
    static final List<String> LIFESTYLE_FIELDS = Arrays.asList("isSmoke", "isPassiveSmoke", "passiveSmokeYear",
            "cigarettes", "tobaccoSmoke", "smokeYear", "quitSmokeYear", "onceSmokeYear", "isDrink", "minDrinkYear",
            "maxDrinkYear", "noDrinkYear", "isSport", "minSportYear", "maxSportYear", "flavor", "flavorYear",
            "saltIntake", "mealsNumber", "meat", "meatYear", "vegetable", "vegetableYear", "fruit", "fruitYear", "milk",
            "milkYear");
    static final List<String> PHC_FIELDS = Arrays.asList("signCheckTime", "height", "weight", "bmi", "theWaist",
            "theNeck", "bloodPressureCheckTime", "firstHeightPressure", "firstLowPressure", "firstPulse",
            "secondHeightPressure", "secondLowPressure", "secondPulse", "heartCheckTime", "heartNoise", "heartRate",
            "investigators");
    static final List<String> VL_FIELDS = Arrays.asList("isCas", "casDirection", "strokeOperationsTime",
            "strokeOperationsDept", "isCasReview", "casOperationsCheckTime", "casOperationsCheckMode",
            "casOperationsNarrow", "casLnterveneAgain", "casTreatment", "isCea", "ceaDirection", "ceaOperationsTime",
            "ceaOperationsDept", "isCeaReview", "ceaOperationsCheckTime", "ceaOperationsCheckMode",
            "ceaOperationsNarrow", "ceaLnterveneAgain", "ceaTreatment", "ibg", "ibgTime", "cai", "caiTime", "cb",
            "cbTime", "isIntervene", "interveneType", "interveneTime");
    static final List<String> HEART_FIELDS = Arrays.asList("checkTime", "checkUser", "checkResult", "abnormalType");
    static final List<String> LAB_FIELDS = Arrays.asList("fastingSugarCheckTime", "fastingSugar",
            "mealsSugarCheckTime", "mealsSugar", "glycosylatedHemoglobinCheckTime", "glycosylatedHemoglobin",
            "bloodFatCheckTime", "triglyceride", "cholesterol", "lowCholesterol", "heightCholesterol",
            "homocysteineCheckTime", "homocysteineCheckResult");
    static final List<String> RESULT_FIELDS = Arrays.asList("isHyper", "isBloodFat", "isSugar", "isHeart", "isSmoke",
            "isBmi", "isSport", "isFamilyHistory", "pastStroke", "ptc", "riskLevel", "height", "weight", "bmi");

    private StrokeApi() {
    }

    static void register(BackendServer s) {
        final Db db = s.db;

        s.route("/stroke/record/list", r -> {
            String doc = db.key(r.s("id"));
            String like = r.s("likeTextField").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            List<Map<String, Object>> mine = new ArrayList<>(db.formsWhere("stroke", "docId", doc));
            Collections.reverse(mine);
            for (Map<String, Object> sc : mine) {
                Db.Account p = db.account(String.valueOf(sc.get("patientId")));
                String name = p == null ? "" : p.get("userNickName");
                if (!like.isEmpty() && !name.contains(like) && (p == null || !p.get("identityCard").contains(like))) {
                    continue;
                }
                all.add(o("status", sc.get("status"), "patientId", sc.get("patientId"), "userName", name,
                        "strokeBaseInfoId", sc.get("strokeBaseInfoId"),
                        "userHeadPicture", p == null ? "" : p.get("userHeadPic"),
                        "userAge", p == null ? "" : HomeApi.age(p.get("userBirthday")),
                        "userSex", p == null ? "" : p.get("userSex"), "followReason", p == null ? "" : p.get("followReason"),
                        "createDate", sc.get("createDate"), "riskLevel", sc.get("riskLevel")));
            }
            int page = r.i("pageNum", 1);
            int size = r.i("pageSize", all.isEmpty() ? 10 : all.size());
            return o("type", "0", "msg", "成功", "info", HomeApi.pageInfo(all, page, size));
        });

        s.route("/stroke/isSubmit", r -> {
            Db.Account p = db.account(r.s("patientId"));
            if (p == null) {
                return fail("用户不存在");
            }
            Map<String, Object> sc = open(db, p, db.key(r.s("docId")));
            return o("type", "0", "msg", "成功", "info", o("strokeBaseInfoId", sc.get("strokeBaseInfoId"),
                    "patientId", sc.get("patientId"), "tabState", tabState(db, String.valueOf(sc.get("strokeBaseInfoId")))));
        });

        s.route("/stroke/result/pull", r -> {
            Map<String, Object> sc = db.form("stroke", "strokeBaseInfoId", r.s("strokeBaseInfoId"));
            if (sc == null) {
                return o("type", "1", "msg", "筛查记录不存在", "info", "");
            }
            List<Integer> tabs = tabState(db, String.valueOf(sc.get("strokeBaseInfoId")));
            int missing = tabs.indexOf(1);
            if (missing >= 0) {
                return o("type", "1", "msg", "第" + (missing + 1) + "项尚未填写完毕", "info", "");
            }
            sc.put("status", "1");
            sc.put("submitDate", Db.now());
            return SAVE_OK;
        });

        s.route("/stroke/info/info", r -> {
            Map<String, Object> info = section(db, "info", r.s("strokeBaseInfoId"), INFO_FIELDS);
            Db.Account p = db.account(r.s("patientId"));
            if (p != null && db.form("stroke.info", "strokeBaseInfoId", r.s("strokeBaseInfoId")) == null) {
                // a new screening starts from the patient's profile
                info.put("userName", p.get("userNickName"));
                info.put("userSex", p.get("userSex"));
                info.put("userIdCard", p.get("identityCard"));
                info.put("phone", p.get("userPhone"));
                info.put("hProvince", p.get("province"));
                info.put("hCity", p.get("city"));
                info.put("hCounty", p.get("county"));
                info.put("hTown", p.get("town"));
                info.put("hVillage", p.get("village"));
            }
            for (String k : new String[]{"Province", "City", "County", "Town", "Village", "PostalCode"}) {
                info.put("H" + k, info.get("h" + k));
                info.put("L" + k, info.get("l" + k));
            }
            info.put("hXyjUserAddress", address(db, info, "h"));
            info.put("lXyjUserAddress", address(db, info, "l"));
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/stroke/info/save", r -> save(db, r, "info", INFO_FIELDS));
        s.route("/stroke/lifestyle/get", r -> get(db, r, "lifestyle", LIFESTYLE_FIELDS));
        s.route("/stroke/lifestyle/save", r -> save(db, r, "lifestyle", LIFESTYLE_FIELDS));
        s.route("/stroke/phc/get", r -> {
            Map<String, Object> info = section(db, "phc", r.s("strokeBaseInfoId"), PHC_FIELDS);
            if (String.valueOf(info.get("investigators")).isEmpty()) {
                Map<String, Object> sc = db.form("stroke", "strokeBaseInfoId", r.s("strokeBaseInfoId"));
                Db.Account doc = sc == null ? null : db.account(String.valueOf(sc.get("docId")));
                info.put("investigators", doc == null ? "" : doc.get("userNickName"));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });
        s.route("/stroke/phc/save", r -> save(db, r, "phc", PHC_FIELDS));
        s.route("/stroke/vl/vl", r -> get(db, r, "vl", VL_FIELDS));
        s.route("/stroke/vl/save", r -> save(db, r, "vl", VL_FIELDS));
        s.route("/stroke/heart/get", r -> get(db, r, "heart", HEART_FIELDS));
        s.route("/stroke/heart/save", r -> save(db, r, "heart", HEART_FIELDS));
        s.route("/stroke/lab/lab", r -> get(db, r, "lab", LAB_FIELDS));
        s.route("/stroke/lab/save", r -> save(db, r, "lab", LAB_FIELDS));
        s.route("/stroke/result/get", r -> {
            Map<String, Object> info = section(db, "result", r.s("strokeBaseInfoId"), RESULT_FIELDS);
            // height, weight and bmi come from the physical-examination section
            Map<String, Object> phc = db.form("stroke.phc", "strokeBaseInfoId", r.s("strokeBaseInfoId"));
            for (String k : new String[]{"height", "weight", "bmi"}) {
                info.put(k, phc == null || phc.get(k) == null ? "" : phc.get(k));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });
        s.route("/stroke/result/save", r -> {
            Object out = save(db, r, "result", RESULT_FIELDS);
            Map<String, Object> sc = db.form("stroke", "strokeBaseInfoId", sectionId(db, r));
            if (out == SAVE_OK && sc != null) {
                // the record list names "0" low, "1" medium and "2" stroke; a list with the stroke
                // code is listed as stroke, other codes (TIA "3", high "4") are kept as posted
                String level = r.s("riskLevel");
                sc.put("riskLevel", Arrays.asList(level.split(",")).contains("2") ? "2" : level);
            }
            return out;
        });

        // ---------------------------------------------------------------- resident records

        s.route("/XYH/tjxx/upload", r -> {
            Db.Account doc = db.account(r.s("docEmchatID"));
            if (doc == null) {
                return fail("医生不存在");
            }
            List<String> ids = new ArrayList<>();
            try {
                JsonElement e = JsonParser.parseString(r.s("userEmchatIDs"));
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        ids.add(x.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                for (String x : r.s("userEmchatIDs").replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!x.trim().isEmpty()) {
                        ids.add(x.trim());
                    }
                }
            }
            List<Db.Account> mine = DoctorApi.patientsOf(db, doc);
            List<Map<String, Object>> info = new ArrayList<>();
            for (String id : ids) {
                Db.Account p = db.account(id);
                String result;
                if (p == null) {
                    result = "用户不存在";
                } else if (!mine.contains(p)) {
                    result = "不是您的患者";
                } else if (p.get("identityCard").isEmpty()) {
                    result = "缺少身份证号";
                } else {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("userEmchartID", p.username());
                    m.put("docEmchatID", doc.username());
                    m.put("createDate", Db.now());
                    db.formList("residentUpload").add(m);
                    result = "成功";
                }
                info.add(o("userEmchartID", id, "result", result));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });
    }

    /** The patient's unsubmitted screening with the doctor, created when there is none. */
    private static Map<String, Object> open(Db db, Db.Account p, String doc) {
        for (Map<String, Object> sc : db.formsWhere("stroke", "patientId", p.username())) {
            if ("0".equals(sc.get("status")) && (doc.isEmpty() || doc.equals(sc.get("docId")) || "".equals(sc.get("docId")))) {
                if (!doc.isEmpty()) {
                    sc.put("docId", doc);
                }
                return sc;
            }
        }
        Map<String, Object> sc = new LinkedHashMap<>();
        sc.put("strokeBaseInfoId", "stroke" + db.nextId());
        sc.put("patientId", p.username());
        sc.put("docId", doc);
        sc.put("status", "0");
        sc.put("riskLevel", "");
        sc.put("createDate", Db.now());
        db.formList("stroke").add(sc);
        return sc;
    }

    private static List<Integer> tabState(Db db, String id) {
        List<Integer> l = new ArrayList<>();
        for (String s : SECTIONS) {
            l.add(db.form("stroke." + s, "strokeBaseInfoId", id) == null ? 1 : 0);
        }
        return l;
    }

    private static Map<String, Object> section(Db db, String name, String id, List<String> fields) {
        Map<String, Object> saved = db.form("stroke." + name, "strokeBaseInfoId", id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", saved == null ? "" : saved.get("id"));
        info.put("strokeBaseInfoId", id);
        for (String f : fields) {
            Object v = saved == null ? null : saved.get(f);
            info.put(f, v == null ? "" : v);
        }
        return info;
    }

    private static Object get(Db db, Req r, String name, List<String> fields) {
        return o("type", "0", "msg", "成功", "info", section(db, name, r.s("strokeBaseInfoId"), fields));
    }

    /** The screening a save belongs to (BasicInformation sends it as "id"). */
    private static String sectionId(Db db, Req r) {
        return r.has("strokeBaseInfoId") ? r.s("strokeBaseInfoId") : r.s("id");
    }

    private static Object save(Db db, Req r, String name, List<String> fields) {
        String id = sectionId(db, r);
        Map<String, Object> sc = db.form("stroke", "strokeBaseInfoId", id);
        if (sc == null && "info".equals(name)) {
            // a basic-information save without a screening id starts one
            Db.Account p = db.account(r.s("patientId"));
            if (p != null) {
                sc = open(db, p, "");
                id = String.valueOf(sc.get("strokeBaseInfoId"));
            }
        }
        if (sc == null) {
            return o("type", "1", "msg", "筛查记录不存在", "info", "");
        }
        if ("1".equals(sc.get("status"))) {
            return o("type", "1", "msg", "筛查已提交，不能修改", "info", "");
        }
        Map<String, Object> m = db.form("stroke." + name, "strokeBaseInfoId", id);
        if (m == null) {
            m = new LinkedHashMap<>();
            m.put("id", name + db.nextId());
            m.put("strokeBaseInfoId", id);
            db.formList("stroke." + name).add(m);
        }
        for (String f : fields) {
            if (r.has(f)) {
                m.put(f, r.s(f));
            }
        }
        return SAVE_OK;
    }

    private static String address(Db db, Map<String, Object> info, String prefix) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"Province", "City", "County", "Town", "Village"}) {
            String id = String.valueOf(info.get(prefix + k));
            for (Map<String, String> a : db.areas) {
                if (a.get("id").equals(id)) {
                    b.append(a.get("name"));
                }
            }
        }
        return b.toString();
    }
}

/*
 * Part of the replacement for the app's backend: home page content (ads, knowledge, help,
 * update), drug library and prescriptions (with a medication risk check), medical records,
 * questionnaires, asthma log, consult fees, balance and withdrawals, and the web pages.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AccountApi.TOKEN_BAD;
import static server.BackendServer.fail;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class HomeApi {

    private HomeApi() {
    }

    /** One page of a list, shaped like the app's pageInfo (PageHelper style). */
    static Map<String, Object> pageInfo(List<?> all, int page, int rows) {
        if (page < 1) {
            page = 1;
        }
        if (rows < 1) {
            rows = 10;
        }
        int from = Math.min((page - 1) * rows, all.size());
        int to = Math.min(from + rows, all.size());
        int pages = (all.size() + rows - 1) / rows;
        return o("pageNum", page, "pageSize", rows, "total", all.size(), "pages", pages,
                "list", new ArrayList<>(all.subList(from, to)), "isFirstPage", page == 1,
                "isLastPage", page >= pages, "hasPreviousPage", page > 1, "hasNextPage", page < pages);
    }

    static void register(BackendServer s) {
        final Db db = s.db;

        s.route("/API/V2.1/pregGetPlaceAdvertisement", r -> {
            if (AccountApi.badToken(db, r)) {
                return o("status", 1, "msg", TOKEN_BAD);
            }
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> a : db.ads) {
                if (r.s("place").isEmpty() || r.s("place").equals(a.get("place"))) {
                    data.add(a);
                }
            }
            // the home page reads an int status here, not the string type
            return o("status", 0, "msg", "成功", "data", data);
        });

        s.route("/API/V2/knowledgeList", r -> {
            List<Map<String, String>> all = new ArrayList<>();
            for (Map<String, String> k : db.knowledge) {
                boolean typeOk = r.s("type").isEmpty() || r.s("type").equals(k.get("type"));
                boolean featuredOk = !"1".equals(r.s("f12")) || "1".equals(k.get("f12"));
                if (typeOk && featuredOk) {
                    all.add(k);
                }
            }
            int page = r.i("page", 1);
            return o("type", "0", "msg", "成功", "page", page, "pageInfo", pageInfo(all, page, r.i("rows", 10)));
        });

        s.route("/API/V2.1/hjzlList", r -> {
            int page = r.i("page", 1);
            return o("type", "0", "msg", "成功", "page", page,
                    "pageInfo", pageInfo(db.techKnowledge, page, r.i("rows", 15)));
        });

        s.route("/v2.1/problems", r -> {
            List<Map<String, String>> info = new ArrayList<>();
            for (Map<String, String> p : db.problems) {
                if (r.s("questionType").isEmpty() || r.s("questionType").equals(p.get("questionType"))) {
                    info.add(p);
                }
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        // The newest version: versionCode, versionName, updateContent, isForce and downloadUrl (the
        // APK's path on the file host).
        s.route("/API/V2/updateBean", r -> o("type", "0", "msg", "成功", "info", new LinkedHashMap<>(db.update)));

        // ---------------------------------------------------------------- prescriptions

        // Writes a prescription for a patient (the prescription screen).
        s.route("/API/V2.1/addPrescription", r -> {
            Db.Account doc = db.byToken(r.s("token"));
            if (doc == null) {
                return fail(TOKEN_BAD);
            }
            String user = r.has("userEmchart") ? r.s("userEmchart") : r.s("username");
            Db.Account p = db.account(user);
            if (p == null) {
                return fail("用户不存在");
            }
            if (r.s("drugName").trim().isEmpty()) {
                return fail("药品名称不能为空");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String k : PRESCRIPTION_FIELDS) {
                fields.put(k, r.s(k));
            }
            Map<String, Object> m = addPrescription(db, doc.username(), p.username(), fields);
            return o("type", "0", "statuscode", "0", "msg", "开方成功", "prescriptionID", m.get("prescriptionID"));
        });

        s.route("/API/V2.1/getPrescription", r -> {
            if (AccountApi.badToken(db, r)) {
                return o("type", "1", "statuscode", "1", "msg", TOKEN_BAD);
            }
            Map<String, Object> m = db.form("prescription", "prescriptionID", r.s("prescriptionID"));
            if (m == null) {
                return o("type", "1", "statuscode", "1", "msg", "处方不存在");
            }
            return o("type", "0", "statuscode", "0", "msg", "成功", "info", m);
        });

        s.route("/API/V2.1/getPrescriptionInfo", r -> {
            if (AccountApi.badToken(db, r)) {
                return o("type", "1", "statuscode", "1", "msg", TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>(db.formsWhere("prescription", "prescriptionUser",
                    db.key(r.s("userEmchart"))));
            Collections.reverse(info);
            return o("type", "0", "statuscode", "0", "msg", "成功", "info", info);
        });

        // Drug library search by part of the name.
        s.route("/API/V2.1/searchDrug", r -> {
            if (AccountApi.badToken(db, r)) {
                return o("status", "fail", "msg", TOKEN_BAD);
            }
            String key = r.s("drugName").trim();
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> d : db.drugs) {
                if (!key.isEmpty() && d.get("drugName").contains(key)) {
                    data.add(d);
                }
            }
            return o("status", "success", "data", data);
        });

        // Medication risks of a prescription's drugs (comma list): repeated drugs, interacting
        // pairs and cautions for the patient's diseases.
        s.route("/API/V2.1/checkPrescription", r -> {
            if (AccountApi.badToken(db, r)) {
                return o("status", "fail", "msg", TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("userEmchart"));
            if (p == null) {
                return o("status", "fail", "msg", "用户不存在");
            }
            List<String> names = new ArrayList<>();
            for (String x : r.s("drugNames").split(",")) {
                if (!x.trim().isEmpty()) {
                    names.add(x.trim());
                }
            }
            List<String> diseases = new ArrayList<>();
            for (String x : p.get("disease").split(",")) {
                diseases.add("disease:" + x.trim());
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                if (names.indexOf(names.get(i)) < i) {
                    data.add(o("ruleName", "重复用药", "ruleDesc", names.get(i) + "在处方中重复开具。", "score", 50));
                }
            }
            for (Map<String, String> rule : db.drugRules) {
                String drug = named(names, rule.get("drug"));
                String other = rule.get("other");
                boolean hit = other.startsWith("disease:") ? drug != null && diseases.contains(other)
                        : drug != null && named(names, other) != null && !drug.equals(named(names, other));
                if (hit) {
                    data.add(o("ruleName", rule.get("ruleName"), "ruleDesc", rule.get("ruleDesc"),
                            "score", Integer.parseInt(rule.get("score"))));
                }
            }
            return o("status", "success", "data", data);
        });

        s.route("/API/V2/getNoMedicationUser", r -> medicationLists(db, r.s("username"), 0));
        s.route("/API/V2/getNoRecentMedicationRecord", r -> medicationLists(db, r.s("username"), 1));
        s.route("/API/V2/getRecentMedicationRecord", r -> medicationLists(db, r.s("username"), 2));

        // A patient's medication intake (sent by the patients' app).
        s.route("/API/V2/addMedicationRecord", r -> {
            return addMedicationRecord(db, r.s("prescriptionID"), r.s("eatTime")) ? ok("成功") : fail("处方不存在");
        });

        // ---------------------------------------------------------------- medical records

        s.route("/API/V2/medicalRecordsList", r -> {
            List<Map<String, Object>> all = new ArrayList<>(db.formsWhere("medicalRecord", "username",
                    db.key(r.s("username"))));
            Collections.reverse(all);
            int page = r.i("page", 1);
            return o("type", "0", "msg", "成功", "page", page, "pageInfo", pageInfo(all, page, r.i("rows", 10)));
        });

        // Adds a medical record (date, medicalContext, photos = comma list of uploaded paths).
        s.route("/API/V2/addMedicalRecord", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("username"));
            if (p == null) {
                return fail("用户不存在");
            }
            List<String> photos = new ArrayList<>();
            for (String x : r.s("photos").split(",")) {
                if (!x.trim().isEmpty()) {
                    photos.add(x.trim());
                }
            }
            addMedicalRecord(db, p.username(), r.s("date"), r.s("medicalContext"), photos);
            return ok("保存成功");
        });

        // ---------------------------------------------------------------- questionnaires

        s.route("/API/V2/replaceQuestionnaire", r -> {
            if (db.account(r.s("username")) == null) {
                return fail("用户不存在");
            }
            String mill = r.s("questionnaireMill");
            String json = r.s("questionnaireJson");
            String type = r.s("type");
            if (!r.has("type")) {
                try {
                    JsonElement e = JsonParser.parseString(json);
                    if (e.isJsonObject() && e.getAsJsonObject().has("type")
                            && e.getAsJsonObject().get("type").isJsonPrimitive()) {
                        type = e.getAsJsonObject().get("type").getAsString();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: kept as text
                }
            }
            saveQuestionnaire(db, db.key(r.s("username")), mill, type, json);
            return "{\"type\":\"0\",\"info\":\"成功\"}";
        });

        s.route("/API/V2/getQuestionnaire", r -> {
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, Object> x : db.formsWhere("questionnaire", "username", db.key(r.s("username")))) {
                if (r.s("type").equals(String.valueOf(x.get("type")))) {
                    info.add(x);
                }
            }
            return o("type", "0", "statuscode", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2/xiaoChuanLog", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("username", a.username());
            for (String k : new String[]{"pef", "yongyao", "zhengzhuang", "remarks", "datetime"}) {
                m.put(k, r.s(k));
            }
            db.formList("asthmaLog").add(m);
            return ok("保存成功");
        });

        // Asthma logs of the signed-in user between two dates (for the asthma chart).
        s.route("/API/V2/xiaoChuanLogList", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, Object> x : db.formsWhere("asthmaLog", "username", a.username())) {
                String d = String.valueOf(x.get("datetime"));
                if ((r.s("beginTime").isEmpty() || d.compareTo(r.s("beginTime")) >= 0)
                        && (r.s("endTime").isEmpty() || d.compareTo(r.s("endTime")) <= 0)) {
                    info.add(x);
                }
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        // ---------------------------------------------------------------- consult fees

        s.route("/API/V2/getBalance", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            return o("type", "0", "msg", "成功", "info", money(db, a.username(), "balance"));
        });

        s.route("/API/V2/getIncome", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            return o("type", "0", "msg", "成功", "info", money(db, a.username(), "income"));
        });

        // The doctor's payout accounts (bound outside the app).
        s.route("/API/V2/getBankList", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            return o("type", "0", "msg", "成功", "info", db.formsWhere("bankAccount", "doctor", a.username()));
        });

        // Income and expense records, newest first.
        s.route("/API/V2/getRecords", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>(db.formsWhere("payRecord", "usernameA", a.username()));
            Collections.reverse(info);
            return o("type", "0", "msg", "成功", "info", info);
        });

        // Withdraws part of the balance to one of the doctor's payout accounts.
        s.route("/API/V2/withdraw", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            Map<String, Object> account = null;
            for (Map<String, Object> x : db.formsWhere("bankAccount", "doctor", a.username())) {
                if (r.s("accountNumber").equals(x.get("accountNumber"))) {
                    account = x;
                }
            }
            if (account == null) {
                return fail("提现账户不存在");
            }
            java.math.BigDecimal fee;
            try {
                fee = new java.math.BigDecimal(r.s("fee").trim());
            } catch (NumberFormatException e) {
                return fail("提现金额格式不正确");
            }
            if (fee.signum() <= 0 || fee.scale() > 2) {
                return fail("提现金额格式不正确");
            }
            if (fee.compareTo(new java.math.BigDecimal(money(db, a.username(), "balance"))) > 0) {
                return fail("余额不足");
            }
            String number = String.valueOf(account.get("accountNumber"));
            String label = ("0".equals(account.get("bindingType")) ? String.valueOf(account.get("accountName")) : "支付宝")
                    + " 尾号" + number.substring(Math.max(0, number.length() - 4));
            db.formList("payRecord").add(payRecord(a.username(), label, a.get("userHeadPic"), "3", "1",
                    fee.setScale(2).toPlainString()));
            return ok("提现申请已提交");
        });

        s.route("/API/V2/getConsultProjectsFee", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            String doc = db.key(r.s("doctorUsername"));
            String type = r.s("type").isEmpty() ? "0" : r.s("type");
            Map<String, Object> f = null;
            for (Map<String, Object> x : db.formsWhere("consultFee", "doctorUsername", doc)) {
                if (type.equals(x.get("type"))) {
                    f = x;
                }
            }
            String fee = f == null ? "0" : String.valueOf(f.get("consultprojectsFee"));
            List<Map<String, Object>> info = new ArrayList<>();
            info.add(o("doctorUsername", doc, "type", type, "consultprojectsFee", fee));
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2/setConsultProjectsFee", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            try {
                if (Double.parseDouble(r.s("fee")) < 0) {
                    return fail("费用不能为负数");
                }
            } catch (NumberFormatException e) {
                return fail("费用格式不正确");
            }
            String type = r.s("type").isEmpty() ? "0" : r.s("type");
            Map<String, Object> f = null;
            for (Map<String, Object> x : db.formsWhere("consultFee", "doctorUsername", a.username())) {
                if (type.equals(x.get("type"))) {
                    f = x;
                }
            }
            if (f == null) {
                f = new LinkedHashMap<>();
                f.put("doctorUsername", a.username());
                f.put("type", type);
                db.formList("consultFee").add(f);
            }
            f.put("consultprojectsFee", r.s("fee"));
            return ok("设置成功");
        });

        // ---------------------------------------------------------------- web questionnaires

        s.route("/v2.1/questionnaire/zyttbs/index", r -> new BackendServer.Html(WebForms.tcmIndex(r.s("userID"))));
        s.route("/v2.1/questionnaire/zyttbs/submit", r -> new BackendServer.Html(WebForms.tcmResult(db, r)));
        s.route("/v2.1/questionnaire/zyttbs/share", r -> new BackendServer.Html(WebForms.tcmShare(db, r.s("userID"))));
        s.route("/API/V2.1/accaha/index", r -> new BackendServer.Html(
                "fx".equals(r.s("type")) ? WebForms.riskShare(db, r.s("userEmchatId")) : WebForms.riskIndex(r.s("userEmchatId"))));
        s.route("/API/V2.1/accaha/submit", r -> new BackendServer.Html(WebForms.riskResult(db, r)));
        s.route("/API/V2.1/huayi/index", r -> new BackendServer.Html(WebForms.huayiIndex(db, r)));
    }

    static final String[] PRESCRIPTION_FIELDS = {"drugName", "dosage", "units", "drugTime", "drugForm", "startDate",
            "endDate", "remarks"};

    /** Stores a prescription (fields named as in PRESCRIPTION_FIELDS) of a doctor for a patient. */
    static Map<String, Object> addPrescription(Db db, String doctor, String patient, Map<String, String> fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prescriptionID", Db.uuid());
        m.put("prescriptionUser", patient);
        m.put("prescriptionDoc", doctor);
        for (String k : PRESCRIPTION_FIELDS) {
            m.put(k, fields.containsKey(k) ? fields.get(k) : "");
        }
        m.put("createDate", Db.now());
        db.formList("prescription").add(m);
        return m;
    }

    /** Records an intake of a prescription (now, when no time is given); false if there is no such prescription. */
    static boolean addMedicationRecord(Db db, String prescriptionID, String eatTime) {
        Map<String, Object> pr = db.form("prescription", "prescriptionID", prescriptionID);
        if (pr == null) {
            return false;
        }
        Map<String, Object> m = new LinkedHashMap<>(pr);
        m.put("eatTime", eatTime == null || eatTime.isEmpty() ? Db.now() : eatTime);
        db.formList("medicationRecord").add(m);
        return true;
    }

    /** Stores a medical record of a user (date "" = today; photos are file paths or URLs). */
    static void addMedicalRecord(Db db, String username, String date, String text, List<String> photos) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Db.uuid());
        m.put("username", username);
        m.put("date", date == null || date.isEmpty() ? Db.today() : date);
        m.put("medicalContext", text);
        m.put("photos", new ArrayList<>(photos));
        db.formList("medicalRecord").add(m);
    }

    /** Stores a user's questionnaire under its mill, replacing the one with the same mill. */
    static void saveQuestionnaire(Db db, String username, String mill, String type, String json) {
        Map<String, Object> m = null;
        for (Map<String, Object> x : db.formsWhere("questionnaire", "username", username)) {
            if (mill.equals(x.get("questionnaireMill"))) {
                m = x;
            }
        }
        if (m == null) {
            m = new LinkedHashMap<>();
            m.put("id", Db.uuid());
            m.put("username", username);
            m.put("questionnaireMill", mill);
            m.put("createDate", Db.now());
            db.formList("questionnaire").add(m);
        }
        m.put("type", type);
        m.put("questionnaireJson", json);
    }

    /** The doctor's balance (income less expenses) or total income, in yuan with two decimals.
     *  Consult fees are paid through the patients' app (see BackendServer.addPayment). */
    static String money(Db db, String username, String what) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Map<String, Object> x : db.formsWhere("payRecord", "usernameA", username)) {
            if ("0".equals(x.get("recordStatus"))) {
                sum = sum.add(new java.math.BigDecimal(String.valueOf(x.get("income"))));
            } else if ("balance".equals(what)) {
                sum = sum.subtract(new java.math.BigDecimal(String.valueOf(x.get("expenditure"))));
            }
        }
        return sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** An income ("0") or expense ("1") record of a doctor, shaped like the app's RecordsBean. */
    static Map<String, Object> payRecord(String doctor, String other, String headPic, String feeType, String status,
                                         String amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Db.uuid());
        m.put("usernameA", doctor);
        m.put("usernameB", other);
        m.put("userHeadPicture", headPic);
        m.put("feeType", feeType);
        m.put("recordStatus", status);
        m.put("income", "0".equals(status) ? amount : "0.00");
        m.put("expenditure", "1".equals(status) ? amount : "0.00");
        m.put("createDate", Db.now());
        return m;
    }

    /** The name in the list that contains the given part, or null. */
    private static String named(List<String> names, String part) {
        for (String n : names) {
            if (n.contains(part)) {
                return n;
            }
        }
        return null;
    }

    /** 0 = patients with no prescription, 1 = with one but no intake, 2 = latest intakes. */
    private static Map<String, Object> medicationLists(Db db, String doctor, int which) {
        Db.Account doc = db.account(doctor);
        if (doc == null) {
            return o("type", "1", "statuscode", "1", "msg", "用户不存在");
        }
        List<Map<String, Object>> info = new ArrayList<>();
        for (String f : db.friendsOf(doc.username())) {
            Db.Account p = db.account(f);
            if (p == null || p.isDoctorAccount()) {
                continue;
            }
            List<Db.Account> members = new ArrayList<>();
            members.add(p);
            members.addAll(db.familyOf(p));
            for (Db.Account m : members) {
                List<Map<String, Object>> prs = db.formsWhere("prescription", "prescriptionUser", m.username());
                List<Map<String, Object>> eats = db.formsWhere("medicationRecord", "prescriptionUser", m.username());
                if (which == 0 && prs.isEmpty()) {
                    info.add(o("userHealthExtId", m.username(), "userName", m.get("userNickName"),
                            "userHeadPicture", m.get("userHeadPic"), "userSex", m.get("userSex"),
                            "userBirthday", age(m.get("userBirthday")), "userHealthDisease", m.get("disease")));
                } else if (which == 1 && !prs.isEmpty() && eats.isEmpty()) {
                    Map<String, Object> last = prs.get(prs.size() - 1);
                    Map<String, Object> x = new LinkedHashMap<>(last);
                    x.put("userName", m.get("userNickName"));
                    x.put("userHeadPicture", m.get("userHeadPic"));
                    info.add(x);
                } else if (which == 2 && !eats.isEmpty()) {
                    Map<String, Object> x = new LinkedHashMap<>(eats.get(eats.size() - 1));
                    x.put("userName", m.get("userNickName"));
                    x.put("userHeadPicture", m.get("userHeadPic"));
                    info.add(x);
                }
            }
        }
        if (info.isEmpty()) {
            return o("type", "0", "statuscode", "1", "msg", "暂无数据", "info", info);
        }
        return o("type", "0", "statuscode", "0", "msg", "成功", "info", info);
    }

    /** Age in whole years from "yyyy-MM-dd" (or "yyyy-M-d"); "" when unknown. */
    static String age(String birthday) {
        try {
            String[] p = birthday.trim().split("[-/ ]");
            java.time.LocalDate b = java.time.LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                    Integer.parseInt(p[2]));
            return String.valueOf(java.time.Period.between(b, java.time.LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}

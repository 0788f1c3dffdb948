/*
 * Part of the replacement for the app's backend: doctor review, hospitals/departments, doctor
 * search, doctor teams, devices, statistics over a doctor's patients, and family-doctor signing.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AccountApi.TOKEN_BAD;
import static server.BackendServer.fail;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class DoctorApi {

    private DoctorApi() {
    }

    /** Sex as the family-doctor screens print it: code 0 男, 1 女. */
    static String sexName(String code) {
        return "0".equals(code) ? "男" : "1".equals(code) ? "女" : code;
    }

    /** Disease codes ("1,3") as names joined by 、 ("慢阻肺、高血压"). */
    static String diseaseNames(String codes) {
        List<String> names = new ArrayList<>();
        for (String code : codes.split(",")) {
            if (!code.trim().isEmpty()) {
                names.add(Seeds.DISEASES.getOrDefault(code.trim(), code.trim()));
            }
        }
        return String.join("、", names);
    }

    static void register(BackendServer s) {
        final Db db = s.db;

        // ---------------------------------------------------------------- doctor review

        s.route("/API/V2/doctorInfo", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return o("type", "1", "msg", TOKEN_BAD, "info", TOKEN_BAD);
            }
            Map<String, String> h = find(db.hospitals, "hospitalId", r.s("hospital"));
            Map<String, String> d = dept(db, r.s("department"));
            Map<String, String> t = find(db.titles, "id", r.s("title"));
            if (h == null || d == null || t == null) {
                return o("type", "1", "msg", "医院、科室或职称不存在", "info", "医院、科室或职称不存在");
            }
            if (r.s("imgA").isEmpty()) {
                return o("type", "1", "msg", "请上传证件照片", "info", "请上传证件照片");
            }
            a.info.put("hospitalId", h.get("hospitalId"));
            a.info.put("userHospitall", h.get("hospitalName"));
            a.info.put("deptId", d.get("f01"));
            a.info.put("userDept", d.get("f02"));
            a.info.put("titleId", t.get("id"));
            a.info.put("userProfessionalTitle", t.get("name"));
            a.info.put("certificate", r.s("imgA"));
            a.info.put("isDoctor", "2");
            return o("type", "0", "msg", "认证资料已提交，请等待审核", "info", "");
        });

        s.route("/API/V2.1/departmentList", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            return o("type", "0", "msg", "成功", "info", db.departments);
        });

        // Hospitals and professional titles to pick for the certification: f01 id, f02 name.
        s.route("/API/V2.1/hospitalList", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, String> h : db.hospitals) {
                info.add(o("f01", h.get("hospitalId"), "f02", h.get("hospitalName")));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2.1/professionTitleList", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (Map<String, String> t : db.titles) {
                info.add(o("f01", t.get("id"), "f02", t.get("name")));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        // ---------------------------------------------------------------- doctor search

        s.route("/API/V2.1/selectDocByStr", r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            String key = r.s("str").trim();
            List<Map<String, Object>> doctors = new ArrayList<>();
            List<Map<String, Object>> hospitals = new ArrayList<>();
            List<Map<String, Object>> depts = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Db.Account a : approvedDoctors(db)) {
                    if (a.get("userNickName").contains(key) || a.phone.equals(key) || a.get("realName").contains(key)) {
                        doctors.add(searchHit(a));
                    }
                }
                for (Map<String, String> h : db.hospitals) {
                    if (h.get("hospitalName").contains(key)) {
                        hospitals.add(o("hospitalId", h.get("hospitalId"), "hospitalName", h.get("hospitalName")));
                    }
                }
                for (Map<String, Object> g : db.departments) {
                    for (Map<String, String> d : deptList(g)) {
                        if (d.get("f02").contains(key)) {
                            depts.add(o("deptId", d.get("f01"), "deptName", d.get("f02")));
                        }
                    }
                }
            }
            return o("type", "0", "msg", "成功", "result", o("doctor", doctors, "hospital", hospitals, "dept", depts));
        });

        s.route("/API/V2.1/selectDoctorsByDeptId", r -> doctorsWhere(db, r, "deptId", r.s("deptId")));
        s.route("/API/V2.1/selectDoctorsByHospitalId", r -> doctorsWhere(db, r, "hospitalId", r.s("hospitalId")));

        s.route("/API/V2.1/findDocByStr", r -> {
            String key = r.s("str").trim();
            List<Map<String, Object>> result = new ArrayList<>();
            if (!key.isEmpty()) {
                for (Db.Account a : approvedDoctors(db)) {
                    if (a.get("userNickName").contains(key) || a.phone.equals(key) || a.get("realName").contains(key)
                            || a.get("userHospitall").contains(key)) {
                        result.add(teamDoctor(a));
                    }
                }
            }
            return o("type", "0", "msg", "成功", "result", result);
        });

        // ---------------------------------------------------------------- teams

        s.route("/API/V2.1/selectAllOfDocTeam", r -> {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> t : db.teams) {
                result.add(teamInfo(t));
            }
            return o("type", "0", "msg", "成功", "result", result);
        });

        s.route("/API/V2.1/addDocTeam", r -> {
            Db.Account a = db.account(r.s("userDocExtId"));
            if (a == null) {
                return fail("医生不存在");
            }
            if (r.s("teamName").trim().isEmpty()) {
                return fail("团队名称不能为空");
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("teamId", "team" + db.nextId());
            t.put("teamName", r.s("teamName").trim());
            t.put("teamIcon", r.s("teamIcon"));
            t.put("teamIntroduce", r.s("teamIntroduce"));
            t.put("teamGrade", r.s("teamGrade").isEmpty() ? "0" : r.s("teamGrade"));
            t.put("adminEmchatId", a.username());
            t.put("createDate", Db.now());
            List<String> members = new ArrayList<>();
            members.add(a.username());
            t.put("members", members);
            db.teams.add(t);
            return o("type", "0", "msg", "创建成功", "result", o("teamId", t.get("teamId")));
        });

        s.route("/API/V2.1/addDocTeamMember", r -> {
            Map<String, Object> t = team(db, r.s("teamId"));
            Db.Account d = db.account(r.s("docEmchatId"));
            if (t == null) {
                return fail("团队不存在");
            }
            if (d == null) {
                return fail("医生不存在");
            }
            if (!db.key(r.s("adminEmchatId")).equals(t.get("adminEmchatId"))) {
                return fail("只有团队管理员可以添加成员");
            }
            @SuppressWarnings("unchecked")
            List<String> members = (List<String>) t.get("members");
            if (members.contains(d.username())) {
                return fail("该医生已是团队成员");
            }
            members.add(d.username());
            return ok("添加成功");
        });

        // joins the chosen team (the team-choice screen records the choice)
        s.route("/API/V2.1/recordDocTeamOfTeamId", r -> {
            Map<String, Object> t = team(db, r.s("teamId"));
            Db.Account d = db.account(r.s("docEmchatId"));
            if (t == null || d == null) {
                return fail("团队或医生不存在");
            }
            @SuppressWarnings("unchecked")
            List<String> members = (List<String>) t.get("members");
            if (!members.contains(d.username())) {
                members.add(d.username());
            }
            return ok("成功");
        });

        // One team with its members (team detail screen).
        s.route("/API/V2.1/selectDocTeamOfTeamId", r -> {
            Map<String, Object> t = team(db, r.s("teamId"));
            return t == null ? fail("团队不存在") : o("type", "0", "msg", "成功", "result", teamDetail(db, t));
        });

        s.route("/API/V2.1/selectDocTeamByTeamId", r -> {
            Map<String, Object> t = team(db, r.s("teamId"));
            return t == null ? fail("团队不存在") : o("type", "0", "msg", "成功", "result", teamDetail(db, t));
        });

        // The teams a doctor administers or belongs to (also those joined by recordDocTeamOfTeamId).
        s.route("/API/V2.1/selectDocTeamByDocEmchatId", r -> {
            Db.Account d = db.account(r.s("docEmchatId"));
            if (d == null) {
                return fail("医生不存在");
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> t : db.teams) {
                if (d.username().equals(t.get("adminEmchatId")) || ((List<?>) t.get("members")).contains(d.username())) {
                    Map<String, Object> i = teamInfo(t);
                    i.put("isAdmin", d.username().equals(t.get("adminEmchatId")) ? "1" : "0");
                    result.add(i);
                }
            }
            return o("type", "0", "msg", "成功", "result", result);
        });

        // The teams a doctor belongs to (my-teams screen).
        s.route("/API/V2.1/selectMyDocTeam", r -> {
            String me = db.key(r.has("docEmchatId") ? r.s("docEmchatId") : r.s("userDocExtId"));
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> t : db.teams) {
                if (((List<?>) t.get("members")).contains(me)) {
                    Map<String, Object> i = teamInfo(t);
                    i.put("isAdmin", me.equals(t.get("adminEmchatId")) ? "1" : "0");
                    result.add(i);
                }
            }
            return o("type", "0", "msg", "成功", "result", result);
        });

        // ---------------------------------------------------------------- devices

        s.route("/API/V2.1/isBindingEquipmentByEquipmentCode", r -> {
            Map<String, Object> e = db.form("equipment", "equipmentCode", r.s("equipmentCode"));
            if (e == null) {
                return o("type", "0", "msg", "成功", "result", o("isBindingEquipment", "NO", "userHealthExt", "",
                        "nickname", ""));
            }
            Db.Account u = db.account(String.valueOf(e.get("userHealthExtId")));
            return o("type", "0", "msg", "成功", "result", o("isBindingEquipment", "YES",
                    "userHealthExt", e.get("userHealthExtId"), "nickname", u == null ? "" : u.get("userNickName")));
        });

        s.route("/API/V2.1/bindingEquipment", r -> {
            String code = r.s("equipmentCode").trim();
            Db.Account u = db.account(r.s("userHealthExtId"));
            if (code.isEmpty()) {
                return fail("设备号不能为空");
            }
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, Object> e = db.form("equipment", "equipmentCode", code);
            if (e != null && !db.key(r.s("unUserHealthExtId")).equals(e.get("userHealthExtId"))
                    && !u.username().equals(e.get("userHealthExtId"))) {
                return fail("该设备已被其他用户绑定");
            }
            if (e == null) {
                e = new LinkedHashMap<>();
                e.put("equipmentCode", code);
                db.formList("equipment").add(e);
            }
            e.put("userHealthExtId", u.username());
            e.put("equipmentCodeSim", r.s("equipmentCodeSim"));
            e.put("userDocExtId", db.key(r.s("userDocExtId")));
            e.put("bindDate", Db.now());
            return ok("绑定成功");
        });

        s.route("/API/V2.1/unBindlingEquipment", r -> {
            Map<String, Object> e = db.form("equipment", "equipmentCode", r.s("equipmentCode"));
            if (e == null || !db.key(r.s("userHealthExtId")).equals(e.get("userHealthExtId"))) {
                return fail("该用户未绑定此设备");
            }
            db.formList("equipment").remove(e);
            return ok("解绑成功");
        });

        // The devices bound to a user (my-devices screen).
        s.route("/API/V2.1/selectEquipmentByUser", r -> {
            List<Map<String, Object>> result = db.formsWhere("equipment", "userHealthExtId", db.key(r.s("userHealthExtId")));
            return o("type", "0", "msg", "成功", "result", result);
        });

        // ---------------------------------------------------------------- statistics

        s.route("/API/V2.1/dataStatistics", r -> {
            Db.Account doc = db.account(r.s("docUserName"));
            if (doc == null) {
                return fail("医生不存在");
            }
            int type = r.i("type", 1);
            String start = r.s("startTime");
            String end = r.s("endTime");
            int total = 0;
            int errors = 0;
            Set<String> users = new LinkedHashSet<>();
            List<Map<String, Object>> errorUsers = new ArrayList<>();
            for (Db.Account p : patientsOf(db, doc)) {
                int userErrors = 0;
                int userTotal = 0;
                for (Map<String, String> rec : HealthApi.statRecords(db, type, p.username())) {
                    String day = rec.get("createDate").length() >= 10 ? rec.get("createDate").substring(0, 10) : "";
                    if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                        continue;
                    }
                    userTotal++;
                    if (HealthApi.abnormal(type, rec)) {
                        userErrors++;
                    }
                }
                total += userTotal;
                errors += userErrors;
                if (userTotal > 0) {
                    users.add(p.username());
                }
                if (userErrors > 0) {
                    Map<String, Object> u = AccountApi.user(db, p, doc.username());
                    u.put("errorCount", String.valueOf(userErrors));
                    u.put("totalCount", String.valueOf(userTotal));
                    errorUsers.add(u);
                }
            }
            return o("type", "0", "msg", "成功", "info", o("totalData", String.valueOf(total),
                    "totalError", String.valueOf(errors), "totalUser", String.valueOf(users.size()),
                    "errorUsers", errorUsers));
        });

        s.route("/v2.1/user/poor/statistics", r -> {
            Db.Account doc = db.account(r.s("docEmchatID"));
            if (doc == null) {
                return fail("医生不存在");
            }
            String reason = r.s("type");
            Set<String> households = new LinkedHashSet<>();
            List<Map<String, Object>> poor = new ArrayList<>();
            for (Db.Account p : patientsOf(db, doc)) {
                if ("1".equals(p.get("isPoor")) && (reason.isEmpty() || reason.equals(p.get("poorReason")))) {
                    Map<String, Object> u = AccountApi.user(db, p, doc.username());
                    u.put("poorReasonName", db.dictLabel("poor_reason", p.get("poorReason")));
                    poor.add(u);
                    households.add(db.headOf(p).username());
                }
            }
            return o("type", "0", "msg", "成功", "info", o("totalHu", String.valueOf(households.size()),
                    "totalUsers", String.valueOf(poor.size()), "poorUsers", poor));
        });

        s.route("/v2.1/user/follow/statistics", r -> {
            Db.Account doc = db.account(r.s("docEmchatID"));
            if (doc == null) {
                return fail("医生不存在");
            }
            String tab = r.s("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Account p : patientsOf(db, doc)) {
                if (!"1".equals(p.get("isFollow"))) {
                    continue;
                }
                if (tab.isEmpty() || "0".equals(tab) || FollowupApi.reasons(p.get("followReason")).contains(tab)) {
                    list.add(AccountApi.user(db, p, doc.username()));
                }
            }
            return o("type", "0", "msg", "成功", "info", o("totalUsers", String.valueOf(list.size()), "followUsers", list));
        });

        // ---------------------------------------------------------------- family-doctor signing

        s.route("/API/V2.1/isSigning", r -> {
            Db.Account p = db.account(r.s("userHealthExtId"));
            if (p == null) {
                return fail("用户不存在");
            }
            Map<String, Object> st = db.form("signState", "patient", db.headOf(p).username());
            return o("type", "0", "msg", "成功", "result", o("isSigning", st == null ? "NO" : "YES",
                    "userDocExtId", st == null ? "" : st.get("doctor")));
        });

        s.route("/API/V2.1/getSigningPackageList", r -> o("type", "0", "msg", "成功", "result", db.signingPackages));

        s.route("/API/V2.1/getAllFamilyUserInfoBySigning", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("userEmchart"));
            if (p == null) {
                return fail("用户不存在");
            }
            Db.Account head = db.headOf(p);
            List<Db.Account> members = new ArrayList<>();
            members.add(head);
            members.addAll(db.familyOf(head));
            List<Map<String, Object>> result = new ArrayList<>();
            for (Db.Account m : members) {
                Map<String, Object> sign = lastSign(db, m.username());
                Map<String, Object> pk = sign == null ? null : pkg(db, String.valueOf(sign.get("signingPackageId")));
                result.add(o("userEmchart", m.username(), "familyName", m == head ? "" : m.get("familyName"),
                        "identityCard", m.get("identityCard"), "userHeadPicture", m.get("userHeadPic"),
                        "userNickName", m.get("userNickName"), "userSex", sexName(m.get("userSex")),
                        "userAge", HomeApi.age(m.get("userBirthday")), "disease", diseaseNames(m.get("disease")),
                        "signingPackage", pk == null ? "" : pk.get("signingPackage"),
                        "signingPackageName", pk == null ? "" : pk.get("signingPackageName"),
                        "signingPackagePrice", pk == null ? "" : pk.get("signingPackagePrice"),
                        "signingPackageSelfPrice", pk == null ? "" : pk.get("signingPackageSelfPrice")));
            }
            return o("type", "0", "msg", "成功", "result", result);
        });

        s.route("/API/V2.1/signing", r -> {
            Db.Account head = db.account(r.s("userHealthExtId"));
            Db.Account doc = db.account(r.s("userDocExtId"));
            if (head == null || doc == null) {
                return o("type", "1", "msg", "用户不存在", "result", o("signing", "NO"));
            }
            head = db.headOf(head);
            Map<String, Object> st = db.form("signState", "patient", head.username());
            if (st != null && !doc.username().equals(st.get("doctor"))) {
                return o("type", "0", "msg", "该家庭已与其他医生签约", "result", o("signing", "NO"));
            }
            JsonArray list;
            try {
                JsonElement e = JsonParser.parseString(r.s("signingList"));
                list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                return o("type", "1", "msg", "签约数据格式不正确", "result", o("signing", "NO"));
            }
            if (list.size() == 0) {
                return o("type", "0", "msg", "请选择签约服务包", "result", o("signing", "NO"));
            }
            for (JsonElement e : list) {
                JsonObject j = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("signingId", Db.uuid());
                m.put("household", head.username());
                m.put("userHealthExtId", db.key(str(j, "userHealthExtId")));
                m.put("userDocExtId", doc.username());
                m.put("signingPackageId", str(j, "signingPackageId"));
                m.put("signingPackagePrice", str(j, "signingPackagePrice"));
                m.put("signingStartTime", str(j, "signingStartTime"));
                m.put("signingEndTime", str(j, "signingEndTime"));
                m.put("createDate", Db.now());
                db.formList("sign").add(m);
            }
            AccountApi.setSigned(db, head.username(), doc.username());
            db.link(doc.username(), head.username());
            return o("type", "0", "msg", "签约成功", "result", o("signing", "YES"));
        });

        s.route("/API/V2.1/unSigning", r -> {
            Db.Account p = db.account(r.s("userHealthExtId"));
            Db.Account doc = db.account(r.s("userDocExtId"));
            if (p == null || doc == null) {
                return o("type", "1", "msg", "用户不存在", "result", o("unSigning", "NO"));
            }
            Map<String, Object> st = db.form("signState", "patient", db.headOf(p).username());
            if (st == null || !doc.username().equals(st.get("doctor"))) {
                return o("type", "1", "msg", "未与该医生签约", "result", o("unSigning", "NO"));
            }
            AccountApi.setSigned(db, db.headOf(p).username(), null);
            return o("type", "0", "msg", "解约成功", "result", o("unSigning", "YES"));
        });

        s.route("/API/V2.1/getSigningInfo", r -> {
            Db.Account p = db.account(r.s("userHealthExtId"));
            if (p == null) {
                return fail("用户不存在");
            }
            Map<String, Object> sign = lastSign(db, p.username());
            Map<String, Object> st = db.form("signState", "patient", db.headOf(p).username());
            if (sign == null || st == null) {
                return fail("该用户尚未签约");
            }
            Map<String, Object> pk = pkg(db, String.valueOf(sign.get("signingPackageId")));
            Db.Account doc = db.account(String.valueOf(sign.get("userDocExtId")));
            return o("type", "0", "msg", "成功", "result", o("userNickName", p.get("userNickName"),
                    "docName", doc == null ? "" : doc.get("userNickName"), "userHeadPicture", p.get("userHeadPic"),
                    "signingPackageName", pk == null ? "" : pk.get("signingPackageName"),
                    "signingPackagePrice", sign.get("signingPackagePrice"),
                    "familyName", db.headOf(p) == p ? "" : p.get("familyName"), "userSex", sexName(p.get("userSex")),
                    "userAge", HomeApi.age(p.get("userBirthday")), "disease", diseaseNames(p.get("disease")),
                    "signingStartTime", sign.get("signingStartTime"), "signingEndTime", sign.get("signingEndTime"),
                    "signingServiceItem", pk == null ? new ArrayList<>() : pk.get("signingServiceItem")));
        });

        // The doctor's signed households and the signed persons with their signing dates.
        s.route("/API/V2.1/signingStatistics", r -> {
            Db.Account doc = db.account(r.s("docEmchatID"));
            if (doc == null) {
                return fail("医生不存在");
            }
            int households = 0;
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> st : db.forms("signState")) {
                Db.Account head = db.account(String.valueOf(st.get("patient")));
                if (head == null || !doc.username().equals(st.get("doctor"))) {
                    continue;
                }
                households++;
                List<Db.Account> members = new ArrayList<>();
                members.add(head);
                members.addAll(db.familyOf(head));
                List<Map<String, Object>> signed = new ArrayList<>();
                for (Db.Account m : members) {
                    Map<String, Object> sign = lastSign(db, m.username());
                    if (sign != null && doc.username().equals(sign.get("userDocExtId"))) {
                        signed.add(signUser(m, String.valueOf(sign.get("createDate"))));
                    }
                }
                // a household signed without package entries (status set directly) counts its head
                if (signed.isEmpty()) {
                    signed.add(signUser(head, String.valueOf(st.get("date"))));
                }
                users.addAll(signed);
            }
            return o("type", "0", "msg", "成功", "info", o("totalHu", String.valueOf(households),
                    "totalUsers", String.valueOf(users.size()), "signUsers", users));
        });

        // ---------------------------------------------------------------- discussion groups

        s.route("/API/V2.1/selectDoctorGroupByEmchatGroupId", r -> {
            Map<String, Object> g = db.form("doctorGroup", "emchatGroupId", r.s("emchatGroupId"));
            if (g == null) {
                return fail("讨论组不存在");
            }
            return o("type", "0", "msg", "成功", "result", g);
        });

        s.route("/API/V2.1/addDoctorGroup", r -> {
            String id = r.has("EmchatGroupId") ? r.s("EmchatGroupId") : r.s("emchatGroupId");
            if (id.isEmpty()) {
                return fail("讨论组不存在");
            }
            Map<String, Object> g = db.form("doctorGroup", "emchatGroupId", id);
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put("id", Db.uuid());
                g.put("emchatGroupId", id);
                g.put("createDate", String.valueOf(System.currentTimeMillis()));
                db.formList("doctorGroup").add(g);
            }
            g.put("userEmchatId", r.s("userEmchatId"));
            g.put("userDes", r.s("userDes"));
            g.put("createBy", r.s("doctorEmchatId"));
            g.put("groupTarget", r.s("groupTarget"));
            g.put("userClinical", r.s("userClinical"));
            g.put("pssedDate", Db.today());
            return ok("保存成功");
        });
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
    }

    private static Map<String, Object> lastSign(Db db, String username) {
        List<Map<String, Object>> l = db.formsWhere("sign", "userHealthExtId", username);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static Map<String, Object> pkg(Db db, String id) {
        for (Map<String, Object> p : db.signingPackages) {
            if (id.equals(p.get("signingPackage"))) {
                return p;
            }
        }
        return null;
    }

    /** Every person in the households of the doctor's patients. */
    static List<Db.Account> patientsOf(Db db, Db.Account doc) {
        Set<Db.Account> out = new LinkedHashSet<>();
        for (String f : db.friendsOf(doc.username())) {
            Db.Account a = db.account(f);
            if (a == null || a.isDoctorAccount()) {
                continue;
            }
            Db.Account head = db.headOf(a);
            out.add(head);
            out.addAll(db.familyOf(head));
        }
        return new ArrayList<>(out);
    }

    private static Map<String, String> find(List<Map<String, String>> l, String k, String v) {
        for (Map<String, String> m : l) {
            if (m.get(k).equals(v)) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> deptList(Map<String, Object> group) {
        return (List<Map<String, String>>) group.get("deptList");
    }

    private static Map<String, String> dept(Db db, String id) {
        for (Map<String, Object> g : db.departments) {
            Map<String, String> d = find(deptList(g), "f01", id);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    private static List<Db.Account> approvedDoctors(Db db) {
        List<Db.Account> out = new ArrayList<>();
        for (Db.Account a : db.accounts.values()) {
            if (a.isDoctorAccount() && "1".equals(a.get("isDoctor"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static Map<String, Object> searchHit(Db.Account a) {
        return o("doctorId", a.username(), "username", a.get("userNickName"), "image", a.get("userHeadPic"),
                "isDoctor", a.get("isDoctor"), "hospitalName", a.get("userHospitall"), "deptName", a.get("userDept"));
    }

    private static Map<String, Object> doctorsWhere(Db db, Req r, String field, String value) {
        if (AccountApi.badToken(db, r)) {
            return fail(TOKEN_BAD);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Db.Account a : approvedDoctors(db)) {
            if (!value.isEmpty() && value.equals(a.get(field))) {
                result.add(searchHit(a));
            }
        }
        return o("type", "0", "msg", "成功", "result", result);
    }

    private static Map<String, Object> teamDoctor(Db.Account a) {
        return o("userDocExtId", a.username(), "userHeadPicture", a.get("userHeadPic"), "userName",
                a.get("userNickName"), "docHospitallName", a.get("userHospitall"), "docDeptName", a.get("userDept"),
                "docProfessionTitleName", a.get("userProfessionalTitle"));
    }

    private static Map<String, Object> team(Db db, String id) {
        for (Map<String, Object> t : db.teams) {
            if (t.get("teamId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> signUser(Db.Account a, String date) {
        return o("emchatID", a.username(), "userNickName", a.get("userNickName"), "userHeadPic", a.get("userHeadPic"),
                "signDate", date.length() >= 10 ? date.substring(0, 10) : date);
    }

    /** A team with its members (doctor-search fields), the administrator first. */
    private static Map<String, Object> teamDetail(Db db, Map<String, Object> t) {
        Map<String, Object> info = teamInfo(t);
        List<String> names = new ArrayList<>();
        names.add(String.valueOf(t.get("adminEmchatId")));
        for (Object n : (List<?>) t.get("members")) {
            if (!names.contains(String.valueOf(n))) {
                names.add(String.valueOf(n));
            }
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String n : names) {
            Db.Account a = db.account(n);
            if (a != null) {
                Map<String, Object> m = teamDoctor(a);
                m.put("isAdmin", n.equals(t.get("adminEmchatId")) ? "1" : "0");
                members.add(m);
            }
        }
        info.put("members", members);
        return info;
    }

    private static Map<String, Object> teamInfo(Map<String, Object> t) {
        return o("teamId", t.get("teamId"), "teamName", t.get("teamName"), "teamIcon", t.get("teamIcon"),
                "teamIntroduce", t.get("teamIntroduce"), "teamGrade", t.get("teamGrade"),
                "adminEmchatId", t.get("adminEmchatId"), "memberCount", String.valueOf(((List<?>) t.get("members")).size()));
    }
}

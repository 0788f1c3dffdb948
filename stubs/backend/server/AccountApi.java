/*
 * Part of the replacement for the app's backend: accounts, profiles, contacts, families,
 * addresses and dictionaries.
 */
package server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.BackendServer.fail;
import static server.BackendServer.o;
import static server.BackendServer.ok;

final class AccountApi {

    static final String TOKEN_BAD = "登录已失效，请重新登录";

    /** updateInfo parameter -> MyUserInfo field. */
    static final String[][] UPDATE_FIELDS = {{"nickname", "userNickName"}, {"sex", "userSex"},
            {"birthday", "userBirthday"}, {"height", "userHeight"}, {"weight", "userWeight"},
            {"identityCard", "identityCard"}, {"physiologicalStatus", "physiologicalStatus"},
            {"url", "userHeadPic"}, {"realName", "realName"}, {"disease", "disease"},
            {"isAcceptMessage", "isAcceptMessage"}, {"visitinfo", "userCallOutTime"},
            {"docSkilled", "docSkilled"}, {"docIntroduce", "docIntroduce"}};

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    /** True when a token was sent and is not one the server issued. */
    static boolean badToken(Db db, Req r) {
        return r.has("token") && db.byToken(r.s("token")) == null;
    }

    /** A user as the app's MyUserInfo bean reads it; bindStatus is seen from the doctor. */
    static Map<String, Object> user(Db db, Db.Account a, String doctor) {
        Map<String, Object> m = new LinkedHashMap<>(a.info);
        m.put("indentityCard", a.get("identityCard"));
        m.put("bindStatus", signedWith(db, a, doctor) ? "1" : "0");
        m.put("headimg", a.get("userHeadPic"));
        // the app posts area ids but reads the profile's address levels as names
        for (String k : new String[]{"province", "city", "county", "town", "village"}) {
            m.put(k, areaName(db, a.get(k)));
        }
        return m;
    }

    /** The name of the area with this id; a value that is no area id is returned as it is. */
    static String areaName(Db db, String id) {
        for (Map<String, String> area : db.areas) {
            if (area.get("id").equals(id)) {
                return area.get("name");
            }
        }
        return id;
    }

    /** A household head with its members in familyUsers. */
    static Map<String, Object> household(Db db, Db.Account head, String doctor) {
        Map<String, Object> m = user(db, head, doctor);
        List<Map<String, Object>> fam = new ArrayList<>();
        for (Db.Account x : db.familyOf(head)) {
            fam.add(user(db, x, doctor));
        }
        m.put("familyUsers", fam);
        return m;
    }

    /** Whether the account's household is signed with the doctor. */
    static boolean signedWith(Db db, Db.Account a, String doctor) {
        if (doctor == null) {
            return false;
        }
        Map<String, Object> s = db.form("signState", "patient", db.headOf(a).username());
        return s != null && doctor.equalsIgnoreCase(String.valueOf(s.get("doctor")));
    }

    static void register(BackendServer s) {
        final Db db = s.db;

        s.route("/API/V2/checkPhone", r -> {
            String phone = r.s("userPhone").trim();
            if (phone.isEmpty()) {
                return fail("手机号不能为空");
            }
            if (db.findAccount(phone) != null && !db.findAccount(phone).phone.isEmpty()) {
                return fail("该手机号已注册");
            }
            return ok("手机号可以使用");
        });

        s.route("/API/V2/phoneMsg", r -> {
            String phone = r.s("mobile").trim();
            if (phone.isEmpty()) {
                return fail("手机号不能为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.smsCodes.put(phone, code);
            return o("type", "0", "msg", "验证码已发送", "info", code);
        });

        s.route("/API/V2.1/register", r -> {
            String phone = r.s("userPhone").trim();
            String pass = r.s("password");
            if (phone.isEmpty() || pass.isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (db.findAccount(phone) != null) {
                return fail("该手机号已注册");
            }
            Db.Account a = db.newAccount("YJJK_USER".equals(r.s("clientType")) ? "YJJK_USER" : "YJJK_DOC");
            a.phone = phone;
            a.password = pass;
            a.info.put("userPhone", phone);
            return o("type", "0", "msg", "注册成功", "token", db.issueToken(a), "username", a.username());
        });

        s.route("/API/V2.1/login", r -> {
            Db.Account a = db.findAccount(r.s("userPhone").trim());
            if (a == null || a.phone.isEmpty()) {
                return o("type", "1", "msg", "用户不存在", "info", "用户不存在");
            }
            if (!a.password.equals(r.s("password"))) {
                return o("type", "1", "msg", "密码错误", "info", "密码错误");
            }
            if ("YJJK_DOC".equals(r.s("clientType")) && !a.isDoctorAccount()) {
                return o("type", "1", "msg", "该账号不是医生账号", "info", "该账号不是医生账号");
            }
            return loginReply(db, a);
        });

        s.route("/API/V2.1/userLoginThreeParty", r -> {
            String union = r.s("threeparty");
            for (Db.Account a : db.accounts.values()) {
                if (!union.isEmpty() && union.equals(a.unionid)) {
                    return loginReply(db, a);
                }
            }
            return o("type", "1", "msg", "用户不存在", "info", "用户不存在");
        });

        // Binds a WeChat unionid to a phone account (for the WeChat sign-in's bind screen).
        s.route("/API/V2.1/bindThreeParty", r -> {
            Db.Account a = db.findAccount(r.s("userPhone").trim());
            String code = db.smsCodes.get(r.s("userPhone").trim());
            if (a == null) {
                return fail("用户不存在");
            }
            if (r.has("code") && (code == null || !code.equals(r.s("code")))) {
                return fail("验证码错误");
            }
            if (r.has("password") && !a.password.equals(r.s("password"))) {
                return fail("密码错误");
            }
            a.unionid = r.s("threeparty");
            if (a.get("userNickName").isEmpty()) {
                a.info.put("userNickName", r.s("nickname"));
            }
            if (a.get("userHeadPic").isEmpty()) {
                a.info.put("userHeadPic", r.s("headimg"));
            }
            return loginReply(db, a);
        });

        // Sets a new password after the SMS check (find-password screen).
        s.route("/API/V2/resetPassword", r -> {
            String phone = r.s("userPhone").trim();
            Db.Account a = db.findAccount(phone);
            if (a == null || a.phone.isEmpty()) {
                return fail("用户不存在");
            }
            String code = db.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("code"))) {
                return fail("验证码错误");
            }
            if (r.s("password").isEmpty()) {
                return fail("密码不能为空");
            }
            a.password = r.s("password");
            db.smsCodes.remove(phone);
            return ok("密码重置成功");
        });

        s.route("/API/V2/updatePassword", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            if (!a.password.equals(r.s("password"))) {
                return fail("原密码错误");
            }
            if (r.s("newPassword").isEmpty()) {
                return fail("新密码不能为空");
            }
            a.password = r.s("newPassword");
            return ok("密码修改成功");
        });

        s.route("/API/V2/addFeedback", r -> {
            Db.Account a = db.byToken(r.s("token"));
            if (a == null) {
                return fail(TOKEN_BAD);
            }
            if (r.s("feedback").trim().isEmpty()) {
                return fail("反馈内容不能为空");
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("username", a.username());
            f.put("model", r.s("model"));
            f.put("version", r.s("version"));
            f.put("feedback", r.s("feedback"));
            f.put("createDate", Db.now());
            db.feedback.add(f);
            return ok("感谢您的反馈");
        });

        s.route("/API/V2.1/uploadFile", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Req.Upload f = r.files.get("file");
            if (f == null) {
                return fail("没有收到文件");
            }
            String[] dirs = {"avatar", "doctor", "ecg", "team", "followup"};
            int t = r.i("type", 0);
            String dir = t >= 0 && t < dirs.length ? dirs[t] : "file";
            return o("type", "0", "msg", "上传成功", "url", db.storeFile(dir, f.name, f.bytes));
        });

        s.route("/API/V2.1/updateInfo", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("userEmchartID"));
            if (a == null) {
                return fail("用户不存在");
            }
            String idcard = r.s("identityCard");
            if (!idcard.isEmpty() && idcardTaken(db, idcard, a)) {
                return fail("该身份证号已注册");
            }
            for (String[] f : UPDATE_FIELDS) {
                String v = r.s(f[0]);
                // "" means "leave unchanged": several screens send "" for fields they don't edit;
                // disease is sent only by the disease picker, where "" means none picked
                if (!v.isEmpty() || ("disease".equals(f[0]) && r.has("disease"))) {
                    a.info.put(f[1], v);
                }
            }
            // byte-exact: SettingActivity compares the whole body
            return "{\"type\":\"0\",\"msg\":\"成功!\"}";
        });

        s.route("/API/V2.1/updateUserPhone", r -> {
            Db.Account a = db.account(r.s("userEmchartID"));
            String phone = r.s("newPhone").trim();
            if (a == null) {
                return fail("用户不存在");
            }
            if (phone.isEmpty()) {
                return fail("手机号不能为空");
            }
            Db.Account other = db.findAccount(phone);
            if (other != null && other != a) {
                return fail("该手机号已被绑定");
            }
            if (a.isDoctorAccount() || !a.phone.isEmpty()) {
                a.phone = phone;
            }
            a.info.put("userPhone", phone);
            return ok("修改成功");
        });

        s.route("/API/V2.1/selectUserInfo", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("username"));
            if (a == null) {
                return fail("用户不存在");
            }
            return o("type", "0", "msg", "成功", "info", household(db, a, a.username()));
        });

        s.route("/API/V2.1/selectUserInfoByUsername", r -> {
            if (badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("username"));
            if (a == null) {
                return fail("用户不存在");
            }
            Db.Account viewer = db.byToken(r.s("token"));
            return o("type", "0", "msg", "成功", "info", user(db, a, viewer == null ? null : viewer.username()));
        });

        s.route("/API/V2.1/selectAllContact", r -> {
            if (badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            Db.Account viewer = db.byToken(r.s("token"));
            List<String> names = new ArrayList<>();
            try {
                List<String> l = BackendServer.GSON.fromJson(r.s("allContact"), new TypeToken<List<String>>() {
                }.getType());
                if (l != null) {
                    names.addAll(l);
                }
            } catch (RuntimeException e) {
                for (String x : r.s("allContact").replaceAll("[\\[\\]\"]", "").split(",")) {
                    names.add(x.trim());
                }
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (String n : names) {
                Db.Account a = db.account(n);
                if (a != null) {
                    info.add(household(db, a, viewer == null ? null : viewer.username()));
                }
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/v2.1/user/doctors", r -> friendsReply(db, r.s("userEmchatID"), true));
        s.route("/v2.1/user/patients", r -> friendsReply(db, r.s("userEmchatID"), false));

        // All of a user's contacts, doctors and households (ApiService.getUsers).
        s.route("/API/V2.1/getMyFriendsByEmchartID", r -> {
            Db.Account me = who(db, r);
            if (me == null) {
                return fail(TOKEN_BAD);
            }
            List<Map<String, Object>> info = new ArrayList<>();
            info.addAll(list(friendsReply(db, me.username(), true)));
            info.addAll(list(friendsReply(db, me.username(), false)));
            return o("type", "0", "msg", "成功", "info", info);
        });

        // A user's household (ApiService.getMyFriendsByType).
        s.route("/API/V2/getMyFriendsByType", r -> {
            Db.Account me = who(db, r);
            if (me == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account head = db.headOf(me);
            List<Map<String, Object>> info = new ArrayList<>();
            info.add(user(db, head, null));
            for (Db.Account x : db.familyOf(head)) {
                info.add(user(db, x, null));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2/selectByNickName", r -> {
            if (badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            String key = r.s("nickname").trim();
            Db.Account viewer = db.byToken(r.s("token"));
            List<Map<String, Object>> info = new ArrayList<>();
            for (Db.Account a : db.accounts.values()) {
                if (!key.isEmpty() && a != viewer && a.get("userNickName").contains(key)) {
                    info.add(user(db, a, viewer == null ? null : viewer.username()));
                }
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2/addFriendSingleNode", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("userName"));
            Db.Account b = db.account(r.s("friendUserName"));
            if (a == null || b == null) {
                return fail("用户不存在");
            }
            db.link(a.username(), b.username());
            return ok("添加成功");
        });

        s.route("/API/V2.1/updateUserFriendsStatus", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            if (db.account(r.s("userEmchart")) == null || db.account(r.s("friendEmchart")) == null) {
                return fail("用户不存在");
            }
            if ("1".equals(r.s("friendStatus"))) {
                db.unlink(r.s("userEmchart"), r.s("friendEmchart"));
            } else {
                db.link(r.s("userEmchart"), r.s("friendEmchart"));
            }
            return ok("成功");
        });

        // Hands patients (household heads, a JSON array of accounts) over to another doctor.
        s.route("/API/V2.1/moveOutPatients", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account from = db.account(r.s("docEmchatID"));
            Db.Account to = db.account(r.s("toDocEmchatID"));
            if (from == null || to == null || !to.isDoctorAccount()) {
                return fail("医生不存在");
            }
            List<String> names = BackendServer.GSON.fromJson(r.s("userEmchatIDs"), new TypeToken<List<String>>() {
            }.getType());
            if (names == null || names.isEmpty()) {
                return fail("请选择需要迁出的患者");
            }
            for (String n : names) {
                if (db.account(n) == null || !db.friendsOf(from.username()).contains(db.key(n))) {
                    return fail("患者不存在");
                }
            }
            for (String n : names) {
                db.unlink(from.username(), n);
                db.link(to.username(), n);
            }
            return ok("迁出成功");
        });

        s.route("/API/V2/getPatientDescription", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            String note = db.descriptions.get(noteKey(db, r));
            if (note == null) {
                return o("type", "1", "msg", "暂无备注");
            }
            // the app takes the 10th quote-separated piece: keep type first, then the note
            return o("type", "0", "info", o("breathDescription", note, "patientUsername",
                    db.key(r.s("patientUsername")), "doctorUsername", db.key(r.s("doctorUsername"))));
        });

        s.route("/API/V2/patientDescription", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            db.descriptions.put(noteKey(db, r), r.s("description"));
            return "{\"type\":\"0\",\"msg\":\"备注成功\"}";
        });

        s.route("/v2.1/user/poor/update", r -> {
            Db.Account a = db.account(r.s("userEmchatID"));
            if (a == null) {
                return fail("用户不存在");
            }
            String poor = r.has("isPoor") ? r.s("isPoor") : r.s("isPool");
            if (!poor.isEmpty()) {
                a.info.put("isPoor", poor);
                a.info.put("poorReason", "1".equals(poor) ? r.s("poorReason") : "");
            }
            if (r.has("isFollow") && !r.s("isFollow").isEmpty()) {
                a.info.put("isFollow", r.s("isFollow"));
                a.info.put("followReason", r.s("followReason"));
            }
            return ok("修改成功");
        });

        s.route("/API/V2.1/selectBaseDataByName", r -> {
            List<Map<String, String>> d = db.dictionaries.get(r.s("name"));
            if (d == null) {
                return fail("没有该字典");
            }
            return o("type", "0", "msg", "成功", "info", d);
        });

        s.route("/API/V2.1/areaList", r -> {
            String parent = r.s("parentID");
            List<Map<String, String>> info = new ArrayList<>();
            for (Map<String, String> a : db.areas) {
                if (a.get("parentID").equals(parent)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("id", a.get("id"));
                    m.put("name", a.get("name"));
                    info.add(m);
                }
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/v2.1/user/address", r -> {
            Db.Account a = db.byUserID(r.s("userID"));
            if (a == null) {
                a = db.account(r.s("userID"));
            }
            if (a == null) {
                return fail("用户不存在");
            }
            return o("type", "0", "msg", "成功", "info", o("province", a.get("province"), "city", a.get("city"),
                    "county", a.get("county"), "town", a.get("town"), "village", a.get("village")));
        });

        s.route("/API/V2.1/updateUserAddress", r -> {
            Db.Account a = db.byUserID(r.s("userID"));
            if (a == null) {
                a = db.account(r.s("userID"));
            }
            if (a == null) {
                return fail("用户不存在");
            }
            for (String k : new String[]{"province", "city", "county", "town", "village"}) {
                a.info.put(k, r.s(k));
            }
            return ok("地址修改成功");
        });

        s.route("/v2.1/verify/idcardFormat", r -> {
            String id = r.s("idcard").trim().toUpperCase();
            if (!validIdcard(id)) {
                return o("type", "1", "msg", "身份证号格式不正确", "info", "");
            }
            String birth = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
            String sex = (id.charAt(16) - '0') % 2 == 1 ? "0" : "1";
            return o("type", "0", "msg", "身份证号格式正确", "info", o("birthday", birth, "sex", sex));
        });

        // ---------------------------------------------------------------- families

        s.route("/v2.1/user/add", r -> {
            String headName = r.s("familyEmchatID");
            Db.Account head = headName.isEmpty() ? null : db.account(headName);
            if (!headName.isEmpty() && head == null) {
                return fail("户主不存在");
            }
            if (r.s("nickname").trim().isEmpty()) {
                return fail("姓名不能为空");
            }
            String idcard = r.s("identityCard").trim();
            if (!idcard.isEmpty() && idcardTaken(db, idcard, null)) {
                return fail("该身份证号已注册");
            }
            Db.Account a = db.createPatient(head == null ? null : db.headOf(head).username(), r.s("nickname").trim(),
                    r.s("familyName"));
            a.info.put("identityCard", idcard);
            a.info.put("userHeadPic", r.s("userHeadPic"));
            a.info.put("userSex", r.s("sex"));
            a.info.put("userBirthday", r.s("birthday"));
            for (String k : new String[]{"province", "city", "county", "town", "village", "userPhone", "userHeight",
                    "userWeight", "physiologicalStatus", "poorReason"}) {
                a.info.put(k, r.s(k));
            }
            // the patient registration screen sends height/weight
            if (r.has("height") || r.has("weight")) {
                a.info.put("userHeight", r.s("height"));
                a.info.put("userWeight", r.s("weight"));
            }
            a.info.put("isFollow", r.s("isFollow").isEmpty() ? "0" : r.s("isFollow"));
            a.info.put("followReason", r.s("followReason"));
            a.info.put("isPoor", r.s("isPoor").isEmpty() ? "0" : r.s("isPoor"));
            if (head == null) {
                // a new household: it becomes a patient of the doctor who created it
                String doc = r.s("docEmchatID");
                if (doc.isEmpty() && db.byToken(r.s("token")) != null) {
                    doc = db.byToken(r.s("token")).username();
                }
                if (db.account(doc) != null) {
                    db.link(doc, a.username());
                }
            }
            return o("type", "0", "msg", "添加成功", "username", a.username(), "userID", a.get("userID"));
        });

        s.route("/API/V2.1/getAllFamilyUserInfo", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("userEmchart"));
            if (a == null) {
                return fail("用户不存在");
            }
            Db.Account viewer = db.byToken(r.s("token"));
            Db.Account head = db.headOf(a);
            List<Map<String, Object>> info = new ArrayList<>();
            info.add(user(db, head, viewer.username()));
            for (Db.Account x : db.familyOf(head)) {
                info.add(user(db, x, viewer.username()));
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route("/API/V2.1/updateFamilyUser", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("userEmchart"));
            if (a == null) {
                return fail("用户不存在");
            }
            String idcard = r.s("identityCard");
            if (!idcard.isEmpty() && idcardTaken(db, idcard, a)) {
                return fail("该身份证号已注册");
            }
            String[][] f = {{"familyName", "familyName"}, {"identityCard", "identityCard"},
                    {"userNickName", "userNickName"}, {"headimg", "userHeadPic"}, {"userSex", "userSex"},
                    {"userBirthday", "userBirthday"}};
            for (String[] x : f) {
                if (!r.s(x[0]).isEmpty()) {
                    a.info.put(x[1], r.s(x[0]));
                }
            }
            return ok("修改成功");
        });

        s.route("/API/V2.1/deleteFamilyUser", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account a = db.account(r.s("userEmchart"));
            if (a == null) {
                return fail("用户不存在");
            }
            if (db.headOf(a) == a) {
                return fail("户主不能删除");
            }
            db.accounts.remove(a.username());
            return ok("删除成功");
        });

        s.route("/API/V2.1/getFamilyNameInfo", r -> {
            if (badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            return o("type", "0", "msg", "成功", "info", db.familyNames);
        });

        s.route("/API/V2.1/updateFamilyUserStatus", r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Db.Account p = db.account(r.s("userEmchart"));
            Db.Account d = db.account(r.s("docEmchart"));
            if (p == null || d == null) {
                return fail("用户不存在");
            }
            if ("4".equals(r.s("type"))) {
                setSigned(db, db.headOf(p).username(), d.username());
            } else {
                setSigned(db, db.headOf(p).username(), null);
            }
            return ok("成功");
        });
    }

    /** Records (doctor != null) or ends the signing of a household. */
    static void setSigned(Db db, String head, String doctor) {
        Map<String, Object> st = db.form("signState", "patient", head);
        if (doctor == null) {
            if (st != null) {
                db.formList("signState").remove(st);
            }
            return;
        }
        if (st == null) {
            st = new LinkedHashMap<>();
            st.put("patient", head);
            db.formList("signState").add(st);
        }
        st.put("doctor", doctor);
        st.put("date", Db.now());
    }

    static Map<String, Object> loginReply(Db db, Db.Account a) {
        return o("type", "0", "msg", "登录成功", "token", db.issueToken(a), "username", a.username(),
                "nickname", a.get("userNickName"), "headimg", a.get("userHeadPic"), "doctor", a.get("isDoctor"),
                "dept", a.get("userDept"));
    }

    private static Map<String, Object> friendsReply(Db db, String username, boolean doctors) {
        Db.Account me = db.account(username);
        if (me == null) {
            return fail("用户不存在");
        }
        List<Map<String, Object>> info = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String f : db.friendsOf(me.username())) {
            Db.Account a = db.account(f);
            if (a == null || a.isDoctorAccount() != doctors) {
                continue;
            }
            Db.Account shown = doctors ? a : db.headOf(a);
            if (seen.add(shown.username())) {
                info.add(doctors ? user(db, shown, me.username()) : household(db, shown, me.username()));
            }
        }
        return o("type", "0", "msg", "成功", "info", info);
    }

    /** The user a request is about: an explicit account parameter, else the token's owner. */
    private static Db.Account who(Db db, Req r) {
        for (String k : new String[]{"userEmchatID", "emchatID", "username", "userEmchart"}) {
            if (!r.s(k).isEmpty()) {
                return db.account(r.s(k));
            }
        }
        return db.byToken(r.s("token"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> reply) {
        Object info = reply.get("info");
        return info instanceof List ? (List<Map<String, Object>>) info : new ArrayList<Map<String, Object>>();
    }

    private static String noteKey(Db db, Req r) {
        return db.key(r.s("doctorUsername")) + "|" + db.key(r.s("patientUsername"));
    }

    static boolean idcardTaken(Db db, String idcard, Db.Account self) {
        for (Db.Account x : db.accounts.values()) {
            if (x != self && idcard.equalsIgnoreCase(x.get("identityCard"))) {
                return true;
            }
        }
        return false;
    }

    /** 18-digit resident ID with a valid check digit. */
    static boolean validIdcard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return check.charAt(sum % 11) == id.charAt(17);
    }
}

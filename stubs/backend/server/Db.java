/*
 * Part of the replacement for the app's backend: everything it holds, in memory.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Db {

    /** A user: info holds the fields of the app's MyUserInfo bean, never null. */
    static final class Account {
        final Map<String, String> info = new LinkedHashMap<>();
        String phone = "";
        String password = "";
        String unionid = "";

        String username() {
            return info.get("emchatID");
        }

        String get(String k) {
            String v = info.get(k);
            return v == null ? "" : v;
        }

        boolean isDoctorAccount() {
            return "YJJK_DOC".equals(info.get("userType"));
        }
    }

    static final String[] USER_FIELDS = {"emchatID", "userID", "userType", "userNickName", "userHeadPic",
            "userSex", "userBirthday", "userHeight", "userWeight", "identityCard", "realName", "userPhone",
            "physiologicalStatus", "disease", "isDoctor", "userHospitall", "userDept", "userProfessionalTitle",
            "docSkilled", "docIntroduce", "userCallOutTime", "userCreatTime", "isPoor", "poorReason", "isFollow",
            "followReason", "rejectReason", "isAcceptMessage", "province", "city", "county", "town", "village",
            "familyEmchatID", "familyName", "bindStatus"};

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, Set<String>> friends = new LinkedHashMap<>();
    /** "doctor|patient" -> note. */
    final Map<String, String> descriptions = new LinkedHashMap<>();
    final List<Map<String, Object>> teams = new ArrayList<>();
    final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> forms = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    // seed data (see Seeds)
    final Map<String, List<Map<String, String>>> dictionaries = new LinkedHashMap<>();
    final List<Map<String, String>> knowledge = new ArrayList<>();
    final List<Map<String, String>> techKnowledge = new ArrayList<>();
    final List<Map<String, String>> ads = new ArrayList<>();
    final List<Map<String, String>> problems = new ArrayList<>();
    final List<Map<String, String>> hospitals = new ArrayList<>();
    /** Department groups: name, deptList[{f01,f02}]. */
    final List<Map<String, Object>> departments = new ArrayList<>();
    final List<Map<String, String>> titles = new ArrayList<>();
    /** Areas: id, name, parentID. */
    final List<Map<String, String>> areas = new ArrayList<>();
    final List<Map<String, Object>> signingPackages = new ArrayList<>();
    final List<String> familyNames = new ArrayList<>();
    /** Drug library: bwm (code), drugName, spec, instructionId. */
    final List<Map<String, String>> drugs = new ArrayList<>();
    /** Medication risk rules: drug and other (a second drug, or "disease:N" for a disease code),
     *  ruleName, ruleDesc, score. */
    final List<Map<String, String>> drugRules = new ArrayList<>();
    /** Courses of the training pages: page ("1" 基层培训, "2" 继续教育), title, hours. */
    final List<Map<String, String>> courses = new ArrayList<>();
    final Map<String, Object> update = new LinkedHashMap<>();

    private int seq = 100000;

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ accounts

    Account newAccount(String userType) {
        Account a = new Account();
        for (String f : USER_FIELDS) {
            a.info.put(f, "");
        }
        String id = nextId();
        String username = ("YJJK_DOC".equals(userType) ? "doc" : "pat") + id;
        a.info.put("emchatID", username);
        a.info.put("userID", "u" + id);
        a.info.put("userType", userType);
        a.info.put("isDoctor", "0");
        a.info.put("isPoor", "0");
        a.info.put("isFollow", "0");
        a.info.put("bindStatus", "0");
        a.info.put("isAcceptMessage", "1");
        a.info.put("userCreatTime", now());
        a.info.put("familyEmchatID", username);
        accounts.put(username, a);
        return a;
    }

    Account createDoctor(String phone, String password, String nickname, String status) {
        Account a = newAccount("YJJK_DOC");
        a.phone = phone;
        a.password = password;
        a.info.put("userPhone", phone);
        a.info.put("userNickName", nickname == null ? "" : nickname);
        if (nickname != null && !nickname.isEmpty()) {
            a.info.put("userHeadPic", "/upload/avatar/default_man.png");
        }
        a.info.put("isDoctor", status);
        return a;
    }

    /** A patient; a head of household when familyEmchatID is null or empty. */
    Account createPatient(String familyEmchatID, String nickname, String familyName) {
        Account a = newAccount("YJJK_USER");
        a.info.put("userNickName", nickname == null ? "" : nickname);
        if (familyEmchatID != null && !familyEmchatID.isEmpty()) {
            Account head = account(familyEmchatID);
            a.info.put("familyEmchatID", head == null ? familyEmchatID : head.username());
            a.info.put("familyName", familyName == null ? "" : familyName);
        }
        return a;
    }

    /** Looks an account up by username (any case) or phone. */
    Account findAccount(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        Account a = account(key);
        if (a != null) {
            return a;
        }
        for (Account x : accounts.values()) {
            if (key.equals(x.phone)) {
                return x;
            }
        }
        return null;
    }

    Account account(String username) {
        if (username == null) {
            return null;
        }
        Account a = accounts.get(username);
        if (a == null) {
            a = accounts.get(username.toLowerCase(Locale.US));
        }
        if (a == null) {
            for (Account x : accounts.values()) {
                if (x.username().equalsIgnoreCase(username)) {
                    return x;
                }
            }
            // some screens pass the userID instead of the username
            a = byUserID(username);
        }
        return a;
    }

    Account byUserID(String userID) {
        for (Account x : accounts.values()) {
            if (x.get("userID").equals(userID)) {
                return x;
            }
        }
        return null;
    }

    String issueToken(Account a) {
        String t = uuid();
        tokens.put(t, a.username());
        return t;
    }

    /** The account a token was issued to, or null. */
    Account byToken(String token) {
        String u = tokens.get(token);
        return u == null ? null : account(u);
    }

    /** Members of a household (not the head). */
    List<Account> familyOf(Account head) {
        List<Account> out = new ArrayList<>();
        for (Account x : accounts.values()) {
            if (x != head && x.get("familyEmchatID").equalsIgnoreCase(head.username())) {
                out.add(x);
            }
        }
        return out;
    }

    /** The head of the household an account belongs to (itself for a head). */
    Account headOf(Account a) {
        Account h = account(a.get("familyEmchatID"));
        return h == null ? a : h;
    }

    // ------------------------------------------------------------------ relations

    Set<String> friendsOf(String username) {
        Set<String> s = friends.get(key(username));
        return s == null ? new LinkedHashSet<String>() : s;
    }

    void link(String a, String b) {
        if (a == null || b == null || key(a).equals(key(b))) {
            return;
        }
        friends.computeIfAbsent(key(a), k -> new LinkedHashSet<>()).add(key(b));
        friends.computeIfAbsent(key(b), k -> new LinkedHashSet<>()).add(key(a));
    }

    void unlink(String a, String b) {
        friendsOf(a).remove(key(b));
        friendsOf(b).remove(key(a));
    }

    String key(String username) {
        Account a = account(username);
        return a == null ? username.toLowerCase(Locale.US) : a.username();
    }

    // ------------------------------------------------------------------ records and forms

    List<Map<String, String>> recordList(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<Map<String, String>> records(String kind, String username) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : recordList(kind)) {
            if (username == null || username.equalsIgnoreCase(m.get("username"))) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    List<Map<String, Object>> formList(String kind) {
        return forms.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<Map<String, Object>> forms(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : formList(kind)) {
            out.add(new LinkedHashMap<>(m));
        }
        return out;
    }

    /** The form of a kind whose field key equals value, or null. */
    Map<String, Object> form(String kind, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> m : formList(kind)) {
            if (value.equals(String.valueOf(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    List<Map<String, Object>> formsWhere(String kind, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : formList(kind)) {
            if (value != null && value.equalsIgnoreCase(String.valueOf(m.get(key)))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Stores an uploaded file under /upload/<dir>/<id>.<ext>; returns that path. */
    String storeFile(String dir, String name, byte[] bytes) {
        String ext = "";
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            ext = name.substring(dot).toLowerCase(Locale.US);
        }
        String path = "/upload/" + dir + "/" + uuid() + ext;
        files.put(path, bytes);
        return path;
    }

    String dictLabel(String name, String value) {
        List<Map<String, String>> d = dictionaries.get(name);
        if (d != null) {
            for (Map<String, String> m : d) {
                if (m.get("value").equals(value)) {
                    return m.get("label");
                }
            }
        }
        return "";
    }
}

/*
 * Replacement for the app's backend (the real one can't be had): a small in-memory HTTP server on
 * the JDK's com.sun.net.httpserver. It serves only the endpoints the app calls, under
 * "/yihuxi/..." (SystemConfig.BaseUrl = http://127.0.0.1:PORT/yihuxi), keeps what the app posts
 * in memory and answers from it. Uploaded files, article pages/images, ad images and the update
 * APK are served from the host root, as the app concatenates them onto SystemConfig.FileUrl.
 * Seed data (Seeds) only covers what the app has no way to create itself.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: returns a String (sent as is), an Html page, or a Map/List (sent as JSON). */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** An HTML reply (WebView pages). */
    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Path prefix of the API, as in SystemConfig.BaseUrl. */
    public static final String API_ROOT = "/yihuxi";

    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    final Db db = new Db();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> servedLog = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer(HttpServer http) {
        this.http = http;
        Seeds.load(db);
        AccountApi.register(this);
        DoctorApi.register(this);
        HomeApi.register(this);
        HealthApi.register(this);
        FollowupApi.register(this);
        StrokeApi.register(this);
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackendServer server = new BackendServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend replacement listening on " + s.url() + API_ROOT);
        Thread.currentThread().join();
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    // ------------------------------------------------------------------ accessors for tests

    /** Paths of the API requests received so far, e.g. "/API/V2.1/login". */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Paths of the files served so far (images, pages, the APK), e.g. "/images/head/def_man.png". */
    public List<String> served() {
        synchronized (servedLog) {
            return new ArrayList<>(servedLog);
        }
    }

    /** The account (MyUserInfo-shaped fields) of a username or phone, or null. */
    public Map<String, String> account(String usernameOrPhone) {
        synchronized (db) {
            Db.Account a = db.findAccount(usernameOrPhone);
            return a == null ? null : new LinkedHashMap<>(a.info);
        }
    }

    /** Creates an approved doctor account; returns its username. */
    public String addDoctor(String phone, String password, String nickname) {
        synchronized (db) {
            return db.createDoctor(phone, password, nickname, "1").username();
        }
    }

    /** Sets a doctor's review state ("0" none, "1" approved, "2" under review, "3" refused). */
    public void setDoctorStatus(String username, String status) {
        synchronized (db) {
            db.account(username).info.put("isDoctor", status);
        }
    }

    /** Sets one profile field (a MyUserInfo field name, e.g. "followReason") of an account. */
    public void setField(String username, String field, String value) {
        synchronized (db) {
            db.account(username).info.put(field, value);
        }
    }

    /** Creates a patient (household head) linked to the doctor; returns its username. */
    public String addPatient(String doctorUsername, String nickname) {
        synchronized (db) {
            Db.Account p = db.createPatient(null, nickname, "");
            db.link(doctorUsername, p.username());
            return p.username();
        }
    }

    /** Makes two doctors colleagues (each in the other's doctor list). */
    public void addColleague(String doctorUsername, String otherDoctorUsername) {
        synchronized (db) {
            db.link(doctorUsername, otherDoctorUsername);
        }
    }

    /** The note a doctor keeps on a patient (patientDescription), or null. */
    public String note(String doctorUsername, String patientUsername) {
        synchronized (db) {
            return db.descriptions.get(db.key(doctorUsername) + "|" + db.key(patientUsername));
        }
    }

    /** The last SMS code sent to a phone (phoneMsg), or null. */
    public String smsCode(String phone) {
        synchronized (db) {
            return db.smsCodes.get(phone);
        }
    }

    /** The password stored for a phone. */
    public String password(String phone) {
        synchronized (db) {
            Db.Account a = db.findAccount(phone);
            return a == null ? null : a.password;
        }
    }

    /** Sets the newest version the update record offers. */
    public void setLatestVersion(int versionCode, String versionName) {
        synchronized (db) {
            db.update.put("versionCode", versionCode);
            db.update.put("versionName", versionName);
        }
    }

    /** The feedback entries received (username, model, version, feedback). */
    public List<Map<String, String>> feedback() {
        synchronized (db) {
            return new ArrayList<>(db.feedback);
        }
    }

    /** Usernames the given user is related to (doctors' colleagues and patients). */
    public List<String> friends(String username) {
        synchronized (db) {
            return new ArrayList<>(db.friendsOf(username));
        }
    }

    /** Doctor teams (teamId, teamName, ..., members). */
    public List<Map<String, Object>> teams() {
        synchronized (db) {
            return new ArrayList<>(db.teams);
        }
    }

    /** Adds a team administered by a doctor (as /API/V2.1/addDocTeam keeps it); answers its teamId. */
    public String addTeam(String adminUsername, String teamName, String teamGrade) {
        synchronized (db) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("teamId", "team" + db.nextId());
            t.put("teamName", teamName);
            t.put("teamIcon", "");
            t.put("teamIntroduce", teamName + "团队");
            t.put("teamGrade", teamGrade);
            t.put("adminEmchatId", db.account(adminUsername).username());
            t.put("createDate", Db.now());
            t.put("members", new ArrayList<>(Collections.singletonList(db.account(adminUsername).username())));
            db.teams.add(t);
            return (String) t.get("teamId");
        }
    }

    /** Measurement records of one kind ("bloodPressure", "bloodOxygen", "bloodSugar",
     *  "temperature", "biochemistry", "lung", "electrocardio") for a user, server field names. */
    public List<Map<String, String>> records(String kind, String username) {
        synchronized (db) {
            return db.records(kind, username);
        }
    }

    /** Stored forms of one kind (e.g. "followUp", "dmsmi", "chv", "questionnaire", "sign"). */
    public List<Map<String, Object>> forms(String kind) {
        synchronized (db) {
            return db.forms(kind);
        }
    }

    /** Bytes of a file the app uploaded or the server holds, by its path ("/upload/..."). */
    public byte[] file(String path) {
        synchronized (db) {
            return db.files.get(path);
        }
    }

    /** A consult fee a patient paid a doctor through the patients' app (feeType 0 图文, 1 电话,
     *  2 视频), or a refund of a cancelled consult (feeType 4); amount in yuan, e.g. "20.00". */
    public void addPayment(String doctorUsername, String patientUsername, String feeType, String amount) {
        synchronized (db) {
            Db.Account p = db.account(patientUsername);
            String status = "4".equals(feeType) ? "1" : "0";
            db.formList("payRecord").add(HomeApi.payRecord(db.key(doctorUsername),
                    p == null ? patientUsername : p.get("userNickName"), p == null ? "" : p.get("userHeadPic"), feeType,
                    status, new java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()));
        }
    }

    /** A prescription a doctor wrote for a patient (fields as addPrescription takes them: drugName,
     *  dosage, units, drugTime, drugForm, startDate, endDate); returns its prescriptionID. */
    public String addPrescription(String doctorUsername, String patientUsername, Map<String, String> fields) {
        synchronized (db) {
            return (String) HomeApi.addPrescription(db, db.key(doctorUsername), db.key(patientUsername), fields)
                    .get("prescriptionID");
        }
    }

    /** An intake of a prescription, as the patients' app reports it (now). */
    public void addMedicationRecord(String prescriptionID) {
        synchronized (db) {
            HomeApi.addMedicationRecord(db, prescriptionID, null);
        }
    }

    /** A medical record of a patient (as the patients' app uploads it): date, text and photo paths. */
    public void addMedicalRecord(String patientUsername, String date, String text, List<String> photos) {
        synchronized (db) {
            HomeApi.addMedicalRecord(db, db.key(patientUsername), date, text, photos);
        }
    }

    /** A questionnaire a patient filled in on the patients' app (type "" = COPD assessment). */
    public void addQuestionnaire(String patientUsername, String mill, String type, String json) {
        synchronized (db) {
            HomeApi.saveQuestionnaire(db, db.key(patientUsername), mill, type, json);
        }
    }

    /** Binds a payout account to a doctor (done outside the app): bindingType "0" bank card,
     *  "1" Alipay; the default account is marked with bindingDefault "1". */
    public void addBankAccount(String doctorUsername, String bindingType, String accountName, String accountNumber,
                               String bankId, String bankOpening, boolean isDefault) {
        synchronized (db) {
            String doc = db.key(doctorUsername);
            if (isDefault) {
                for (Map<String, Object> x : db.formsWhere("bankAccount", "doctor", doc)) {
                    x.put("bindingDefault", "0");
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("doctor", doc);
            m.put("bindingType", bindingType);
            m.put("accountName", accountName);
            m.put("accountNumber", accountNumber);
            m.put("bankId", bankId);
            m.put("bankOpening", bankOpening);
            m.put("bindingDefault", isDefault ? "1" : "0");
            db.formList("bankAccount").add(m);
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw string keeps paths like "//upload/x.jpg" (FileUrl ends in "/") intact.
            String raw = ex.getRequestURI().toString();
            String query = "";
            int q = raw.indexOf('?');
            if (q >= 0) {
                query = raw.substring(q + 1);
                raw = raw.substring(0, q);
            }
            String path = URLDecoder.decode(raw.replaceAll("/{2,}", "/"), "UTF-8");
            Req r = new Req(ex.getRequestMethod(), path);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? url() : "http://" + host;
            r.parseForm(query);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.toLowerCase().startsWith("multipart/form-data")) {
                r.parseMultipart(ctype, body);
            } else if (body.length > 0) {
                r.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            if (path.startsWith(API_ROOT + "/")) {
                String apiPath = path.substring(API_ROOT.length());
                Api api = routes.get(apiPath);
                if (api != null) {
                    requestLog.add(apiPath);
                    Object out;
                    synchronized (db) {
                        out = api.call(r);
                    }
                    reply(ex, out);
                    return;
                }
            }
            byte[] file = db.files.get(path);
            if (file != null) {
                servedLog.add(path);
                send(ex, 200, contentType(path), file);
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, Object out) throws IOException {
        if (out instanceof Html) {
            send(ex, 200, "text/html; charset=utf-8", ((Html) out).text.getBytes(StandardCharsets.UTF_8));
        } else if (out instanceof String) {
            send(ex, 200, "application/json; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ------------------------------------------------------------------ reply helpers

    /** An ordered JSON object from key/value pairs. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return o("type", "0", "msg", msg);
    }

    static Map<String, Object> fail(String msg) {
        return o("type", "1", "msg", msg);
    }
}

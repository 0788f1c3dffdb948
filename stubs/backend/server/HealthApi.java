/*
 * Part of the replacement for the app's backend: measurement records (blood pressure, oxygen,
 * sugar, temperature, biochemistry, lung function, ECG). Uploads carry the app's local records as
 * a JSON array; each record keeps the app's uuid as its server id, so a later delete by uuid finds
 * it, and lists/latest answer with the server's field names.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AccountApi.TOKEN_BAD;
import static server.BackendServer.fail;
import static server.BackendServer.o;

final class HealthApi {

    static final String SYNC_OK = "{\"type\":\"0\",\"msg\":\"同步成功\"}";
    static final String DELETE_OK = "{\"type\":\"0\",\"msg\":\"删除成功\"}";

    /** One kind of measurement: its endpoints' names and server field <- app field pairs. */
    static final class Kind {
        final String name;
        final String listParam;
        final String[][] fields;
        /** fields the app reads as int/float: never sent empty */
        final String[] numeric;

        Kind(String name, String listParam, String[][] fields, String... numeric) {
            this.name = name;
            this.listParam = listParam;
            this.fields = fields;
            this.numeric = numeric;
        }
    }

    static final Kind BP = new Kind("bloodPressure", "bloodPressureList", new String[][]{
            {"breathHighPressure", "highhanded"}, {"breathLowPressure", "lowpressure"},
            {"breathHeartRate", "heartrate"}, {"hub", "hub"}});
    static final Kind OXYGEN = new Kind("bloodOxygen", "bloodOxygenList", new String[][]{
            {"bloodOxygen", "oxygen"}, {"heartRate", "heartrate"}, {"hub", "hub"}});
    static final Kind SUGAR = new Kind("bloodSugar", "bloodSugarList", new String[][]{
            {"bloodSugar", "bloodsugar"}, {"bloodMill", "xuetang_mill"}, {"xuetangtime", "xuetangtime"},
            {"bsbefore", "bsbefore"}, {"hub", "hub"}}, "xuetangtime", "bsbefore");
    static final Kind TEMPERATURE = new Kind("temperature", "temperatureList", new String[][]{
            {"temperature", "temperature"}});
    static final Kind BIOCHEMISTRY = new Kind("biochemistry", "biochemistryList", new String[][]{
            {"type", "type"}, {"result", "result"}, {"unit", "unit"}, {"value", "value"}, {"shegnhuaID", "shegnhuaID"}},
            "type", "result");
    static final Kind LUNG = new Kind("lung", "lungList", new String[][]{
            {"age", "age"}, {"high", "high"}, {"weight", "weight"}, {"fev1", "FEV1"}, {"pef", "PEF"}, {"fvc", "FVC"},
            {"pefper", "pefper"}, {"fevper", "fevper"}, {"fvcper", "fvcper"}}, "pefper", "fevper", "fvcper");
    static final Kind ECG = new Kind("electrocardio", "electrocardioList", new String[][]{
            {"result", "result"}, {"resulttip", "resulttip"}, {"avg", "avg"}, {"high", "high"}, {"low", "low"},
            {"sec", "sec"}, {"fileurl", "fileurl"}}, "result", "avg", "high", "low", "sec");

    private HealthApi() {
    }

    static void register(BackendServer s) {
        final Db db = s.db;
        kind(s, db, BP, "/API/V2/upBloodPressure", "/API/V2/bloodPressureList", "/API/V2/bloodPressureLimit",
                "/API/V2/delBloodPressure");
        kind(s, db, OXYGEN, "/API/V2/upBloodOxygen", "/API/V2/bloodOxygenList", "/API/V2/bloodOxygenLimit",
                "/API/V2/delBloodOxygen");
        kind(s, db, SUGAR, "/API/V2/upBloodSugar", "/API/V2/bloodSugarList", "/API/V2/bloodSugarLimit",
                "/API/V2/delBloodSugar");
        kind(s, db, TEMPERATURE, "/API/V2/upTemperature", "/API/V2/temperatureList", "/API/V2/temperatureLimit",
                "/API/V2/delTemperature");
        kind(s, db, BIOCHEMISTRY, "/API/V2/upBiochemistry", "/API/V2/biochemistryList", "/API/V2/biochemistryLimit",
                "/API/V2/delBiochemistry");
        kind(s, db, LUNG, "/API/V2.1/upLung", "/API/V2.1/bloodLungList", "/API/V2.1/bloodLungLimit",
                "/API/V2.1/delBloodLung");
        kind(s, db, ECG, "/API/V2/upElectrocardio", "/API/V2/electrocardioList", "/API/V2/electrocardioLimit",
                "/API/V2/delElectrocardio");

        // manual entry of readings is allowed to approved doctors
        s.route("/API/V2.1/hasEditAuthority", r -> {
            Db.Account a = db.account(r.s("username"));
            if (a == null) {
                return fail("用户不存在");
            }
            String has = a.isDoctorAccount() && "1".equals(a.get("isDoctor")) ? "1" : "0";
            return o("type", "0", "msg", "成功", "info", o("hasEditAuthority", has));
        });

        // marks a blood-pressure ("0") or blood-sugar ("1") record as sent to the health records
        s.route("/API/XYH/uploadHealthRecord", r -> {
            Kind k = "1".equals(r.s("type")) ? SUGAR : BP;
            Map<String, String> rec = find(db, k, r.s("dataID"));
            if (rec == null || !rec.get("username").equalsIgnoreCase(r.s("userEmchartID"))) {
                return fail("记录不存在");
            }
            rec.put("isUpload", "1");
            rec.put("uploadDoctor", db.key(r.s("docEmchatID")));
            return BackendServer.ok("上传成功");
        });
    }

    private static void kind(BackendServer s, final Db db, final Kind k, String up, String list, String limit, String del) {
        s.route(up, r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            JsonArray rows;
            try {
                JsonElement e = JsonParser.parseString(r.s(k.listParam));
                rows = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                return fail("数据格式不正确");
            }
            if (rows.size() == 0) {
                return fail("没有需要同步的数据");
            }
            for (JsonElement e : rows) {
                if (e.isJsonObject()) {
                    store(db, k, e.getAsJsonObject());
                }
            }
            return SYNC_OK;
        });

        s.route(list, r -> {
            if (AccountApi.badToken(db, r)) {
                return fail(TOKEN_BAD);
            }
            String begin = r.s("beginTime");
            String end = r.s("endTime");
            List<Map<String, String>> info = new ArrayList<>();
            for (Map<String, String> rec : sorted(db, k, r.s("username"))) {
                String day = rec.get("createDate").length() >= 10 ? rec.get("createDate").substring(0, 10) : rec.get("createDate");
                if ((!begin.isEmpty() && day.compareTo(begin.length() > 10 ? begin.substring(0, 10) : begin) < 0)
                        || (!end.isEmpty() && day.compareTo(end.length() > 10 ? end.substring(0, 10) : end) > 0)) {
                    continue;
                }
                if (k == BIOCHEMISTRY && !r.s("type").isEmpty() && !r.s("type").equals(rec.get("type"))) {
                    continue;
                }
                info.add(rec);
            }
            return o("type", "0", "msg", "成功", "info", info);
        });

        s.route(limit, r -> {
            int n = Math.max(1, r.i("number", 1));
            List<Map<String, String>> all = sorted(db, k, r.s("username"));
            return o("type", "0", "msg", "成功", "info", new ArrayList<>(all.subList(0, Math.min(n, all.size()))));
        });

        s.route(del, r -> {
            if (db.byToken(r.s("token")) == null) {
                return fail(TOKEN_BAD);
            }
            Iterator<Map<String, String>> it = db.recordList(k.name).iterator();
            while (it.hasNext()) {
                if (it.next().get("id").equals(r.s("uuid"))) {
                    it.remove();
                    return DELETE_OK;
                }
            }
            return fail("记录不存在");
        });
    }

    /** Stores one uploaded app record; an upload of the same uuid replaces the earlier one. */
    private static void store(Db db, Kind k, JsonObject j) {
        Map<String, String> rec = new LinkedHashMap<>();
        String id = str(j, "uuid");
        rec.put("id", id.isEmpty() ? Db.uuid() : id);
        rec.put("username", db.key(str(j, "username")));
        rec.put("createDate", str(j, "date").isEmpty() ? Db.now().substring(0, 16) : str(j, "date"));
        for (String[] f : k.fields) {
            rec.put(f[0], str(j, f[1]));
        }
        for (String n : k.numeric) {
            if (rec.get(n).isEmpty()) {
                rec.put(n, "0");
            }
        }
        if (k == SUGAR && rec.get("bloodMill").isEmpty()) {
            rec.put("bloodMill", String.valueOf(millis(rec.get("createDate"))));
        }
        rec.put("isUpload", "0");
        if (k == ECG) {
            rec.put("data", str(j, "data"));
        }
        List<Map<String, String>> l = db.recordList(k.name);
        Map<String, String> old = find(db, k, rec.get("id"));
        if (old != null) {
            rec.put("isUpload", old.get("isUpload"));
            l.set(l.indexOf(old), rec);
        } else {
            l.add(rec);
        }
    }

    private static Map<String, String> find(Db db, Kind k, String id) {
        for (Map<String, String> m : db.recordList(k.name)) {
            if (m.get("id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A user's records of a kind, newest first. */
    private static List<Map<String, String>> sorted(Db db, Kind k, String username) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> m : db.recordList(k.name)) {
            if (m.get("username").equalsIgnoreCase(username)) {
                l.add(m);
            }
        }
        Collections.sort(l, (a, b) -> b.get("createDate").compareTo(a.get("createDate")));
        return l;
    }

    private static String str(JsonObject j, String key) {
        JsonElement e = j.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long millis(String date) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(date).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ statistics (dataStatistics)

    /** Records counted under a statistics type: 1 BP, 2 sugar, 3 oxygen, 4 ECG, 5.. biochemistry type. */
    static List<Map<String, String>> statRecords(Db db, int type, String username) {
        Kind k = type == 1 ? BP : type == 2 ? SUGAR : type == 3 ? OXYGEN : type == 4 ? ECG : BIOCHEMISTRY;
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : sorted(db, k, username)) {
            if (k != BIOCHEMISTRY || String.valueOf(type).equals(m.get("type"))) {
                out.add(m);
            }
        }
        return out;
    }

    static boolean abnormal(int type, Map<String, String> m) {
        try {
            switch (type) {
                case 1: {
                    double h = Double.parseDouble(m.get("breathHighPressure"));
                    double l = Double.parseDouble(m.get("breathLowPressure"));
                    return h >= 140 || l >= 90 || h < 90 || l < 60;
                }
                case 2: {
                    double v = Double.parseDouble(m.get("bloodSugar"));
                    boolean fasting = "0".equals(m.get("xuetangtime"));
                    return v < 3.9 || v > (fasting ? 6.1 : 7.8);
                }
                case 3:
                    return Double.parseDouble(m.get("bloodOxygen")) < 95;
                case 4:
                    return Integer.parseInt(m.get("result")) > 0;
                default:
                    return !"0".equals(m.get("result"));
            }
        } catch (RuntimeException e) {
            return false;
        }
    }
}

/*
 * Part of the replacement for the app's backend: the web pages the app opens in a WebView (TCM
 * constitution self-test; cardiovascular risk estimate; the hypertension/diabetes care
 * questionnaires; the training pages). Plain HTML forms; the result pages carry the markers the
 * app looks for ("体质评测结果" + .tz-txt h1; "这是结果页" + #risk value).
 */
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WebForms {

    private WebForms() {
    }

    static final String[] TCM_TYPES = {"气虚质", "阳虚质", "阴虚质", "痰湿质", "湿热质", "血瘀质", "气郁质", "特禀质"};
    static final String[] TCM_QUESTIONS = {"您容易疲乏、气短吗？", "您手脚发凉、怕冷吗？", "您感到手心脚心发热吗？",
            "您感到身体沉重、腹部肥满松软吗？", "您面部或鼻部有油腻感、口苦吗？", "您皮肤容易出现青紫瘀斑吗？",
            "您容易感到闷闷不乐、情绪低沉吗？", "您容易过敏（药物、食物、花粉）吗？"};
    static final String[] LEVELS = {"没有", "很少", "有时", "经常", "总是"};

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String tcmIndex(String userID) {
        StringBuilder b = new StringBuilder("<h2>中医体质辨识</h2><form method=\"post\" action=\""
                + BackendServer.API_ROOT + "/v2.1/questionnaire/zyttbs/submit\">");
        b.append("<input type=\"hidden\" name=\"userID\" value=\"").append(esc(userID)).append("\">");
        for (int i = 0; i < TCM_QUESTIONS.length; i++) {
            b.append("<p>").append(i + 1).append(". ").append(TCM_QUESTIONS[i]).append("<br>");
            for (int v = 0; v < LEVELS.length; v++) {
                b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(v + 1)
                        .append("\"").append(v == 0 ? " checked" : "").append(">").append(LEVELS[v]).append("</label> ");
            }
            b.append("</p>");
        }
        b.append("<button type=\"submit\">提交</button></form>");
        return page("中医体质辨识", b.toString());
    }

    static String tcmResult(Db db, Req r) {
        int best = -1;
        int bestScore = 2;
        for (int i = 0; i < TCM_QUESTIONS.length; i++) {
            int v = r.i("q" + i, 1);
            if (v > bestScore) {
                bestScore = v;
                best = i;
            }
        }
        String type = best < 0 ? "平和质" : TCM_TYPES[best];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", r.s("userID"));
        m.put("result", type);
        m.put("createDate", Db.now());
        db.formList("tcmResult").add(m);
        return tcmPage(type);
    }

    static String tcmShare(Db db, String userID) {
        List<Map<String, Object>> l = db.formsWhere("tcmResult", "userID", userID);
        return l.isEmpty() ? page("中医体质辨识", "<p>暂无测评结果</p>") : tcmPage(String.valueOf(l.get(l.size() - 1).get("result")));
    }

    private static String tcmPage(String type) {
        return page("体质评测结果", "<h2>体质评测结果</h2><div class=\"tz-txt\"><h1>您的体质为：" + type + "</h1></div>");
    }

    static String riskIndex(String user) {
        String action = BackendServer.API_ROOT + "/API/V2.1/accaha/submit";
        return page("心血管风险评估", "<h2>心血管风险评估</h2><form method=\"post\" action=\"" + action + "\">"
                + "<input type=\"hidden\" name=\"userEmchatId\" value=\"" + esc(user) + "\">"
                + "<p>年龄 <input name=\"age\" type=\"number\" value=\"50\"></p>"
                + "<p>性别 <select name=\"sex\"><option value=\"0\">男</option><option value=\"1\">女</option></select></p>"
                + "<p>收缩压(mmHg) <input name=\"sbp\" type=\"number\" value=\"120\"></p>"
                + "<p>总胆固醇(mmol/L) <input name=\"tc\" value=\"5.0\"></p>"
                + "<p>吸烟 <select name=\"smoke\"><option value=\"0\">否</option><option value=\"1\">是</option></select></p>"
                + "<p>糖尿病 <select name=\"dm\"><option value=\"0\">否</option><option value=\"1\">是</option></select></p>"
                + "<button type=\"submit\">评估</button></form>");
    }

    static String riskResult(Db db, Req r) {
        double age = num(r.s("age"), 50);
        double sbp = num(r.s("sbp"), 120);
        double tc = num(r.s("tc"), 5);
        // a simple points score mapped onto a 10-year risk in percent
        double x = -9.0 + 0.07 * age + 0.018 * (sbp - 120) + 0.25 * (tc - 5) + ("1".equals(r.s("smoke")) ? 0.65 : 0)
                + ("1".equals(r.s("dm")) ? 0.6 : 0) - ("1".equals(r.s("sex")) ? 0.5 : 0);
        int risk = (int) Math.round(100.0 / (1 + Math.exp(-x)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userEmchatId", r.s("userEmchatId"));
        m.put("risk", risk);
        m.put("createDate", Db.now());
        db.formList("riskResult").add(m);
        return riskPage(risk);
    }

    static String riskShare(Db db, String user) {
        List<Map<String, Object>> l = db.formsWhere("riskResult", "userEmchatId", user);
        return l.isEmpty() ? riskIndex(user) : riskPage(((Number) l.get(l.size() - 1).get("risk")).intValue());
    }

    private static String riskPage(int risk) {
        return page("评估结果", "<p style=\"display:none\">这是结果页</p><h2>10年心血管病风险</h2>"
                + "<input id=\"risk\" type=\"text\" readonly value=\"" + risk + "\"><span>%</span>");
    }

    // ------------------------------------------------------------------ care questionnaires

    /** Questions of the care questionnaires: type "0" hypertension, "1" diabetes; name, text,
     *  options ("|" separated; none = a number field). */
    static final String[][][] LOVE_QUESTIONS = {
            {{"medicine", "最近一周是否按时服用降压药？", "按时服药|偶尔漏服|经常漏服|未服药"},
                    {"sbp", "最近一次测量的收缩压(mmHg)", ""},
                    {"dbp", "最近一次测量的舒张压(mmHg)", ""},
                    {"symptom", "是否有头晕、头痛、心慌等不适？", "没有|偶尔|经常"},
                    {"salt", "每日食盐摄入量", "少于6克|6至10克|多于10克"},
                    {"sport", "每周运动次数", "不运动|1至2次|3至5次|5次以上"},
                    {"smoke", "吸烟情况", "不吸烟|已戒烟|吸烟"}},
            {{"medicine", "最近一周是否按时服药或注射胰岛素？", "按时用药|偶尔漏用|经常漏用|未用药"},
                    {"fbg", "最近一次空腹血糖(mmol/L)", ""},
                    {"pbg", "最近一次餐后2小时血糖(mmol/L)", ""},
                    {"hypo", "是否出现心慌、出汗、手抖等低血糖反应？", "没有|偶尔|经常"},
                    {"diet", "饮食控制情况", "严格控制|基本控制|未控制"},
                    {"sport", "每周运动次数", "不运动|1至2次|3至5次|5次以上"},
                    {"foot", "足部是否有麻木、破溃？", "没有|麻木|破溃"}}};

    private static String loveTitle(String type) {
        return "1".equals(type) ? "糖尿病随访问卷" : "高血压随访问卷";
    }

    /** The latest answers of a patient to a care questionnaire, or null. */
    private static Map<String, Object> loveAnswers(Db db, String type, String user) {
        Map<String, Object> last = null;
        for (Map<String, Object> m : db.formsWhere("loveVisit", "userEmchatId", db.key(user))) {
            if (type.equals(m.get("type"))) {
                last = m;
            }
        }
        return last;
    }

    /** The questionnaire: a preview without a patient; for a patient a form (with the latest answers). */
    static String loveVisitIndex(Db db, Req r) {
        String type = "1".equals(r.s("type")) ? "1" : "0";
        String user = r.s("userEmchatId");
        Map<String, Object> last = user.isEmpty() ? null : loveAnswers(db, type, user);
        StringBuilder b = new StringBuilder("<h2>").append(loveTitle(type)).append("</h2>");
        if (user.isEmpty()) {
            b.append("<p>问卷预览</p>");
        } else if (last != null) {
            b.append("<p>上次填写：").append(esc(String.valueOf(last.get("createDate")))).append("</p>");
        }
        b.append("<form method=\"post\" action=\"").append(BackendServer.API_ROOT).append("/API/V2.1/loveVisit/submit\">")
                .append("<input type=\"hidden\" name=\"type\" value=\"").append(type).append("\">")
                .append("<input type=\"hidden\" name=\"userEmchatId\" value=\"").append(esc(user)).append("\">")
                .append("<input type=\"hidden\" name=\"docEmchatId\" value=\"").append(esc(r.s("docEmchatId"))).append("\">");
        String[][] qs = LOVE_QUESTIONS[Integer.parseInt(type)];
        for (int i = 0; i < qs.length; i++) {
            String old = last == null || last.get(qs[i][0]) == null ? "" : String.valueOf(last.get(qs[i][0]));
            b.append("<p>").append(i + 1).append(". ").append(qs[i][1]).append("<br>");
            if (qs[i][2].isEmpty()) {
                b.append("<input name=\"").append(qs[i][0]).append("\" type=\"number\" step=\"0.1\" value=\"")
                        .append(esc(old)).append("\">");
            } else {
                String[] opts = qs[i][2].split("\\|");
                for (int v = 0; v < opts.length; v++) {
                    boolean on = old.isEmpty() ? v == 0 : old.equals(opts[v]);
                    b.append("<label><input type=\"radio\" name=\"").append(qs[i][0]).append("\" value=\"").append(opts[v])
                            .append("\"").append(on ? " checked" : "").append(">").append(opts[v]).append("</label> ");
                }
            }
            b.append("</p>");
        }
        if (!user.isEmpty()) {
            b.append("<button type=\"submit\">提交</button>");
        }
        b.append("</form>");
        return page(loveTitle(type), b.toString());
    }

    /** Keeps the patient's answers and shows them. */
    static String loveVisitSubmit(Db db, Req r) {
        String type = "1".equals(r.s("type")) ? "1" : "0";
        if (db.account(r.s("userEmchatId")) == null) {
            return page(loveTitle(type), "<p>用户不存在</p>");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "love" + db.nextId());
        m.put("type", type);
        m.put("userEmchatId", db.key(r.s("userEmchatId")));
        m.put("docEmchatId", r.s("docEmchatId").isEmpty() ? "" : db.key(r.s("docEmchatId")));
        StringBuilder b = new StringBuilder("<h2>").append(loveTitle(type)).append("</h2><p>提交成功</p><table border=\"1\">");
        for (String[] q : LOVE_QUESTIONS[Integer.parseInt(type)]) {
            m.put(q[0], r.s(q[0]));
            b.append("<tr><th>").append(q[1]).append("</th><td>").append(esc(r.s(q[0]))).append("</td></tr>");
        }
        m.put("createDate", Db.now());
        db.formList("loveVisit").add(m);
        return page(loveTitle(type), b.append("</table>").toString());
    }

    // ------------------------------------------------------------------ training pages

    /** The training page (type 1 基层培训, 2 继续教育) of a doctor whose real name and ID card match the profile. */
    static String huayiIndex(Db db, Req r) {
        String type = "2".equals(r.s("type")) ? "2" : "1";
        String title = "2".equals(type) ? "继续教育" : "基层培训";
        Db.Account a = db.account(r.s("userEmchatId"));
        if (a == null || !a.isDoctorAccount()) {
            return page(title, "<h2>" + title + "</h2><p>医生不存在</p>");
        }
        String id = r.s("identityCard").trim();
        if (id.isEmpty() || r.s("realName").trim().isEmpty() || !id.equalsIgnoreCase(a.get("identityCard"))
                || !r.s("realName").trim().equals(a.get("realName"))) {
            return page(title, "<h2>" + title + "</h2><p>身份信息与账号不符，请先完善实名信息</p>");
        }
        String masked = id.length() > 8 ? id.substring(0, 4) + "**********" + id.substring(id.length() - 4) : id;
        StringBuilder b = new StringBuilder("<h2>" + title + "</h2><p>学员：" + esc(a.get("realName")) + "（" + esc(masked)
                + "）</p><ul>");
        for (Map<String, String> c : db.courses) {
            if (type.equals(c.get("page"))) {
                b.append("<li>").append(esc(c.get("title"))).append("　").append(c.get("hours")).append("学时</li>");
            }
        }
        return page(title, b.append("</ul>").toString());
    }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}

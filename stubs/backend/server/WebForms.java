/*
 * Part of the replacement for the app's backend: the two questionnaire web pages the app opens in
 * a WebView (TCM constitution self-test; cardiovascular risk estimate). Plain HTML forms; the
 * result pages carry the markers the app looks for ("体质评测结果" + .tz-txt h1; "这是结果页" +
 * #risk value).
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

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}

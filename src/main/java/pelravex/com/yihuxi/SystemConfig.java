/*
 * Holds the app's shared settings and lookup tables, and turns raw readings into grade indexes.
 * Each grading method returns an index into its label array and into the color array of the same
 * length, so callers read labels[i] and colors[i] together. The spirometry methods compute
 * predicted values from age, height and sex, and the picker methods build string lists. Both tag
 * methods fill layouts from one static label map. The IM methods send text messages through the
 * NIM SDK, and the URL fields are computed once when the class loads.
 */
package pelravex.com.yihuxi;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.util.DensityUtil;
import pelravex.com.yihuxi.widget.AutoNewLineLayout;

/**
 * App-wide settings (backend address, WeChat keys, default avatars), the grade tables of the
 * measurements and the functions that grade a reading into an index of those tables.
 */
public class SystemConfig {

    /** System property that holds the backend host, e.g. http://127.0.0.1:8080 */
    public static final String BACKEND_PROPERTY = "backend.url";
    public static final String DEFAULT_BACKEND = "http://127.0.0.1:8080";

    /** The API root: backend host + "/yihuxi". */
    public static String BaseUrl = backendHost() + "/yihuxi";
    /**
     * The file host that relative paths from the server are put behind. Those paths start with
     * "/" (the same paths are put behind ApiService.fileurl, which has no trailing slash), so
     * this is the bare host.
     */
    public static String FileUrl = backendHost();

    /** System property that holds the host of the drug-information service (package inserts). */
    public static final String DRUG_INFO_PROPERTY = "druginfo.url";
    /** The drug-information service host: the property, else the service's own address. */
    public static String DrugInfoUrl = System.getProperty(DRUG_INFO_PROPERTY, "http://ai.kuaimayiliao.com");

    /** WeChat app id and secret of the login/share. */
    public static String WX_ID = "YOUR_WX_APP_ID";
    public static String WX_SEC = "YOUR_WX_APP_SECRET";

    /** Default avatars (paths on the file host) offered instead of a photo. */
    public static String def_man = "/images/head/def_man.png";
    /**
     * Like def_man, a path that starts with "/" and is put behind FileUrl.
     */
    public static String def_women = "/images/head/def_women.png";

    /** The backend host from the system property, without a trailing slash. */
    public static String backendHost() {
        // TextUtils.isEmpty treats both null and "" as missing.
        String host = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_BACKEND;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    // ---------------------------------------------------------------- blood pressure

    /** Grades of jisuanXueya (index = grade). */
    public static String[] hubs = new String[]{"低血压", "正常血压", "正常高值", "轻度高血压", "中度高血压", "重度高血压"};
    /**
     * Same length and order as hubs, so the grade from jisuanXueya indexes both arrays.
     */
    public static String[] colors_xueya = new String[]{"#3F8DE6", "#3FBF6F", "#9CC93A", "#F5A623", "#F5722A", "#E53935"};

    /**
     * Blood pressure grade of systolic (high) and diastolic (low) mmHg, by the Chinese
     * hypertension guideline: 3 grade 1 (140-159 or 90-99), 4 grade 2 (160-179 or 100-109),
     * 5 grade 3 (>=180 or >=110), 2 high normal (120-139 or 80-89), 0 low (<90 or <60),
     * 1 normal. The higher of the two values decides.
     */
    public static int jisuanXueya(int high, int low) {
        // Checked from the most severe grade down, and the first match wins. For 150/85 the check
        // at 140 returns 3, even though 85 alone would only be grade 2.
        if (high >= 180 || low >= 110) {
            return 5;
        }
        if (high >= 160 || low >= 100) {
            return 4;
        }
        if (high >= 140 || low >= 90) {
            return 3;
        }
        if (high >= 120 || low >= 80) {
            return 2;
        }
        // Only reached when high is under 120 and low is under 80. For 85/70 it returns 0 because
        // high is under 90, while 110/70 falls through to 1.
        if (high < 90 || low < 60) {
            return 0;
        }
        return 1;
    }

    // ---------------------------------------------------------------- blood oxygen

    public static String[] xueyanghub = new String[]{"低氧血症", "血氧偏低", "血氧正常"};
    /**
     * Indexed by jisuanxueyang: red for 0 and green for 2.
     */
    public static String[] colors_xueyang = new String[]{"#E53935", "#F5A623", "#3FBF6F"};

    /** SpO2 grade in %: 0 below 90 (hypoxaemia), 1 90-94 (low), 2 95 and above (normal). */
    public static int jisuanxueyang(int oxygen) {
        // Both limits use "<", so a reading of exactly 90 returns 1 and exactly 95 returns 2.
        if (oxygen < 90) {
            return 0;
        }
        if (oxygen < 95) {
            return 1;
        }
        return 2;
    }

    // ---------------------------------------------------------------- blood sugar

    /** Time slots of a blood sugar reading (Measurerecord.xuetangtime). */
    public static String[] xuetangtime = new String[]{"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    /**
     * Indexed by the result of jisuanxuetang, as is colors_xuetang.
     */
    public static String[] xuetanghub = new String[]{"血糖偏低", "血糖正常", "血糖偏高", "血糖过高"};
    public static String[] colors_xuetang = new String[]{"#3F8DE6", "#3FBF6F", "#F5A623", "#E53935"};

    /**
     * Blood sugar grade of value (mmol/L); before is "0" fasting and "1" after a meal (2 h).
     * 0 low (< 3.9), 1 normal, 2 raised (fasting 6.1-6.9, after a meal 7.8-11.0),
     * 3 high (fasting >= 7.0, after a meal >= 11.1). Throws NumberFormatException for a value
     * that is not a number.
     */
    public static int jisuanxuetang(String value, String before) {
        // A null value throws NullPointerException from trim(). Spaces around the number are
        // allowed.
        float sugar = Float.parseFloat(value.trim());
        // Any before other than "1", null included, is graded with the fasting limits.
        boolean afterMeal = "1".equals(before);
        // The low limit is shared by both cases. For example, 7.5 gives 3 when fasting but 1 after
        // a meal, and 6.5 fasting gives 2.
        if (sugar < 3.9f) {
            return 0;
        }
        if (afterMeal) {
            if (sugar < 7.8f) {
                return 1;
            }
            if (sugar < 11.1f) {
                return 2;
            }
            return 3;
        }
        if (sugar < 6.1f) {
            return 1;
        }
        if (sugar < 7.0f) {
            return 2;
        }
        return 3;
    }

    // ---------------------------------------------------------------- ECG

    /** ECG results start at -1, so these are indexed by result + 1 (-1 no abnormality ... 2). */
    public static String[] xindainhubs = new String[]{"未见异常", "疑似异常", "异常", "明显异常"};
    /**
     * Uses the same result + 1 indexing as xindainhubs.
     */
    public static String[] colors_xindian = new String[]{"#3FBF6F", "#F5A623", "#E5533D", "#C62828"};

    // ---------------------------------------------------------------- biochemistry / urine

    /** Names of the record types (Measurerecord.type). */
    public static String[] shenghuaName = new String[]{
            "血压", "血糖", "血氧", "心电",
            "血糖", "血总胆固醇", "血甘油三酯", "血高密度脂蛋白", "血酮体",
            "尿液亚硝酸盐", "尿液白细胞", "尿胆原", "尿蛋白", "尿潜血", "尿酮体", "尿胆红素", "尿糖",
            "尿维生素C", "尿PH", "尿比重", "尿微量白蛋白",
            "体温", "肺功能", "尿酸", "血低密度脂蛋白", "糖化血红蛋白", "同型半胱氨酸"};
    /** Result index of a biochemistry reading: 0 normal, 1 borderline, 2 low / positive, 3 high. */
    public static String[] colors_shenghua = new String[]{"#3FBF6F", "#F5A623", "#E5533D", "#E53935"};
    /**
     * Every shenghua_* label array follows the index order of colors_shenghua, so one result index
     * picks both a label and a color.
     */
    public static String[] shenghua_xuetang = new String[]{"血糖正常", "血糖处于临界值", "血糖偏低", "血糖偏高"};
    public static String[] shenghua_xuedanguchun = new String[]{"总胆固醇正常", "总胆固醇处于临界值", "总胆固醇偏低", "总胆固醇偏高"};
    public static String[] shenghua_xuesanzhi = new String[]{"甘油三酯正常", "甘油三酯处于临界值", "甘油三酯偏低", "甘油三酯偏高"};
    public static String[] shenghua_xuegaomizhi = new String[]{"高密度脂蛋白正常", "高密度脂蛋白处于临界值", "高密度脂蛋白偏低", "高密度脂蛋白偏高"};
    public static String[] shenghua_xuetongti = new String[]{"血酮体正常", "血酮体处于临界值", "血酮体偏低", "血酮体偏高"};
    public static String[] shenghua_xuedimizhi = new String[]{"低密度脂蛋白正常", "低密度脂蛋白边缘升高", "低密度脂蛋白偏低", "低密度脂蛋白偏高"};
    public static String[] shenghua_tanghuadanbai = new String[]{"检测结果正常", "检测结果处于临界值", "检测结果偏低", "检测结果偏高"};
    public static String[] shenghua_niao = new String[]{"阴性，正常", "弱阳性", "阳性，异常", "异常"};

    // ---------------------------------------------------------------- peak flow / spirometry

    /**
     * Predicted peak expiratory flow (L/min) of a patient: sex 0 male / 1 female, height cm,
     * age years. Same reference as {@link #eccs93_zapletal_pef}.
     */
    public static int judge(int sex, int high, int age) {
        // Passes weight 0, which the formula ignores. The argument order there is (age, height,
        // weight, sex), unlike judge's. For sex 0, 180 cm and 30 years this gives 595.
        return eccs93_zapletal_pef(age, high, 0, sex);
    }

    /**
     * Predicted PEF in L/min. Adults (18 and older): ECCS 1993 (PEF L/s, height in m, ages
     * 18-25 taken as 25) times 60; men 6.14H - 0.043A + 0.15, women 5.50H - 0.030A - 1.11.
     * Children: (height cm - 100) x 5 + 100. Weight is not part of the equations.
     */
    public static int eccs93_zapletal_pef(int age, int height, int weight, int sex) {
        // Under 18 the result depends on height alone: 130 cm gives (130 - 100) * 5 + 100 = 250.
        if (age < 18) {
            return (height - 100) * 5 + 100;
        }
        double h = height / 100.0;
        double a = eccsAge(age);
        // Any sex other than 1 uses the male equation. For a man of 180 cm and 30 years: 6.14*1.8
        // - 0.043*30 + 0.15 = 9.912 L/s, times 60 is 594.72, which rounds to 595.
        double pef = sex == 1 ? 5.50 * h - 0.030 * a - 1.11 : 6.14 * h - 0.043 * a + 0.15;
        return (int) Math.round(pef * 60);
    }

    /**
     * Predicted FEV1 in litres. Adults: ECCS 1993, men 4.30H - 0.029A - 2.49, women
     * 3.95H - 0.025A - 2.60 (H in m). Children: Zapletal-type power law of height
     * (log FEV1 linear in log height).
     */
    public static double eccs93_zapletal_fev1(int age, int height, int weight, int sex) {
        double value;
        if (age < 18) {
            // At exactly 150 cm the ratio is 1 and the result is value150 itself, e.g. 2.55 L for
            // a boy. Shorter heights shrink the value by the exponent.
            value = sex == 1 ? powerOfHeight(height, 2.45, 2.43) : powerOfHeight(height, 2.55, 2.48);
        } else {
            double h = height / 100.0;
            double a = eccsAge(age);
            // For a woman of 160 cm and 50 years: 3.95*1.6 - 0.025*50 - 2.60 = 2.47 L.
            value = sex == 1 ? 3.95 * h - 0.025 * a - 2.60 : 4.30 * h - 0.029 * a - 2.49;
        }
        return round2(value);
    }

    /**
     * Predicted FVC in litres. Adults: ECCS 1993, men 5.76H - 0.026A - 4.34, women
     * 4.43H - 0.026A - 2.89 (H in m). Children: Zapletal-type power law of height.
     */
    public static double eccs93_zapletal_fvc(int age, int height, int weight, int sex) {
        double value;
        if (age < 18) {
            value = sex == 1 ? powerOfHeight(height, 2.75, 2.58) : powerOfHeight(height, 2.90, 2.67);
        } else {
            double h = height / 100.0;
            double a = eccsAge(age);
            // For a man of 175 cm and 25 years: 5.76*1.75 - 0.026*25 - 4.34 = 10.08 - 0.65 - 4.34
            // = 5.09 L.
            value = sex == 1 ? 4.43 * h - 0.026 * a - 2.89 : 5.76 * h - 0.026 * a - 4.34;
        }
        return round2(value);
    }

    /** ECCS 1993: between 18 and 25 years age 25 is used. */
    private static double eccsAge(int age) {
        // Only called on the adult path, so a 20-year-old is computed as 25 while a 40-year-old
        // stays 40.
        return Math.max(age, 25);
    }

    /** value150 * (height / 150) ^ exponent: the child value scaled from the one at 150 cm. */
    private static double powerOfHeight(int height, double value150, double exponent) {
        return value150 * Math.pow(height / 150.0, exponent);
    }

    private static double round2(double value) {
        // Rounds half up to two decimals through Math.round on the scaled value: 2.4651 becomes
        // 247 / 100.0 = 2.47.
        return Math.round(value * 100) / 100.0;
    }

    // ---------------------------------------------------------------- picker lists

    /** Heights 30 to 250 cm; index 140 is 170 cm. */
    public static List<String> getHigharea() {
        // 221 entries, and the index of a height is cm - 30.
        List<String> list = new ArrayList<>();
        for (int i = 30; i <= 250; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** Weights 10 to 200 kg; index 60 is 70 kg. */
    public static List<String> getWarea() {
        // 191 entries, and the index of a weight is kg - 10.
        List<String> list = new ArrayList<>();
        for (int i = 10; i <= 200; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** Years from 1900 to the current year. */
    public static List<String> getYear() {
        List<String> list = new ArrayList<>();
        // Read from the device clock on each call, so the list gains one entry each new year. The
        // index of a year is year - 1900.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1900; i <= now; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    // ---------------------------------------------------------------- weather

    /** Icon of a heweather condition code (100 sunny, 101-103 cloudy, 104 overcast, 2xx wind, 3xx rain, 4xx snow, 5xx fog/haze/dust). */
    public static int getWeatherIcon(String code) {
        int c;
        try {
            // A null code throws NullPointerException from trim(), and a non-number throws
            // NumberFormatException. Both land in the catch and give the unknown icon.
            c = Integer.parseInt(code.trim());
        } catch (Exception e) {
            return R.mipmap.weather_unknown;
        }
        if (c == 100) {
            return R.mipmap.weather_sunny;
        }
        if (c >= 101 && c <= 103) {
            return R.mipmap.weather_cloudy;
        }
        // 2xx codes share the overcast icon with 104, while 101-103 have their own cloudy icon.
        if (c == 104 || (c >= 200 && c < 300)) {
            return R.mipmap.weather_overcast;
        }
        if (c >= 300 && c < 400) {
            return R.mipmap.weather_rain;
        }
        if (c >= 400 && c < 500) {
            return R.mipmap.weather_snow;
        }
        if (c >= 500 && c < 600) {
            return R.mipmap.weather_fog;
        }
        // Codes below 100, codes 105-199 and codes of 600 and above all end here.
        return R.mipmap.weather_unknown;
    }

    // ---------------------------------------------------------------- key population tags

    /** Labels of the YJ_FOLLOW_REASON values, taken over from the dictionary once it was loaded. */
    private static final Map<String, String> followLabels = new HashMap<>();

    static {
        // These built-in labels apply until a dictionary passed to setfollowReason overwrites them
        // or adds entries. The map is static, so those changes last for the rest of the process
        // and also feed setfollowReasonInList.
        followLabels.put("1", "高血压");
        followLabels.put("2", "2型糖尿病");
        followLabels.put("3", "重性精神病");
        followLabels.put("4", "老年人");
        followLabels.put("5", "孕产妇");
        followLabels.put("6", "新生儿&儿童");
    }

    /**
     * Shows the key population reasons (comma list of dictionary values) as tags in layout,
     * labelled from dic, with the tag background and text colour given. When the patient is not
     * followed (follow false) or has no reason, one grey "无" tag is shown.
     */
    public static void setfollowReason(String reasons, AutoNewLineLayout layout, Beanpooldic dic, Context context,
                                       int drawableRes, int colorRes, boolean follow) {
        // A null layout does nothing at all, and the dictionary below is not merged either.
        if (layout == null) {
            return;
        }
        // Entries with a null value or label are skipped so that no null goes into the map. A
        // later entry with the same value replaces the earlier label.
        if (dic != null && dic.getInfo() != null) {
            for (Beanpooldic.InfoBean bean : dic.getInfo()) {
                if (bean.getValue() != null && bean.getLabel() != null) {
                    followLabels.put(bean.getValue(), bean.getLabel());
                }
            }
        }
        // Cleared first so that repeated calls on the same layout don't stack tags.
        layout.removeAllViews();
        // When follow is false the reasons are ignored entirely, so the layout shows "无" even if
        // reasons has values.
        List<String> labels = follow ? labelsOf(reasons) : new ArrayList<String>();
        if (labels.isEmpty()) {
            // Background 0 makes tag() leave the background unset, so the "无" tag is plain grey
            // text.
            TextView none = tag(context, "无", 0, context.getResources().getColor(R.color.tx_sub1));
            layout.addView(none);
            return;
        }
        // colorRes is resolved once and shared by all the tags.
        int color = context.getResources().getColor(colorRes);
        for (String label : labels) {
            layout.addView(tag(context, label, drawableRes, color));
        }
    }

    /**
     * Shows small tags in a list row: "贫困" first when poor, then the key population reasons
     * (comma list of values; entries ending in END are finished follow-ups and not shown).
     * The row's layout is hidden when there is no tag.
     */
    public static void setfollowReasonInList(String reasons, LinearLayout layout, Context context, boolean poor) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        List<String> labels = labelsOf(reasons);
        // Added after labelsOf so it always comes first. Because it counts as a tag, a poor
        // patient with no reasons still keeps the row visible.
        if (poor) {
            labels.add(0, "贫困");
        }
        int color = context.getResources().getColor(R.color.import_color);
        for (String label : labels) {
            TextView tv = tag(context, label, R.drawable.shape_import_orange, color);
            // Overrides the 12sp set in tag(), for the smaller list rows.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A right margin only, so each tag sits 4dp from the next one.
            params.rightMargin = DensityUtil.dip2px(context, 4);
            layout.addView(tv, params);
        }
        // GONE rather than INVISIBLE, so an empty row takes no space.
        layout.setVisibility(labels.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private static List<String> labelsOf(String reasons) {
        List<String> labels = new ArrayList<>();
        // Null and "" both give an empty, modifiable list, which setfollowReasonInList relies on
        // when it inserts at index 0.
        if (TextUtils.isEmpty(reasons)) {
            return labels;
        }
        for (String value : reasons.split(",")) {
            value = value.trim();
            // With the built-in labels, "1, 3END,,7" gives ["高血压", "7"]. Blanks and END entries
            // are dropped, and unknown values show as the raw value.
            if (value.length() == 0 || value.endsWith("END")) {
                continue;
            }
            String label = followLabels.get(value);
            labels.add(label == null ? value : label);
        }
        return labels;
    }

    private static TextView tag(Context context, String text, int backgroundRes, int textColor) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        // The padding is 6dp left and right and 2dp top and bottom, converted to pixels for the
        // device density.
        int h = DensityUtil.dip2px(context, 6);
        int v = DensityUtil.dip2px(context, 2);
        tv.setPadding(h, v, h, v);
        // 0 means no background, which the "无" tag in setfollowReason uses.
        if (backgroundRes != 0) {
            tv.setBackgroundResource(backgroundRes);
        }
        return tv;
    }

    // ---------------------------------------------------------------- IM messages

    /** Sends a text message to account to as the logged-in doctor. */
    public static void sentMessage(String to, String text) {
        // P2P makes to a single user's account id, not a team id.
        IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        // false marks this as a new send, not a resend. Nothing here checks whether the message is
        // delivered.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Sends a family doctor notice (signing or ending the contract) as a text message whose
     * remote extension names the doctor, so the patient side can tell which doctor it concerns.
     */
    public static void sentMessageWithAttr(String to, String text) {
        IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        // The extension travels with the message to the receiver: type "familydoctor", and doctor
        // set to the account that NimUIKit reports as logged in.
        Map<String, Object> attr = new HashMap<>();
        attr.put("type", "familydoctor");
        attr.put("doctor", NimUIKit.getAccount());
        message.setRemoteExtension(attr);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}

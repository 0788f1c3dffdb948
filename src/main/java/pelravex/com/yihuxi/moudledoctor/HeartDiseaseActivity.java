/*
 * Builds, saves and shows one coronary follow-up form for the patient named by username. onCreate
 * binds the views, shows the doctor's nickname and hooks up the BMI watchers; with a formNo it
 * shows a cover over each section and loads the saved answers, which fill puts back. onResume
 * refreshes the patient header from MyUserInfoCache, which also sets the height the BMI uses. form
 * and fill walk the same three view groups and key arrays, so one map shape serves both the save
 * request and the detail reply. The click handlers fold sections, pick dates, dial the patient and
 * open the profile editor.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * 冠心病随访 form of one patient (extra "username"). Sections (basic data, symptoms, signs, life
 * style, auxiliary tests, medication compliance, adverse reactions, visit kind, medication,
 * referral, laboratory tests) fold open and shut from their headers. A new form (no "formNo")
 * is saved through the right title button; an existing one is loaded read-only.
 */
public class HeartDiseaseActivity extends MyBaseActivity {

    EaseTitleBar title_bar;
    TextView nick_name, huan_zhe_weight, huanzhe_hight, phone_num, bing_zheng, huanzhe_age;
    ImageView user_head_avatar;
    TextView suifang_heart_date, next_suifang_heart_date, check_test_date, sui_fang_doc, yin_shi_jian_yi;
    TextView weight_BMI, jian_yi_ti_zheng_wightBMI;
    EditText jian_yi_ti_zheng_wight, other_ti_zheng_msg, other_zheng_msg, tang_hua_xue_hong_dan_bai, fu_zu_test_edt,
            other_test, bu_liang_fanying_ed, smokeMin, smokeMax, drinkMin, drinkMax, sportMin, sportMax, sportTimeMin,
            sportTimeMax, hight_blood_h_ed, hight_blood_l_ed, ti_zheng_xin_lv, kong_fu_xueSugar, can_hou_Sugar, ti_zheng_weight;
    RelativeLayout linearLayout;
    View jiben_view_cover, zheng_zhuang_view_cover, tizheng_view_cover, live_view_cover, fu_yao_view_cover,
            fu_zu_view_cover, bulaing_view_cover, suifang_view_cover, laboratory_view_cover, bi_tian;
    RelativeLayout basic_msg, hight_blood_zheng_zhuang, tizheng, live_tech, fu_zhu, eat_drug_qing_kuang_gr_rl,
            laboratory_test, Radio_no_liang_fan_ying_gr_rl, my_suifang_sort_rl;
    LinearLayout yong_yao, zhuan_zhen;
    ImageView img_basic_msg_up, img_basic_msg_down, hight_blood_zheng_zhuang_up, hight_blood_zheng_zhuang_down,
            ti_zheng_up, ti_zheng_down, live_tech_up, live_tech_down, fu_zhu_up, fu_zhu_down, eat_drug_qing_kuang_up,
            eat_drug_qing_kuang_down, Radio_no_liang_fan_ying_up, Radio_no_liang_fan_ying_down, sui_fang_sort_up,
            sui_fang_sort_down, yong_yao_up, yong_yao_down, zhuan_zhen_up, zhuan_zhen_down, laboratory_test_up,
            laboratory_test_down;
    CheckBox tou_tong, tou_yun, xin_ji, xiong_men, xiong_tong, other_zheng_zhuang_check;
    RadioGroup eat_drug_qing_kuang, isLost, sui_fang_sort_check, yin_shi_check, emotionalAdjustment, complianceBehavior;
    MyRadioGroup Radio_no_liang_fan_ying, sui_fang_sort;
    RadioButton no_lost, yes_lost, men_zhen, jia_ting, dian_hua, yin_shi_check_no_yes, yin_shi_check_ji_ben,
            yin_shi_check_ji_no, emotionalAdjustment_good, emotionalAdjustment_commonly, emotionalAdjustment_bad,
            complianceBehavior_good, complianceBehavior_commonly, complianceBehavior_bad, eat_drug_qing_kuang_gun_lv,
            eat_drug_qing_kuang_jian_duan, eat_drug_qing_kuang_no_eat, Radio_no_liang_fan_ying_no,
            Radio_no_liang_fan_ying_have, rb1, rb2, rb3, rb4;

    /** disease codes as SickChose stores them */
    private static final String[] DISEASES = {"其他", "慢阻肺", "哮喘", "高血压", "睡眠呼吸暂停", "糖尿病", "冠心病"};

    /**
     * username identifies the patient in the cache and is sent as userEmchatId; formNo is set only
     * when an existing form is opened.
     */
    String username;
    String formNo;
    /**
     * Height in centimetres as text, written by showPatient. It stays empty until the patient's
     * profile is in the cache, and the BMI fields stay blank until then.
     */
    String height = "";
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public static void Launch(Activity from, String username, String formNo) {
        Intent intent = new Intent(from, HeartDiseaseActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("formNo", formNo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_disease);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        formNo = getIntent().getStringExtra("formNo");
        title_bar.setTitle("冠心病随访");
        title_bar.setRightText("保存");
        // The doctor's nickname comes from the cached own profile; it is only displayed and is not
        // sent by save.
        sui_fang_doc.setText(MyUserInfoCache.getMyinfoBycache().userNickName);
        // the signs section computes the BMI of the weight and of the suggested weight
        ti_zheng_weight.addTextChangedListener(new BmiWatcher(weight_BMI));
        jian_yi_ti_zheng_wight.addTextChangedListener(new BmiWatcher(jian_yi_ti_zheng_wightBMI));
        // With a formNo the form is being viewed, so each section's cover is made visible and
        // linearLayout is hidden before the answers are requested.
        if (!TextUtils.isEmpty(formNo)) {
            View[] covers = {jiben_view_cover, zheng_zhuang_view_cover, tizheng_view_cover, live_view_cover, fu_yao_view_cover,
                    fu_zu_view_cover, bulaing_view_cover, suifang_view_cover, laboratory_view_cover};
            for (View cover : covers) {
                cover.setVisibility(View.VISIBLE);
            }
            linearLayout.setVisibility(View.GONE);
            load();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is read again from the cache on every return to the screen, including the
        // return from updatePerson.
        showPatient();
    }

    /** the patient header, from the cached profile */
    private void showPatient() {
        MyUserInfoCache.getInstance().setUserAvatar(this, username, user_head_avatar);
        // Without a cached profile only the avatar is set; the other header fields and height keep
        // what they had.
        if (MyUserInfoCache.getInstance().getUserInfo(username) == null) {
            return;
        }
        nick_name.setText(MyUserInfoCache.getInstance().getUserInfo(username).userNickName);
        height = String.valueOf(MyUserInfoCache.getInstance().getUserInfo(username).userHeight);
        huanzhe_hight.setText(height + "cm");
        huan_zhe_weight.setText(MyUserInfoCache.getInstance().getUserInfo(username).userWeight + "kg");
        phone_num.setText(MyUserInfoCache.getInstance().getUserInfo(username).userPhone);
        String birthday = MyUserInfoCache.getInstance().getUserInfo(username).userBirthday;
        if (!TextUtils.isEmpty(birthday) && birthday.length() >= 4) {
            // Age is the difference of calendar years only, with the first four characters of the
            // birthday taken as the year, so a birthday not yet reached this year still counts.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
            huanzhe_age.setText(age + "岁");
        }
        String disease = MyUserInfoCache.getInstance().getUserInfo(username).disease;
        String names = "";
        if (!TextUtils.isEmpty(disease)) {
            for (String code : disease.split(",")) {
                // Only single digits 0 to 6 are used, each as an index into DISEASES, so unknown
                // codes are skipped instead of overrunning the array; the names are joined with 、.
                if (code.matches("[0-6]")) {
                    names += (names.isEmpty() ? "" : "、") + DISEASES[Integer.parseInt(code)];
                }
            }
        }
        bing_zheng.setText(names);
    }

    /**
     * Recomputes the BMI into target after each edit as weight divided by the square of the height
     * in metres; one watcher serves the weight field and another the suggested weight.
     */
    private class BmiWatcher implements TextWatcher {
        private final TextView target;

        BmiWatcher(TextView target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // With height "170" and weight "65": h = 1.7, and 65 / 2.89 = 22.49, shown as
                // "22.5". An empty or non-numeric height or weight clears target instead.
                double h = Double.parseDouble(height) / 100;
                double w = Double.parseDouble(s.toString());
                target.setText(String.format("%.1f", w / (h * h)));
            } catch (NumberFormatException e) {
                target.setText("");
            }
        }
    }

    /** the follow-up date; the next one is due three months later */
    void checkdate() {
        pickDate(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                suifang_heart_date.setText(formatter.format(date));
                // The next follow-up is set three months after the chosen date. Calendar.add keeps
                // the day of the month unless the target month is shorter, so day 31 becomes day
                // 30 when that month has 30 days.
                Calendar next = Calendar.getInstance();
                next.setTime(date);
                next.add(Calendar.MONTH, 3);
                next_suifang_heart_date.setText(formatter.format(next.getTime()));
            }
        });
    }

    void check_test_date() {
        pickDate(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                check_test_date.setText(formatter.format(date));
            }
        });
    }

    /**
     * Both date pickers show year, month and day only; the listener decides which view gets the
     * date.
     */
    private void pickDate(TimePickerView.OnTimeSelectListener listener) {
        new TimePickerView.Builder(this, listener).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    void back() {
        finish();
    }

    void call() {
        String phone = phone_num.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // An empty phone view, as when no profile is cached, stops here with a tip.
            showTip("该患者没有手机号！");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    void updatePerson() {
        // After the profile screen closes, onResume reads the header again from the cache.
        UserCurrentProfileActivity.Launch(this, username, true, "YJJK_USER");
    }

    /**
     * Toggles a section by its current visibility: a shown section is hidden and gets the down
     * arrow, a hidden one is shown and gets the up arrow.
     */
    private void fold(View content, View up, View down) {
        boolean open = content.getVisibility() != View.VISIBLE;
        content.setVisibility(open ? View.VISIBLE : View.GONE);
        up.setVisibility(open ? View.VISIBLE : View.GONE);
        down.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /**
     * Each header handler below folds its own section together with that header's two arrows.
     */
    void basic() {
        fold(basic_msg, img_basic_msg_up, img_basic_msg_down);
    }

    void bingzheng() {
        fold(hight_blood_zheng_zhuang, hight_blood_zheng_zhuang_up, hight_blood_zheng_zhuang_down);
    }

    void tizheng() {
        fold(tizheng, ti_zheng_up, ti_zheng_down);
    }

    void live() {
        fold(live_tech, live_tech_up, live_tech_down);
    }

    void fuzhu() {
        fold(fu_zhu, fu_zhu_up, fu_zhu_down);
    }

    void eatdrug() {
        fold(eat_drug_qing_kuang_gr_rl, eat_drug_qing_kuang_up, eat_drug_qing_kuang_down);
    }

    void no_liang() {
        fold(Radio_no_liang_fan_ying_gr_rl, Radio_no_liang_fan_ying_up, Radio_no_liang_fan_ying_down);
    }

    void suifang() {
        fold(my_suifang_sort_rl, sui_fang_sort_up, sui_fang_sort_down);
    }

    void yongyao() {
        fold(yong_yao, yong_yao_up, yong_yao_down);
    }

    void zhuanzhen() {
        fold(zhuan_zhen, zhuan_zhen_up, zhuan_zhen_down);
    }

    void laboratory() {
        fold(laboratory_test, laboratory_test_up, laboratory_test_down);
    }

    /** "1".."n" for the checked button of a choice, "" for none */
    private static String choice(RadioButton... buttons) {
        // The first checked button in argument order wins; for {rb1, rb2, rb3, rb4} with rb3
        // checked, the answer is "3".
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    private static void choose(String value, RadioButton... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            // Every button in the group is set, so a value of null or outside 1..n leaves the
            // whole group unchecked.
            buttons[i].setChecked(String.valueOf(i + 1).equals(value));
        }
    }

    /**
     * Order matters: position i here is sent under EDIT_KEYS[i], so a view and its key must be
     * added at the same position in both arrays, which have 23 entries each.
     */
    private EditText[] edits() {
        return new EditText[]{hight_blood_h_ed, hight_blood_l_ed, ti_zheng_xin_lv, ti_zheng_weight, jian_yi_ti_zheng_wight,
                other_ti_zheng_msg, other_zheng_msg, smokeMin, smokeMax, drinkMin, drinkMax, sportMin, sportMax, sportTimeMin,
                sportTimeMax, kong_fu_xueSugar, can_hou_Sugar, tang_hua_xue_hong_dan_bai, fu_zu_test_edt, bu_liang_fanying_ed,
                other_test, (EditText) findViewById(R.id.ed_yong_yao), (EditText) findViewById(R.id.ed_zhuan_zhen)};
    }

    /**
     * Must keep the length and order of edits(), because form and fill index both arrays with the
     * same i.
     */
    private static final String[] EDIT_KEYS = {"highPressure", "lowPressure", "heartRate", "weight", "suggestWeight",
            "otherSigns", "otherSymptom", "smokeMin", "smokeMax", "drinkMin", "drinkMax", "sportMin", "sportMax",
            "sportTimeMin", "sportTimeMax", "fastingSugar", "afterMealSugar", "hba1c", "auxiliaryTest", "adverseReaction",
            "otherTest", "medication", "referral"};

    /**
     * Each check box is sent as "1" or "0" under the CHECK_KEYS entry at the same position.
     */
    private CheckBox[] checks() {
        return new CheckBox[]{tou_tong, tou_yun, xin_ji, xiong_men, xiong_tong, other_zheng_zhuang_check};
    }

    private static final String[] CHECK_KEYS = {"headache", "dizziness", "palpitation", "chestTightness", "chestPain", "otherSymptomCheck"};

    /**
     * One row per question, paired by position with CHOICE_KEYS. The order of the buttons in a row
     * fixes the number each answer is stored as, so reordering them changes the saved values.
     */
    private RadioButton[][] choices() {
        return new RadioButton[][]{
                {yin_shi_check_no_yes, yin_shi_check_ji_ben, yin_shi_check_ji_no},
                {emotionalAdjustment_good, emotionalAdjustment_commonly, emotionalAdjustment_bad},
                {complianceBehavior_good, complianceBehavior_commonly, complianceBehavior_bad},
                {eat_drug_qing_kuang_gun_lv, eat_drug_qing_kuang_jian_duan, eat_drug_qing_kuang_no_eat},
                {Radio_no_liang_fan_ying_no, Radio_no_liang_fan_ying_have},
                {rb1, rb2, rb3, rb4},
                {men_zhen, jia_ting, dian_hua},
                {no_lost, yes_lost}};
    }

    private static final String[] CHOICE_KEYS = {"diet", "emotionalAdjustment", "complianceBehavior", "medicationCompliance",
            "adverseReactionFlag", "followUpClass", "followUpWay", "isLost"};

    /** every answer of the form under its key */
    private Map<String, String> form() {
        // LinkedHashMap keeps insertion order, so the dates come first, then the edits, checks and
        // choices, and save adds them as request parameters in that order.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("followUpDate", suifang_heart_date.getText().toString());
        values.put("nextFollowUpDate", next_suifang_heart_date.getText().toString());
        values.put("testDate", check_test_date.getText().toString());
        EditText[] edits = edits();
        for (int i = 0; i < edits.length; i++) {
            // Free text is trimmed, so a field holding only spaces counts as empty in the required
            // check of save.
            values.put(EDIT_KEYS[i], edits[i].getText().toString().trim());
        }
        CheckBox[] checks = checks();
        for (int i = 0; i < checks.length; i++) {
            values.put(CHECK_KEYS[i], checks[i].isChecked() ? "1" : "0");
        }
        RadioButton[][] choices = choices();
        for (int i = 0; i < choices.length; i++) {
            values.put(CHOICE_KEYS[i], choice(choices[i]));
        }
        return values;
    }

    private void fill(Map<String, String> values) {
        // Works over the same keys as form in reverse; a key missing from the reply leaves its
        // check box and radio group unchecked.
        suifang_heart_date.setText(values.get("followUpDate"));
        next_suifang_heart_date.setText(values.get("nextFollowUpDate"));
        check_test_date.setText(values.get("testDate"));
        EditText[] edits = edits();
        for (int i = 0; i < edits.length; i++) {
            edits[i].setText(values.get(EDIT_KEYS[i]));
        }
        CheckBox[] checks = checks();
        for (int i = 0; i < checks.length; i++) {
            checks[i].setChecked("1".equals(values.get(CHECK_KEYS[i])));
        }
        RadioButton[][] choices = choices();
        for (int i = 0; i < choices.length; i++) {
            choose(values.get(CHOICE_KEYS[i]), choices[i]);
        }
    }

    void save() {
        // The answers are read once into this map, which serves both the required check and the
        // request.
        Map<String, String> values = form();
        // bi_tian marks the required answers: the date and the blood pressure
        if (TextUtils.isEmpty(values.get("followUpDate")) || TextUtils.isEmpty(values.get("highPressure"))
                || TextUtils.isEmpty(values.get("lowPressure"))) {
            showTip("请填写随访日期和血压！");
            return;
        }
        showProgressDialog("正在保存...");
        // The token, the patient's username and the doctor's own account are sent first, then
        // every form answer, empty ones included.
        PostFormBuilder builder = OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/followUp/heart/save")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchatId", username)
                .addParams("docEmchatId", NimUIKit.getAccount());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("服务器异常！保存失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // Only type "0" counts as saved and closes the form; any other type keeps the
                // answers on screen and shows the server's msg.
                if ("0".equals(res.type)) {
                    showTip("保存成功！");
                    finish();
                } else {
                    showTip(res.msg);
                }
            }
        });
    }

    /** reply of the detail call: info holds the answers under the keys save() sends */
    static class res_heart {
        String type;
        String msg;
        Map<String, String> info;
    }

    private void load() {
        showProgressDialog("正在加载...");
        // Runs only with a non-empty formNo, since onCreate calls load only then.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/followUp/heart/detail")
                .addParams("token", NimUIKit.token)
                .addParams("formNo", formNo)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                res_heart res = new Gson().fromJson(response, res_heart.class);
                // On success the answers go into the views through fill, and the covers set in
                // onCreate stay in place.
                if ("0".equals(res.type)) {
                    fill(res.info);
                } else {
                    showTip(res.msg);
                }
            }
        });
    }
}

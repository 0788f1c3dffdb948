/*
 * Drives one chronic follow-up form from opening to submit, while the concrete subclass supplies
 * the layout, the type code and the form-specific fields through the abstract hooks. onCreate
 * reads the patient, form number and view-mode flag from the intent, binds the views and registers
 * on EventBus. It installs the section listeners before it presets a new record or loads one, so
 * preset and loaded values pass through those listeners. Radio answers travel as 1-based positions
 * of their buttons (codeOf on save, checkCode on load), and symptoms travel as a comma list of box
 * positions. Submitting runs checkOwnRequired, then the base class photo upload, then post from
 * onPhotosUploaded, while measurements and history picks arrive as bus events that are handed to
 * the subclass hooks.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.FollowPhotoActivity;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.module_followup.bean.DrugBean;
import pelravex.com.yihuxi.module_followup.bean.SuiFangChoseEvent;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * What the hypertension (HightBloodYaActivity) and type-2 diabetes (TowSugarActivity) follow-up
 * forms share. Both are one scrolling page of collapsible sections (a header row toggles the
 * content and its up/down arrow): visit dates, symptoms, signs, lifestyle, auxiliary exam, drug
 * adherence, adverse reactions, visit class, drugs, referral and photos.
 * <p>
 * An empty formNo opens a new record (today, next visit three months later, the signed-in doctor);
 * otherwise the record is loaded from /API/V2.1/followUp/detail. isUpload opens it for viewing
 * only: the cover views over the sections block input and nothing is submitted. Submitting
 * uploads the photos one by one (at least one is required) and then posts the record to
 * /API/V2.1/followUp/save with type "0" (hypertension) or "1" (diabetes), the same codes the
 * history list uses.
 * <p>
 * Fields are set by the checked-in ViewBinding of the concrete form.
 */
public abstract class ChronicFollowActivity extends FollowPhotoActivity {

    EaseTitleBar title_bar;
    RelativeLayout right_layout;
    ScrollView sv;
    TextView txdate_now;
    TextView txdate_next;

    /**
     * Touch-blocking overlays, one per section; showCovers makes them visible only when isUpload
     * is true.
     */
    View jiben_view_cover;
    View zheng_zhuang_view_cover;
    View tizheng_view_cover;
    View live_view_cover;
    View fu_yao_view_cover;
    View fu_zu_view_cover;
    View bulaing_view_cover;
    View suifang_view_cover;

    /**
     * Each content view is paired with an up and a down arrow. toggle shows the up arrow while the
     * content is open and the down arrow while it is closed.
     */
    RelativeLayout basic_msg;
    ImageView img_basic_msg_up;
    ImageView img_basic_msg_down;
    RelativeLayout hight_blood_zheng_zhuang;
    ImageView hight_blood_zheng_zhuang_up;
    ImageView hight_blood_zheng_zhuang_down;
    RelativeLayout tizheng;
    ImageView ti_zheng_up;
    ImageView ti_zheng_down;
    RelativeLayout live_tech;
    ImageView live_tech_up;
    ImageView live_tech_down;
    RelativeLayout fu_zhu;
    ImageView fu_zhu_up;
    ImageView fu_zhu_down;
    ImageView eat_drug_qing_kuang_up;
    ImageView eat_drug_qing_kuang_down;
    ImageView Radio_no_liang_fan_ying_up;
    ImageView Radio_no_liang_fan_ying_down;
    ImageView sui_fang_sort_up;
    ImageView sui_fang_sort_down;
    LinearLayout yong_yao;
    ImageView yong_yao_up;
    ImageView yong_yao_down;

    // 症状
    CheckBox wu_zheng_zhuang;
    /**
     * The order in symptomBoxes, starting with wu_zheng_zhuang, fixes the symptom codes: the box
     * at index n stands for code n+1.
     */
    CheckBox tou_tong;
    CheckBox e_xin;
    CheckBox yan_hua;
    CheckBox hu_xi;
    CheckBox xinji;
    CheckBox bi_nv_bu_zhi;
    CheckBox si_zhi;
    CheckBox xia_zhi;
    CheckBox other_check;

    // 体征
    EditText ti_zheng_weight;
    EditText jian_yi_ti_zheng_wight;
    /**
     * Filled only by the weight watchers through bmi(). The shown text is what post sends as bmi
     * and bmiTarget.
     */
    TextView weight_BMI;
    TextView jian_yi_ti_zheng_wightBMI;

    // 生活方式指导
    EditText smokeMin;
    /**
     * In post the Min fields go out as the today values and the Max fields as the targets, for
     * smoke, drink, sport times and sport minutes.
     */
    EditText smokeMax;
    EditText drinkMin;
    EditText drinkMax;
    EditText sportMin;
    EditText sportMax;
    EditText sportTimeMin;
    EditText sportTimeMax;
    RadioGroup emotionalAdjustment;
    /**
     * Button order good, commonly, bad gives codes 1, 2 and 3 through codeOf; the
     * complianceBehavior buttons below follow the same order.
     */
    RadioButton emotionalAdjustment_good;
    RadioButton emotionalAdjustment_commonly;
    RadioButton emotionalAdjustment_bad;
    RadioGroup complianceBehavior;
    RadioButton complianceBehavior_good;
    RadioButton complianceBehavior_commonly;
    RadioButton complianceBehavior_bad;

    // 辅助检查
    EditText fu_zu_test;

    // 服药依从性
    RadioGroup eat_drug_qing_kuang;
    /**
     * Codes 1 to 3 follow this declaration order when saving and loading.
     */
    RadioButton eat_drug_qing_kuang_gun_lv;
    RadioButton eat_drug_qing_kuang_jian_duan;
    RadioButton eat_drug_qing_kuang_no_eat;

    // 药物不良反应
    MyRadioGroup Radio_no_liang_fan_ying;
    /**
     * The no button is code 1 and have is code 2. On load only "2" selects have; anything else
     * selects no.
     */
    RadioButton Radio_no_liang_fan_ying_no;
    RadioButton Radio_no_liang_fan_ying_have;
    EditText bu_liang_fanying_ed;

    // 随访方式、是否失访、此次随访分类
    RadioGroup sui_fang_sort_check;
    /**
     * Way codes are men_zhen 1, jia_ting 2 and dian_hua 3; lost codes are no_lost 1 and yes_lost
     * 2.
     */
    RadioButton men_zhen;
    RadioButton jia_ting;
    RadioButton dian_hua;
    RadioGroup isLost;
    RadioButton no_lost;
    RadioButton yes_lost;
    /**
     * On save the visit class code is the position among rb1..rb4. On load and on presetting,
     * codes map to R.id.rb_11..rb_14 instead.
     */
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioButton rb4;

    // 转诊
    RadioGroup rg_zhuanzhen;
    /**
     * Visible only while the yes button of rg_zhuanzhen is checked; switching away hides it and
     * clears the three referral texts.
     */
    LinearLayout lin_zhuanzhen;
    EditText ed_zhuanzhen_yuanyin;
    EditText ed_zhuanzhen_jigou;
    EditText ed_zhuanzhen_keshi;

    // 用药
    TextView txdrug1;
    TextView txdrug2;
    TextView txdrug3;

    Context context = this;
    /**
     * Patient account taken from the intent; it is sent as patientId and used to look up the
     * patient's height.
     */
    String username = "";
    /**
     * Empty for a new record; a null extra is turned into "" in onCreate. The value is sent as
     * formNo so the server can tell a new record from an edit.
     */
    String formNo = "";
    boolean isUpload = false;
    /**
     * The signed-in account for a new record, or the stored doctorId of a loaded one.
     */
    String docid = "";
    String docname = "";
    /**
     * yyyy-MM-dd is used both to show the dates and to parse them back in choseDateNext and fill.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String datenow = "";
    String datenext = "";
    /**
     * Shared scratch calendar. choseDateNow leaves it at the next visit date, and fill resets it
     * to the loaded visit date, or to now when that date does not parse.
     */
    Calendar calendartemp = Calendar.getInstance();
    /** Height of the patient in cm from the user cache, for the BMI; 0 when unknown. */
    float heightCm = 0;

    /**
     * Drug slots 1 to 3, where null means the slot is empty. setDrug keeps each bean in step with
     * its text view.
     */
    DrugBean bean1;
    DrugBean bean2;
    DrugBean bean3;


    /** "0" hypertension, "1" type-2 diabetes: the type sent to the server. */
    abstract String followType();

    /** "高血压随访" or "2型糖尿病随访". */
    abstract String formTitle();

    /**
     * Layout set as the content in onCreate. It must hold the R.id.user_content container that
     * receives the patient info fragment.
     */
    abstract int layoutId();

    /** The doctor name view of the form. */
    abstract TextView doctorView();

    /** The group holding rb1..rb4 (此次随访分类). */
    abstract MyRadioGroup visitClassGroup();

    /** Checks the form's own required fields; shows a tip and returns false when one is missing. */
    abstract boolean checkOwnRequired();

    /** Adds the form's own fields to the save request. */
    abstract void putOwnParams(Map<String, String> params);

    /** Fills the form's own fields from a loaded record. */
    abstract void fillOwn(JSONObject info);

    /** A measurement taken in follow-up mode (go_toceliang) arrived. */
    abstract void onMeasured(SuifangEvent event);

    /** A reading was picked from the history (choseHisData). */
    abstract void onRecordChosen(Measurerecord record);

    /** Starts the measurement screen in follow-up mode. */
    abstract void startMeasure();

    /** FollowHisChoseActivity kind of the readings this form takes. */
    abstract int historyKind();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before ButterKnife.bind so that the views exist when the fields are
        // bound.
        setContentView(layoutId());
        ButterKnife.bind(this);
        // The guard avoids registering twice with the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        username = getIntent().getStringExtra("username");
        formNo = getIntent().getStringExtra("formNo");
        isUpload = getIntent().getBooleanExtra("isUpload", false);
        // Normalised so TextUtils.isEmpty and the formNo request parameter never see null.
        if (formNo == null) formNo = "";

        // commitAllowingStateLoss lets the patient header fragment be added even if the state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content,
                FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();

        // heightCm stays 0 when the patient is not cached or the stored height does not parse, and
        // bmi() then returns "".
        MyUserInfo patient = MyUserInfoCache.getInstance().getUserInfo(username);
        if (patient != null) {
            try {
                heightCm = Float.parseFloat(patient.userHeight);
            } catch (Exception e) {
                heightCm = 0;
            }
        }

        // Listeners are installed before writeDefault or getDetail, so preset and loaded checks
        // run them; for example, checking yes on rg_zhuanzhen shows the referral block.
        initSymptoms();
        initBmi();
        initGroups();
        initPhoto();
        showCovers(isUpload);

        // View mode gets a view title and no submit text, a new record gets the plain title, and
        // an existing record gets an edit title; the last two both offer submit.
        if (isUpload) {
            title_bar.setTitle(formTitle() + "查看");
            title_bar.setRightText("");
        } else if (TextUtils.isEmpty(formNo)) {
            title_bar.setTitle(formTitle());
            title_bar.setRightText("提交");
        } else {
            title_bar.setTitle(formTitle() + "修改");
            title_bar.setRightText("提交");
        }

        // Only one path fills the form: the defaults for an empty formNo, otherwise the server
        // record.
        if (TextUtils.isEmpty(formNo)) {
            writeDefault();
        } else {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to, and holding on to, the finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The covers lie over the sections; visible they take every touch (view mode). */
    private void showCovers(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        jiben_view_cover.setVisibility(v);
        zheng_zhuang_view_cover.setVisibility(v);
        tizheng_view_cover.setVisibility(v);
        live_view_cover.setVisibility(v);
        fu_yao_view_cover.setVisibility(v);
        fu_zu_view_cover.setVisibility(v);
        bulaing_view_cover.setVisibility(v);
        suifang_view_cover.setVisibility(v);
    }

    /**
     * A new record: today, the next visit three months later, the signed-in doctor and the
     * usual answers preset.
     */
    void writeDefault() {
        // The doctor id comes from the signed-in account. The name falls back to "" when there is
        // no cached self info.
        docid = NimUIKit.getAccount();
        MyUserInfo me = MyUserInfoCache.getMyinfoBycache();
        docname = me != null ? me.userNickName : "";
        doctorView().setText(docname);
        // A fresh calendar is taken so an earlier pick cannot leak in. Calendar.add clamps the
        // day, so a visit on the 31st gives the last day of a shorter target month.
        calendartemp = Calendar.getInstance();
        datenow = simpleDateFormat.format(calendartemp.getTime());
        calendartemp.add(Calendar.MONTH, 3);
        datenext = simpleDateFormat.format(calendartemp.getTime());
        txdate_now.setText(datenow);
        txdate_next.setText(datenext);
        // Presets the first button of the way, lost and adverse-reaction groups, the no-referral
        // button and R.id.rb_11. Because the listeners are already set, the adverse text ends up
        // disabled and the referral block hidden.
        sui_fang_sort_check.check(R.id.men_zhen);
        isLost.check(R.id.no_lost);
        Radio_no_liang_fan_ying.check(R.id.Radio_no_liang_fan_ying_no);
        rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_no);
        visitClassGroup().check(R.id.rb_11);
    }

    // ---------------------------------------------------------------- sections

    private void toggle(View content, ImageView up, ImageView down) {
        // The new state is the opposite of the content's current visibility, so repeated calls
        // alternate between open and closed.
        boolean show = content.getVisibility() != View.VISIBLE;
        content.setVisibility(show ? View.VISIBLE : View.GONE);
        up.setVisibility(show ? View.VISIBLE : View.GONE);
        down.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Section header handlers. Each one flips a single content view and its arrow pair through
     * toggle.
     */
    void basic() {
        toggle(basic_msg, img_basic_msg_up, img_basic_msg_down);
    }

    void bingzheng() {
        toggle(hight_blood_zheng_zhuang, hight_blood_zheng_zhuang_up, hight_blood_zheng_zhuang_down);
    }

    void tizheng() {
        toggle(tizheng, ti_zheng_up, ti_zheng_down);
    }

    void live() {
        toggle(live_tech, live_tech_up, live_tech_down);
    }

    void fuzhu() {
        toggle(fu_zhu, fu_zhu_up, fu_zhu_down);
    }

    /** Content of the drug adherence section. */
    abstract View eatDrugContent();

    /** Content of the adverse reaction section. */
    abstract View noLiangContent();

    /** Content of the visit class section. */
    abstract View suifangContent();

    /**
     * The content views of these three sections come from the subclass; only their arrows are held
     * here.
     */
    void eatdrug() {
        toggle(eatDrugContent(), eat_drug_qing_kuang_up, eat_drug_qing_kuang_down);
    }

    void no_liang() {
        toggle(noLiangContent(), Radio_no_liang_fan_ying_up, Radio_no_liang_fan_ying_down);
    }

    void suifang() {
        toggle(suifangContent(), sui_fang_sort_up, sui_fang_sort_down);
    }

    void yongyao() {
        toggle(yong_yao, yong_yao_up, yong_yao_down);
    }

    void back() {
        finish();
    }

    // ---------------------------------------------------------------- dates

    void choseDateNow() {
        // View mode ignores the pick.
        if (isUpload) return;
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date becomes this visit, and the next visit is reset to three months
                // later. This overwrites any next date picked before.
                calendartemp.setTime(date);
                datenow = simpleDateFormat.format(calendartemp.getTime());
                txdate_now.setText(datenow);
                calendartemp.add(Calendar.MONTH, 3);
                datenext = simpleDateFormat.format(calendartemp.getTime());
                txdate_next.setText(datenext);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    void choseDateNext() {
        if (isUpload) return;
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    // The shown visit text is parsed back to midnight of that day. A next date
                    // strictly before it is refused with a tip and leaves the old next date in
                    // place.
                    if (simpleDateFormat.parse(txdate_now.getText().toString()).after(date)) {
                        showTip("下次随访时间不能早于当前！");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datenext = simpleDateFormat.format(date);
                txdate_next.setText(datenext);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    // ---------------------------------------------------------------- measurement

    void go_toceliang() {
        // In view mode neither measuring nor picking from history starts.
        if (isUpload) return;
        startMeasure();
    }

    void choseHisData() {
        if (isUpload) return;
        // The picked reading comes back as a SuiFangChoseEvent carrying the local row id.
        pelravex.com.yihuxi.module_followup.FollowHisChoseActivity.Launch(this, username, historyKind());
    }

    /**
     * The onEventMainThread naming makes greenrobot EventBus deliver on the main thread, so the
     * subclass hooks may touch views.
     */
    public void onEventMainThread(SuifangEvent event) {
        onMeasured(event);
    }

    public void onEventMainThread(SuiFangChoseEvent event) {
        try {
            // Looks up the local Measurerecord row by the id in the event. queryForFirst gives
            // null when no row matches, which shows a not-found tip.
            Measurerecord record = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                    .where().eq("id", event.id).queryForFirst();
            if (record != null) {
                onRecordChosen(record);
            } else {
                showTip("未找到该条记录");
            }
        } catch (SQLException e) {
            // Database errors are only logged, and the form is left unchanged.
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- symptoms, BMI, groups

    CheckBox[] symptomBoxes() {
        // A new array on every call, always in the same order, which defines the codes used by
        // getSymptomCodes and setSymptomCodes.
        return new CheckBox[]{wu_zheng_zhuang, tou_tong, e_xin, yan_hua, hu_xi, xinji, bi_nv_bu_zhi, si_zhi, xia_zhi, other_check};
    }

    /** The "other symptom" text field of the form. */
    abstract EditText otherSymptomText();

    /**
     * "无症状" clears the other boxes and a ticked symptom clears "无症状". The text field follows
     * the "其他" box.
     */
    private void initSymptoms() {
        final CheckBox[] boxes = symptomBoxes();
        wu_zheng_zhuang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The loop starts at 1 to skip the none box itself. Unticking other_check
                    // through this loop also disables and clears the other text.
                    for (int n = 1; n < boxes.length; n++) boxes[n].setChecked(false);
                }
            }
        });
        for (int n = 1; n < boxes.length; n++) {
            boxes[n].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking any symptom unticks the none box. The none listener then sees false
                    // and does nothing, so the two listeners do not loop.
                    if (isChecked) wu_zheng_zhuang.setChecked(false);
                    if (buttonView == other_check) {
                        otherSymptomText().setEnabled(isChecked);
                        if (!isChecked) otherSymptomText().setText("");
                    }
                }
            });
        }
        // The other text starts disabled and is enabled only while other_check is ticked.
        otherSymptomText().setEnabled(false);
    }

    /** Symptom codes 1 (none) to 10 (other) in box order, e.g. "2,6,10". */
    String getSymptomCodes() {
        // Returns an empty string when nothing is ticked; a comma is written only between codes,
        // never at the start or the end.
        CheckBox[] boxes = symptomBoxes();
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < boxes.length; n++) {
            if (boxes[n].isChecked()) {
                if (sb.length() > 0) sb.append(",");
                sb.append(n + 1);
            }
        }
        return sb.toString();
    }

    void setSymptomCodes(String codes) {
        // Only ticks boxes and never unticks them, and every tick passes through the symptom
        // listeners. For "1,3", ticking code 1 clears the others and ticking code 3 then clears
        // code 1, so only box 3 stays ticked.
        if (TextUtils.isEmpty(codes)) return;
        CheckBox[] boxes = symptomBoxes();
        for (String code : codes.split(",")) {
            try {
                int n = Integer.parseInt(code.trim());
                // Codes outside 1 to 10 are ignored, and non-numeric parts are logged and skipped.
                if (n >= 1 && n <= boxes.length) boxes[n - 1].setChecked(true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /** BMI = weight (kg) / height (m)^2, one decimal; "" without weight or height. */
    String bmi(String weight) {
        // For a weight of 70 and a height of 175, m is 1.75 and 70 / 3.0625 = 22.857, shown as
        // "22.9". An empty or non-numeric weight throws, which is caught and gives "".
        try {
            float w = Float.parseFloat(weight);
            if (heightCm <= 0 || w <= 0) return "";
            float m = heightCm / 100f;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f", w / (m * m));
        } catch (Exception e) {
            return "";
        }
    }

    private void initBmi() {
        // The BMI is recomputed on every edit, including setText from fill, so a loaded record
        // shows a BMI calculated from the current heightCm.
        ti_zheng_weight.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                weight_BMI.setText(bmi(s.toString()));
            }
        });
        jian_yi_ti_zheng_wight.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                jian_yi_ti_zheng_wightBMI.setText(bmi(s.toString()));
            }
        });
    }

    /**
     * Empty before and on callbacks, so the watchers above only implement afterTextChanged.
     */
    abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void initGroups() {
        // The adverse description stays disabled until the have button is checked. Checking no
        // clears it and disables it again.
        bu_liang_fanying_ed.setEnabled(false);
        Radio_no_liang_fan_ying.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.Radio_no_liang_fan_ying_no) {
                    bu_liang_fanying_ed.setText("");
                    bu_liang_fanying_ed.setEnabled(false);
                } else if (checkedId == R.id.Radio_no_liang_fan_ying_have) {
                    bu_liang_fanying_ed.setEnabled(true);
                }
            }
        });
        // The referral block starts hidden. Any checked id other than yes hides it and clears its
        // three texts, so a record switched back to no sends empty referral fields.
        lin_zhuanzhen.setVisibility(View.GONE);
        rg_zhuanzhen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.act_newchild_follow_zhuanzhen_rb_yes) {
                    lin_zhuanzhen.setVisibility(View.VISIBLE);
                } else {
                    lin_zhuanzhen.setVisibility(View.GONE);
                    ed_zhuanzhen_jigou.setText("");
                    ed_zhuanzhen_keshi.setText("");
                    ed_zhuanzhen_yuanyin.setText("");
                }
            }
        });
    }

    /** Code "1".."n" of the checked button among the given ones, "" when none is checked. */
    static String codeOf(int checkedId, RadioButton... buttons) {
        // Position of the checked button in argument order, starting at 1. For example, jia_ting's
        // id with men_zhen, jia_ting, dian_hua gives "2", and -1 for nothing checked gives "".
        for (int n = 0; n < buttons.length; n++) {
            if (buttons[n].getId() == checkedId) return String.valueOf(n + 1);
        }
        return "";
    }

    /** Checks the button of code "1".."n"; other codes leave the group as it is. */
    static void checkCode(String code, RadioButton... buttons) {
        // An empty or non-numeric code throws and is swallowed, and an out-of-range number is
        // ignored. Both leave the current check in place.
        try {
            int n = Integer.parseInt(code);
            if (n >= 1 && n <= buttons.length) buttons[n - 1].setChecked(true);
        } catch (Exception e) {
            // no answer stored
        }
    }

    // ---------------------------------------------------------------- drugs

    private void pickDrug(final int slot) {
        // The dose unit is always "mg" for a picked drug, and the new bean replaces whatever was
        // in the slot.
        if (isUpload) return;
        new Dialog_drugchose(this, new Dialog_drugchose.CallBack() {
            @Override
            public void saveback(String drugname, String drugliang, String drugtime) {
                DrugBean bean = new DrugBean();
                bean.DRUG_NAME = drugname;
                bean.DRUG_PER_DOSE = drugliang;
                bean.DRUG_USING_FREQ = drugtime;
                bean.DRUG_DOSE_UNIT = "mg";
                setDrug(slot, bean);
            }
        }).show();
    }

    private void setDrug(int slot, DrugBean bean) {
        // Builds the line as name, then dose and unit, then frequency, for example "name,10
        // mg,freq". A null bean clears both the slot and its text.
        String text = bean == null ? "" : bean.DRUG_NAME + "," + bean.DRUG_PER_DOSE + " " + bean.DRUG_DOSE_UNIT + "," + bean.DRUG_USING_FREQ;
        // Any slot other than 1 or 2 is treated as slot 3.
        if (slot == 1) {
            bean1 = bean;
            txdrug1.setText(text);
        } else if (slot == 2) {
            bean2 = bean;
            txdrug2.setText(text);
        } else {
            bean3 = bean;
            txdrug3.setText(text);
        }
    }

    private boolean removeDrug(final int slot, DrugBean bean, String title) {
        // The delete sheet is offered only for a filled slot outside view mode.
        if (bean != null && !isUpload) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(title)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index 0 is the single delete button, which empties the slot through
                            // setDrug.
                            if (index == 0) setDrug(slot, null);
                        }
                    }).show();
        }
        // Returns true in every case, whether or not the sheet was shown.
        return true;
    }

    void drug1() {
        pickDrug(1);
    }

    void drug2() {
        pickDrug(2);
    }

    void drug3() {
        pickDrug(3);
    }

    boolean deledrug1() {
        return removeDrug(1, bean1, "删除用药一");
    }

    boolean deledrug2() {
        return removeDrug(2, bean2, "删除用药二");
    }

    boolean deledrug3() {
        return removeDrug(3, bean3, "删除用药三");
    }

    /** The filled drug slots as a JSON array, "" when none. */
    String getDrugJson() {
        // Gaps are compacted: with slots 1 and 3 filled, slot 3 becomes the second array entry, so
        // a reload puts it into slot 2.
        List<DrugBean> list = new ArrayList<>();
        if (bean1 != null) list.add(bean1);
        if (bean2 != null) list.add(bean2);
        if (bean3 != null) list.add(bean3);
        // No drugs gives "" rather than an empty JSON array.
        return list.size() > 0 ? new Gson().toJson(list) : "";
    }

    // ---------------------------------------------------------------- photos

    void initPhoto() {
        // Passes the view-mode flag to the base class photo grid.
        setUpPhotoGrid(isUpload);
    }

    @Override
    protected void onPhotosUploaded() {
        // Called by the base class after the photo step, so post runs only after uploadPhotos has
        // finished and reads imagesUrl as that step left it.
        post();
    }

    // ---------------------------------------------------------------- save

    void save() {
        // View mode never submits, and a failed subclass check stops the submit before any photo
        // is uploaded.
        if (isUpload) return;
        if (!checkOwnRequired()) return;
        uploadPhotos();
    }

    static String text(TextView view) {
        // Trimmed text, so input made of spaces is sent as "".
        return view.getText().toString().trim();
    }

    private void post() {
        // LinkedHashMap keeps insertion order for the form body. putOwnParams runs after the
        // shared keys, so a subclass key of the same name replaces a shared one. imagesUrl is put
        // last, so it cannot be replaced.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("formNo", formNo);
        params.put("type", followType());
        params.put("doctorId", docid);
        params.put("patientId", username);
        params.put("thisFollowupVisitDate", text(txdate_now));
        params.put("nextFollowupDate", text(txdate_next));
        params.put("followupVisitDoctorName", text(doctorView()));
        // For example, a checked dian_hua is sent as "3"; no checked button is sent as "".
        params.put("followupWayCode", codeOf(sui_fang_sort_check.getCheckedRadioButtonId(), men_zhen, jia_ting, dian_hua));
        params.put("lostMark", codeOf(isLost.getCheckedRadioButtonId(), no_lost, yes_lost));
        params.put("symps", getSymptomCodes());
        params.put("sympsOther", text(otherSymptomText()));
        params.put("weight", text(ti_zheng_weight));
        params.put("weightTarget", text(jian_yi_ti_zheng_wight));
        params.put("bmi", text(weight_BMI));
        params.put("bmiTarget", text(jian_yi_ti_zheng_wightBMI));
        params.put("smokeToday", text(smokeMin));
        params.put("smokeTarget", text(smokeMax));
        params.put("drinkToday", text(drinkMin));
        params.put("drinkTarget", text(drinkMax));
        params.put("sportTimesToday", text(sportMin));
        params.put("sportTimesTarget", text(sportMax));
        params.put("sportMinutesToday", text(sportTimeMin));
        params.put("sportMinutesTarget", text(sportTimeMax));
        params.put("mentalAdjustCode", codeOf(emotionalAdjustment.getCheckedRadioButtonId(), emotionalAdjustment_good, emotionalAdjustment_commonly, emotionalAdjustment_bad));
        params.put("complianceCode", codeOf(complianceBehavior.getCheckedRadioButtonId(), complianceBehavior_good, complianceBehavior_commonly, complianceBehavior_bad));
        params.put("assistExamDescr", text(fu_zu_test));
        params.put("drugComplianceCode", codeOf(eat_drug_qing_kuang.getCheckedRadioButtonId(), eat_drug_qing_kuang_gun_lv, eat_drug_qing_kuang_jian_duan, eat_drug_qing_kuang_no_eat));
        params.put("drugAdverseMark", codeOf(Radio_no_liang_fan_ying.getCheckedRadioButtonId(), Radio_no_liang_fan_ying_no, Radio_no_liang_fan_ying_have));
        params.put("drugAdverseDescr", text(bu_liang_fanying_ed));
        params.put("visitEvalCode", codeOf(visitClassGroup().getCheckedRadioButtonId(), rb1, rb2, rb3, rb4));
        params.put("drugs", getDrugJson());
        // Unlike the position codes, referral is "1" only for yes, and "0" for no or for nothing
        // checked.
        params.put("referralMark", rg_zhuanzhen.getCheckedRadioButtonId() == R.id.act_newchild_follow_zhuanzhen_rb_yes ? "1" : "0");
        params.put("referralReason", text(ed_zhuanzhen_yuanyin));
        params.put("refertoOrgName", text(ed_zhuanzhen_jigou));
        params.put("refertoDeptName", text(ed_zhuanzhen_keshi));
        putOwnParams(params);
        params.put("imagesUrl", imagesUrl);

        showProgressDialog("正在提交随访...");
        PostFormBuilder builder = OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/followUp/save");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as "" so every key is always present in the form.
            builder.addParams(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("提交失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                BaseRes baseRes = new Gson().fromJson(response, BaseRes.class);
                // A reply type of "0" means success, and the form closes. Otherwise the server
                // message is added to the failure tip.
                if (baseRes != null && "0".equals(baseRes.type)) {
                    showTip("提交成功！");
                    finish();
                } else {
                    showTip("提交失败！" + (baseRes == null ? "" : baseRes.msg));
                }
            }
        });
    }

    // ---------------------------------------------------------------- load

    private void getDetail() {
        // Asks for the record by form number and type. Success fills the form on the main thread
        // through the callback.
        showProgressDialog("正在查询随访...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/followUp/detail")
                .addParams("formNo", formNo)
                .addParams("type", followType())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("查询失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG, response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only type "0" fills the form. A missing info object or a fill error
                            // is caught below, and fields filled before the error stay filled.
                            if ("0".equals(json.optString("type"))) {
                                fill(json.getJSONObject("info"));
                            } else {
                                showTip(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTip("查询失败！");
                        }
                    }
                });
    }

    static String opt(JSONObject info, String key) {
        // A missing key or a JSON null gives "" instead of the text "null" that optString returns
        // for JSONObject.NULL.
        return info.isNull(key) ? "" : info.optString(key);
    }

    void fill(JSONObject info) throws Exception {
        docid = opt(info, "doctorId");
        docname = opt(info, "followupVisitDoctorName");
        doctorView().setText(docname);
        datenow = opt(info, "thisFollowupVisitDate");
        datenext = opt(info, "nextFollowupDate");
        // Keeps the first ten characters, which drops any time part after the yyyy-MM-dd date.
        if (datenow.length() > 10) datenow = datenow.substring(0, 10);
        if (datenext.length() > 10) datenext = datenext.substring(0, 10);
        txdate_now.setText(datenow);
        txdate_next.setText(datenext);
        try {
            // Puts the calendar at the loaded visit date; an empty or malformed date falls back to
            // now.
            calendartemp.setTime(simpleDateFormat.parse(datenow));
        } catch (ParseException e) {
            calendartemp = Calendar.getInstance();
        }
        checkCode(opt(info, "followupWayCode"), men_zhen, jia_ting, dian_hua);
        checkCode(opt(info, "lostMark"), no_lost, yes_lost);
        // Symptoms are ticked before sympsOther is set, so ticking other_check has already enabled
        // the field that receives the text.
        setSymptomCodes(opt(info, "symps"));
        otherSymptomText().setText(opt(info, "sympsOther"));
        // Setting the weights fires the watchers, so the BMI is recalculated; the stored bmi
        // values are not read.
        ti_zheng_weight.setText(opt(info, "weight"));
        jian_yi_ti_zheng_wight.setText(opt(info, "weightTarget"));
        smokeMin.setText(opt(info, "smokeToday"));
        smokeMax.setText(opt(info, "smokeTarget"));
        drinkMin.setText(opt(info, "drinkToday"));
        drinkMax.setText(opt(info, "drinkTarget"));
        sportMin.setText(opt(info, "sportTimesToday"));
        sportMax.setText(opt(info, "sportTimesTarget"));
        sportTimeMin.setText(opt(info, "sportMinutesToday"));
        sportTimeMax.setText(opt(info, "sportMinutesTarget"));
        checkCode(opt(info, "mentalAdjustCode"), emotionalAdjustment_good, emotionalAdjustment_commonly, emotionalAdjustment_bad);
        checkCode(opt(info, "complianceCode"), complianceBehavior_good, complianceBehavior_commonly, complianceBehavior_bad);
        fu_zu_test.setText(opt(info, "assistExamDescr"));
        checkCode(opt(info, "drugComplianceCode"), eat_drug_qing_kuang_gun_lv, eat_drug_qing_kuang_jian_duan, eat_drug_qing_kuang_no_eat);
        // The group is checked before the description is set, so clearing on a no check cannot
        // wipe the loaded text.
        if ("2".equals(opt(info, "drugAdverseMark"))) {
            Radio_no_liang_fan_ying.check(R.id.Radio_no_liang_fan_ying_have);
        } else {
            Radio_no_liang_fan_ying.check(R.id.Radio_no_liang_fan_ying_no);
        }
        bu_liang_fanying_ed.setText(opt(info, "drugAdverseDescr"));
        // An unknown or empty code leaves the visit class group unchecked for a loaded record.
        String eval = opt(info, "visitEvalCode");
        if ("2".equals(eval)) visitClassGroup().check(R.id.rb_12);
        else if ("3".equals(eval)) visitClassGroup().check(R.id.rb_13);
        else if ("4".equals(eval)) visitClassGroup().check(R.id.rb_14);
        else if ("1".equals(eval)) visitClassGroup().check(R.id.rb_11);
        // Only "1" opens the referral block, and the three texts are filled only in that case.
        if ("1".equals(opt(info, "referralMark"))) {
            rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_yes);
            ed_zhuanzhen_yuanyin.setText(opt(info, "referralReason"));
            ed_zhuanzhen_jigou.setText(opt(info, "refertoOrgName"));
            ed_zhuanzhen_keshi.setText(opt(info, "refertoDeptName"));
        } else {
            rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_no);
        }
        // optJSONArray gives null when the key is absent or not an array. At most three entries
        // are read, into slots 1 to 3 in order, and a missing unit becomes "".
        JSONArray drugs = info.optJSONArray("drugs");
        if (drugs != null) {
            for (int n = 0; n < drugs.length() && n < 3; n++) {
                JSONObject d = drugs.getJSONObject(n);
                DrugBean bean = new DrugBean();
                bean.DRUG_NAME = opt(d, "drugName");
                bean.DRUG_PER_DOSE = opt(d, "drugPerDose");
                bean.DRUG_USING_FREQ = opt(d, "drugUsingFreq");
                bean.DRUG_DOSE_UNIT = opt(d, "drugDoseUnit");
                setDrug(n + 1, bean);
            }
        }
        // The subclass fills its own fields last, after all the shared fields are set.
        fillOwn(info);
        // The stored value is kept for the next submit and shown in the photo grid.
        imagesUrl = opt(info, "imagesUrl");
        showStoredPhotos(imagesUrl);
    }
}

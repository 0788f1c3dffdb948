/*
 * Fills the hooks of ChronicFollowActivity for type-2 diabetes: the layout, the views for the
 * shared sections, its own save keys, and reading them back from a record's JSON. The fasting
 * glucose and its date come from a SuifangEvent after startMeasure or from a type 1 Measurerecord
 * picked on the history screen, and both write the same two views. The blood pressure here is
 * typed in and not required. low_sugar and choseXuehongDate handle the collapsible hypoglycaemia
 * section and the HbA1c date picker.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.Map;

import com.xyjtech.phms.jkpt.doctor.R;

import org.json.JSONObject;

import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.FollowHisChoseActivity;
import pelravex.com.yihuxi.modulepinggu.beneCheck.BeneCheckActivity;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Type-2 diabetes follow-up form (type "1" on the server). Besides the shared sections it takes
 * the fasting blood glucose from a measurement (go_toceliang opens the glucose meter screen in
 * follow-up mode) or a stored fasting reading (choseHisData), the blood pressure, HbA1c with its
 * test date, dorsalis pedis pulse, staple food now and as goal, hypoglycaemia and insulin. A
 * fasting glucose is required.
 */
public class TowSugarActivity extends ChronicFollowActivity {

    TextView sui_fang_doc;
    View view_must;
    TextView edxuetang;
    TextView txxuetangtestdate;
    EditText other_ti_zheng;
    EditText ed_zhengzhuang_qita;
    EditText tang_hua_xue_hong_dan_bai_edt;
    TextView check_test_date;
    RelativeLayout eat_drug_qing_kuang_gr_rl;
    RelativeLayout Radio_no_liang_fan_ying_gr_rl;
    RelativeLayout low_blood_sugar_fan_ying_gr_tl;
    ImageView low_blood_sugar_fan_ying_up;
    ImageView low_blood_sugar_fan_ying_down;
    RelativeLayout suifang_view_gr_rl;
    /**
     * Here sui_fang_sort is the MyRadioGroup of the visit class, unlike the RelativeLayout of that
     * name in the hypertension form.
     */
    MyRadioGroup sui_fang_sort;
    EditText yin_shi_min;
    EditText yin_shi_max;
    RadioGroup zu_bei_dong_maibo_dong;
    RadioButton zu_bei_dong_maibo_dong_no;
    RadioButton zu_bei_dong_maibo_dong_yes;
    RadioGroup rg_dixuetang;
    RadioButton low_blood_sugar_fan_ying_no;
    RadioButton low_blood_sugar_fan_ying_ouer;
    RadioButton low_blood_sugar_fan_ying_pin_fan;
    EditText ed_xueya_high;
    EditText ed_xueya_low;
    EditText eddrug4;
    EditText eddrug5;

    /**
     * @param username patient id
     * @param formNo   "" for a new record
     * @param isUpload true opens the record for viewing only
     */
    public static void Launch(Activity from, String username, String formNo, boolean isUpload) {
        Intent intent = new Intent(from, TowSugarActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("formNo", formNo);
        intent.putExtra("isUpload", isUpload);
        from.startActivity(intent);
    }

    @Override
    String followType() {
        return "1";
    }

    @Override
    String formTitle() {
        return "2型糖尿病随访";
    }

    @Override
    int layoutId() {
        return R.layout.act_tow_sugar;
    }

    @Override
    TextView doctorView() {
        return sui_fang_doc;
    }

    @Override
    MyRadioGroup visitClassGroup() {
        return sui_fang_sort;
    }

    @Override
    EditText otherSymptomText() {
        return ed_zhengzhuang_qita;
    }

    @Override
    View eatDrugContent() {
        return eat_drug_qing_kuang_gr_rl;
    }

    @Override
    View noLiangContent() {
        return Radio_no_liang_fan_ying_gr_rl;
    }

    @Override
    View suifangContent() {
        return suifang_view_gr_rl;
    }

    @Override
    void writeDefault() {
        // Adds view_must and a preselected low_blood_sugar_fan_ying_no to the shared defaults, so
        // a new form sends that first button's hypoglycaemia code unless it is changed.
        super.writeDefault();
        view_must.setVisibility(View.VISIBLE);
        rg_dixuetang.check(R.id.low_blood_sugar_fan_ying_no);
    }

    void low_sugar() {
        // Toggles: the section opens whenever it is not VISIBLE, and INVISIBLE counts as closed.
        // From GONE, show is true, so the section and the up arrow appear and the down arrow
        // hides; the next call reverses this.
        boolean show = low_blood_sugar_fan_ying_gr_tl.getVisibility() != View.VISIBLE;
        low_blood_sugar_fan_ying_gr_tl.setVisibility(show ? View.VISIBLE : View.GONE);
        low_blood_sugar_fan_ying_up.setVisibility(show ? View.VISIBLE : View.GONE);
        low_blood_sugar_fan_ying_down.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Date of the HbA1c test.
     */
    void choseXuehongDate() {
        // View-only records keep their date; the picker never opens.
        if (isUpload) return;
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted with simpleDateFormat; this is the text putOwnParams sends as
                // hba1cDate.
                check_test_date.setText(simpleDateFormat.format(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    @Override
    boolean checkOwnRequired() {
        // Only the fasting glucose is mandatory; HbA1c, blood pressure and the rest may be empty,
        // so a form with just 6.1 in edxuetang passes.
        if (TextUtils.isEmpty(text(edxuetang))) {
            showTip("请测量或选择空腹血糖");
            // Scrolls sv to the top with the tip before reporting the form incomplete.
            sv.fullScroll(View.FOCUS_UP);
            return false;
        }
        return true;
    }

    @Override
    void putOwnParams(Map<String, String> params) {
        // In this class edxuetang and txxuetangtestdate are only ever set together, so fbg and
        // fbgDate describe one reading.
        params.put("fbg", text(edxuetang));
        params.put("fbgDate", text(txxuetangtestdate));
        params.put("sbp", text(ed_xueya_high));
        params.put("dbp", text(ed_xueya_low));
        params.put("otherSigns", text(other_ti_zheng));
        params.put("hba1c", text(tang_hua_xue_hong_dan_bai_edt));
        params.put("hba1cDate", text(check_test_date));
        params.put("stapleToday", text(yin_shi_min));
        params.put("stapleTarget", text(yin_shi_max));
        // codeOf receives the buttons in the order fillOwn gives checkCode, so each code reads
        // back onto the same button. The foot pulse has two choices and hypoglycaemia has three.
        params.put("dorsalisPedisCode", codeOf(zu_bei_dong_maibo_dong.getCheckedRadioButtonId(), zu_bei_dong_maibo_dong_no, zu_bei_dong_maibo_dong_yes));
        params.put("hypoglycemiaCode", codeOf(rg_dixuetang.getCheckedRadioButtonId(), low_blood_sugar_fan_ying_no, low_blood_sugar_fan_ying_ouer, low_blood_sugar_fan_ying_pin_fan));
        params.put("insulinType", text(eddrug4));
        params.put("insulinDose", text(eddrug5));
    }

    @Override
    void fillOwn(JSONObject info) {
        edxuetang.setText(opt(info, "fbg"));
        txxuetangtestdate.setText(opt(info, "fbgDate"));
        ed_xueya_high.setText(opt(info, "sbp"));
        ed_xueya_low.setText(opt(info, "dbp"));
        other_ti_zheng.setText(opt(info, "otherSigns"));
        tang_hua_xue_hong_dan_bai_edt.setText(opt(info, "hba1c"));
        check_test_date.setText(opt(info, "hba1cDate"));
        yin_shi_min.setText(opt(info, "stapleToday"));
        yin_shi_max.setText(opt(info, "stapleTarget"));
        checkCode(opt(info, "dorsalisPedisCode"), zu_bei_dong_maibo_dong_no, zu_bei_dong_maibo_dong_yes);
        checkCode(opt(info, "hypoglycemiaCode"), low_blood_sugar_fan_ying_no, low_blood_sugar_fan_ying_ouer, low_blood_sugar_fan_ying_pin_fan);
        eddrug4.setText(opt(info, "insulinType"));
        eddrug5.setText(opt(info, "insulinDose"));
    }

    @Override
    void onMeasured(SuifangEvent event) {
        // Only an event with value is a glucose result; a blood pressure event leaves the fields
        // unchanged.
        if (event.value == null) return;
        edxuetang.setText(event.value);
        txxuetangtestdate.setText(event.date);
    }

    @Override
    void onRecordChosen(Measurerecord record) {
        // Only type 1 records carry a blood glucose here; other kinds from the history screen are
        // ignored.
        if (record.type != 1) return;
        edxuetang.setText(record.bloodsugar);
        txxuetangtestdate.setText(record.date);
    }

    /**
     * The glucose meter screen in follow-up mode: a fasting value comes back as SuifangEvent.
     */
    @Override
    void startMeasure() {
        Intent intent = new Intent(this, BeneCheckActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("suifang", true);
        startActivity(intent);
    }

    @Override
    int historyKind() {
        // Selects stored glucose readings for the history screen; a pick returns through
        // onRecordChosen, which still checks the type.
        return FollowHisChoseActivity.KIND_XUETANG;
    }
}

/*
 * Fills the hooks of ChronicFollowActivity for hypertension: it names the layout, hands over the
 * views for the shared sections, adds its own fields to the save map and reads them back from a
 * record's JSON. Blood pressure, heart rate and measure date arrive either from a SuifangEvent
 * after startMeasure or from a Measurerecord picked on the history screen of historyKind. Both
 * paths overwrite the same four views.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.json.JSONObject;

import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.FollowHisChoseActivity;
import pelravex.com.yihuxi.modulepinggu.xueya.EntryXueya;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Hypertension follow-up form (type "0" on the server). Besides the shared sections it takes the
 * blood pressure and heart rate from a measurement (go_toceliang opens the blood pressure screen
 * in follow-up mode) or from a stored reading (choseHisData), the other signs, the hypertension
 * grade and the salt intake now and as goal. A blood pressure is required.
 */
public class HightBloodYaActivity extends ChronicFollowActivity {

    TextView suifang_doctor;
    TextView celiangdate;
    View bi_tian;
    EditText other_zheng_zhuang_msg;
    EditText ed_tizheng_qita;
    RelativeLayout eat_drug_qing_kuang_rl;
    RelativeLayout Radio_no_liang_fan_ying_rl;
    MyRadioGroup sui_fang_sort_gr;
    RelativeLayout sui_fang_sort;
    RadioGroup hight_blood;
    RadioButton hight_blood_one;
    RadioButton hight_blood_tow;
    RadioButton hight_blood_three;
    RadioGroup salt;
    RadioButton salt_soft;
    RadioButton salt_meddle;
    RadioButton salt_heavy;
    RadioGroup saltIntake;
    RadioButton saltIntake_soft;
    RadioButton saltIntake_meddle;
    RadioButton saltIntake_heavy;
    TextView xue_ya_H;
    TextView xue_ya_low;
    TextView ti_zheng_xin_lv;

    /**
     * @param username patient id
     * @param formNo   "" for a new record
     * @param isUpload true opens the record for viewing only
     */
    public static void Launch(Activity from, String username, String formNo, boolean isUpload) {
        Intent intent = new Intent(from, HightBloodYaActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("formNo", formNo);
        intent.putExtra("isUpload", isUpload);
        from.startActivity(intent);
    }

    @Override
    String followType() {
        return "0";
    }

    @Override
    String formTitle() {
        return "高血压随访";
    }

    @Override
    int layoutId() {
        return R.layout.act_hight_blood_ya;
    }

    @Override
    TextView doctorView() {
        return suifang_doctor;
    }

    @Override
    MyRadioGroup visitClassGroup() {
        return sui_fang_sort_gr;
    }

    @Override
    EditText otherSymptomText() {
        return other_zheng_zhuang_msg;
    }

    @Override
    View eatDrugContent() {
        return eat_drug_qing_kuang_rl;
    }

    @Override
    View noLiangContent() {
        return Radio_no_liang_fan_ying_rl;
    }

    @Override
    View suifangContent() {
        return sui_fang_sort;
    }

    @Override
    void writeDefault() {
        // Keeps the shared defaults and adds only the bi_tian marker; dropping the super call
        // would lose the shared defaults.
        super.writeDefault();
        bi_tian.setVisibility(View.VISIBLE);
    }

    @Override
    boolean checkOwnRequired() {
        // Both systolic and diastolic must be present, so a single pressure still fails: high 130
        // with an empty low shows the tip.
        if (TextUtils.isEmpty(text(xue_ya_H)) || TextUtils.isEmpty(text(xue_ya_low))) {
            showTip("请测量或选择血压");
            // Scrolls sv back to the top along with the tip before reporting the form incomplete.
            sv.fullScroll(View.FOCUS_UP);
            return false;
        }
        return true;
    }

    @Override
    void putOwnParams(Map<String, String> params) {
        // Heart rate, measure date and other signs are sent as shown, even when empty; only the
        // pressures were checked.
        params.put("sbp", text(xue_ya_H));
        params.put("dbp", text(xue_ya_low));
        params.put("heartRate", text(ti_zheng_xin_lv));
        params.put("measureDate", text(celiangdate));
        params.put("otherSigns", text(ed_tizheng_qita));
        // Each codeOf call gets the buttons in the same order that fillOwn passes to checkCode, so
        // a saved code reads back onto the same button.
        params.put("hypertensionLevel", codeOf(hight_blood.getCheckedRadioButtonId(), hight_blood_one, hight_blood_tow, hight_blood_three));
        params.put("saltIntake", codeOf(salt.getCheckedRadioButtonId(), salt_soft, salt_meddle, salt_heavy));
        params.put("saltIntakeTarget", codeOf(saltIntake.getCheckedRadioButtonId(), saltIntake_soft, saltIntake_meddle, saltIntake_heavy));
    }

    @Override
    void fillOwn(JSONObject info) {
        xue_ya_H.setText(opt(info, "sbp"));
        xue_ya_low.setText(opt(info, "dbp"));
        ti_zheng_xin_lv.setText(opt(info, "heartRate"));
        celiangdate.setText(opt(info, "measureDate"));
        ed_tizheng_qita.setText(opt(info, "otherSigns"));
        checkCode(opt(info, "hypertensionLevel"), hight_blood_one, hight_blood_tow, hight_blood_three);
        checkCode(opt(info, "saltIntake"), salt_soft, salt_meddle, salt_heavy);
        checkCode(opt(info, "saltIntakeTarget"), saltIntake_soft, saltIntake_meddle, saltIntake_heavy);
    }

    @Override
    void onMeasured(SuifangEvent event) {
        // A SuifangEvent without high is not a blood pressure result (the glucose form reads value
        // instead), so the fields stay as they are.
        if (event.high == null) return;
        xue_ya_H.setText(event.high);
        // low, heart and date are copied without null checks once high is present.
        xue_ya_low.setText(event.low);
        ti_zheng_xin_lv.setText(event.heart);
        celiangdate.setText(event.date);
    }

    @Override
    void onRecordChosen(Measurerecord record) {
        // Only type 0 records fill this form; other kinds are ignored. Pressure, rate and date are
        // set together, so they stay from one reading.
        if (record.type != 0) return;
        xue_ya_H.setText(record.highhanded);
        xue_ya_low.setText(record.lowpressure);
        ti_zheng_xin_lv.setText(record.heartrate);
        celiangdate.setText(record.date);
    }

    @Override
    void startMeasure() {
        // The resulting reading fills the form through onMeasured.
        EntryXueya.Launch(this, username, true);
    }

    @Override
    int historyKind() {
        // Selects which stored readings the history screen offers; a pick comes back through
        // onRecordChosen.
        return FollowHisChoseActivity.KIND_XUEYA;
    }
}

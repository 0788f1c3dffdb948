/*
 * Builds the antenatal form for visits 2 to 5 on MaternalVisitActivity, adding one value of its
 * own: the visit number. The number comes from the intent, is shown in the header text, is
 * replaced by the stored one when a record loads, and is posted with the common fields. Sections
 * are built between initForm and initRecord, and only the gestational week is checked before
 * submitting.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.json.JSONObject;

import pelravex.com.yihuxi.module_followup.FollowFormSection;
import pelravex.com.yihuxi.widget.ExpandView;

/**
 * 第2~5次产前随访表单. number is the visit number ("2".."5") shown in the header and sent with
 * the record. A new record starts today with the signed-in doctor; a stored one is loaded from
 * /v2.1/womanPreFirstVisit/detail. Submitting needs the gestational week and at least one
 * photo, then posts to /v2.1/womanPreFirstVisit/save (visitType "02").
 */
public class TwotofiveAntenatalsuiFangActivity extends MaternalVisitActivity {

    /**
     * Header view showing the visit number, written by showNumber.
     */
    TextView twotofiveETRetest;
    TextView twotofiveETSuifangDoctor;
    ExpandView ev_two_mbasic;
    ExpandView ev_two_obstetricexamination;
    ExpandView ev_two_examine;
    ExpandView ev_two_classify;
    ExpandView ev_two_guidance;
    ExpandView ev_two_referral;
    ExpandView ev_photo;
    TextView txdate_now;
    TextView txdate_next;

    /**
     * Never null: onCreate replaces a missing extra with an empty string.
     */
    private String number = "";
    private FollowFormSection basic;

    public static void Launch(Activity from, String patient, String formNo, String number, boolean isamend) {
        Intent intent = new Intent(from, TwotofiveAntenatalsuiFangActivity.class);
        intent.putExtra("username", patient);
        intent.putExtra("followId", formNo);
        intent.putExtra("number", number);
        intent.putExtra("isamend", isamend);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initForm(R.layout.act_twotofive_antenatal, "第2~5次产前随访");
        // Read after initForm, which reads only the shared extras; the number extra belongs to
        // this form alone.
        number = getIntent().getStringExtra("number");
        if (number == null) number = "";
        showNumber();
        initSections();
        initRecord(ev_photo);
    }

    private void showNumber() {
        // An empty number shows as 第  次产前随访 with no digit between the words.
        twotofiveETRetest.setText("第 " + number + " 次产前随访");
    }

    private void initSections() {
        // Kept so checkRequired can test gestationalWeeks.
        basic = section(ev_two_mbasic, "基本信息", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .number("gestationalWeeks", "孕周（周）")
                .text("chiefComplaint", "主诉"));
        section(ev_two_obstetricexamination, "产科检查", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .number("weight", "体重（kg）")
                .number("fundalHeight", "宫底高度（cm）")
                .number("abdomenCircum", "腹围（cm）")
                .text("fetalPosition", "胎位")
                .number("fetalHeartRate", "胎心率（次/分钟）")
                .number("sbp", "收缩压（mmHg）")
                .number("dbp", "舒张压（mmHg）"));
        section(ev_two_examine, "辅助检查", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .number("hgb", "血红蛋白（g/L）")
                .text("urineProtein", "尿蛋白")
                .text("assistExamDescr", "其他辅助检查"));
        section(ev_two_classify, "分类", R.drawable.shape_sui_fang4, new FollowFormSection(this)
                .choice("classifyAbnormMark", "分类", 1, "未见异常", "异常")
                .text("classifyAbnormDescr", "异常描述"));
        section(ev_two_guidance, "指导", R.drawable.shape_sui_fang5, new FollowFormSection(this)
                .guide("guide", "指导", new String[]{"1", "2", "3", "4", "5", "6", "7", "99"},
                        "个人卫生", "膳食", "心理", "运动", "自我监护", "分娩准备", "母乳喂养", "其他"));
        section(ev_two_referral, "转诊", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .choice("referralMark", "是否转诊", 0, "无", "有")
                .text("referralReason", "转诊原因")
                .text("refertoOrgName", "转诊机构")
                .text("refertoDeptName", "转诊科室"));
    }

    void choseDateNow() {
        pickDate(txdate_now, null);
    }

    void choseDateNext() {
        pickDate(txdate_next, null);
    }

    @Override
    protected boolean checkRequired() {
        // Same rule as the first antenatal visit: the gestational week must hold a value.
        if (!basic.filled("gestationalWeeks")) {
            showTip("请填写孕周");
            return false;
        }
        return true;
    }

    @Override
    protected String visitType() {
        // All four later visits share 02; the number field tells them apart.
        return "02";
    }

    @Override
    protected TextView doctorView() {
        return twotofiveETSuifangDoctor;
    }

    @Override
    protected TextView nowDateView() {
        return txdate_now;
    }

    @Override
    protected TextView nextDateView() {
        return txdate_next;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // The super call adds the shared maternal fields; number is this form's only extra one.
        super.putParams(params);
        params.put("number", number);
    }

    @Override
    protected boolean fillOwn(JSONObject info) {
        // A stored record without a number keeps the one from the intent: a launch with 3 and an
        // empty stored number still shows and posts 3.
        if (!TextUtils.isEmpty(opt(info, "number"))) {
            number = opt(info, "number");
            showNumber();
        }
        // The base class then restores the doctor and both dates.
        return super.fillOwn(info);
    }
}

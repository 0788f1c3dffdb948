/*
 * Builds the postpartum visit form on MaternalVisitActivity with three sections (visit findings,
 * guidance, referral) plus photos. Unlike the antenatal forms it adds no required-field check of
 * its own and builds its sections inline in onCreate, between initForm and initRecord. The base
 * class supplies loading, saving, the patient header and the preset dates.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.module_followup.FollowFormSection;
import pelravex.com.yihuxi.widget.ExpandView;

/**
 * 产后访视表单. Saved with the antenatal visits (/v2.1/womanPreFirstVisit/save, visitType
 * "03") under the field names of the 42-day form, loaded from /v2.1/womanPreFirstVisit/detail.
 * The next visit date defaults to one month later. Submitting needs at least one photo.
 */
public class PostpartumvisitActivity extends MaternalVisitActivity {

    RelativeLayout rl_now_date;
    RelativeLayout rl_next_date;
    TextView tv_now_date;
    TextView tv_next_date;
    /**
     * Returned by doctorView; filled with the signed-in doctor for a new record and with the
     * stored name when a record is loaded.
     */
    TextView postnatalETFollowupDoctor;
    ExpandView ev_postpartumvisit_suifnag;
    ExpandView ev_postpartumvisit_guidance;
    ExpandView ev_postpartumvisit_referral;
    ExpandView ev_photo;

    public static void Launch(Activity from, String username, String followId, boolean isamend) {
        Intent intent = new Intent(from, PostpartumvisitActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("followId", followId);
        intent.putExtra("isamend", isamend);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and reads the intent; the sections below need its views.
        initForm(R.layout.act_postpartumvisit, "产后访视");
        // Keys are spelled as in forty_twoBean's fields, eastExamResultCode, corpusteriAbnormMark
        // and corpusuteriAbnormDescr included; renaming one breaks that correspondence.
        section(ev_postpartumvisit_suifnag, "随访信息", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .number("bodyTemperature", "体温（℃）")
                .text("healthConditionDescr", "一般健康状况")
                .text("psychologyConditionDescr", "一般心理状况")
                .number("sbp", "收缩压（mmHg）")
                .number("dbp", "舒张压（mmHg）")
                .choice("eastExamResultCode", "乳房", 1, "未见异常", "异常")
                .text("eastExamResultDescr", "乳房异常描述")
                .choice("lochiaAbnormMark", "恶露", 1, "未见异常", "异常")
                .text("lochiaDescr", "恶露异常描述")
                .choice("corpusteriAbnormMark", "子宫", 1, "未见异常", "异常")
                .text("corpusuteriAbnormDescr", "子宫异常描述")
                .choice("woundHealingCode", "伤口", 1, "未见异常", "异常")
                .text("woundHealingDescr", "伤口异常描述")
                .text("otherExamResultDescr", "其他")
                .choice("pregHealthAbnormMark", "分类", 1, "未见异常", "异常")
                .text("pregHealthAbnormDescr", "分类异常描述"));
        section(ev_postpartumvisit_guidance, "指导", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .guide("guide", "指导", new String[]{"1", "2", "3", "4", "5", "99"},
                        "个人卫生", "心理", "营养", "母乳喂养", "新生儿护理与喂养", "其他"));
        section(ev_postpartumvisit_referral, "转诊", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .choice("referrakMark", "是否转诊", 0, "无", "有")
                .text("referralReason", "转诊原因")
                .text("refertoOrgName", "转诊机构")
                .text("refertoDeptName", "转诊科室"));
        // Called last so the photo section and any loaded record land in a fully built form.
        initRecord(ev_photo);
    }

    void setNowDate() {
        // No callback: the next-visit date is not recalculated when the visit date changes.
        pickDate(tv_now_date, null);
    }

    void setNextDate() {
        pickDate(tv_next_date, null);
    }

    @Override
    protected String visitType() {
        // 03 separates this record from the first (01) and later (02) antenatal visits on the
        // shared endpoints.
        return "03";
    }

    @Override
    protected TextView doctorView() {
        return postnatalETFollowupDoctor;
    }

    @Override
    protected TextView nowDateView() {
        return tv_now_date;
    }

    @Override
    protected TextView nextDateView() {
        return tv_next_date;
    }
}

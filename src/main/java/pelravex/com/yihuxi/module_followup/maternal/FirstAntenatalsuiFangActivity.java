/*
 * Builds the first antenatal visit form as collapsible sections on top of MaternalVisitActivity,
 * which owns loading, saving and the patient header. onCreate runs in a fixed order: initForm
 * binds the layout and reads the intent, initSections fills each ExpandView with a
 * FollowFormSection, and initRecord adds the photo section and then either loads the stored record
 * or presets a new one. This class supplies only the required-field check, the visit type and the
 * three views the base class reads for the doctor and the dates.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.module_followup.FollowFormSection;
import pelravex.com.yihuxi.widget.ExpandView;

/**
 * 第1次产前随访表单. A new record (isamend false) starts today with the signed-in doctor; a stored
 * one (isamend true) is loaded from /v2.1/womanPreFirstVisit/detail. Submitting
 * needs the gestational week and at least one photo, then posts to
 * /v2.1/womanPreFirstVisit/save (visitType "01").
 */
public class FirstAntenatalsuiFangActivity extends MaternalVisitActivity {

    /**
     * Returned by doctorView, so MaternalVisitActivity fills it with the signed-in doctor for a
     * new record and with visitDoctorName when a record is loaded.
     */
    TextView fistEtSuiFangDoctor;
    ExpandView ev_mbasic;
    ExpandView ev_Maternal;
    ExpandView ev_husband;
    ExpandView ev_pasthistory;
    ExpandView ev_familyhistory;
    ExpandView ev_personhistory;
    ExpandView ev_gynecologic_surgery_history;
    ExpandView ev_Maternalhistory;
    ExpandView ev_auscultation;
    ExpandView ev_GynecologicalExamination;
    ExpandView ev_assistantexamination;
    ExpandView ev_Overallrating;
    ExpandView ev_Careinstruction;
    ExpandView ev_Referral;
    ExpandView ev_photo;
    /**
     * txdate_now and txdate_next are the visit and next-visit views that the base class presets,
     * loads and posts as thisFollowupVisitDate and nextFollowupDate.
     */
    TextView txdate_now;
    TextView txdate_next;

    /**
     * Kept so checkRequired can ask whether gestationalWeeks holds a value; the other sections are
     * not referenced after they are built.
     */
    private FollowFormSection basic;

    /**
     * @param patient  patient id
     * @param formNo   form number of a stored record, "" for a new one
     * @param isamend  true loads the stored record
     */
    public static void Launch(Activity from, String patient, String formNo, boolean isamend) {
        // The extra keys must match what initForm reads: username, followId and isamend.
        Intent intent = new Intent(from, FirstAntenatalsuiFangActivity.class);
        intent.putExtra("username", patient);
        intent.putExtra("followId", formNo);
        intent.putExtra("isamend", isamend);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it sets the content view and reads formNo and isamend, which initRecord
        // depends on.
        initForm(R.layout.act_first_antenatal, "第1次产前随访");
        initSections();
        // Runs after every section exists, since it may start loading the stored record into the
        // form.
        initRecord(ev_photo);
    }

    private void initSections() {
        // Each section call attaches one FollowFormSection to its ExpandView with a title and a
        // background shape; in every field the first string is its key and the second its label.
        basic = section(ev_mbasic, "基本信息", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .number("gestationalWeeks", "孕周（周）")
                .number("pregnantAge", "孕妇年龄（岁）"));
        section(ev_Maternal, "孕产史", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .number("gravidity", "孕次")
                .number("vaginalDeliveryTimes", "阴道分娩（次）")
                .number("caesareanTimes", "剖宫产（次）"));
        section(ev_husband, "丈夫信息", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .text("husbandName", "丈夫姓名")
                .number("husbandAge", "丈夫年龄（岁）")
                .text("husbandTelNo", "丈夫电话"));
        // Each multi-select history list ends in 其他 and is followed by a Descr text field for the
        // free-text detail.
        section(ev_pasthistory, "既往史", R.drawable.shape_sui_fang4, new FollowFormSection(this)
                .multi("pastHistoryCode", "既往史", "无", "心脏病", "肾脏疾病", "肝脏疾病", "高血压", "贫血", "糖尿病", "其他")
                .text("pastHistoryDescr", "其他既往史"));
        section(ev_familyhistory, "家族史", R.drawable.shape_sui_fang5, new FollowFormSection(this)
                .multi("familyHistoryCode", "家族史", "无", "遗传性疾病史", "精神疾病史", "其他")
                .text("familyHistoryDescr", "其他家族史"));
        section(ev_personhistory, "个人史", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .multi("personalHistoryCode", "个人史", "无特殊", "吸烟", "饮酒", "服用药物", "接触有毒有害物质", "接触放射线", "其他")
                .text("personalHistoryDescr", "其他个人史"));
        section(ev_gynecologic_surgery_history, "妇科手术史", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .choice("gynecoSurgeryMark", "妇科手术史", 1, "无", "有")
                .text("gynecoSurgeryDescr", "手术名称"));
        section(ev_Maternalhistory, "孕产史（异常）", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .number("abortionTimes", "流产（次）")
                .number("stillfetusTimes", "死胎（次）")
                .number("stillbirthTimes", "死产（次）")
                .number("neonatalDeathTimes", "新生儿死亡（人）")
                .number("birthDefectTimes", "出生缺陷儿（人）"));
        // Height, weight and both blood pressures are number fields; each organ check is a two-way
        // choice followed by its own description field.
        section(ev_auscultation, "体格检查", R.drawable.shape_sui_fang4, new FollowFormSection(this)
                .number("height", "身高（cm）")
                .number("weight", "体重（kg）")
                .number("sbp", "收缩压（mmHg）")
                .number("dbp", "舒张压（mmHg）")
                .choice("heartAbnormMark", "心脏", 1, "未见异常", "异常")
                .text("heartAbnormDescr", "心脏异常描述")
                .choice("lungAbnormMark", "肺部", 1, "未见异常", "异常")
                .text("lungAbnormDescr", "肺部异常描述"));
        section(ev_GynecologicalExamination, "妇科检查", R.drawable.shape_sui_fang5, new FollowFormSection(this)
                .choice("vulvaAbnormMark", "外阴", 1, "未见异常", "异常")
                .choice("vaginaAbnormMark", "阴道", 1, "未见异常", "异常")
                .choice("cervixAbnormMark", "宫颈", 1, "未见异常", "异常")
                .choice("corpusAbnormMark", "子宫", 1, "未见异常", "异常")
                .choice("adnexaAbnormMark", "附件", 1, "未见异常", "异常")
                .text("gynecoExamDescr", "异常描述"));
        section(ev_assistantexamination, "辅助检查", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .number("hgb", "血红蛋白（g/L）")
                .choice("aboBloodCode", "血型", 1, "A", "B", "O", "AB")
                .text("urineProtein", "尿蛋白")
                .number("bloodGlucose", "血糖（mmol/L）")
                .choice("hbsagCode", "乙肝表面抗原", 1, "阴性", "阳性")
                .text("assistExamDescr", "其他检查"));
        section(ev_Overallrating, "总体评估", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .choice("evalAbnormMark", "总体评估", 1, "未见异常", "异常")
                .text("evalAbnormDescr", "异常描述"));
        section(ev_Careinstruction, "保健指导", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .guide("guide", "保健指导", new String[]{"1", "2", "3", "4", "5", "99"},
                        "个人卫生", "心理", "营养", "避免致畸因素和疾病对胚胎的不良影响", "产前筛查宣传告知", "其他"));
        section(ev_Referral, "转诊", R.drawable.shape_sui_fang4, new FollowFormSection(this)
                .choice("referralMark", "是否转诊", 0, "无", "有")
                .text("referralReason", "转诊原因")
                .text("refertoOrgName", "转诊机构")
                .text("refertoDeptName", "转诊科室"));
    }

    void choseDateNow() {
        // Passes no callback, so picking the visit date leaves the next-visit date as it was,
        // unlike the within-one-year child form.
        pickDate(txdate_now, null);
    }

    void choseDateNext() {
        pickDate(txdate_next, null);
    }

    @Override
    protected boolean checkRequired() {
        // Besides any checks of the base class, only the gestational week is required here.
        if (!basic.filled("gestationalWeeks")) {
            showTip("请填写孕周");
            return false;
        }
        return true;
    }

    @Override
    protected String visitType() {
        // 01 tells this form apart from the other maternal forms sharing the same save and detail
        // endpoints: 02 for visits 2 to 5 and 03 for the postpartum visit.
        return "01";
    }

    @Override
    protected TextView doctorView() {
        return fistEtSuiFangDoctor;
    }

    @Override
    protected TextView nowDateView() {
        return txdate_now;
    }

    @Override
    protected TextView nextDateView() {
        return txdate_next;
    }
}

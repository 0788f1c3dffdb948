/*
 * Builds the first-year child check form directly on FollowFormActivity, doing by hand what
 * MaternalVisitActivity does for the maternal forms: reading the intent, finding views, wiring the
 * title buttons and showing the patient. Four radio buttons pick the visit month; monthMark holds
 * the choice and is posted with the record, while monthMarkList disables months already recorded.
 * The visit date drives the next date through nextDate, and type "1" opens a stored record with
 * the month and both dates locked. id and healthRecordNo are empty for a new record and come from
 * the loaded record otherwise.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pelravex.com.yihuxi.module_followup.FollowFormActivity;
import pelravex.com.yihuxi.module_followup.FollowFormSection;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.widget.ExpandView;

/**
 * Child visits within the first year: month marks "0" 满月, "1" 3月龄, "2" 6月龄, "3" 8月龄.
 * For a new record the doctor picks the month (months already recorded, monthMarkList, are
 * disabled); the next visit defaults to three months after the visit date. type "1" loads the
 * stored record formNo from /v2.1/chv1_6/selectCHV1_6 and locks the month. Submitting needs a
 * month, weight, length and at least one photo, then posts to /v2.1/chv1_6/saveCHV1_6 with the
 * same field names as the older children's forms.
 */
public class WithinOneYearFollowActivity extends FollowFormActivity {

    EaseTitleBar titleBar;
    RadioGroup rg_month;
    /**
     * Index n of this array is month mark n, so its order must match the marks 0 to 3.
     */
    RadioButton[] rb_month = new RadioButton[4];
    TextView tv_now_date;
    TextView tv_next_date;
    TextView et_doctor;

    /**
     * Marks already recorded for the child; replaced by the intent's list when present, so never
     * null.
     */
    List<String> monthMarkList = new ArrayList<>();
    /**
     * Selected month as a string 0 to 3, empty until one is picked or loaded.
     */
    String monthMark = "";
    /**
     * 1 opens an existing record for editing; any other value, including null when the extra is
     * missing, is a new record, since only "1".equals is tested.
     */
    String type = "";
    /**
     * id and healthRecordNo stay empty for a new record and are filled by fillOwn, so putParams
     * sends them back on a re-save.
     */
    String id = "";
    String healthRecordNo = "";
    /**
     * Physical examination section, kept so checkRequired can test weight and length.
     */
    FollowFormSection tige;

    /**
     * monthMarkList is sent as an ArrayList extra, so callers must pass an ArrayList.
     */
    public static void Launch(Activity from, String username, List<String> monthMarkList, String monthMark, String formNo, String type) {
        Intent intent = new Intent(from, WithinOneYearFollowActivity.class);
        intent.putExtra("username", username);
        // Any other List implementation makes this cast throw a ClassCastException at the call.
        intent.putStringArrayListExtra("monthMarkList", (ArrayList<String>) monthMarkList);
        intent.putExtra("monthMark", monthMark);
        intent.putExtra("formNo", formNo);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_within_one_year_follow);
        username = getIntent().getStringExtra("username");
        ArrayList<String> marks = getIntent().getStringArrayListExtra("monthMarkList");
        // A missing list keeps the empty default, so initMonth's contains checks never see null.
        if (marks != null) monthMarkList = marks;
        monthMark = getIntent().getStringExtra("monthMark");
        formNo = getIntent().getStringExtra("formNo");
        type = getIntent().getStringExtra("type");
        // Defaults to empty so equality tests and putParams never see null; type is left as read.
        if (monthMark == null) monthMark = "";
        if (formNo == null) formNo = "";

        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        rg_month = (RadioGroup) findViewById(R.id.rg_within_month);
        rb_month[0] = (RadioButton) findViewById(R.id.rb_within_month_0);
        rb_month[1] = (RadioButton) findViewById(R.id.rb_within_month_1);
        rb_month[2] = (RadioButton) findViewById(R.id.rb_within_month_2);
        rb_month[3] = (RadioButton) findViewById(R.id.rb_within_month_3);
        tv_now_date = (TextView) findViewById(R.id.now_sui_fang_date);
        tv_next_date = (TextView) findViewById(R.id.next_sui_fang_date);
        et_doctor = (TextView) findViewById(R.id.within_et_doctor);

        titleBar.setTitle("1岁以内儿童健康检查");
        titleBar.setRightText("提交");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content,
                FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();

        initSections();
        initPhoto((ExpandView) findViewById(R.id.photo_msg_rl), false);
        // Must run after monthMark is read, since it disables the other recorded months and checks
        // the preset month.
        initMonth();
        findViewById(R.id.rl_now_sui_fang_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode locks both dates, so the click is ignored.
                if ("1".equals(type)) return;
                pickDate(tv_now_date, new Runnable() {
                    @Override
                    public void run() {
                        // Each new visit date recomputes the next date, replacing any next date
                        // picked earlier.
                        tv_next_date.setText(nextDate(text(tv_now_date)));
                    }
                });
            }
        });
        findViewById(R.id.rl_next_sui_fang_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) return;
                pickDate(tv_next_date, null);
            }
        });

        // type 1 without a formNo has nothing to load and falls back to a new record.
        if ("1".equals(type) && !TextUtils.isEmpty(formNo)) {
            // Month buttons are disabled before the load, so the stored month can be shown but not
            // changed.
            for (RadioButton rb : rb_month) rb.setEnabled(false);
            loadDetail();
        } else {
            initDoctor(et_doctor);
            // Today is formatted with the inherited simpleDateFormat, the same one nextDate parses
            // with, so the preset next date is exactly three months on.
            tv_now_date.setText(simpleDateFormat.format(Calendar.getInstance().getTime()));
            tv_next_date.setText(nextDate(text(tv_now_date)));
        }
    }

    /** Three months after day (yyyy-MM-dd); "" when day cannot be read. */
    String nextDate(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(day));
            // Calendar clamps to the end of shorter months: day 31 moved into a 30-day month
            // becomes day 30.
            calendar.add(Calendar.MONTH, 3);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            // An empty or unreadable visit date clears the next date rather than throwing.
            return "";
        }
    }

    private void initMonth() {
        for (int n = 0; n < rb_month.length; n++) {
            // A month is disabled only when recorded and not the current one; for example list [0,
            // 1] with monthMark 1 disables button 0 and leaves button 1 enabled, so the edited
            // record's month stays selectable.
            if (monthMarkList.contains(String.valueOf(n)) && !String.valueOf(n).equals(monthMark)) {
                rb_month[n].setEnabled(false);
                rb_month[n].setTextColor(getResources().getColor(R.color.tx_sub2));
            }
        }
        // The listener maps the checked button's id back to its index, which becomes monthMark.
        rg_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int n = 0; n < rb_month.length; n++) {
                    if (rb_month[n].getId() == checkedId) monthMark = String.valueOf(n);
                }
            }
        });
        // Runs after the listener is set, so checking the preset button also passes through it and
        // leaves monthMark unchanged.
        showMonth();
    }

    private void showMonth() {
        for (int n = 0; n < rb_month.length; n++) {
            // An empty or unknown monthMark checks nothing.
            if (String.valueOf(n).equals(monthMark)) rb_month[n].setChecked(true);
        }
    }

    private void initSections() {
        // Keys such as dodyLength and helghtEvalCode are used as spelled; checkRequired tests
        // weight and dodyLength by these exact keys.
        tige = section((ExpandView) findViewById(R.id.ev_within_tige), "体格检查", R.drawable.shape_sui_fang1, new FollowFormSection(this)
                .number("weight", "体重（kg）")
                .choice("weightEvalCode", "体重评价", 1, "上", "中", "下")
                .number("dodyLength", "身长（cm）")
                .choice("helghtEvalCode", "身长评价", 1, "上", "中", "下")
                .choice("childComplexionCode", "面色", 1, "红润", "黄染", "其他")
                .choice("skinAbnormMark", "皮肤", 1, "未见异常", "异常")
                .choice("bregmaCloseMark", "前囟", 1, "闭合", "未闭")
                .number("bregmaHorizDiameter", "前囟横径（cm）")
                .number("bregmaVertDiameter", "前囟纵径（cm）")
                .choice("eyeAbnormMark", "眼外观", 1, "未见异常", "异常")
                .choice("earAbnormMark", "耳外观", 1, "未见异常", "异常")
                .choice("hearingScreenResultCode", "听力", 1, "通过", "未通过")
                .number("teethCount", "出牙数（颗）")
                .choice("lungHeartAbnormMark", "心肺", 1, "未见异常", "异常")
                .choice("abdomenAbnormMark", "腹部", 1, "未见异常", "异常")
                .choice("limbsAbnormMark", "四肢", 1, "未见异常", "异常")
                .choice("ricketsSignCode", "可疑佝偻病体征", 1, "无", "颅骨软化", "方颅", "枕秃")
                .number("hgb", "血红蛋白（g/L）"));
        section((ExpandView) findViewById(R.id.ev_within_other), "其他", R.drawable.shape_sui_fang2, new FollowFormSection(this)
                .number("outdorrActHours", "户外活动（小时/日）")
                .number("vitamindDose", "服用维生素D（IU/日）")
                .choice("developPassMark", "发育评估", 1, "通过", "未通过")
                .choice("sick2visitMark", "两次随访间患病情况", 0, "未患病", "患病")
                .text("others2visitDescr", "患病情况描述"));
        section((ExpandView) findViewById(R.id.ev_within_zhuanzhen), "转诊", R.drawable.shape_sui_fang3, new FollowFormSection(this)
                .choice("referralMark", "是否转诊", 0, "无", "有")
                .text("referralReason", "转诊原因")
                .text("refertoOrgName", "转诊机构")
                .text("refertoDeptName", "转诊科室"));
        section((ExpandView) findViewById(R.id.ev_within_zhidao), "指导", R.drawable.shape_sui_fang4, new FollowFormSection(this)
                .guide("guide", "指导", new String[]{"1", "2", "3", "4", "5"},
                        "科学喂养", "生长发育", "疾病预防", "预防伤害", "口腔保健"));
    }

    @Override
    protected boolean checkRequired() {
        // Checked first, so a missing month is reported before missing measurements.
        if (TextUtils.isEmpty(monthMark)) {
            showTip("请选择访视月龄");
            return false;
        }
        // Either value empty fails the check with one shared tip.
        if (!tige.filled("weight") || !tige.filled("dodyLength")) {
            showTip("请填写体重和身长");
            return false;
        }
        return true;
    }

    @Override
    protected String saveUrl() {
        return "/v2.1/chv1_6/saveCHV1_6";
    }

    @Override
    protected String detailUrl() {
        return "/v2.1/chv1_6/selectCHV1_6";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("id", id);
        params.put("healthRecordNo", healthRecordNo);
        params.put("patientId", username);
        params.put("doctorId", doctorId);
        // Dates go under thisVisitDate and nextVisitDate, the keys fillOwn reads back.
        params.put("thisVisitDate", text(tv_now_date));
        params.put("nextVisitDate", text(tv_next_date));
        params.put("visitDoctorName", text(et_doctor));
        params.put("monthMark", monthMark);
    }

    @Override
    protected boolean fillOwn(JSONObject info) {
        id = opt(info, "id");
        healthRecordNo = opt(info, "healthRecordNo");
        doctorId = opt(info, "doctorId");
        doctorName = opt(info, "visitDoctorName");
        et_doctor.setText(doctorName);
        tv_now_date.setText(opt(info, "thisVisitDate"));
        tv_next_date.setText(opt(info, "nextVisitDate"));
        // The loaded month replaces the launch value, and showMonth checks its button even though
        // every month button is disabled in edit mode.
        monthMark = opt(info, "monthMark");
        showMonth();
        return true;
    }
}

/*
 * Runs one test question per activity instance. Each screen is started on top of the previous one
 * with the next step index, and it adds its answer's points to the shared static total. Going back
 * finishes the current screen, and its onDestroy takes its points out again, so the total covers
 * only the screens still open. The result screen posts a CloseEvent, and every registered question
 * screen finishes on it.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;

/**
 * Asthma control test (ACT): five screens, one question each, five answers scored 1..5. The
 * running total is kept in the static AsthmaTestResult.score; each screen takes its own answer
 * back out when it is destroyed. After question 5 the result screen opens.
 */
public class AsthmaTest extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.lin_content)
    LinearLayout content;
    @BindView(R.id.btn_next)
    Button next;
    @BindView(R.id.tx_title)
    TextView title;
    @BindView(R.id.ques0)
    TextView ques0;
    @BindView(R.id.ques1)
    TextView ques1;
    @BindView(R.id.ques2)
    TextView ques2;
    @BindView(R.id.ques3)
    TextView ques3;
    @BindView(R.id.ques4)
    TextView ques4;
    @BindView(R.id.radio0)
    RadioButton ra0;
    @BindView(R.id.radio1)
    RadioButton ra1;
    @BindView(R.id.radio2)
    RadioButton ra2;
    @BindView(R.id.radio3)
    RadioButton ra3;
    @BindView(R.id.radio4)
    RadioButton ra4;

    /**
     * Index i of both arrays is answer i, worth i + 1 points. They are filled after
     * ButterKnife.bind, so they hold the bound views.
     */
    TextView[] txques;
    RadioButton[] radios;

    String[] ques_asthma = new String[]{
            "第一题：在过去4周内，在工作、学习或家中，有多少时候哮喘妨碍您进行日常活动？",
            "第二题：在过去4周内，您有多少次呼吸困难？",
            "第三题：在过去4周内，因为哮喘症状（喘息、咳嗽、呼吸困难、胸闷或疼痛），您有多少次在夜间醒来或早上比平时早醒？",
            "第四题：在过去4周内，您有多少次使用急救药物治疗（如沙丁胺醇）？",
            "第五题：您如何评价过去4周内您的哮喘控制情况？"};

    String[][] an_asthma = new String[][]{
            {"所有时间", "大多数时候", "有些时候", "很少时候", "没有"},
            {"每天不止1次", "每天1次", "每周3至6次", "每周1至2次", "完全没有"},
            {"每周4晚或更多", "每周2至3晚", "每周1次", "1至2次", "没有"},
            {"每天3次以上", "每天1至2次", "每周2至3次", "每周1次或更少", "没有"},
            {"没有控制", "控制很差", "有所控制", "控制很好", "完全控制"}};

    private int step = 0;
    /**
     * Set by the first choice and never cleared. gonext refuses to move on while it is false.
     */
    private boolean choosed = false;
    /**
     * This screen's share of AsthmaTestResult.score (0 while nothing is chosen).
     */
    private int score = 0;

    public static void Launch(Activity from, int step) {
        Intent intent = new Intent(from, AsthmaTest.class);
        intent.putExtra("step", step);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_test);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy lets the result screen's CloseEvent
        // finish every open question screen.
        EventBus.getDefault().register(this);
        txques = new TextView[]{ques0, ques1, ques2, ques3, ques4};
        radios = new RadioButton[]{ra0, ra1, ra2, ra3, ra4};
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        step = getIntent().getIntExtra("step", 0);
        // Only the first question resets the total to zero, so a new run does not add to an
        // earlier one.
        if (step == 0) AsthmaTestResult.score = 0;
        titleBar.setTitle("问题" + (step + 1));
        title.setText(ques_asthma[step]);
        for (int i = 0; i < 5; i++) {
            txques[i].setText(an_asthma[step][i]);
            final int index = i;
            radios[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a newly checked button reacts. The uncheck calls made inside choose
                    // pass false and stop here.
                    if (b) {
                        choose(index);
                    }
                }
            });
        }
    }

    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Taking this screen's points out on destroy lets the user step back and answer again
        // without the old answer being counted twice. It also runs when CloseEvent finishes the
        // screens after the result was shown.
        AsthmaTestResult.score -= score;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Checks answer index (0..4) alone and moves this screen's share of the total to index + 1.
     */
    private void choose(int index) {
        for (int i = 0; i < radios.length; i++) {
            if (i != index && radios[i].isChecked()) radios[i].setChecked(false);
        }
        // Checking the button from a row tap fires the listener, which reenters choose with the
        // same index. The button is then already checked, so the recursion stops after one level
        // and swaps the share for the same value.
        if (!radios[index].isChecked()) radios[index].setChecked(true);
        choosed = true;
        // Swaps the old share for the new one. Changing from answer 4 to answer 2 subtracts 4 and
        // adds 2, so the total drops by 2.
        AsthmaTestResult.score -= score;
        score = index + 1;
        AsthmaTestResult.score += score;
    }

    @OnClick(R.id.btn_next)
    void gonext() {
        if (!choosed) Toast("请选择！");
        else {
            // Steps 0 to 3 open the next question on top of this one, which stays in the back
            // stack. Step 4, the fifth question, opens the result screen instead.
            if (step < ques_asthma.length - 1) Launch(this, step + 1);
            else {
                startActivity(new Intent(this, AsthmaTestResult.class));
            }
        }
    }

    /**
     * Tapping a whole row picks its answer; row 1 is answer index 0, worth 1 point.
     */
    @OnClick(R.id.lin1)
    void lin1() {
        choose(0);
    }

    @OnClick(R.id.lin2)
    void lin2() {
        choose(1);
    }

    @OnClick(R.id.lin3)
    void lin3() {
        choose(2);
    }

    @OnClick(R.id.lin4)
    void lin4() {
        choose(3);
    }

    @OnClick(R.id.lin5)
    void lin5() {
        choose(4);
    }
}

/*
 * Runs an eight-question drowsiness questionnaire as a chain of activities, one per question, with
 * the question index passed in the "step" extra. Each screen offers four answers worth 0 to 3
 * points and keeps its current answer in score. It also adds that answer into the shared static
 * SleepTestResult.score, so the total equals the sum of answers on the screens still alive.
 * Question 0 resets the total. After the last question the result screen opens and posts a
 * CloseEvent, which finishes every question screen through EventBus, and each destroyed screen
 * subtracts its answer again.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class SleepTest extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.ques0)
    TextView ques0;
    @BindView(R.id.ques1)
    TextView ques1;
    @BindView(R.id.ques2)
    TextView ques2;
    @BindView(R.id.ques3)
    TextView ques3;
    @BindView(R.id.radio0)
    RadioButton ra0;
    @BindView(R.id.radio1)
    RadioButton ra1;
    @BindView(R.id.radio2)
    RadioButton ra2;
    @BindView(R.id.radio3)
    RadioButton ra3;

    /**
     * Answer label views, in the same order as ra0 to ra3; filled in onCreate.
     */
    TextView[] txques;
    @BindView(R.id.lin_content)
    LinearLayout content;

    @BindView(R.id.tx_title)
    TextView title;
    @BindView(R.id.btn_next)
    Button next;
    /**
     * Indexed by step, so step must stay within 0 to 7; gonext's limit of 7 matches this length.
     */
    String[] ques_sleep=new String[]{"第一题：坐着看书时会打瞌睡么？","第二题：看电视时会打瞌睡么？","第三题：在公众场合静坐时（例如剧院或会议）会打瞌睡么？","第四题：连续乘车一小时没有休息会打瞌睡么？"
            ,"第五题：如果环境允许的话，午后躺下休息时会打瞌睡么？","第六题：坐着与别人说话会打瞌睡么？","第七题：午饭后（不饮酒）会打瞌睡么？","第八题：乘出租车遇到交通阻塞，停车几分钟时会打瞌睡么？"};

    /**
     * Labels for the answers worth 0, 1, 2 and 3 points, by index.
     */
    String[] an_sleep=new String[]{"从不","很少","有时","经常"};

    private int step = 0;

    /**
     * Each question opens a new activity instead of reusing this one, so earlier questions stay on
     * the back stack until the CloseEvent finishes them.
     */
    public static void Launch(Activity from, int per) {
        Intent intent = new Intent(from, SleepTest.class);
        intent.putExtra("step", per);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_test);
        ButterKnife.bind(this);
        // Registration lets the result screen close this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        txques = new TextView[]{ques0,ques1,ques2,ques3};
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra means question 0, which also resets the shared total in buildData.
        step = getIntent().getIntExtra("step", 0);
        buildData(step);
        // The title is 1-based: step 0 shows as question 1.
        titleBar.setTitle("问题" + (step + 1));
        buildListen();
        Log.e(TAG, "step=" + step + " and score =" + SleepTestResult.score);
    }

    public void onEvent(CloseEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Taking this screen's answer back out keeps the shared total in step with the screens
        // that remain. For example, going back from a question answered with 2 points lowers the
        // total by 2.
        SleepTestResult.score -= score;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void buildData(int step) {
        // Only the first question clears the total, so a fresh run starts from 0 even if an
        // earlier run left points behind.
        if (step == 0) SleepTestResult.score = 0;
        title.setText(ques_sleep[step]);
        for (int i=0;i<4;i++){
            txques[i].setText(an_sleep[i]);
        }
    }

    @OnClick(R.id.img_go_back)
    void goup() {
        finish();
    }

    @OnClick(R.id.btn_next)
    void gonext() {
        // Moving on requires an answer on this screen; any radio button or row selection sets
        // choosed.
        if (!choosed) Toast("请选择！");
        else {
            // Steps 0 to 6 open the next question; step 7, the eighth question, leads to the
            // result screen instead.
            if (step < 7) Launch(this, step + 1);
            else {
                // The result screen reads the shared total in its own onCreate, after this screen
                // has already added its answer.
                finish();
              startActivity(new Intent(this, SleepTestResult.class));
            }
        }
    }

    /**
     * choosed and score belong to this screen only; score holds the points of the current answer
     * and stays 0 until one is picked.
     */
    private boolean choosed = false;
    private int score = 0;

    private void buildListen() {
        // The four buttons exclude each other by hand: checking one unchecks the other three,
        // whose listeners then fire with false and do nothing.
        ra0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    // Swapping the old answer for the new one keeps the shared total right when
                    // the user changes their mind. For example, changing from 2 to 3 points
                    // subtracts 2 and adds 3, a net rise of 1.
                    SleepTestResult.score -= score;
                    score=0;
                    SleepTestResult.score += score;
                }
            }
        });
        ra1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ra0.setChecked(false);
                    ra2.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score=1;
                    SleepTestResult.score += score;
                }
            }
        });

        ra2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra3.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score=2;
                    SleepTestResult.score += score;
                }
            }
        });

        ra3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ra0.setChecked(false);
                    ra1.setChecked(false);
                    ra2.setChecked(false);
                    choosed = true;
                    SleepTestResult.score -= score;
                    score=3;
                    SleepTestResult.score += score;
                }
            }
        });
    }

    @OnClick(R.id.lin1)
    void lin1(){
        // Does nothing if this answer is already chosen, so repeated taps leave the total alone.
        if(!ra0.isChecked()){
            // Checking the button fires ra0's listener, which already updates the total; the lines
            // below then subtract and re-add the same value, so the total does not change twice.
            ra0.setChecked(true);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score=0;
            SleepTestResult.score += score;
        }
    }
    @OnClick(R.id.lin2)
    void lin2(){
        if(!ra1.isChecked()){
            ra0.setChecked(false);
            // Here ra1's listener sets score to 1 first, so the update below subtracts 1 and adds
            // 1 again, a net change of zero.
            ra1.setChecked(true);
            ra2.setChecked(false);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score=1;
            SleepTestResult.score += score;
        }
    }

    @OnClick(R.id.lin3)
    void lin3(){
        if(!ra2.isChecked()){
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(true);
            ra3.setChecked(false);
            choosed = true;
            SleepTestResult.score -= score;
            score=2;
            SleepTestResult.score += score;
        }
    }

    @OnClick(R.id.lin4)
    void lin4(){
        if(!ra3.isChecked()){
            ra0.setChecked(false);
            ra1.setChecked(false);
            ra2.setChecked(false);
            ra3.setChecked(true);
            choosed = true;
            SleepTestResult.score -= score;
            score=3;
            SleepTestResult.score += score;
        }
    }
}

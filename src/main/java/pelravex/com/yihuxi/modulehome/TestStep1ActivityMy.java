/*
 * Builds the questionnaire at runtime from three parallel arrays: questions, answers per question
 * and scores per answer. fillUi inflates one row with a radio group per question, and each
 * button's listener records its index in chosed. submit totals the scores through score; only when
 * all seven questions are answered does it open TestActivityMy and close this screen. For each
 * question, answers and scores must have the same length, because an answer index is used directly
 * in scores.
 */
package pelravex.com.yihuxi.modulehome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * COPD screening questionnaire (seven questions: age, pack-years, BMI, cough, breathlessness,
 * biomass fuel, family history). Each answer has a score; a total of 16 or more marks a high risk
 * of COPD. Submitting opens TestActivityMy with the total and the verdict.
 */
public class TestStep1ActivityMy extends MyBaseActivity {
    public static final int HIGH_RISK = 16;

    EaseTitleBar titleBar;
    LinearLayout content;

    String[] questions = new String[]{
            "您的年龄",
            "您的吸烟量（包年）= 每天吸烟包数 × 吸烟年数",
            "您的体重指数BMI（kg/m²）= 体重（kg）÷ 身高²（m²）",
            "没感冒时您是否经常咳嗽？",
            "您平时是否感觉有气促？",
            "您目前是否使用煤炉或柴草烹饪或取暖？",
            "您的父母、兄弟姐妹及子女中，是否有人患有支气管哮喘、慢性支气管炎、肺气肿或慢阻肺？"};
    String[][] answers = new String[][]{
            {"40～49岁", "50～59岁", "60～69岁", "70岁及以上"},
            {"0～14包年", "15～29包年", "30包年及以上"},
            {"小于18.5", "18.5～23.9", "24.0～27.9", "28.0及以上"},
            {"是", "否"},
            {"没有气促", "在平地急行或爬小坡时感觉气促", "平地正常行走时感觉气促"},
            {"是", "否"},
            {"是", "否"}};
    /**
     * Parallel to answers: scores[i][x] is the score for answers[i][x]; the highest possible total
     * is 11+2+7+5+6+1+3 = 35 and the lowest is 0.
     */
    int[][] scores = new int[][]{
            {0, 4, 8, 11},
            {0, 1, 2},
            {7, 4, 1, 0},
            {5, 0},
            {0, 3, 6},
            {1, 0},
            {3, 0}};
    /**
     * Chosen answer per question, -1 while unanswered.
     */
    int[] chosed = new int[]{-1, -1, -1, -1, -1, -1, -1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        content = (LinearLayout) findViewById(R.id.lin_content);
        titleBar.setTitle("慢阻肺筛查问卷");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        fillUi();
    }

    void fillUi() {
        for (int i = 0; i < questions.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_st, null);
            ((TextView) view.findViewById(R.id.tx_title)).setText(i + 1 + "." + questions[i]);
            RadioGroup group = (RadioGroup) view.findViewById(R.id.autolayout);
            for (int x = 0; x < answers[i].length; x++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, null);
                radioButton.setText(answers[i][x]);
                // Copied into final locals so each listener keeps its own question and answer
                // index.
                final int question = i;
                final int answer = x;
                radioButton.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                        // Only a check writes; an uncheck leaves the stored index alone, so the
                        // last checked answer is kept.
                        if (isChecked) chosed[question] = answer;
                    }
                });
                group.addView(radioButton);
            }
            content.addView(view);
        }
    }

    /**
     * Sum of the chosen answers' scores, or -1 if a question is unanswered.
     */
    int score() {
        int total = 0;
        for (int i = 0; i < chosed.length; i++) {
            // Returns at the first unanswered question, so a partial total is never returned.
            if (chosed[i] == -1) return -1;
            // For example, 60～69岁 (8), 15～29包年 (1), BMI 18.5～23.9 (4), cough 是 (5), no
            // breathlessness (0), biomass 否 (0) and family history 是 (3) total 21, which is high
            // risk.
            total += scores[i][chosed[i]];
        }
        return total;
    }

    void submit() {
        int total = score();
        if (total == -1) {
            showTip("请回答全部问题！");
            return;
        }
        // The verdict text is decided here and passed along; TestActivityMy checks HIGH_RISK again
        // only to choose the advice.
        TestActivityMy.Launch(this, total, total >= HIGH_RISK ? "慢阻肺高危人群" : "慢阻肺低危人群");
        // Finishing here means going back from the result skips the filled-in questionnaire.
        finish();
    }
}

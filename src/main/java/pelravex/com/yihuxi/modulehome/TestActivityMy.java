/*
 * Displays a screening result handed over by Launch: the integer score, the verdict text, and
 * advice chosen by comparing the score with TestStep1ActivityMy.HIGH_RISK. Launch writes both
 * extras this screen reads.
 */
package pelravex.com.yihuxi.modulehome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Result of the COPD screening questionnaire: the score and the verdict given by the caller, with
 * advice for it (16 or more: high risk).
 */
public class TestActivityMy extends MyBaseActivity {
    EaseTitleBar titleBar;
    TextView txscore, txresult, txdes;

    public static void Launch(Activity from, int score, String result) {
        Intent intent = new Intent(from, TestActivityMy.class);
        intent.putExtra("score", score);
        intent.putExtra("result", result);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copd_test_result);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txscore = (TextView) findViewById(R.id.tx_score);
        txresult = (TextView) findViewById(R.id.tx_result);
        txdes = (TextView) findViewById(R.id.tx_des);
        titleBar.setTitle("慢阻肺筛查结果");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing score falls back to 0, which gives the low-risk advice.
        int score = getIntent().getIntExtra("score", 0);
        txscore.setText(score + "");
        txresult.setText(getIntent().getStringExtra("result"));
        // Uses the same threshold as the questionnaire: a score of 16 shows the high-risk text,
        // and 15 shows the low-risk text.
        if (score >= TestStep1ActivityMy.HIGH_RISK) {
            txdes.setText("您的得分为" + score + "分（16分及以上），属于慢阻肺高危人群。\n建议尽快到医院进行肺功能检查，以明确诊断。");
        } else {
            txdes.setText("您的得分为" + score + "分（低于16分），患慢阻肺的风险较低。\n请保持健康的生活方式，戒烟并避免有害烟雾。");
        }
    }
}

/*
 * Shows one test score with its grade text and face image, then closes the question screens
 * through CloseEvent. The score comes from the "score" extra when one is given, otherwise from
 * saved state, otherwise from the static total. In that last case the total is copied into the
 * intent, so a later recreation reads it from there.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;

/**
 * Result of the asthma control test: the total out of 25 and its grade (25 fully controlled,
 * 20..24 well controlled, below 20 not controlled). Opened by the last AsthmaTest screen (reads
 * the static score) or from the history list with the "score" extra.
 */
public class AsthmaTestResult extends MyBaseActivity {

    ImageView type;
    TextView txtotal;
    TextView txresult;
    EaseTitleBar titleBar;
    TextView txscore;
    TextView txdes;

    String[] dess = new String[]{"未得到控制", "良好控制", "完全控制"};
    String[] scores = new String[]{"您的哮喘未得到控制！\n请尽快与医生联系，调整治疗方案。",
            "您的哮喘控制良好！\n但还未完全控制，请继续按医嘱用药，争取完全控制。",
            "恭喜您！您的哮喘已完全控制！\n请继续保持哦~"};

    /**
     * Running total written by the AsthmaTest screens. It shrinks again as those screens are
     * destroyed, which is why onCreate copies it into the intent.
     */
    public static int score = 0;

    public static void Launch(Activity from, int score) {
        Intent intent = new Intent(from, AsthmaTestResult.class);
        intent.putExtra("score", score);
        intent.putExtra("his", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_result);
        type = (ImageView) findViewById(R.id.img_score_type);
        txtotal = (TextView) findViewById(R.id.tx_total);
        txresult = (TextView) findViewById(R.id.tx_des);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txscore = (TextView) findViewById(R.id.tx_asthma_score);
        txdes = (TextView) findViewById(R.id.tx_asthma_des);
        titleBar.setTitle("ACT哮喘控制测试");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // -1 marks a missing extra. A history launch and a recreation after the copy below both
        // take this branch.
        if (getIntent().getIntExtra("score", -1) != -1) {
            score = getIntent().getIntExtra("score", -1);
        } else if (savedInstanceState != null) {
            score = savedInstanceState.getInt("score", score);
        } else {
            getIntent().putExtra("score", score);
        }
        txscore.setText(score + "");
        txtotal.setText("总分25分");
        // 25 and up gives the third text and image, 20 to 24 the second, and anything lower the
        // first; e.g. 22 shows 良好控制.
        if (score >= 25) {
            txdes.setText(dess[2]);
            txresult.setText(scores[2]);
            type.setImageResource(R.mipmap.icon_happy3);
        } else if (score >= 20) {
            txdes.setText(dess[1]);
            txresult.setText(scores[1]);
            type.setImageResource(R.mipmap.icon_happy2);
        } else {
            txdes.setText(dess[0]);
            txresult.setText(scores[0]);
            type.setImageResource(R.mipmap.icon_happy);
        }

        // Posted only after the score is read and copied, because closing the question screens
        // subtracts their points from the static total.
        EventBus.getDefault().post(new CloseEvent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the intent's copy and falls back to the static total only when there is none.
        outState.putInt("score", getIntent().getIntExtra("score", score));
    }
}

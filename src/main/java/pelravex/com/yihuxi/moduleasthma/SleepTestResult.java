/*
 * Shows the drowsiness result. It takes a total score from the "score" extra when started through
 * Launch, or otherwise from the static score that SleepTest fills. It picks one of four score
 * bands and shows the matching label, text and icon. After that it posts a CloseEvent so the
 * question screens finish. The static score is copied into the intent, so later changes to it do
 * not alter the shown or saved value.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;

public class SleepTestResult extends MyBaseActivity {

    @BindView(R.id.img_score_type)
    ImageView type;
    @BindView(R.id.tx_total)
    TextView txtotal;
    @BindView(R.id.tx_des)
    TextView txresult;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_asthma_score)
    TextView txscore;
    @BindView(R.id.tx_asthma_des)
    TextView txdes;

    boolean his = false;
    /**
     * dess and scores are both indexed by band, from the lowest score band at 0 to the highest at
     * 3.
     */
    String[] dess = new String[]{"正常", "轻度", "中度", "重度"};
    String[] scores = new String[]{"您的状态属于正常！\n身体很健康，请继续保持哦~", "您最近有点轻度嗜睡症状!请注意！\n如果您怀疑患有睡眠呼吸暂停，请与医生联系。","您最近有点中度嗜睡症状!请注意！\n为了您的健康，请与医生联系。", "您最近有点重度嗜睡症状!请注意！\n为了您的健康，请尽快与医生联系。"};

    /**
     * Used to show a given score; it always sets "score", so onCreate takes the first branch.
     */
    public static void Launch(Activity from, int score) {
        Intent intent = new Intent(from, SleepTestResult.class);
        intent.putExtra("score", score);
        intent.putExtra("his", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        his = getIntent().getBooleanExtra("his", false);
        // -1 marks a missing extra. With no extra and no saved state, the live static total is
        // used and written into the intent, so a recreated activity reads the same value back
        // through this first branch.
        if(getIntent().getIntExtra("score",-1)!=-1){
            score=getIntent().getIntExtra("score",-1);
        }else if(savedInstanceState!=null){
            score=savedInstanceState.getInt("score",score);
        }else{
            getIntent().putExtra("score",score);
        }
        txscore.setText(score+"");
        txtotal.setText("总分24分");
        // Bands are checked from the top: 20 to 24, 14 to 19, 10 to 13, and 9 or less; a score of
        // 15, for example, falls in the second band.
        if(score>=20) {
            txdes.setText(dess[3]);
            txresult.setText(scores[3]);
            type.setImageResource(R.mipmap.icon_kun);
        }else if(score>=14){
            txdes.setText(dess[2]);
            txresult.setText(scores[2]);
            type.setImageResource(R.mipmap.icon_kun);
        }
        else if(score>=10) {
            txdes.setText(dess[1]);
            txresult.setText(scores[1]);
            type.setImageResource(R.mipmap.icon_sleep);
        }
        else if(score<=9){
            txdes.setText(dess[0]);
            txresult.setText(scores[0]);
            type.setImageResource(R.mipmap.icon_happy3);
        }

        // Posted only after the score has been read, because finishing the question screens
        // subtracts their answers from the static total.
        EventBus.getDefault().post(new CloseEvent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the intent value, which onCreate always sets before this point, over the static
        // field.
        outState.putInt("score", getIntent().getIntExtra("score", score));
    }

    /**
     * Running total written by SleepTest's answer handlers and shared across the process; eight
     * answers of up to 3 points give at most 24.
     */
    public static int score = 0;
}

/*
 * Runs a six-minute walk test in three steps. gostart starts or restarts a CountDownTimer that
 * updates the clock each second. The user then types the metres walked, and gosubmit parses the
 * value, grades it with grade and saves a Walkrecord. The record is passed to WalkResult as the
 * "data" extra and this screen finishes. Submitting does not require the countdown to have run.
 * The timer is cancelled on submit, on restart and in onDestroy, so no tick touches the views
 * afterwards.
 */
package pelravex.com.yihuxi.modulehome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Walkrecord;

/**
 * Six-minute walk test: start runs a six-minute countdown, then the walked distance (metres) is
 * entered and submitted. The distance is graded (level 1 below 300 m, 2 below 375 m, 3 below 450
 * m, 4 from 450 m), saved as a Walkrecord in the local database and shown on WalkResult.
 */
public class WalkActivityMy extends MyBaseActivity {
    /**
     * 6 × 60 × 1000 = 360000 ms; also used to show the starting clock as 06:00.
     */
    public static final long TEST_MILLIS = 6 * 60 * 1000;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.btn_submit)
    Button submit;
    @BindView(R.id.lin_video)
    LinearLayout video;
    @BindView(R.id.btn_start)
    Button start;
    @BindView(R.id.ed_met)
    EditText ed_met;
    @BindView(R.id.tx_time)
    TextView time;
    @BindView(R.id.tx_hub)
    TextView hub;

    /**
     * Parallel to dess; both are indexed by grade, so each must keep four entries.
     */
    String[] levels = new String[]{"1级", "2级", "3级", "4级"};
    String[] dess = new String[]{
            "心肺功能差，活动耐力明显下降，请在医生指导下进行康复锻炼。",
            "心肺功能较差，活动耐力下降，请在医生指导下适当锻炼。",
            "心肺功能尚可，请坚持适量运动。",
            "心肺功能良好，接近或达到正常水平，请继续保持！"};

    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_test);
        ButterKnife.bind(this);
        titleBar.setTitle("6分钟步行试验");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        time.setText(format(TEST_MILLIS));
        hub.setText("请在平直的走廊上尽可能快地往返行走，点击开始后计时6分钟。");
    }

    static String format(long millis) {
        // Rounds up to whole seconds so the clock does not drop early; e.g. 359400 ms gives 360 s,
        // shown as 06:00, and 1 ms shows 00:01.
        long seconds = (millis + 999) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @OnClick(R.id.btn_start)
    void gostart() {
        // Cancels any running countdown first, so a restart never leaves two timers updating the
        // clock.
        if (timer != null) timer.cancel();
        start.setText("重新开始");
        hub.setText("测试中，请尽可能快地行走...");
        timer = new CountDownTimer(TEST_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Sets 00:00 explicitly, since the last onTick does not show zero.
                time.setText(format(0));
                hub.setText("测试结束，请输入6分钟内的步行距离。");
            }
        };
        timer.start();
    }

    @OnClick(R.id.lin_video)
    void govideo() {
        new AlertDialog.Builder(this)
                .setTitle("测试指导")
                .setMessage("1. 选择一段长约30米的平直走廊，两端做好标记。\n"
                        + "2. 测试前休息10分钟，穿舒适的鞋子。\n"
                        + "3. 点击开始后，在两端标记之间尽可能快地往返行走，可以放慢速度或停下休息，但计时不停止。\n"
                        + "4. 如出现胸痛、严重气促、头晕等不适，请立即停止测试。\n"
                        + "5. 6分钟结束后，记录总步行距离（米）并提交。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Index into levels/dess for a distance in metres.
     */
    static int grade(double meters) {
        // Each boundary value starts the next level: 299.9 m is 1级, 300 is 2级, 374.9 is 2级 and 450
        // is 4级; negative distances fall into 1级.
        if (meters < 300) return 0;
        if (meters < 375) return 1;
        if (meters < 450) return 2;
        return 3;
    }

    @OnClick(R.id.btn_submit)
    void gosubmit() {
        String met = ed_met.getText().toString().trim();
        if (TextUtils.isEmpty(met)) {
            showTip("请输入步行距离！");
            return;
        }
        double meters;
        try {
            // Accepts any decimal text; a negative number is still parsed and graded as 1级.
            meters = Double.parseDouble(met);
        } catch (NumberFormatException e) {
            showTip("请输入正确的步行距离！");
            return;
        }
        int g = grade(meters);
        Walkrecord record = new Walkrecord();
        record.level = levels[g];
        // Prefixes the current time as yyyy-MM-dd HH:mm and keeps the distance as typed; e.g.
        // input 400 gives index 2, so 3级 with the third advice line.
        record.des = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "  步行距离：" + met + "米\n" + dess[g];
        try {
            // A database failure is only printed; the result screen still opens with the unsaved
            // record.
            DataBaseHelper.getHelper(this).getWalkDao().create(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (timer != null) timer.cancel();
        Intent intent = new Intent(this, WalkResult.class);
        intent.putExtra("data", record);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick writes to this screen's views.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}

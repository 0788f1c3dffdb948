/*
 * Shows the adjusted age it receives through the "age" Intent extra, as the number followed by 岁.
 * Launch is the entry point HeartTest uses, and it must use the same extra key that onCreate
 * reads.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

//心脏测试结果
public class HeartTestResult extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Finishing drops back to the previous screen in the task, which after Launch is the activity
     * that called it.
     */
    @OnClick(R.id.btn_testagain)
    void back(){
        finish();
    }

    @BindView(R.id.tx_result)
    TextView txresult;

    int age = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hearttest_result);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields 0, so the screen would show 0岁.
        age = getIntent().getIntExtra("age",0);
        txresult.setText(age+"岁");

    }
    /**
     * Takes an Activity so startActivity needs no new-task flag, and the result sits on top of the
     * caller in the same task.
     */
    public static void Launch(Activity context,int age){
        Intent intent = new Intent(context,HeartTestResult.class);
        intent.putExtra("age",age);
        context.startActivity(intent);
    }
}

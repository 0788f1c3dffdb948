/*
 * Collects an age and thirteen yes/no answers, turns them into an adjusted age and opens the
 * result screen with it. Each question row's click handler flips its checkbox. Submit reads the
 * age text and adds a fixed weight for every checked box, positive for cb1 to cb9 and negative for
 * cb10 to cb13. It then passes the sum to HeartTestResult.Launch. The view fields stay null until
 * ButterKnife.bind runs in onCreate.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

//心脏测试 填写基本信息
public class HeartTest extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.ed_age)
    EditText edage;
    /**
     * Each row handler only flips its matching checkbox, so a tap anywhere on the row answers that
     * question; q1 to q13 map one-to-one onto cb1 to cb13.
     */
    @OnClick(R.id.lin_q1)
    void q1(){
        toggle(cb1);
    }
    @OnClick(R.id.lin_q2)
    void q2(){
        toggle(cb2);
    }
    @OnClick(R.id.lin_q3)
    void q3(){
        toggle(cb3);
    }
    @OnClick(R.id.lin_q4)
    void q4(){
        toggle(cb4);
    }
    @OnClick(R.id.lin_q5)
    void q5(){
        toggle(cb5);
    }
    @OnClick(R.id.lin_q6)
    void q6(){
        toggle(cb6);
    }
    @OnClick(R.id.lin_q7)
    void q7(){
        toggle(cb7);
    }
    @OnClick(R.id.lin_q8)
    void q8(){
        toggle(cb8);
    }
    @OnClick(R.id.lin_q9)
    void q9(){
        toggle(cb9);
    }
    @OnClick(R.id.lin_q10)
    void q10(){
        toggle(cb10);
    }
    @OnClick(R.id.lin_q11)
    void q11(){
        toggle(cb11);
    }
    @OnClick(R.id.lin_q12)
    void q12(){
        toggle(cb12);
    }
    @OnClick(R.id.lin_q13)
    void q13(){
        toggle(cb13);
    }
    /**
     * Inverts the checked state, so two taps on the same row leave the answer as it was.
     */
    private void toggle(CheckBox cb) {
        if(cb.isChecked()){
            cb.setChecked(false);
        }else {
            cb.setChecked(true);
        }
    }


    /**
     * These hold the last submitted adjusted age and the offset behind it; both are overwritten on
     * every submit that has an age.
     */
    int age = 0;
    int mixage = 0;
    @OnClick(R.id.btn_submit)
    void submit(){
        // An empty or all-space entry stops here with a tip, so no score is computed and no result
        // screen opens.
        if(TextUtils.isEmpty(edage.getText().toString().trim())){
            showTip("请输入您的实际年龄！");
        }else{
            age = Integer.parseInt(edage.getText().toString().trim());
            // The reset is needed because mixage is a field: without it a second submit would add
            // its weights on top of the previous total.
            mixage = 0;
            // Checked boxes cb1 to cb9 each add between 1 and 5 years; all nine checked adds +30.
            if(cb1.isChecked())mixage++;
            if(cb2.isChecked())mixage+=4;
            if(cb3.isChecked())mixage+=4;
            if(cb4.isChecked())mixage+=3;
            if(cb5.isChecked())mixage+=4;
            if(cb6.isChecked())mixage+=5;
            if(cb7.isChecked())mixage+=2;
            if(cb8.isChecked())mixage+=3;
            if(cb9.isChecked())mixage+=4;
            // Checked boxes cb10 to cb13 subtract years; all four checked gives -12, so the total
            // offset ranges from -12 to +30.
            if(cb10.isChecked())mixage-=2;
            if(cb11.isChecked())mixage-=5;
            if(cb12.isChecked())mixage-=3;
            if(cb13.isChecked())mixage-=2;
            // Example: age 40 with only cb2 and cb11 checked gives mixage 4 - 5 = -1 and a result
            // of 39.
            age+=mixage;
            // This activity is not finished, so going back from the result returns here with the
            // age and answers still filled in.
            HeartTestResult.Launch(this,age);
        }
    }


    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;


    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.cb4)
    CheckBox cb4;


    @BindView(R.id.cb5)
    CheckBox cb5;
    @BindView(R.id.cb6)
    CheckBox cb6;


    @BindView(R.id.cb7)
    CheckBox cb7;
    @BindView(R.id.cb8)
    CheckBox cb8;


    @BindView(R.id.cb9)
    CheckBox cb9;
    @BindView(R.id.cb10)
    CheckBox cb10;

    @BindView(R.id.cb11)
    CheckBox cb11;
    @BindView(R.id.cb12)
    CheckBox cb12;

    @BindView(R.id.cb13)
    CheckBox cb13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_test);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; before it, every bound field is null.
        ButterKnife.bind(this);

        // The title bar's left area closes this screen.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Intro screen for the upload flow: the title bar's back area closes it, and the next button opens
 * MyCntacts with argument 1.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

public class UploadIntro extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadintro);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick(R.id.btn_next)
    void next(){
        MyCntacts.Launch(this,1);
        // Finishing after the launch keeps this intro off the back stack, so backing out of
        // MyCntacts does not return here.
        finish();
    }
}

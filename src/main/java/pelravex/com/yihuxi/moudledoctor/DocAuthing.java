/*
 * Shows a fixed notice titled 医生认证 with nothing to edit; the title bar's back arrow and the OK
 * button share one listener that only finishes the activity.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Shown while the doctor's certification is being reviewed: the account cannot be used as a
 * doctor yet, so the screen only tells so and closes.
 */
public class DocAuthing extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docauthing);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("医生认证");
        // One listener serves both views, so both close the screen in the same way.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleBar.setLeftLayoutClickListener(close);
        findViewById(R.id.btn_ok).setOnClickListener(close);
    }
}

/*
 * Shows a fixed layout explaining the lung-function indices under a title bar whose left button
 * closes the screen. No data is loaded or kept.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Explains the lung-function indices (PEF, FEV1, FVC, FEV1/FVC) and how the result screen grades
 * them.
 */
public class FeigongnengExplanation extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feigongneng_explanation);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.pinggu2_feigongneng_explain_title));
        // Only the title bar's left button is wired. It finishes the activity and returns to the
        // screen that opened it.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Shows the knowledge list screen: a title bar whose left button closes the activity, and a
 * KnowledgeFragment created with argument 0 inside R.id.fl_kno.
 */
package pelravex.com.yihuxi.moudleknowledge;

import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.tabs.KnowledgeFragment;

/**
 * The full health-knowledge list (KnowledgeFragment type 0) under a title bar. Started from
 * StationFragment's knowledge entry.
 */
public class KnoActivity extends MyBaseActivity {
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kno);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("健康知识");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the earlier fragment itself. Adding one
        // only on a first start keeps that restored fragment and its state instead of replacing it
        // with a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_kno, KnowledgeFragment.newInstance(0))
                    .commit();
        }
    }
}

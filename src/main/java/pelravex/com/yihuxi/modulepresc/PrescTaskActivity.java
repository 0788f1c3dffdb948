/*
 * Opens the medication task screen for one patient. Launch packs the patient and the flag into the
 * intent, and onCreate sets up the title bar and places the fragment for that patient.
 */
package pelravex.com.yihuxi.modulepresc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Host of PrescTaskFragment: one patient's medication tasks. The show flag travels in this
 * activity's intent, where the fragment reads it (true hides the fragment's profile link).
 */
public class PrescTaskActivity extends MyBaseActivity {
    EaseTitleBar titleBar;

    /**
     * Opening the screen through this sets both the username and show extras that the fragment
     * side reads.
     */
    public static void Launch(Activity from, String username, boolean show) {
        Intent intent = new Intent(from, PrescTaskActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("show", show);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presc_task);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("用药任务");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only on a first create. After recreation the fragment manager restores the fragment
        // already attached, and replacing it again would throw away the restored fragment and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_presc_task, PrescTaskFragment.newInstance(getIntent().getStringExtra("username")))
                    .commit();
        }
    }
}

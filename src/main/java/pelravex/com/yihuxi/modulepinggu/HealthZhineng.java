/*
 * Opens the quick measurement screen and puts a ContactForTestFragment into its fl_zhineng
 * container, which supplies everything shown on it.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.ContactForTestFragment;

/**
 * Quick measurement ("智能测量"): hosts the page with the device buttons for a random/batch
 * measurement and the doctor's patients, a tap on one opening that patient's measurements. The
 * page brings its own title bar, whose back button closes this screen.
 */
public class HealthZhineng extends MyBaseActivity {

    /**
     * Starts this screen on top of the given activity, with no extras.
     */
    public static void Launch(Activity from) {
        from.startActivity(new Intent(from, HealthZhineng.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_zhineng);
        // Only on a first start: after a recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy in fl_zhineng.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_zhineng, new ContactForTestFragment())
                    .commit();
        }
    }
}

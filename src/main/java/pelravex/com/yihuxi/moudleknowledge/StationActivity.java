/*
 * Puts a new StationFragment into R.id.fl_station when the activity starts for the first time; the
 * activity does nothing else.
 */
package pelravex.com.yihuxi.moudleknowledge;

import android.os.Bundle;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.tabs.StationFragment;

/**
 * Host of StationFragment (featured articles with its own title bar, whose left button finishes
 * this activity). Started from the home tab.
 */
public class StationActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        // Skipped when a saved state exists, because the fragment manager then restores the
        // earlier StationFragment on its own.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_station, new StationFragment())
                    .commit();
        }
    }
}

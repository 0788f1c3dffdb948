/*
 * Shows one patient's blood pressure or glucose history in pick mode inside this screen. Launch
 * packs the patient name and a kind into the Intent, and onCreate reads them back. onCreate then
 * makes sure BloodHistory's shared date range is set and places the matching history fragment with
 * its follow-up flag on. The range lives in static fields that other history screens also set, so
 * a range already chosen there is kept.
 */
package pelravex.com.yihuxi.module_followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangHis;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaHistory;

/**
 * Lets a follow-up form take a stored reading: it shows the patient's blood pressure
 * (KIND_XUEYA) or blood glucose (KIND_XUETANG) history in follow-up mode. Tapping a reading there
 * posts SuiFangChoseEvent with its local id to the form and closes this screen.
 */
public class FollowHisChoseActivity extends MyBaseActivity {

    /** Same numbers as the history tabs: 0 blood pressure, 2 blood glucose. */
    public static final int KIND_XUEYA = 0;
    public static final int KIND_XUETANG = 2;

    /**
     * Starts with startActivity, not for a result, so nothing comes back to from through
     * onActivityResult.
     */
    public static void Launch(Activity from, String username, int kind) {
        Intent intent = new Intent(from, FollowHisChoseActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("kind", kind);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_follow_his_chose);
        String username = getIntent().getStringExtra("username");
        // A missing extra, and any number other than KIND_XUETANG such as 1, falls through to the
        // blood pressure list below.
        int kind = getIntent().getIntExtra("kind", KIND_XUEYA);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The history lists read their date range from BloodHistory; when no history screen
        // has set it yet, the last year up to today is shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(BloodHistory.today)) {
            BloodHistory.today = format.format(calendar.getTime());
        }
        if (TextUtils.isEmpty(BloodHistory.start)) {
            // Counts back from the device's current time, not from a stored today: if today was
            // already set to another day and start is empty, start is still one year before now.
            calendar.add(Calendar.YEAR, -1);
            BloodHistory.start = format.format(calendar.getTime());
        }
        Fragment fragment;
        if (kind == KIND_XUETANG) {
            titleBar.setTitle("选择空腹血糖记录");
            fragment = XuetangHis.newInstatnce(username, true);
        } else {
            titleBar.setTitle("选择血压记录");
            fragment = XueyaHistory.newInstatnce(username, true);
        }
        // onCreate runs again on recreation, so whatever fragment was restored into his_content is
        // replaced by a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.his_content, fragment).commitAllowingStateLoss();
    }
}

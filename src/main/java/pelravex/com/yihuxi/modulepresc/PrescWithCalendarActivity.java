/*
 * Hosts a patient's medication-by-date view. The title bar shows the patient's cached nickname,
 * and the content area holds a PrescDateFragment. The right button opens PrescTaskActivity for the
 * same patient and passes on the "show" flag. Callers start it through one of the two Launch
 * methods, which put the username and optionally the flag into the intent.
 */
package pelravex.com.yihuxi.modulepresc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class PrescWithCalendarActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    String username = "";
    /**
     * Read from the intent in onCreate and forwarded unchanged when the task button is tapped.
     */
    boolean isshow =false;
    /**
     * No "show" extra is put here, so getBooleanExtra falls back to false and the task screen
     * keeps its profile link.
     */
    public static void Launch(Activity from ,String toUsername){
        Intent intent = new Intent();
        intent.setClass(from, PrescWithCalendarActivity.class);
        intent.putExtra("username",toUsername);
        from.startActivity(intent);
    }

    public static void Launch(Activity from ,String toUsername,boolean show){
        Intent intent = new Intent();
        intent.setClass(from, PrescWithCalendarActivity.class);
        intent.putExtra("username",toUsername);
        intent.putExtra("show",show);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presc_content);
        ButterKnife.bind(this);
        // The flag is read before initTitle, so the task-button listener forwards the value this
        // activity was launched with.
        isshow = getIntent().getBooleanExtra("show",false);
        initTitle();
        // replace swaps whatever is in the content container for a new PrescDateFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new PrescDateFragment())
                .commit();
    }

    void initTitle() {
        username = getIntent().getStringExtra("username");
        // The nickname comes from the local user cache keyed by the username extra, not from a
        // network request.
        MyUserInfo user = MyUserInfoCache.getInstance().getUserInfo(username);
        String nick = user.userNickName;
        titleBar.setTitle(nick+"的用药情况");
        titleBar.setRightText("用药任务");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrescTaskActivity.Launch(PrescWithCalendarActivity.this,username,isshow);
            }
        });

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

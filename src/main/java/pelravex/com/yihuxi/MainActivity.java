/*
 * An activity that both hosts the tabs and acts as the session gate. start() routes every request
 * here, including logout. onCreate and onNewIntent check the logout extras first, and otherwise
 * restoreSession decides between building the tabs and sending the user to the login screen. The
 * select method keeps the three fragments in one container and only hides or shows them, reusing
 * by tag any that the fragment manager restored. Update events arrive through EventBus, which is
 * only registered once the tab UI exists.
 */
package pelravex.com.yihuxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.custom.MyContactProvider;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.io.File;

import pelravex.com.yihuxi.UpdateModule.UpdateEvent;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudleaccount.LoginActivityMy;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;
import pelravex.com.yihuxi.nim_chat.session.extension.PatientQueAttachment;
import pelravex.com.yihuxi.nim_chat.session.viewholder.MsgViewHolderPatientQue;
import pelravex.com.yihuxi.tabs.HomeFragment;
import pelravex.com.yihuxi.tabs.MyFragment;
import pelravex.com.yihuxi.tabs.Nim_SessionListFragment;

/**
 * The app's start and tab host: home (HomeFragment), messages (Nim_SessionListFragment) and me
 * (MyFragment). With nobody logged in (no saved IM account and password, or no backend token)
 * it opens the login screen instead. After a login it restores the session (token, account, IM
 * login) and builds the user caches. logout() clears the session and returns to the login
 * screen. It also installs a downloaded update (UpdateEvent).
 */
public class MainActivity extends MyBaseActivity {
    private static final String EXTRA_LOGOUT = "LOGOUT";
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * Fragment tags, indexed like fragments and tabs: 0 home, 1 sessions, 2 me.
     */
    private static final String[] TAGS = {"home", "session", "me"};

    private final Fragment[] fragments = new Fragment[3];
    private View[] tabs;
    /**
     * -1 until the first select, which makes sure that first call is never skipped as a repeat.
     */
    private int current = -1;
    private ProgressDialog downloadDialog;

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought forward, the
        // activities above it are closed, and it gets onNewIntent instead of a second instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Android requires NEW_TASK when starting an activity from a context that is not an
            // Activity, such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Ends the session; quit true closes the app, false goes to the login screen.
     */
    public static void logout(Context context, boolean quit) {
        Intent extras = new Intent();
        extras.putExtra(EXTRA_LOGOUT, true);
        extras.putExtra(EXTRA_APP_QUIT, quit);
        // The logout is carried out by the instance that receives these extras, in onCreate if it
        // is new or in onNewIntent if it already exists.
        start(context, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before restoreSession, so a logout never first restores the session it is
        // ending; no layout is set, because onLogout finishes the activity.
        if (getIntent().getBooleanExtra(EXTRA_LOGOUT, false)) {
            onLogout(getIntent().getBooleanExtra(EXTRA_APP_QUIT, false));
            return;
        }
        if (!restoreSession()) {
            LoginActivityMy.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Registered only on this path; the early returns above never register, which is why
        // onDestroy checks first.
        EventBus.getDefault().register(this);
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_session), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        for (int i = 0; i < TAGS.length; i++) {
            // After recreation the fragment manager has already re-added the fragments, so they
            // are found again by tag; select then shows them instead of adding duplicates.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        // Reopens the tab saved by onSaveInstanceState, or the home tab on a fresh start.
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent. Intents without the logout
        // extra just bring the activity forward.
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_LOGOUT, false)) {
            onLogout(intent.getBooleanExtra(EXTRA_APP_QUIT, false));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no tab was selected yet, 0 is saved.
        outState.putInt("tab", current < 0 ? 0 : current);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (downloadDialog != null) {
            // Dismissed so the dialog's window does not outlive the activity.
            downloadDialog.dismiss();
        }
    }

    /**
     * True when someone is logged in. Fills in what a new process lacks (token, account, IM
     * login) and builds the friend and profile caches.
     */
    private boolean restoreSession() {
        String account = Preferences.getUserAccount();
        String pass = Preferences.getUserPass();
        // The in-memory token wins, and the cached "KEY_TOKEN" fills in only when a new process
        // has lost it.
        String token = TextUtils.isEmpty(NimUIKit.token) ? MyPreferenceManager.getInstance().getStringCache("KEY_TOKEN") : NimUIKit.token;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(token)) {
            return false;
        }
        NimUIKit.token = token;
        // Written back to both places so memory and cache hold the same token.
        MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", token);
        // An empty kit account means a fresh process, so the IM login is redone with the saved
        // account and password. The login runs asynchronously, and true is returned whatever its
        // outcome; a failure only shows a tip.
        if (TextUtils.isEmpty(NimUIKit.getAccount())) {
            NimUIKit.setAccount(account);
            NimUIKit.doLogin(new LoginInfo(account, pass), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    Log.e(TAG, "IM login restored");
                }

                @Override
                public void onFailed(int code) {
                    showTip("登录云信失败，错误码：" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    showTip(R.string.login_exception);
                }
            });
        }
        // These registrations and cache builds run on every successful restore, that is, on each
        // full onCreate.
        NimUIKit.setContactProvider(new MyContactProvider());
        NimUIKit.registerMsgItemViewHolder(PatientQueAttachment.class, MsgViewHolderPatientQue.class);
        MyUserInfoCache.buildsick();
        MyUserInfoCache.getInstance().registerObservers(true);
        MyUserInfoCache.getInstance().buildCache();
        return true;
    }

    private void onLogout(boolean quit) {
        MyUserInfoCache.getInstance().registerObservers(false);
        MyUserInfoCache.getInstance().clear();
        MyUserInfoCache.myinfo = null;
        MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", "");
        // Only the password is cleared; the saved account stays. The empty password alone makes
        // restoreSession return false on the next start.
        Preferences.saveUserPass("");
        NimUIKit.token = null;
        NimUIKit.setAccount(null);
        // With quit true, nothing replaces this activity, so finishing it closes the app's screen.
        if (!quit) {
            LoginActivityMy.start(this);
        }
        finish();
    }

    private void select(int index) {
        // A repeat tap on the current tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // Fragments are created on first selection only: 0 home, 1 sessions, anything else me.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new Nim_SessionListFragment() : new MyFragment();
            transaction.add(R.id.main_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            // The selected state of the tab views follows the fragment that is shown.
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * Download progress of an update (percent) and, when done, its installation.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (event.code == UpdateEvent.CODE_DONE) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            install(event.file);
            return;
        }
        if (downloadDialog == null) {
            // Created once and reused for later events; it cannot be cancelled, so it stays up
            // until CODE_DONE or onDestroy.
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMax(100);
            downloadDialog.setCancelable(false);
            downloadDialog.setMessage("正在下载新版本...");
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        downloadDialog.setProgress(event.code);
    }

    private void install(File apk) {
        if (apk == null || !apk.exists()) {
            showTip("新版本下载失败！");
            return;
        }
        // The authority must match a FileProvider declared for the package with
        // "<package>.fileprovider"; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in a task
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showTip("无法安装新版本！");
        }
    }
}

/*
 * Robolectric tests of the entry path. Each test seeds accounts in the shared BackendServer from
 * TestBackend, drives the real login screen and checks where the app routes and what it stores.
 * The static helpers launch, submit and activityClass are also used by StartApp. submit types the
 * fields, clicks the button, waits until an activity start is queued and returns that intent; the
 * caller then builds the next activity from it. Each test uses its own phone numbers, so accounts
 * left by other tests on the same backend do not clash.
 */
package pelravex.com.yihuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.moudleaccount.BaseInfoActivity;
import pelravex.com.yihuxi.moudleaccount.LoginActivityMy;
import pelravex.com.yihuxi.moudledoctor.DocAuthing;
import pelravex.com.yihuxi.moudledoctor.DoctorAuth;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;
import pelravex.com.yihuxi.module_shop.ShopActivity;
import server.BackendServer;

/** The start: launcher, login (phone/password, WeChat) and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    @Before
    public void backend() {
        // The backend is shared, so earlier requests stay in it; the empty-field test therefore
        // compares request counts instead of expecting an empty log.
        backend = TestBackend.get();
    }

    /** Nobody logged in: the launcher shows the login screen; phone and password lead to MainActivity. */
    @Test
    public void launcherLogsInWithPhoneAndPassword() {
        String doc = backend.addDoctor("13700000001", "pass0001", "赵医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        Activity login = launch();
        assertTrue(login instanceof LoginActivityMy);

        Intent main = submit((LoginActivityMy) login, "13700000001", "pass0001");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login must leave the IM account, the cached token and the saved user
        // account all tied to the id that addDoctor returned.
        assertEquals(doc, NimUIKit.getAccount());
        assertEquals(NimUIKit.token, MyPreferenceManager.getInstance().getStringCache("KEY_TOKEN"));
        assertEquals(doc, Preferences.getUserAccount());
    }

    /** The tabs after a login: home banner and featured articles, the IM sessions, my nickname. */
    @Test
    public void mainTabsShowHomeSessionsAndMe() {
        String doc = backend.addDoctor("13700000002", "pass0002", "钱医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_women);
        String colleague = backend.addDoctor("13700000003", "pass0003", "孙医生");
        // MainActivity is built from the intent the login produced, not from a bare intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login("13700000002", "pass0002")).setup().get();
        // The colleague's P2P text gives the sessions tab a row to look for.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(colleague, SessionTypeEnum.P2P, "明天的会诊改到九点"), false);

        SliderLayout slider = main.findViewById(R.id.slider);
        ListView articles = main.findViewById(R.id.listview);
        // Waits for both the article adapter and the first banner slide, which arrive from the
        // backend asynchronously.
        TestBackend.waitUntil(() -> articles.getAdapter() != null && slider.getCurrentSlider() != null);
        // the banner turns by itself, so either ad may be the one shown
        int ad = java.util.Arrays.asList("家庭医生 守护健康", "慢病随访 按时复诊").indexOf(slider.getCurrentSlider().getDescription());
        // indexOf gives 0 or 1, so the expected image is ad1.png or ad2.png. An unknown
        // description gives −1, and the check fails against ad0.png.
        assertEquals(SystemConfig.FileUrl + "/files/ad/ad" + (ad + 1) + ".png", slider.getCurrentSlider().getUrl());
        assertEquals(3, articles.getAdapter().getCount());
        assertEquals("高血压患者的日常饮食", ((bean_knowledge) articles.getAdapter().getItem(0)).f02);

        TestBackend.click(main.findViewById(R.id.tab_session));
        // After the click, the sessions fragment is looked up by its tag through tab().
        ListView sessions = tab(main, "session").findViewById(R.id.listview);
        boolean listed = false;
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            // Each row is built from the adapter and its tx_msg text compared; |= keeps listed
            // true once a match is found.
            listed |= "明天的会诊改到九点".equals(((TextView) row.findViewById(R.id.tx_msg)).getText().toString());
        }
        assertTrue(listed);

        TestBackend.click(main.findViewById(R.id.tab_me));
        TextView name = tab(main, "me").findViewById(R.id.tx_name);
        // Also waits until the backend has served the def_women picture, which proves the tab
        // requested this doctor's avatar.
        TestBackend.waitUntil(() -> "钱医生".equals(name.getText().toString())
                && backend.served().contains(SystemConfig.def_women));
        // 商城 opens the app's shop page, the one 购药 opens
        TestBackend.click(tab(main, "me").findViewById(R.id.lin_shop));
        // The click only queues an intent, so ShopActivity is built from it by hand.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, which pins the exact shop
        // address.
        assertEquals("http://shop.example/_shop/default/index.shtml", shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** No nickname/avatar: base info; unverified doctor: under review (department given) or the auth form. */
    @Test
    public void incompleteOrUnverifiedAccountsAreRouted() {
        backend.addDoctor("13700000004", "pass0004", "");
        // An empty nickname routes the login to BaseInfoActivity.
        assertEquals(BaseInfoActivity.class.getName(), loginRoute("13700000004", "pass0004"));

        String reviewing = backend.addDoctor("13700000005", "pass0005", "周医生");
        backend.setField(reviewing, "userHeadPic", SystemConfig.def_man);
        backend.setField(reviewing, "userDept", "d0101");
        // With a department set, status "2" routes to DocAuthing; after status "3" below, the same
        // login routes to DoctorAuth and shows the failure toast.
        backend.setDoctorStatus(reviewing, "2");
        assertEquals(DocAuthing.class.getName(), loginRoute("13700000005", "pass0005"));

        backend.setDoctorStatus(reviewing, "3");
        assertEquals(DoctorAuth.class.getName(), loginRoute("13700000005", "pass0005"));
        assertEquals("您的医生信息审核失败，请您重新提交审核资料！", ShadowToast.getTextOfLatestToast());
    }

    /** Empty phone or password: the app's own message and nothing sent; wrong password: the server's msg. */
    @Test
    public void emptyFieldsAreRefusedAndWrongPasswordShowsServerMessage() {
        backend.addDoctor("13700000006", "pass0006", "吴医生");
        LoginActivityMy login = Robolectric.buildActivity(LoginActivityMy.class).setup().get();
        // The number of requests so far; it must stay the same while either field is empty.
        int before = backend.requests().size();
        type(login, "", "pass0006");
        TestBackend.click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.User_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(login, "13700000006", "");
        TestBackend.click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt sent a request.
        assertEquals(before, backend.requests().size());

        type(login, "13700000006", "wrong");
        TestBackend.click(login.findViewById(R.id.btn_login));
        // The message text comes from the backend's reply, so seeing it proves the request was
        // sent and answered.
        TestBackend.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed login the screen stays open for another try.
        assertFalse(login.isFinishing());
    }

    /** WeChat login with WeChat not installed: the code's own tip, no sign-in request. */
    @Test
    public void weChatLoginWithoutWeChat() {
        LoginActivityMy login = Robolectric.buildActivity(LoginActivityMy.class).setup().get();
        // The toast is checked right after the click, without waiting on any request.
        TestBackend.click(login.findViewById(R.id.wx_login));
        assertEquals("未安装微信!", ShadowToast.getTextOfLatestToast());
        // requests() lists the paths the backend received; the third-party sign-in path must not
        // be among them.
        assertFalse(backend.requests().contains("/API/V2.1/userLoginThreeParty"));
    }

    /** Opens the app from its launcher intent and follows it to the screen it shows. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts from MainActivity with the launcher intent. While the current screen finishes at
        // once, the loop builds the activity it started, e.g. MainActivity → LoginActivityMy when
        // nobody is logged in, until one stays open. Each finishing screen must have started
        // another, or next is null and activityClass fails.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        while (activity.isFinishing()) {
            Intent next = shadowOf(app).getNextStartedActivity();
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    /** Logs in through the login screen; returns the intent of the screen it opens (MainActivity). */
    public static Intent login(String phone, String password) {
        // A fresh login screen each time, so field contents from earlier calls cannot interfere.
        return submit(Robolectric.buildActivity(LoginActivityMy.class).setup().get(), phone, password);
    }

    static Intent submit(LoginActivityMy login, String phone, String password) {
        type(login, phone, password);
        TestBackend.click(login.findViewById(R.id.btn_login));
        Application app = RuntimeEnvironment.getApplication();
        // The login request runs asynchronously. waitUntil polls until the app queues an activity
        // start; peek leaves that start queued for the get below, which removes it.
        TestBackend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private String loginRoute(String phone, String password) {
        // Only the target class name is kept, so routes can be compared as strings.
        return login(phone, password).getComponent().getClassName();
    }

    /**
     * Overwrites both fields, so any earlier input is replaced.
     */
    private static void type(LoginActivityMy login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pass)).setText(password);
    }

    /** The view under root that shows this text (e.g. a dialog's button). */
    public static View text(View root, String text) {
        // Depth-first, each view checked before its children, so the first match in child order is
        // returned. Only whole-text matches count; null when nothing in the subtree matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tab(MainActivity main, String tag) {
        // Tabs are found by the tag the main screen gives them. A tag with no added fragment makes
        // findFragmentByTag return null, and this call then throws NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class name that is not an Activity fails in asSubclass with ClassCastException; an
            // unknown name is rethrown as IllegalStateException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

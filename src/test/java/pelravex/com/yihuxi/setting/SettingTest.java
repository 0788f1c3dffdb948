package pelravex.com.yihuxi.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.moudleaccount.LoginActivityMy;
import pelravex.com.yihuxi.moudleaccount.RegisterAgreementActivity;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;
import pelravex.com.yihuxi.setting.bean.Problems;
import server.BackendServer;

/** Settings: version, push switch, unsynced count, account and password, feedback, help, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer backend;
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0030", "林医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        StartTest.login(phone, "pass0030");
    }

    /** Version shown; the push switch is stored after the server's success reply; unsynced records counted. */
    @Test
    public void versionPushSwitchAndUnsyncedCount() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals("V 5.0", text(settings, R.id.tx_version));
        TextView unsynced = settings.findViewById(R.id.tx_noupload);
        TestBackend.waitUntil(() -> unsynced.getText().length() > 0);
        int before = unsynced.getText().toString().startsWith("所有") ? 0
                : Integer.parseInt(unsynced.getText().toString().replace("条数据未同步", ""));
        for (int upNet : new int[]{0, 0, 1}) {
            Measurerecord record = new Measurerecord();
            record.type = 0;
            record.username = doc;
            record.upNet = upNet;
            record.date = "2024-05-01 08:00:00";
            DataBaseHelper.getHelper(settings).getMeasureDao().create(record);
        }
        controller.pause().resume();
        TestBackend.waitUntil(() -> ((before + 2) + "条数据未同步").equals(unsynced.getText().toString()));

        SwitchCompat push = settings.findViewById(R.id.switch_btn);
        boolean on = !push.isChecked();
        TestBackend.click(push);
        TestBackend.waitUntil(() -> (on ? "1" : "0").equals(MyPreferenceManager.getInstance().getStringCache("KEY_GETPUSH")));
        assertEquals(on ? "1" : "0", backend.account(doc).get("isAcceptMessage"));
    }

    /** Any reply but the exact success body (here: a refused token) turns the switch back; nothing stored. */
    @Test
    public void pushSwitchRevertsWithoutTheExactSuccessReply() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = settings.findViewById(R.id.switch_btn);
        boolean was = push.isChecked();
        String stored = MyPreferenceManager.getInstance().getStringCache("KEY_GETPUSH");
        NimUIKit.token = "expired";
        TestBackend.click(push);
        TestBackend.waitUntil(() -> push.isChecked() == was);
        assertEquals(stored, MyPreferenceManager.getInstance().getStringCache("KEY_GETPUSH"));
    }

    /** The account screen shows the phone; the password change is kept by the backend. */
    @Test
    public void accountScreenAndPasswordChange() {
        AccountManager account = Robolectric.buildActivity(AccountManager.class).setup().get();
        String phone = backend.account(doc).get("userPhone");
        assertEquals(phone, text(account, R.id.tx_usernmae));
        TestBackend.click(account.findViewById(R.id.lin_change_pass));
        UpdatePassActivity change = Robolectric.buildActivity(UpdatePassActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        type(change, "pass0030", "pass0031", "pass0031");
        TestBackend.click(change.findViewById(R.id.btn_ensure));
        TestBackend.waitUntil(change::isFinishing);
        assertEquals("pass0031", backend.password(phone));
    }

    /** Old password must match (kept by the backend; a wrong one keeps the screen open); mismatched or empty new
     *  passwords are not sent. */
    @Test
    public void passwordChangeRules() {
        String phone = backend.account(doc).get("userPhone");
        UpdatePassActivity change = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        int before = backend.requests().size();
        type(change, "", "a1", "a1");
        TestBackend.click(change.findViewById(R.id.btn_ensure));
        assertEquals("请您填写初始密码", ShadowToast.getTextOfLatestToast());
        type(change, "pass0030", "pass0032", "pass0033");
        TestBackend.click(change.findViewById(R.id.btn_ensure));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());

        type(change, "wrong", "pass0032", "pass0032");
        TestBackend.click(change.findViewById(R.id.btn_ensure));
        TestBackend.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("pass0030", backend.password(phone));
    }

    /** Feedback is kept by the backend; an empty one is refused; one the backend refuses keeps the screen open. */
    @Test
    public void feedback() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        TestBackend.click(feedback.findViewById(R.id.bn_ok));
        assertEquals("请输入意见或者建议！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_feed)).setText("随访表单希望能保存草稿");
        TestBackend.click(feedback.findViewById(R.id.bn_ok));
        TestBackend.waitUntil(feedback::isFinishing);
        Map<String, String> kept = backend.feedback().get(backend.feedback().size() - 1);
        assertEquals("随访表单希望能保存草稿", kept.get("feedback"));
        assertEquals(doc, kept.get("username"));

        Feedback refused = Robolectric.buildActivity(Feedback.class).setup().get();
        ((EditText) refused.findViewById(R.id.ed_feed)).setText("希望增加夜间模式");
        NimUIKit.token = "expired";
        TestBackend.click(refused.findViewById(R.id.bn_ok));
        TestBackend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    /** Help: questions, then videos, each filtered by the search box. */
    @Test
    public void helpQuestionsAndVideosFilteredBySearch() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.listView);
        EditText query = help.findViewById(R.id.query);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        query.setText("密码");
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 1);

        TestBackend.click(help.findViewById(R.id.button22));
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
        query.setText("签约");
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("家庭医生签约演示", ((Problems.InfoBean) list.getAdapter().getItem(0)).getTitle());
    }

    /** A row tapped right after switching to the videos, before their list arrives, opens nothing; the videos still load. */
    @Test
    public void helpRowTappedBeforeTheVideosArrive() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        help.findViewById(R.id.button22).performClick(); // no idle: the video answer cannot be delivered yet
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(help).getNextStartedActivity());
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("血压测量演示", ((Problems.InfoBean) list.getAdapter().getItem(0)).getTitle());
    }

    /** About shows the version and opens the service terms. */
    @Test
    public void aboutUs() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals("版本号：5.0", text(about, R.id.tx_version));
        TestBackend.click(about.findViewById(R.id.lin_tip));
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(RegisterAgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(SystemConfig.FileUrl + "/services/yjys_service_terms.html", terms.getStringExtra("url"));
    }

    /** Logout goes back to the login screen and forgets the session. */
    @Test
    public void logoutReturnsToLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestBackend.click(settings.findViewById(R.id.btn_logout));
        Intent main = shadowOf(settings).getNextStartedActivity();
        Activity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LoginActivityMy.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Preferences.getUserPass());
        assertNull(NimUIKit.token);
        assertTrue(host.isFinishing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(UpdatePassActivity screen, String old, String first, String second) {
        ((EditText) screen.findViewById(R.id.ed_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.ed_first_pass)).setText(first);
        ((EditText) screen.findViewById(R.id.ed_sec_pass)).setText(second);
    }
}

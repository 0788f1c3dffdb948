/*
 * Robolectric tests drive the account screens end to end against the backend from
 * TestBackend.get(). They cover registering with an SMS code, the service terms page, resetting a
 * password, completing nickname and avatar, and the refusals for bad input. Each test builds a
 * screen, fills fields with set, clicks through TestBackend.click, and follows the started intent
 * into the next screen with open or next. Replies arrive asynchronously, so steps that depend on
 * them wait with TestBackend.waitUntil. Results are checked both on screen and in the backend's
 * stored account.
 */
package pelravex.com.yihuxi.moudleaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Register, the agreement page, find password and completing nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Fetched before every test; each test uses its own phone number so accounts made by different
     * tests do not collide.
     */
    private BackendServer backend;

    @Before
    public void backend() {
        backend = TestBackend.get();
    }

    /** Register: phone checked, SMS code returned by phoneMsg, register, then the base info screen. */
    @Test
    public void registerWithSmsCode() {
        // Clicking tx_reg on the login screen must start RegistNew; open asserts that and builds
        // the screen from that very intent, so its extras reach the new screen.
        RegistNew reg = open(Robolectric.buildActivity(LoginActivityMy.class).setup().get(), R.id.tx_reg, RegistNew.class);
        // requestCode returns only once the countdown shows, so the backend has recorded the code
        // that smsCode reads next.
        requestCode(reg, "13700000021");
        set(reg, R.id.ed_checkcode, backend.smsCode("13700000021"));
        set(reg, R.id.ed_pass, "pass0021");
        TestBackend.click(reg.findViewById(R.id.btn_next));
        // next reads the application's started activities and waits, because the base info screen
        // is started only after the register reply.
        assertEquals(BaseInfoActivity.class.getName(), next().getComponent().getClassName());
        // The backend keeps the password as typed, which shows the registration reached the server
        // with the entered value.
        assertEquals("pass0021", backend.password("13700000021"));
    }

    /** The agreement link shows the service terms page that the backend serves. */
    @Test
    public void agreementPage() {
        RegisterAgreementActivity page = open(Robolectric.buildActivity(RegistNew.class).setup().get(),
                R.id.zhucexieyi, RegisterAgreementActivity.class);
        // The expected URL is the config's file host plus the terms path; the second assertion
        // checks the backend actually serves that path.
        String url = SystemConfig.FileUrl + "/services/yjys_service_terms.html";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNotNull(backend.file("/services/yjys_service_terms.html"));
    }

    /** Find password: SMS code, new password set, and logging in with it works. */
    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        // addDoctor returns the account id that setField edits; the doctor gets a name and an
        // avatar before the flow, and the final login is expected to land on MainActivity.
        backend.setField(backend.addDoctor("13700000022", "old0022", "郑医生"), "userHeadPic", SystemConfig.def_man);
        RegistActivityMy find = open(Robolectric.buildActivity(LoginActivityMy.class).setup().get(), R.id.tx_find,
                RegistActivityMy.class);
        requestCode(find, "13700000022");
        set(find, R.id.ed_checkcode, backend.smsCode("13700000022"));
        // With a valid code, btn_next starts EnsurePassActivityMy; open fails if any other screen
        // is started.
        EnsurePassActivityMy ensure = open(find, R.id.btn_next, EnsurePassActivityMy.class);
        set(ensure, R.id.ed_pass, "new0022");
        set(ensure, R.id.ed_pass_again, "new0022");
        TestBackend.click(ensure.findViewById(R.id.btn_sure));
        // The screen finishes only after the server accepts the new password, so waiting here puts
        // the password check after the reply.
        TestBackend.waitUntil(ensure::isFinishing);
        assertEquals("new0022", backend.password("13700000022"));
        // StartTest.login returns the intent started after logging in; MainActivity there means
        // the new password authenticates.
        assertEquals(MainActivity.class.getName(), StartTest.login("13700000022", "new0022").getComponent().getClassName());
    }

    /** Nickname and a gallery picture: uploaded, profile updated, logged in again to MainActivity. */
    @Test
    public void completeNicknameAndAvatar() throws Exception {
        // Empty name, so after logging in the doctor still has base info to complete.
        String doc = backend.addDoctor("13700000023", "pass0023", "");
        Intent intent = StartTest.login("13700000023", "pass0023");
        // The login intent is reused to build BaseInfoActivity, carrying whatever extras login put
        // on it.
        BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class, intent).setup().get();
        TestBackend.click(info.findViewById(R.id.profile_image));
        // The avatar click shows a chooser dialog; its 图库 entry asks for a gallery pick.
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库"));
        File picture = new File(info.getCacheDir(), "gallery.png");
        // The gallery image is the default avatar's bytes from the backend, written into the app's
        // cache dir so a file Uri can point at it.
        Files.write(picture.toPath(), backend.file(SystemConfig.def_man));
        Intent pick;
        // Other activities may be started for result before the gallery pick; the loop drops them
        // until it reaches the ACTION_PICK intent, which receiveResult must be given back.
        do {
            pick = shadowOf(info).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_PICK.equals(pick.getAction()));
        // Answering the pick intent with RESULT_OK and the file Uri acts as the user choosing that
        // picture.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        set(info, R.id.ed_nick, "冯医生");
        TestBackend.click(info.findViewById(R.id.btn_sure));
        // Upload and profile update happen before MainActivity is started, so once it appears the
        // stored fields can be checked.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("冯医生", backend.account(doc).get("userNickName"));
        String avatar = backend.account(doc).get("userHeadPic");
        // The uploaded avatar is stored under /upload/avatar/ and the backend serves it back.
        assertTrue(avatar.startsWith("/upload/avatar/"));
        assertNotNull(backend.file(avatar));
    }

    /** Wrong or missing SMS code, mismatched passwords, a code the server did not send, an empty nickname. */
    @Test
    public void wrongCodesMismatchedPasswordsAndEmptyFieldsAreRefused() {
        RegistNew reg = Robolectric.buildActivity(RegistNew.class).setup().get();
        // Request count before the click, to prove the empty-phone click sends nothing.
        int before = backend.requests().size();
        TestBackend.click(reg.findViewById(R.id.btn_getcheckcode));
        assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
        // A real code is requested, then typed with a leading x so it never matches, e.g. 123456
        // becomes x123456.
        requestCode(reg, "13700000024");
        set(reg, R.id.ed_checkcode, "x" + backend.smsCode("13700000024"));
        set(reg, R.id.ed_pass, "pass0024");
        TestBackend.click(reg.findViewById(R.id.btn_next));
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());
        // No account exists for the number, so the registration with the wrong code was refused.
        assertNull(backend.account("13700000024"));

        backend.addDoctor("13700000025", "old0025", "陈医生");
        // Built directly with NAME, FROM and a code the server never sent, skipping the SMS step.
        EnsurePassActivityMy ensure = Robolectric.buildActivity(EnsurePassActivityMy.class,
                new Intent(RuntimeEnvironment.getApplication(), EnsurePassActivityMy.class)
                        .putExtra("NAME", "13700000025").putExtra("FROM", 1).putExtra("code", "000000")).setup().get();
        set(ensure, R.id.ed_pass, "new0025");
        set(ensure, R.id.ed_pass_again, "new0026");
        TestBackend.click(ensure.findViewById(R.id.btn_sure));
        // Mismatched passwords are refused on the screen itself, before any request.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        set(ensure, R.id.ed_pass_again, "new0025");
        TestBackend.click(ensure.findViewById(R.id.btn_sure));
        // With matching passwords the request goes out, and the server's refusal comes back later
        // as a toast, hence the wait.
        TestBackend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reset leaves the old password in place.
        assertEquals("old0025", backend.password("13700000025"));

        // Built with no intent, so the nickname field starts empty.
        BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        TestBackend.click(info.findViewById(R.id.btn_sure));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
    }

    /** Types a phone number and asks for the SMS code; returns when the countdown runs. */
    private void requestCode(Activity screen, String phone) {
        set(screen, R.id.ed_phone, phone);
        Button getcode = screen.findViewById(R.id.btn_getcheckcode);
        TestBackend.click(getcode);
        // The button text ends with 秒后点击重发 once the code request has gone out and its countdown
        // started; callers rely on this before reading smsCode.
        TestBackend.waitUntil(() -> getcode.getText().toString().endsWith("秒后点击重发"));
    }

    /** Clicks a view of the screen and builds the screen of type T that it starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        TestBackend.click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the click started any other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started (skipping permission requests). */
    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // Polls the application's queue: an intent with no component, such as a permission
        // request, is consumed and polling goes on; an intent with a component ends the wait
        // without being consumed.
        TestBackend.waitUntil(() -> {
            Intent peek = shadowOf(app).peekNextStartedActivity();
            if (peek != null && peek.getComponent() == null) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return peek != null;
        });
        // Consumes and returns the intent the wait found.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The view with that id must be an EditText, or the cast fails.
     */
    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}

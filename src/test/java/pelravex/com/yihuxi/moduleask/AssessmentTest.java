/*
 * Tests the risk questionnaire page and the real-name check. The questionnaire test never starts
 * MainActivity: it builds Askpage on page 2 and checks the URL loaded into its WebView. Because
 * the WebView runs no page script under Robolectric, the test fetches the HTML itself over OkHttp
 * and hands it to the page through pageShows(), which calls the registered JavaScript bridge as
 * the page's script would. The real-name test logs in through MainActivity first, then drives
 * IdCardAndRealNameActivity and checks the activity it starts and the account fields the backend
 * stored.
 */
package pelravex.com.yihuxi.moduleask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** The risk questionnaire (share offered on its result page) and the real-name check. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    private BackendServer backend;
    private String doc;
    private Intent main;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // The phone number is "133" plus eight clock digits, so each run uses a new doctor; only
        // the login intent is built here.
        String phone = String.format("133%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "秦医生");
        main = StartTest.login(phone, "pw123456");
    }

    /** Page 2 loads the doctor's questionnaire; the submitted result page turns on "分享", a form page turns it off. */
    @Test
    public void riskResultCanBeShared() throws Exception {
        Askpage screen = Robolectric.buildActivity(Askpage.class,
                new Intent(RuntimeEnvironment.getApplication(), Askpage.class).putExtra("page", 2)).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The questionnaire URL carries the doctor's account as userEmchatId, and the same URL is
        // fetched below for the form HTML.
        String url = SystemConfig.BaseUrl + "/API/V2.1/accaha/index?userEmchatId=" + doc;
        assertEquals(url, shadow.getLastLoadedUrl());

        String form = body(new Request.Builder().url(url).build());
        assertTrue(form.contains("accaha/submit"));
        pageShows(screen, form);
        // While a form page is shown, the title bar's right text stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.right_text).getVisibility());

        // The submit is posted directly to the server with sample answers; the HTML it returns is
        // the result page, fed to the bridge next.
        String result = body(new Request.Builder().url(SystemConfig.BaseUrl + "/API/V2.1/accaha/submit").post(
                new FormBody.Builder().add("userEmchatId", doc).add("age", "60").add("sbp", "160").add("smoke", "1").build()).build());
        pageShows(screen, result);
        assertEquals("分享", ((TextView) screen.findViewById(R.id.right_text)).getText().toString());
        // Exactly one risk result must exist for this doctor, which holds because every run uses a
        // new account.
        assertEquals(1, backend.forms("riskResult").stream().filter(m -> doc.equals(m.get("userEmchatId"))).count());
        TestBackend.click(screen.findViewById(R.id.right_layout));
        assertTrue(StartTest.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享至微信好友") != null);
    }

    /** Started as home's second training button does without a real name (page 2): a wrong-format card is
     *  refused; ID and real name are saved and HuayiPage opens on page 2. */
    @Test
    public void realNameIsSavedAndTheWantedPageOpens() {
        Robolectric.buildActivity(MainActivity.class, main).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null && doc.equals(MyUserInfoCache.getMyinfoBycache().getAccount()));
        Intent started = new Intent(RuntimeEnvironment.getApplication(), IdCardAndRealNameActivity.class).putExtra("page", 2);
        IdCardAndRealNameActivity screen = Robolectric.buildActivity(IdCardAndRealNameActivity.class, started)
                .setup().get();
        ((EditText) screen.findViewById(R.id.ed_idcard_num)).setText("5201021980");
        // Checking this box fills the real-name field with the doctor's name from the cached user
        // info, which is why the login wait above is needed.
        TestBackend.click(screen.findViewById(R.id.yes_no));
        assertEquals("秦医生", ((EditText) screen.findViewById(R.id.ed_real_name)).getText().toString());
        TestBackend.click(screen.findViewById(R.id.next));
        // The 10-character card is refused locally with a toast before any request is sent.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());

        // The card is 14 fixed digits, three clock digits and a final "1", 18 characters in all; a
        // nanoTime ending in 007 gives "520102198001010071".
        String card = String.format("52010219800101%03d1", System.nanoTime() % 1000L);
        ((EditText) screen.findViewById(R.id.ed_idcard_num)).setText(card);
        TestBackend.click(screen.findViewById(R.id.next));
        // Starting HuayiPage goes through the application, so the wait peeks at the application's
        // queue without removing the intent, which getNextStartedActivity then takes.
        TestBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HuayiPage.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("page", 0));
        assertEquals(card, backend.account(doc).get("identityCard"));
        assertEquals("秦医生", backend.account(doc).get("realName"));
        // The check screen stays open after starting the next page.
        assertFalse(screen.isFinishing());
    }

    /** What the page's script hands to the app once a page has loaded. */
    private static void pageShows(Askpage screen, String html) throws Exception {
        // Takes the object the page registered on the WebView as "java_obj" and calls its
        // getSource method by reflection; setAccessible lets the call through even when the
        // bridge's class is not public.
        Object bridge = shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("java_obj");
        Method getSource = bridge.getClass().getMethod("getSource", String.class);
        getSource.setAccessible(true);
        getSource.invoke(bridge, "<head>" + html + "</head>");
        // Running the main looper makes any work the bridge posts to the UI thread finish before
        // the caller asserts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static String body(Request request) throws Exception {
        // Runs the request synchronously and reads the whole body as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}

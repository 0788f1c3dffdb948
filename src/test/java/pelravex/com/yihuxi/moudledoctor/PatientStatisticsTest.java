/*
 * Checks three of the logged-in doctor's statistics screens against data placed in the backend:
 * measurement counts, poor households and key-population patients. Blood pressures are posted
 * straight to the upload endpoint with the session token, while poverty and follow flags are set
 * as account fields. Each screen loads asynchronously, so each test first polls a summary text and
 * then picks a list row. assertProfile then checks that the patient's profile screen was started
 * with the right username and chat flag.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moduleouthos.WheelView;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import server.BackendServer;

/** The doctor's statistics: measurements, poor households and key-population patients. */
@RunWith(RobolectricTestRunner.class)
public class PatientStatisticsTest {
    private BackendServer backend;
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("134%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "孔医生");
        StartTest.login(phone, "pw123456");
    }

    /** Two blood pressures last week, one high: 2 / 1 / 50% / 1 patient; the abnormal patient opens. */
    @Test
    public void measurementsAreCounted() throws Exception {
        String patient = backend.addPatient(doc, "曹大伯");
        // Going back three days, 3 × 86,400,000 ms, keeps both readings inside the last week at
        // any time of day.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
        // 165/95 is the abnormal reading and 120/80 the normal one; both belong to the same
        // patient, so the patient count stays at 1.
        upload("[{\"username\":\"" + patient + "\",\"date\":\"" + day + " 08:00\",\"highhanded\":\"165\",\"lowpressure\":\"95\"},"
                + "{\"username\":\"" + patient + "\",\"date\":\"" + day + " 20:00\",\"highhanded\":\"120\",\"lowpressure\":\"80\"}]");
        CheckCount screen = Robolectric.buildActivity(CheckCount.class).setup().get();
        TestBackend.waitUntil(() -> "2".equals(text(screen, R.id.tx_checkcount_all_num)));
        assertEquals("1", text(screen, R.id.tx_checkcount_all_badnum));
        assertEquals("50%", text(screen, R.id.tx_checkcount_badcount_pre));
        assertEquals("1", text(screen, R.id.tx_checkcount_user_num));
        assertEquals("血压异常患者总数", text(screen, R.id.tx_check_bad_user_hub));

        ListView list = screen.findViewById(R.id.listview);
        // lin_copy is clicked before the row is picked, and row 2 is the one expected to open the
        // abnormal patient's profile without chat.
        screen.findViewById(R.id.lin_copy).performClick();
        list.performItemClick(null, 2, 2);
        assertProfile(patient, false);

        ((WheelView) screen.findViewById(R.id.wheel_view_wv)).setSeletion(1);
        // Wheel entry 1 switches the screen to blood sugar; nothing of that kind was uploaded, so
        // the total drops to 0.
        TestBackend.click(screen.findViewById(R.id.ti_xing_date_sure));
        TestBackend.waitUntil(() -> "总测量血糖条数".equals(text(screen, R.id.tx_checkcount_all_hub)));
        assertEquals("0", text(screen, R.id.tx_checkcount_all_num));
    }

    /** All poor households, then only those poor through disability; a row opens the person. */
    @Test
    public void poorHouseholdsAreFiltered() {
        String ill = backend.addPatient(doc, "钟大嫂");
        String disabled = backend.addPatient(doc, "汪大哥");
        // A third patient without a poverty flag must not be counted.
        backend.addPatient(doc, "田大叔");
        poor(ill, "1");
        poor(disabled, "2");
        CheckPinKunActivity screen = Robolectric.buildActivity(CheckPinKunActivity.class).setup().get();
        // Each patient is a household of one, so two poor people make two households.
        TestBackend.waitUntil(() -> "2人".equals(text(screen, R.id.person_num)));
        assertEquals("2户", text(screen, R.id.all_hu_num));

        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(2);
        // Spinner entry 2 keeps only reason code 2, the disabled patient.
        TestBackend.waitUntil(() -> "1人".equals(text(screen, R.id.person_num)));
        ListView list = screen.findViewById(R.id.listView);
        // The list stays hidden until the household summary row is clicked.
        assertFalse(list.isShown());
        TestBackend.click(screen.findViewById(R.id.all_hu_num_rl));
        list.performItemClick(null, 0, 0);
        assertProfile(disabled, false);
    }

    /** Key-population patients: all of them, then the hypertension tab; a row opens the patient. */
    @Test
    public void followedPatientsByTab() {
        String bp = backend.addPatient(doc, "沈奶奶");
        String sugar = backend.addPatient(doc, "韦爷爷");
        follow(bp, "1");
        follow(sugar, "2");
        FocuActivity screen = Robolectric.buildActivity(FocuActivity.class).setup().get();
        // Advancing the main looper clock by 300 ms runs tasks the screen posted with a delay,
        // before the count is polled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestBackend.waitUntil(() -> "共2人".equals(text(screen, R.id.activity_focu_num)));
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // The same advance after the tab switch lets the tab's reload run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestBackend.waitUntil(() -> "共1人".equals(text(screen, R.id.activity_focu_num)));
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        // Rows on this screen open the profile with chat enabled, unlike the rows of the other two
        // screens.
        assertProfile(bp, true);
    }

    private void poor(String user, String reason) {
        backend.setField(user, "isPoor", "1");
        backend.setField(user, "poorReason", reason);
    }

    /**
     * The patient with followReason 1 is the one kept on tab 1, and the one with reason 2 is
     * dropped.
     */
    private void follow(String user, String reason) {
        backend.setField(user, "isFollow", "1");
        backend.setField(user, "followReason", reason);
    }

    /**
     * Posts the readings synchronously with the session token from NimUIKit and closes the
     * response without reading it, so the upload has completed before the screen is built.
     */
    private static void upload(String json) throws Exception {
        Request request = new Request.Builder().url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure").post(
                new FormBody.Builder().add("token", NimUIKit.token).add("bloodPressureList", json).build()).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    private static void assertProfile(String username, boolean chat) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserOtherProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(username, next.getStringExtra("username"));
        // The default is the opposite of the expected value, so a missing lchat extra fails the
        // check in both cases.
        assertEquals(chat, next.getBooleanExtra("lchat", !chat));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

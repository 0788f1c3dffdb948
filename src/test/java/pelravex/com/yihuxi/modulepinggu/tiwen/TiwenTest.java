/*
 * Runs the temperature input, history and failure paths against a doctor and patient created fresh
 * before each test. Screens are started through start, which binds any intent to the given
 * activity class, so intents captured from a screen start the same way. save types a value and
 * taps save. Outcomes are read from the latest toast and from the backend's records and request
 * log.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import server.BackendServer;

/** Temperature: hand input and its upload, the history list and its delete, the local-only and error paths. */
@RunWith(RobolectricTestRunner.class)
public class TiwenTest {
    /**
     * Set by loggedIn before every test.
     */
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // Builds an 11-digit number from 133 and eight digits of the clock, so each test's doctor
        // account is distinct. For example, a remainder of 1234 gives 13300001234.
        String phone = String.format("133%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0043", "褚医生");
        patient = backend.addPatient(doc, "体温患者");
        StartTest.login(phone, "pass0043");
    }

    /** Typed temperature -> on the server -> listed in the history -> deleted there. */
    @Test
    public void temperatureIsUploadedListedAndDeleted() {
        TiwenHandInput form = start(TiwenHandInput.class, new Intent().putExtra("username", patient));
        save(form, "37.6");
        // The success toast comes after the server answers, so the test waits for it.
        TestBackend.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("37.6", backend.records("temperature", patient).get(0).get("temperature"));

        TestBackend.click(form.findViewById(R.id.btn_his));
        // The history button starts BloodHistory, and start reuses that intent.
        BloodHistory history = start(BloodHistory.class, shadowOf(form).getNextStartedActivity());
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The list shows the value with ℃ appended.
        assertEquals("37.6℃", ((TextView) row.findViewById(R.id.tx_tiwen_value)).getText().toString());
        TestBackend.click(StartTest.text(row, "删除记录"));
        // Deleting from the row removes the record on the server.
        TestBackend.waitUntil(() -> backend.records("temperature", patient).isEmpty());
    }

    /** Empty is refused; the random user's reading stays local (no upload); a dead server shows the failure. */
    @Test
    public void emptyRandomAndServerDownPaths() {
        TiwenHandInput form = start(TiwenHandInput.class, new Intent().putExtra("username", patient));
        save(form, "");
        // An empty value is refused at once, with no waiting.
        assertEquals("请填写体温值", ShadowToast.getTextOfLatestToast());

        int before = backend.requests().size();
        // The random user's form is a separate screen, and its save reports local storage.
        save(start(TiwenHandInput.class, new Intent().putExtra("username", HealthJiance.suijiUser)), "36.8");
        assertEquals("体温存储成功！", ShadowToast.getTextOfLatestToast());
        // Only requests made after the count was taken are searched, so earlier uploads in this
        // test cannot match.
        assertFalse(backend.requests().subList(before, backend.requests().size()).contains("/API/V2/upTemperature"));

        String url = SystemConfig.BaseUrl;
        // Points uploads at port 1 on the local host, where nothing in the test listens.
        SystemConfig.BaseUrl = "http://127.0.0.1:1/yihuxi";
        try {
            save(form, "38.5");
            TestBackend.waitUntil(() -> "同步服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SystemConfig.BaseUrl = url;
        }
        // Neither the refused empty save nor the failed upload left a record for the patient on
        // the server.
        assertTrue(backend.records("temperature", patient).isEmpty());
    }

    private static void save(TiwenHandInput form, String value) {
        ((EditText) form.findViewById(R.id.ed_tiwen)).setText(value);
        TestBackend.click(form.findViewById(R.id.btn_save));
    }

    /**
     * setClass fills in the component, so a captured intent and a bare new Intent both start the
     * given type.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

/*
 * Drives the blood oxygen screens against the test backend: EntryXueyang opens BloodOxygen for
 * manual input, XueyangResult grades the oxygen and heart values and uploads them, and
 * BloodHistory lists and deletes the record. Because the entry screen binds the oximeter's
 * BluetoothLeService, the first test registers a real instance of that service with the shadow
 * application before starting it. Each screen is built from the intent the previous one recorded.
 * The range test checks every refusal toast on one reused form, and the grading test opens the
 * result screen with show set so nothing is stored.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData.BluetoothLeService;
import server.BackendServer;

/** Blood oxygen: hand input from the measuring screen, the graded result and its upload, the history. */
@RunWith(RobolectricTestRunner.class)
public class XueyangTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // A fresh eight-digit tail from nanoTime gives each setup its own doctor account.
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0041", "韩医生");
        patient = backend.addPatient(doc, "血氧患者");
        StartTest.login(phone, "pass0041");
    }

    /** Hand input -> graded result -> stored on the server -> listed in the history, then deleted there. */
    @Test
    public void handInputIsGradedUploadedListedAndDeleted() {
        // the oximeter's service, as the system would bind it (no device is found)
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for BluetoothLeService hand back the binder of a real service
        // instance, so the entry screen gets a connection even though no device exists.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(null));
        EntryXueyang entry = start(EntryXueyang.class, new Intent().putExtra("username", patient));
        // The manual-entry button appears only once the screen has finished starting up, so the
        // test waits for it before clicking.
        TestBackend.waitUntil(() -> entry.shoudong.getVisibility() == View.VISIBLE);
        TestBackend.click(entry.shoudong);
        BloodOxygen form = start(BloodOxygen.class, shadowOf(entry).getNextStartedActivity());
        // Oxygen 93 with heart rate 110 is expected to grade as low oxygen and a fast heart rate.
        type(form, "93", "110");
        TestBackend.click(form.findViewById(R.id.btn_save));

        XueyangResult result = start(XueyangResult.class, shadowOf(form).getNextStartedActivity());
        assertEquals("血氧偏低", text(result, R.id.tx_xueyang_tip));
        assertEquals("2.您的心率过块", text(result, R.id.tx_measure_re2));
        TestBackend.waitUntil(() -> backend.records("bloodOxygen", patient).size() == 1);
        Map<String, String> rec = backend.records("bloodOxygen", patient).get(0);
        assertEquals("93", rec.get("bloodOxygen"));
        // The low-oxygen grade is stored as hub "1" alongside the oxygen value.
        assertEquals("1", rec.get("hub"));

        TestBackend.click(result.findViewById(R.id.right_layout));
        BloodHistory history = start(BloodHistory.class, shadowOf(result).getNextStartedActivity());
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("血氧偏低", ((TextView) row.findViewById(R.id.tx_hub)).getText().toString());
        TestBackend.click(StartTest.text(row, "删除记录"));
        // Deleting from the history row is confirmed on the server by polling until the patient
        // has no oxygen records.
        TestBackend.waitUntil(() -> backend.records("bloodOxygen", patient).isEmpty());
    }

    /** Empty, out-of-range and non-numeric entries are refused with their tips; bounds 80 and 200 pass. */
    @Test
    public void entriesOutsideTheRangesAreRefused() {
        BloodOxygen form = start(BloodOxygen.class, new Intent().putExtra("username", patient));
        // Cases run in order: empty oxygen, oxygen 79 just below 80, non-numeric "9a", empty heart
        // rate, and heart rate 201 just above 200; each must raise its own toast.
        String[][] cases = {{"", "70", "请填写血氧量！"}, {"79", "70", "血氧值超出80%～100%范围！"},
                {"9a", "70", "血氧值请填写80～100的整数！"}, {"95", "", "请填写心率！"}, {"95", "201", "心率值超出20～200bmp范围！"}};
        for (String[] c : cases) {
            type(form, c[0], c[1]);
            TestBackend.click(form.findViewById(R.id.btn_save));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the five refused inputs opened the result screen.
        assertNull(shadowOf(form).getNextStartedActivity());
        // The exact bounds 80 and 200 are accepted, so the ranges are inclusive, and the result
        // screen is the activity that gets started.
        type(form, "80", "200");
        TestBackend.click(form.findViewById(R.id.btn_save));
        assertEquals(XueyangResult.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** SystemConfig.jisuanxueyang's three grades with their advice (shown from the history, not stored). */
    @Test
    public void gradesFollowTheOxygenBounds() {
        // Values on either side of the grade bounds: 89 is hypoxaemia, 90 and 94 are low, 95 is
        // normal.
        int[] oxygen = {89, 90, 94, 95};
        String[] grades = {"低氧血症", "血氧偏低", "血氧偏低", "血氧正常"};
        for (int i = 0; i < oxygen.length; i++) {
            Intent intent = new Intent().putExtra("oxy", oxygen[i]).putExtra("heart", 60).putExtra("show", true);
            XueyangResult result = start(XueyangResult.class, intent);
            assertEquals(grades[i], text(result, R.id.tx_xueyang_tip));
            // Heart rate 60 is expected to read as too slow for every oxygen value.
            assertEquals("2.您的心率过缓", text(result, R.id.tx_measure_re2));
        }
        // Without a heart extra the first advice line for oxygen 85 must still name hypoxaemia.
        assertTrue(text(start(XueyangResult.class, new Intent().putExtra("oxy", 85).putExtra("show", true)),
                R.id.tx_measure_re1).contains("低氧血症"));
        // With show set no oxygen record reached the server.
        assertTrue(backend.records("bloodOxygen", patient).isEmpty());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Points the intent at the target class explicitly, then setup() brings the activity up to
        // the resumed state.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Writes oxygen and heart rate as text, so non-numeric input can be sent through the same
     * path.
     */
    private static void type(BloodOxygen form, String oxy, String heart) {
        ((EditText) form.findViewById(R.id.ed_oxy)).setText(oxy);
        ((EditText) form.findViewById(R.id.ed_oxy_heart)).setText(heart);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

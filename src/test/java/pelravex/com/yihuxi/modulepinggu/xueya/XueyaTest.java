/*
 * Drives the blood pressure screens against the test backend: EntryXueya reveals a manual-entry
 * button, Bloodpressure takes high, low and heart rate, XueyaResultActivity grades them and
 * uploads the record, and BloodHistory lists it and deletes it. Screens are chained by building
 * each activity from the intent the previous one recorded. Setup registers a new doctor and
 * patient and logs in before any test runs. Opening the result screen with show set only displays
 * a grade, which the guideline test uses to cover all six grades without storing anything.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import server.BackendServer;

/** Blood pressure: hand input from the measuring screen, the graded result and its upload, the history. */
@RunWith(RobolectricTestRunner.class)
public class XueyaTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // The nanoTime-based eight-digit tail keeps every setup on a new phone number, so repeated
        // runs never log in as an earlier doctor.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0040", "杨医生");
        patient = backend.addPatient(doc, "血压患者");
        StartTest.login(phone, "pass0040");
    }

    /** Hand input (shown to an approved doctor) -> graded result -> stored on the server -> in the history. */
    @Test
    public void handInputIsGradedUploadedAndListed() {
        EntryXueya entry = start(EntryXueya.class, new Intent().putExtra("username", patient));
        // The manual-entry button becomes visible only after the screen has loaded, so clicking
        // before this wait would hit a hidden view.
        TestBackend.waitUntil(() -> entry.shoudong.getVisibility() == View.VISIBLE);
        TestBackend.click(entry.shoudong);
        Bloodpressure form = start(Bloodpressure.class, shadowOf(entry).getNextStartedActivity());
        // 150 over 95 with heart rate 72 falls in mild hypertension with a normal heart rate, as
        // the two assertions below expect.
        type(form, "150", "95", "72");
        TestBackend.click(form.findViewById(R.id.btn_save));

        XueyaResultActivity result = start(XueyaResultActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("轻度高血压", text(result, R.id.tx_measure_hub));
        assertEquals("2.您的心率正常", text(result, R.id.tx_measure_re2));
        // The record is stored asynchronously, so it is polled before its fields are compared; the
        // grade is expected to be saved as hub "3".
        TestBackend.waitUntil(() -> backend.records("bloodPressure", patient).size() == 1);
        Map<String, String> rec = backend.records("bloodPressure", patient).get(0);
        assertEquals("150", rec.get("breathHighPressure"));
        assertEquals("3", rec.get("hub"));

        TestBackend.click(result.findViewById(R.id.right_layout));
        BloodHistory history = start(BloodHistory.class, shadowOf(result).getNextStartedActivity());
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The history row must show the same grade text as the result screen, so the list reads
        // the stored grade back.
        assertEquals("轻度高血压", ((TextView) row.findViewById(R.id.tx_hub)).getText().toString());
    }

    /** Swiping a history row and tapping "删除记录" deletes it on the server and from the list. */
    @Test
    public void historyRowIsDeleted() {
        // Without show the result screen uploads the reading, which gives the history a row to
        // delete without going through the form.
        start(XueyaResultActivity.class, new Intent().putExtra("h", 118).putExtra("l", 76).putExtra("heart", 66)
                .putExtra("username", patient));
        TestBackend.waitUntil(() -> backend.records("bloodPressure", patient).size() == 1);

        BloodHistory history = start(BloodHistory.class, new Intent().putExtra("username", patient).putExtra("tab", 0));
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Finds the row's delete action by its label and clicks it, then waits for the success
        // toast before checking server and list.
        TestBackend.click(StartTest.text(list.getAdapter().getView(0, null, list), "删除记录"));
        TestBackend.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.records("bloodPressure", patient).isEmpty());
        // The adapter count must also drop to zero, so the row leaves the list as well as the
        // server.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** An empty field is refused with its own tip and nothing is opened. */
    @Test
    public void emptyFieldsAreRefused() {
        Bloodpressure form = start(Bloodpressure.class, new Intent().putExtra("username", patient));
        // Each case empties exactly one field and names the toast it must cause; the checks run
        // high, then low, then heart.
        String[][] cases = {{"", "80", "70", "请填写高压"}, {"120", "", "70", "请填写低压"}, {"120", "80", "", "请填写心率"}};
        for (String[] c : cases) {
            // The same form is reused, and type overwrites all three fields on each round, so no
            // earlier case's value is left behind.
            type(form, c[0], c[1], c[2]);
            TestBackend.click(form.findViewById(R.id.btn_save));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After all three refusals no activity has been started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The six grades of SystemConfig.jisuanXueya with their advice lines (shown from the history, not stored). */
    @Test
    public void gradesFollowTheGuideline() {
        // One reading per grade in the order of the grades array, e.g. {165, 80} is moderate
        // hypertension and {120, 92} is mild because of the low value.
        int[][] readings = {{85, 70}, {110, 70}, {130, 70}, {120, 92}, {165, 80}, {150, 115}};
        String[] grades = {"低血压", "正常血压", "正常高值", "轻度高血压", "中度高血压", "重度高血压"};
        for (int i = 0; i < readings.length; i++) {
            Intent intent = new Intent().putExtra("h", readings[i][0]).putExtra("l", readings[i][1])
                    .putExtra("heart", 120).putExtra("date", "2024-03-01 09:00").putExtra("show", true);
            XueyaResultActivity result = start(XueyaResultActivity.class, intent);
            assertEquals(grades[i], text(result, R.id.tx_measure_hub));
            assertEquals("2.您的心率过块", text(result, R.id.tx_measure_re2));
            // The first advice line for the low grade names low blood pressure, the next two (i =
            // 1, 2) contain "正常", and the three hypertension grades contain their own grade name.
            assertTrue(text(result, R.id.tx_measure_re1).contains(i == 0 ? "低血压" : i < 3 ? "正常" : grades[i]));
        }
        // With show set none of the six screens uploaded a record.
        assertTrue(backend.records("bloodPressure", patient).isEmpty());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Points the intent at the target class explicitly, then setup() brings the activity up to
        // the resumed state.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fills high, low and heart rate; an empty string leaves that field empty for the refusal
     * checks.
     */
    private static void type(Bloodpressure form, String h, String l, String heart) {
        ((EditText) form.findViewById(R.id.ed_h_bpre)).setText(h);
        ((EditText) form.findViewById(R.id.ed_l_bpre)).setText(l);
        ((EditText) form.findViewById(R.id.ed_heart)).setText(heart);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

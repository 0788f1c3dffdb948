/*
 * Drives the blood sugar screens end to end against the test backend: EntryXuetang opens
 * BloodSugar, which takes a time slot and a value read off a scrolling ruler, then XuetangRes
 * grades the value and uploads it, and BloodHistory lists and deletes it. Each test starts
 * activities by hand from the intent the previous screen recorded, so one screen's output is
 * passed to the next step by step. The setup creates a fresh doctor and patient and waits for the
 * patient to reach MyUserInfoCache before any screen opens. The helpers share the ruler scroll,
 * activity start and text reading that the tests repeat.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.ObservableHorizontalScrollView;
import server.BackendServer;

/** Blood sugar: slot and ruler input, overwrite of a slot, the graded result and its upload, the day table. */
@RunWith(RobolectricTestRunner.class)
public class XuetangTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // Pads the last eight digits of nanoTime after a fixed three-digit prefix, giving an
        // 11-character phone number so each setup registers a new doctor instead of reusing an
        // existing account.
        String phone = String.format("134%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0042", "冯医生");
        patient = backend.addPatient(doc, "血糖患者");
        StartTest.login(phone, "pass0042");
        // the patient list loads the doctor's patients into the user cache
        MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
        // Blocks until the patient shows up in the cache, because the fetch above returns before
        // the server answers.
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(patient) != null);
    }

    /** Slot + ruler -> graded result -> on the server -> in the day table; long-press deletes it. */
    @Test
    public void entryIsGradedUploadedListedAndDeleted() {
        EntryXuetang entry = start(EntryXuetang.class, new Intent().putExtra("username", patient));
        // The manual-entry button on the entry screen records an intent rather than opening
        // anything, so the next line builds BloodSugar from that intent.
        TestBackend.click(entry.shoudong);
        BloodSugar form = start(BloodSugar.class, shadowOf(entry).getNextStartedActivity());
        TestBackend.click(form.findViewById(R.id.radio_a_brek));
        // Trace: 300 dp is 60 steps of 5 dp, and 0.5 + 60 × 0.1 = 6.5, which the next line expects
        // in the value field.
        ruler(form, 300); // 0.5 + 0.1 per 5 dp
        assertEquals("6.5", text(form, R.id.ed_bsugar));
        TestBackend.click(form.findViewById(R.id.btn_save));

        XuetangRes result = start(XuetangRes.class, shadowOf(form).getNextStartedActivity());
        assertEquals("早餐后(非空腹)", text(result, R.id.tx_xuetang_time));
        assertEquals("血糖正常", text(result, R.id.tx_xuetang_tip));
        // The upload runs asynchronously, so the record count is polled before the stored fields
        // are read.
        TestBackend.waitUntil(() -> backend.records("bloodSugar", patient).size() == 1);
        Map<String, String> rec = backend.records("bloodSugar", patient).get(0);
        assertEquals("6.5", rec.get("bloodSugar"));
        // The after-breakfast slot is expected to be stored as xuetangtime "2" with bsbefore "1",
        // so the slot decides both fields.
        assertEquals("2", rec.get("xuetangtime"));
        assertEquals("1", rec.get("bsbefore"));

        TestBackend.click(result.findViewById(R.id.right_layout));
        BloodHistory history = start(BloodHistory.class, shadowOf(result).getNextStartedActivity());
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Builds row 0 directly from the adapter and reads the after-breakfast cell, where the 6.5
        // reading should appear.
        TextView slot = list.getAdapter().getView(0, null, list).findViewById(R.id.xuetang_a_bre);
        assertEquals("6.5", slot.getText().toString());
        slot.performLongClick();
        // The long-press opens a confirmation dialog, and its yes button sends the delete that the
        // next line waits for on the server.
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_yes));
        TestBackend.waitUntil(() -> backend.records("bloodSugar", patient).isEmpty());
    }

    /** A second reading of the same day and slot asks first; "覆盖" replaces the stored one. */
    @Test
    public void sameSlotIsOverwrittenAfterAsking() {
        BloodSugar form = start(BloodSugar.class, new Intent().putExtra("username", patient));
        // Saving before any slot is chosen must be refused with a toast and must not open a result
        // screen.
        TestBackend.click(form.findViewById(R.id.btn_save));
        assertEquals("请选择血糖测量时间！", ShadowToast.getTextOfLatestToast());
        TestBackend.click(form.findViewById(R.id.radio_b_brek));
        // 275 dp is 55 steps: 0.5 + 55 × 0.1 = 6.0, a normal fasting reading in the
        // before-breakfast slot.
        ruler(form, 275);
        TestBackend.click(form.findViewById(R.id.btn_save));
        start(XuetangRes.class, shadowOf(form).getNextStartedActivity());
        // Waits for the first reading to be stored, so the second save finds an existing entry for
        // the same day and slot.
        TestBackend.waitUntil(() -> backend.records("bloodSugar", patient).size() == 1);

        BloodSugar again = start(BloodSugar.class, new Intent().putExtra("username", patient));
        TestBackend.click(again.findViewById(R.id.radio_b_brek));
        // 350 dp gives 0.5 + 70 × 0.1 = 7.5, which is at or above the fasting 7.0 bound, so the
        // result below must read "血糖过高".
        ruler(again, 350);
        TestBackend.click(again.findViewById(R.id.btn_save));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of this dialog is the one that confirms the overwrite, and only
        // after it is the result screen started.
        TestBackend.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        XuetangRes result = start(XuetangRes.class, shadowOf(again).getNextStartedActivity());
        assertEquals("血糖过高", text(result, R.id.tx_xuetang_tip));
        TestBackend.waitUntil(() -> "7.5".equals(backend.records("bloodSugar", patient).get(0).get("bloodSugar")));
        // After the overwrite there is still one record and it holds the new value, so the stored
        // reading is replaced, not added.
        assertEquals(1, backend.records("bloodSugar", patient).size());
    }

    /** SystemConfig.jisuanxuetang: fasting 3.9 / 6.1 / 7.0 and after a meal 7.8 / 11.1 bounds (display only). */
    @Test
    public void gradesFollowFastingAndAfterMealBounds() {
        // Each row holds the value, the xtbefore flag ("0" fasting, "1" after a meal) and the
        // expected tip; each value sits on one side of a bound, e.g. 6.0 stays normal while 6.1
        // turns high.
        String[][] cases = {{"3.8", "0", "血糖偏低"}, {"6.0", "0", "血糖正常"}, {"6.1", "0", "血糖偏高"}, {"7.0", "0", "血糖过高"},
                {"3.8", "1", "血糖偏低"}, {"7.7", "1", "血糖正常"}, {"7.8", "1", "血糖偏高"}, {"11.1", "1", "血糖过高"}};
        for (String[] c : cases) {
            // With show set the result screen is opened as a display, and the assertion after the
            // loop checks that none of the eight cases uploaded anything.
            Intent intent = new Intent().putExtra("xttime", 7).putExtra("xtva", c[0])
                    .putExtra("xtbefore", Integer.parseInt(c[1])).putExtra("date", "").putExtra("show", true);
            XuetangRes result = start(XuetangRes.class, intent);
            // The value and flag, e.g. "7.8/1", form the failure message so a broken case names
            // itself.
            assertEquals(c[0] + "/" + c[1], c[2], text(result, R.id.tx_xuetang_tip));
        }
        assertTrue(backend.records("bloodSugar", patient).isEmpty());
    }

    /** Scrolls the ruler by dp (as a drag would) and lets it report where it stopped. */
    private static void ruler(BloodSugar form, int dp) {
        ObservableHorizontalScrollView scroll = form.findViewById(R.id.weight_scrollview);
        // Idling first lets the screen's posted layout work run, so the scroll below lands on a
        // laid-out ruler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Converts dp to pixels with the screen density, because scrollTo takes pixels and the
        // ruler's steps are counted in dp.
        scroll.scrollTo((int) (dp * form.getResources().getDisplayMetrics().density), 0);
        // A second idle lets the main looper run what the scroll posted, so the value field is
        // filled before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Points the intent at the target class explicitly, since both recorded and freshly made
        // intents are reused here, then setup() runs the activity through create, start and
        // resume.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

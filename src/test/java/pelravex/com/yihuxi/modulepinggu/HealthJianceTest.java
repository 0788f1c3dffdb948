/*
 * Checks that the HealthJiance dashboard fills its cards from the server, not from the phone's
 * local measurement table. Readings are created by starting the result activities with extras,
 * which uploads them. The test then waits for the server counts, waits for the local copies to be
 * marked uploaded, deletes them, and opens the dashboard. It also confirms that the BloodHistory
 * sugar tab refills the local table, and that tapping a card opens the temperature input or the
 * oxygen history. The @Before method seeds a fresh doctor and patient and logs in for every test.
 */
package pelravex.com.yihuxi.modulepinggu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.tiwen.TiwenHandInput;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangRes;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaResultActivity;
import pelravex.com.yihuxi.modulepinggu.xueyang.XueyangResult;
import server.BackendServer;

/** The patient's measurement dashboard: the newest reading of each kind from the server, graded. */
@RunWith(RobolectricTestRunner.class)
public class HealthJianceTest {
    /**
     * The backend and patient are set in loggedIn and read by the test body and its polling
     * lambdas.
     */
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // nanoTime modulo 10^8 is zero-padded to eight digits after "132", e.g. …12345678 gives
        // "13212345678", so each run registers a new phone number.
        String phone = String.format("132%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0044", "卫医生");
        patient = backend.addPatient(doc, "测量患者");
        StartTest.login(phone, "pass0044");
    }

    /** Readings stored on the server (this phone's copies removed) fill the cards; taps open measuring and history. */
    @Test
    public void cardsShowTheNewestReadingsFromTheServer() throws Exception {
        // The reading started first carries the later date, so the dashboard's choice of 128/82
        // shows it goes by the measurement date and not by start order.
        start(XueyaResultActivity.class, new Intent().putExtra("h", 128).putExtra("l", 82).putExtra("heart", 75)
                .putExtra("date", "2024-05-02 08:30").putExtra("username", patient));
        start(XueyaResultActivity.class, new Intent().putExtra("h", 100).putExtra("l", 70).putExtra("heart", 70)
                .putExtra("date", "2024-05-01 08:30").putExtra("username", patient));
        start(XueyangResult.class, new Intent().putExtra("oxy", 97).putExtra("heart", 70)
                .putExtra("date", "2024-05-02 09:00").putExtra("username", patient));
        // The sugar date is yesterday at 07:00 as computed from the clock, so it always lies in
        // the past.
        start(XuetangRes.class, new Intent().putExtra("xttime", 4).putExtra("xtva", "9.0").putExtra("xtbefore", 1)
                .putExtra("date", new SimpleDateFormat("yyyy-MM-dd 07:00").format(new Date(System.currentTimeMillis() - 86400000L))).putExtra("username", patient));
        // All four uploads must reach the server before the local copies are removed, or the
        // dashboard would have nothing to load.
        TestBackend.waitUntil(() -> backend.records("bloodPressure", patient).size() == 2
                && backend.records("bloodOxygen", patient).size() == 1 && backend.records("bloodSugar", patient).size() == 1);
        Dao<Measurerecord, Integer> dao = DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao();
        // the app marks its copies uploaded once the server answers: let that land before they go
        TestBackend.waitUntil(() -> rows(dao, patient, "upNet", 0) == 0);
        // Removes every local row for the patient, so the cards can only be filled from the
        // server.
        dao.delete(dao.queryForEq("username", patient));

        HealthJiance jiance = start(HealthJiance.class, new Intent().putExtra("username", patient));
        // The cards load asynchronously; waiting for all three values keeps the exact assertions
        // below from reading placeholders.
        TestBackend.waitUntil(() -> text(jiance, R.id.tx_xueya_value).startsWith("128/82")
                && text(jiance, R.id.tx_xueyang_value).startsWith("97") && text(jiance, R.id.tx_xuetang_value).contains("9.0"));
        assertEquals("2024-05-02 08:30", text(jiance, R.id.tx_xueya_time));
        // 128/82 lies in the 120–139 / 80–89 band and is graded as high-normal.
        assertEquals("正常高值", text(jiance, R.id.tx_xueya_hub));
        assertEquals("97 %  70 bmp", text(jiance, R.id.tx_xueyang_value));
        assertEquals("血氧正常", text(jiance, R.id.tx_xueyang_hub));
        // The two trailing spaces are part of the rendered text and must match.
        assertEquals("午餐后 9.0 mmol/L  ", text(jiance, R.id.tx_xuetang_value));
        assertEquals("血糖偏高", text(jiance, R.id.tx_xuetang_hub));
        // the history's sugar tab rebuilds the phone's copy first: the after-meal flag comes back with it too
        dao.delete(dao.queryForEq("username", patient));
        // Opening this tab is what triggers the refill; no screen is shown from it.
        start(BloodHistory.class, new Intent().putExtra("username", patient).putExtra("tab", BloodHistory.TAB_XUETANG));
        // Counts the local rows for the patient whose type column equals 1 and waits until there
        // is exactly one.
        TestBackend.waitUntil(() -> rows(dao, patient, "type", 1) == 1);
        // A new dashboard is built so it reads the refilled table; the grade must match the
        // server-only result above.
        HealthJiance again = start(HealthJiance.class, new Intent().putExtra("username", patient));
        TestBackend.waitUntil(() -> text(again, R.id.tx_xuetang_value).contains("9.0"));
        assertEquals("血糖偏高", text(again, R.id.tx_xuetang_hub));

        // Taps go to the first dashboard instance, which still holds its views and its
        // started-activity queue.
        TestBackend.click(jiance.findViewById(R.id.mpc_tiwen));
        // Each getNextStartedActivity takes one intent off the queue, so the second call below
        // returns the history intent.
        Intent measure = shadowOf(jiance).getNextStartedActivity();
        assertEquals(TiwenHandInput.class.getName(), measure.getComponent().getClassName());
        assertEquals(patient, measure.getStringExtra("username"));
        TestBackend.click(jiance.findViewById(R.id.lin_xueyang));
        Intent history = shadowOf(jiance).getNextStartedActivity();
        assertEquals(BloodHistory.class.getName(), history.getComponent().getClassName());
        // The -1 default makes a missing tab extra fail the assertion instead of matching by
        // accident.
        assertEquals(BloodHistory.TAB_XUEYANG, history.getIntExtra("tab", -1));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Counts local rows where the given column equals value for this user. SQLException is
     * rethrown unchecked so the method can be called inside waitUntil lambdas.
     */
    private static long rows(Dao<Measurerecord, Integer> dao, String user, String column, int value) {
        try {
            return dao.queryBuilder().where().eq(column, value).and().eq("username", user).countOf();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

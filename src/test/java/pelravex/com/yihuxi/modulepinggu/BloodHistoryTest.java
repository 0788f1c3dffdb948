/*
 * Tests a patient's measurement history screen with readings uploaded through
 * MeasurementTestSteps. By default the list covers about the last month, and choosing a start day
 * on the date wheels reloads it for the new range. The title-bar action switches between list and
 * chart mode, and in chart mode the day, week and month segments and the arrows page through the
 * readings. Tabs select the measurement, and when the server cannot be reached, readings already
 * loaded for a wider range are served from a cache. The visible list and chart are found by
 * scanning the fragments that are not hidden.
 */
package pelravex.com.yihuxi.modulepinggu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
import pelravex.com.yihuxi.modulepinggu.chartfix.MyLineChart;
import server.BackendServer;

/** A patient's measurement history: tabs, the date range, and the blood pressure / oxygen charts. */
@RunWith(RobolectricTestRunner.class)
public class BloodHistoryTest {
    /**
     * The id of the patient whose readings are uploaded and viewed, created under a new doctor
     * before each test.
     */
    private String patient;

    @Before
    public void loggedIn() {
        BackendServer backend = TestBackend.get();
        // "137" followed by eight zero-padded digits from System.nanoTime(), so each test
        // registers a new doctor.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        patient = backend.addPatient(backend.addDoctor(phone, "pass0051", "韩医生"), "历史患者");
        StartTest.login(phone, "pass0051");
    }

    /** The list shows the last month; choosing an earlier start day reloads it with the older reading. */
    @Test
    public void earlierStartDayReloadsTheList() throws Exception {
        // A reading 60 days old lies outside the default range, so it shows only after the start
        // day is moved back.
        Calendar old = daysAgo(60);
        upBp(day(daysAgo(0)) + " 08:00", 128);
        upBp(day(old) + " 08:00", 150);

        BloodHistory history = start(new Intent().putExtra("username", patient).putExtra("tab", 0));
        ListView list = history.findViewById(R.id.listView);
        // Only today's reading is in the default range, so one row is expected at first.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TestBackend.click(history.findViewById(R.id.tx_his_start));
        // Calendar.MONTH counts from 0, so one is added for the wheels. For example, March is 2
        // and is passed as 3.
        MeasurementTestSteps.wheels(old.get(Calendar.YEAR), old.get(Calendar.MONTH) + 1, old.get(Calendar.DAY_OF_MONTH));
        assertEquals(day(old), ((TextView) history.findViewById(R.id.tx_his_start)).getText().toString());
        // Moving the start day back to the old reading's day reloads the list with both readings.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
    }

    /** Title button -> charts; day/month segments and the arrows page through the stored readings. */
    @Test
    public void chartsPageByDayWeekAndMonth() throws Exception {
        upBp(day(daysAgo(0)) + " 08:00", 128);
        upBp(day(daysAgo(10)) + " 08:00", 150);
        MeasurementTestSteps.upload("/API/V2/upBloodOxygen", "bloodOxygenList", "[{\"username\":\"" + patient
                + "\",\"date\":\"" + day(daysAgo(0)) + " 09:00\",\"oxygen\":\"96\",\"heartrate\":\"70\",\"hub\":\"0\"}]");
        BloodHistory history = start(new Intent().putExtra("username", patient).putExtra("tab", 0));
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        TestBackend.click(history.findViewById(R.id.right_layout));
        // Chart mode opens on today's day view, which holds only today's systolic value of 128.
        assertEquals(listOf(128f), values(history, 0));
        // The day before today has no readings, so the empty-chart label shows.
        TestBackend.click(history.findViewById(R.id.day_before));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tx_chart_empty).getVisibility());
        TestBackend.click(history.findViewById(R.id.day_after));
        // The first tap returns to today. The second tap goes past the newest data and is refused
        // with a toast.
        TestBackend.click(history.findViewById(R.id.day_after));
        assertEquals("已经是最新的数据了", ShadowToast.getTextOfLatestToast());
        TestBackend.click(history.findViewById(R.id.seg_month));
        // The month view holds both readings, oldest first: 150 from 10 days ago, then 128.
        assertEquals(listOf(150f, 128f), values(history, 0));
        TestBackend.click(history.findViewById(R.id.seg_week));
        // The reading from 10 days ago falls outside the week view, which leaves only 128.
        assertEquals(listOf(128f), values(history, 0));

        // oxygen tab in chart mode: its list has to load it first, then the SpO2 chart shows it
        TestBackend.click(history.findViewById(R.id.right_layout));
        ((TabLayout) history.findViewById(R.id.tabs_history)).getTabAt(1).select();
        // The oxygen tab's list has to finish loading its one reading before the chart can show
        // it.
        TestBackend.waitUntil(() -> visibleList(history).getAdapter() != null && visibleList(history).getAdapter().getCount() == 1);
        TestBackend.click(history.findViewById(R.id.right_layout));
        assertEquals(listOf(96f), values(history, 0));
    }

    /** Narrowing the range keeps older oxygen readings cached: with the server down the wider range still shows them. */
    @Test
    public void narrowerRangeKeepsOlderOxygenReadingsCached() throws Exception {
        // Oxygen readings from 40 days ago and from today, so the default month holds one of them
        // and a 60-day range holds both.
        for (int ago : new int[]{40, 0}) {
            MeasurementTestSteps.upload("/API/V2/upBloodOxygen", "bloodOxygenList", "[{\"username\":\"" + patient + "\",\"date\":\""
                    + day(daysAgo(ago)) + " 09:00\",\"oxygen\":\"96\",\"heartrate\":\"70\",\"hub\":\"0\"}]");
        }
        BloodHistory history = start(new Intent().putExtra("username", patient).putExtra("tab", BloodHistory.TAB_XUEYANG));
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        pickStart(history, daysAgo(60));
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 2);
        pickStart(history, daysAgo(5));
        // Moving the start day to 5 days ago narrows the list back to today's reading alone.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 1);

        // The narrow adapter is kept, so the test can tell when the next reload has replaced it.
        ListAdapter narrow = list.getAdapter();
        String url = SystemConfig.BaseUrl;
        // BaseUrl is a static field. Pointing it at port 1 on the loopback address makes every
        // request fail while the range is widened again.
        SystemConfig.BaseUrl = "http://127.0.0.1:1/yihuxi";
        try {
            pickStart(history, daysAgo(60));
            TestBackend.waitUntil(() -> list.getAdapter() != narrow);
        } finally {
            // The real URL is restored even if the wait fails, so later tests in the same JVM
            // still reach the backend.
            SystemConfig.BaseUrl = url;
        }
        // Both readings are shown with no server reply, so they come from what was loaded for the
        // earlier 60-day range.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** A later start day that leaves no reading empties the list at once (blood pressure, ECG, temperature). */
    @Test
    public void laterStartDayWithNoReadingEmptiesTheList() throws Exception {
        // One reading of each kind is dated 10 days ago, inside the default range but before the
        // later start day picked below.
        String when = day(daysAgo(10)) + " 08:00";
        upBp(when, 150);
        MeasurementTestSteps.upload("/API/V2/upElectrocardio", "electrocardioList", "[{\"username\":\"" + patient + "\",\"date\":\""
                + when + "\",\"result\":\"0\",\"avg\":\"70\",\"high\":\"80\",\"low\":\"60\",\"sec\":\"60\",\"fileurl\":\"/upload/ecg/a.ecgn\"}]");
        MeasurementTestSteps.upload("/API/V2/upTemperature", "temperatureList", "[{\"username\":\"" + patient + "\",\"date\":\""
                + when + "\",\"temperature\":\"37.1\"}]");
        // The same check runs on the blood pressure, ECG and temperature tabs, each in a newly
        // started screen.
        for (int tab : new int[]{BloodHistory.TAB_XUEYA, BloodHistory.TAB_XINDIAN, BloodHistory.TAB_TIWEN}) {
            BloodHistory history = start(new Intent().putExtra("username", patient).putExtra("tab", tab));
            ListView list = visibleList(history);
            TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            pickStart(history, daysAgo(5));
            // the row is gone at once: no stale row is left to tap or scroll while the reload runs
            assertEquals(0, list.getCount());
        }
    }

    /**
     * Opens the start-day wheels from the start label and picks the given day, with the month
     * shifted to count from 1.
     */
    private static void pickStart(BloodHistory history, Calendar day) {
        TestBackend.click(history.findViewById(R.id.tx_his_start));
        MeasurementTestSteps.wheels(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Uploads one blood-pressure reading with the given systolic value. The diastolic value, heart
     * rate and hub are fixed.
     */
    private void upBp(String date, int high) throws Exception {
        MeasurementTestSteps.upload("/API/V2/upBloodPressure", "bloodPressureList", "[{\"username\":\"" + patient + "\",\"date\":\""
                + date + "\",\"highhanded\":\"" + high + "\",\"lowpressure\":\"80\",\"heartrate\":\"70\",\"hub\":\"1\"}]");
    }

    /** Y values of one line of chart 1 of the chart on screen. */
    private static List<Float> values(BloodHistory history, int line) {
        List<Float> out = new ArrayList<>();
        // line indexes the chart's data sets, so 0 is the first line drawn.
        for (Entry e : visibleChart(history).getData().getDataSets().get(line).getValues()) {
            out.add(e.getY());
        }
        return out;
    }

    /**
     * Returns chart1 from the first fragment that is not hidden and has a view containing it. It
     * fails the test when no such fragment is shown.
     */
    private static MyLineChart visibleChart(BloodHistory history) {
        for (android.support.v4.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(R.id.chart1) != null) {
                return f.getView().findViewById(R.id.chart1);
            }
        }
        throw new AssertionError("no chart shown");
    }

    /**
     * Same scan as visibleChart, for the fragment list, because each tab's fragment has its own
     * listView.
     */
    private static ListView visibleList(BloodHistory history) {
        for (android.support.v4.app.Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null && f.getView().findViewById(R.id.listView) != null) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no list shown");
    }

    /**
     * Arrays.asList gives a fixed-size List. List.equals compares element by element, so it
     * matches the ArrayList that values builds.
     */
    private static List<Float> listOf(Float... v) {
        return java.util.Arrays.asList(v);
    }

    /**
     * Subtracting days through Calendar.add rolls back across month and year ends and keeps the
     * current time of day.
     */
    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /**
     * Formats the date as yyyy-MM-dd, the form used both in the upload dates and in the start
     * label.
     */
    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * The class is set on the caller's bare intent, which keeps its "username" and "tab" extras.
     */
    private static BloodHistory start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), BloodHistory.class);
        return Robolectric.buildActivity(BloodHistory.class, intent).setup().get();
    }
}

/*
 * Seeds the server with one biochemistry row through the upload API, then opens the biochemistry
 * tab of BloodHistory. The test checks the row's tip, opens the row in ShenghuaResult and deletes
 * it from the list. The row's uuid, type, result and value are fixed in the JSON; only username
 * and date vary per run.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShenghuaHistoryTest {

    /** The biochemistry tab (as HealthJiance opens it, index 3) lists the server's rows, opens one, deletes it. */
    @Test
    public void storedReadingIsListedShownAndDeleted() throws Exception {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "周患者");
        // The date is the current time to the minute, written into the JSON row.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        MeasurementTestSteps.upload("/API/V2/upBiochemistry", "biochemistryList", "[{\"uuid\":\"sh-1\",\"username\":\"" + patient
                + "\",\"date\":\"" + now + "\",\"type\":6,\"result\":3,\"value\":\"2.1\",\"unit\":\"mmol/L\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodHistory.class)
                .putExtra("username", patient).putExtra("tab", 3);
        BloodHistory screen = Robolectric.buildActivity(BloodHistory.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // Rows arrive from the server asynchronously, so the test waits for the adapter and its
        // single row.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("甘油三酯偏高", ((TextView) row.findViewById(R.id.tx_shenghua_result)).getText().toString());

        // The item click starts the detail screen, which is then built from that intent.
        list.performItemClick(row, 0, 0);
        ShenghuaResult shown = Robolectric.buildActivity(ShenghuaResult.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("2.1", ((TextView) shown.findViewById(R.id.tx_shenghua_value)).getText().toString());

        // Delete is found on the row view by its label text, not by an id.
        TestBackend.click(StartTest.text(row, "删除记录"));
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 0);
        // The deletion reaches the server, not only the list.
        assertTrue(backend.records("biochemistry", patient).isEmpty());
    }
}

/*
 * Drives one ECG patch run from the entry screen through the report to history and deletion. The
 * BLE service is set up under Robolectric and registered for binding. Data frames arrive as
 * broadcasts carrying the action and extra the screen listens for, and the handle button both
 * starts and ends the manual run. The test polls the static XinDianResult.report for samples and
 * takes its sample count. The result screen then uploads the record and its file, which the test
 * reads back from the backend.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import pelravex.com.yihuxi.modulepinggu.xindian.ble.XindianBluetoothLeService;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XindianTest {

    /** A manual run of the patch (as HealthJiance opens it) ends in the report: its file and the report are
     *  uploaded; the ECG tab lists it, reopens it from its file and deletes it. */
    @Test
    public void manualRunIsUploadedListedAndDeleted() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "杨患者");
        // the bound BLE service, as Android would bind it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), XindianBluetoothLeService.class),
                Robolectric.setupService(XindianBluetoothLeService.class).onBind(null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinDianEntryActivity.class).putExtra("username", patient);
        XinDianEntryActivity entry = Robolectric.buildActivity(XinDianEntryActivity.class, intent).setup().get();
        // The first tap starts the manual run, and the second, after samples arrive, ends it.
        TestBackend.click(entry.findViewById(R.id.btn_handle));
        for (int i = 0; i < 3; i++) {
            // Each frame is 18 bytes, and only the first byte and byte 5 are set. Byte 5 takes 0,
            // 16 and 32 across the three frames.
            byte[] frame = new byte[18];
            frame[0] = 0x5A;
            frame[5] = (byte) (i * 16);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.meidaer.framework.activity.ACTION_DATA_AVAILABLE")
                    .putExtra("com.meidaer.framework.activity.EXTRA_DATA", frame));
        }
        // Frames are handled asynchronously, so the stop tap waits until the report holds samples.
        TestBackend.waitUntil(() -> XinDianResult.report.data.size() > 0);
        TestBackend.click(entry.findViewById(R.id.btn_handle));
        // Read after the stop, so it is the final count the uploaded file must match.
        int samples = XinDianResult.report.data.size();

        // The result screen is only set up; it performs the uploads itself.
        Robolectric.buildActivity(XinDianResult.class, shadowOf(entry).getNextStartedActivity()).setup();
        TestBackend.waitUntil(() -> !backend.records("electrocardio", patient).isEmpty());
        Map<String, String> rec = backend.records("electrocardio", patient).get(0);
        // The record points at an uploaded file with the .ecgn extension.
        assertTrue(rec.get("fileurl").endsWith(".ecgn"));
        String file = new String(backend.file(rec.get("fileurl")), StandardCharsets.UTF_8);
        // The file holds one comma-separated value per sample of the report.
        assertEquals(samples, file.split(",").length);

        Intent tab = new Intent(RuntimeEnvironment.getApplication(), BloodHistory.class)
                .putExtra("username", patient).putExtra("tab", BloodHistory.TAB_XINDIAN);
        BloodHistory history = Robolectric.buildActivity(BloodHistory.class, tab).setup().get();
        ListView list = history.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent shown = shadowOf(history).getNextStartedActivity();
        // A row opened from history starts the result screen with model 1.
        assertEquals(1, shown.getIntExtra("model", 0));
        XinDianResult again = Robolectric.buildActivity(XinDianResult.class, shown).setup().get();
        // The reopened screen shows the average stored in the uploaded record.
        assertEquals(rec.get("avg"), ((TextView) again.findViewById(R.id.tx_xindian_avg)).getText().toString());
        // The reopened screen fetches the file by its URL, which the backend logs as served.
        TestBackend.waitUntil(() -> backend.served().contains(rec.get("fileurl")));

        // Delete is found on the row by its label and removes the record from both the server and
        // the list.
        TestBackend.click(StartTest.text(row, "删除记录"));
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(backend.records("electrocardio", patient).isEmpty());
    }
}

/*
 * Checks that offline measurements in the local ORM database are uploaded to the backend by
 * AutoSys_Upload. Two unsynced records of different types are written straight through the DAO.
 * The screen counts them, and its upload button sends each to the backend's matching record store.
 * Afterwards the pending count is zero and no row for the patient has upNet 0.
 */
package pelravex.com.yihuxi.module_autosys;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import server.BackendServer;

/** Offline measurements not yet synced are counted, uploaded per type and marked as synced. */
@RunWith(RobolectricTestRunner.class)
public class AutoSysUploadTest {

    @Test
    public void pendingRecordsAreUploadedAndMarked() throws Exception {
        BackendServer backend = TestBackend.get();
        String phone = String.format("133%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0043", "蒋医生");
        String patient = backend.addPatient(doc, "沈阿姨");
        StartTest.login(phone, "pass0043");
        // Type 0 rows carry blood pressure; the assertions below find this one under
        // "bloodPressure" with the high value as breathHighPressure.
        add(patient, 0, "2024-05-02 08:00:00", r -> { r.highhanded = "150"; r.lowpressure = "95"; r.heartrate = "72"; });
        // The type 2 row ends up in the backend's "bloodOxygen" records.
        add(patient, 2, "2024-05-02 08:05:00", r -> { r.oxygen = "97"; r.heartrate = "70"; });
        AutoSys_Upload screen = Robolectric.buildActivity(AutoSys_Upload.class).setup().get();
        TextView pending = screen.findViewById(R.id.tx_noupload);
        // Waits for at least these two to be counted and reads the real figure back, rather than
        // assuming the table holds nothing else.
        TestBackend.waitUntil(() -> pending.length() > 0 && Integer.parseInt(pending.getText().toString()) >= 2);
        int count = Integer.parseInt(pending.getText().toString());

        TestBackend.click(screen.findViewById(R.id.btn_upload));
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("条数据同步成功"));
        // The toast reports exactly the number that was shown as pending.
        assertEquals(count + "条数据同步成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pending.getText().toString());
        assertEquals("150", backend.records("bloodPressure", patient).get(0).get("breathHighPressure"));
        assertEquals(1, backend.records("bloodOxygen", patient).size());
        // upNet 0 marks an unsynced row; none may be left for this patient.
        assertEquals(0, DataBaseHelper.getHelper(screen).getMeasureDao().queryBuilder().where()
                .eq("username", patient).and().eq("upNet", 0).query().size());
    }

    /**
     * Writes a record straight into the local table with a random uuid, as unsynced data from a
     * device would appear; the lambda fills in the type's values.
     */
    private static void add(String user, int type, String date,
                            java.util.function.Consumer<Measurerecord> values) throws Exception {
        Measurerecord r = new Measurerecord();
        r.uuid = UUID.randomUUID().toString();
        r.type = type;
        r.username = user;
        r.date = date;
        values.accept(r);
        DataBaseHelper.getHelper(RuntimeEnvironment.getApplication()).getMeasureDao().create(r);
    }
}

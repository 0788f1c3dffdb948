package pelravex.com.yihuxi.modulepinggu.duocan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.Pinggu2Tests;
import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.ConnectActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.recvdata.StaticReceive;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EntryDuocanTest {

    /** Not connected, the monitor screen (as HealthJiance opens it) asks for the device; the monitor's
     *  blood-pressure and temperature results are graded, shown and uploaded. */
    @Test
    public void monitorResultsAreShownAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = Pinggu2Tests.loggedInDoctorWithPatient(backend, "许患者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryDuocan.class).putExtra("username", patient);
        EntryDuocan screen = Robolectric.buildActivity(EntryDuocan.class, intent).setup().get();
        assertEquals(ConnectActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        receive(0x07, 0, 150, 0, 95, 80, 0x0a);
        TestBackend.waitUntil(() -> !backend.records("bloodPressure", patient).isEmpty());
        assertEquals("150", ((TextView) screen.findViewById(R.id.tx_xueya_high)).getText().toString());
        assertEquals("95", backend.records("bloodPressure", patient).get(0).get("breathLowPressure"));

        receive(0x02, 0, 3660 >> 8, 3660 & 0xFF);
        TestBackend.waitUntil(() -> !backend.records("temperature", patient).isEmpty());
        assertEquals("36.6", backend.records("temperature", patient).get(0).get("temperature"));
    }

    /** One frame of the monitor: AA 55 type length payload checksum. */
    private static void receive(int type, int... payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[2] = (byte) type;
        frame[3] = (byte) payload.length;
        int sum = type + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
            sum += payload[i];
        }
        frame[frame.length - 1] = (byte) sum;
        StaticReceive.receive(frame, frame.length);
    }
}

/*
 * Drives the multi-parameter monitor screen EntryDuocan end to end against the shared test
 * backend. Monitor frames go straight into StaticReceive.receive. The screen grades and shows
 * them, and the test polls the backend until the uploads appear. The Bluetooth half grants
 * permissions and pairs one shadow device, lets ConnectActivity pick it and hands its result back
 * to the screen. It then reads the bytes that the start button wrote to the RFCOMM socket.
 * MyBluetooth.disconnect runs after each test so that a link opened here does not carry into the
 * next one.
 */
package pelravex.com.yihuxi.modulepinggu.duocan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.ConnectActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.MyBluetooth;
import pelravex.com.yihuxi.modulepinggu.duocan.recvdata.StaticReceive;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EntryDuocanTest {

    /** Not connected, the monitor screen (as HealthJiance opens it) asks for the device; the monitor's
     *  blood-pressure and temperature results are graded, shown and uploaded; once connected, 开始测量 is sent to it. */
    @Test
    public void monitorResultsAreShownAndUploaded() throws Exception {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "许患者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryDuocan.class).putExtra("username", patient);
        EntryDuocan screen = Robolectric.buildActivity(EntryDuocan.class, intent).setup().get();
        // No device is linked yet, so starting the screen at once launches the device picker for a
        // result. The same intent is reused later to start ConnectActivity and to deliver its
        // result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ConnectActivity.class.getName(), pick.getComponent().getClassName());

        // There are six payload values, so the frame is 11 bytes long. Its checksum is the low
        // byte of 7+6+0+150+0+95+80+10 = 348, which is 92.
        receive(0x07, 0, 150, 0, 95, 80, 0x0a);
        // Grading and upload happen off the test thread, so the assertions wait until the server
        // holds a record.
        TestBackend.waitUntil(() -> !backend.records("bloodPressure", patient).isEmpty());
        assertEquals("150", ((TextView) screen.findViewById(R.id.tx_xueya_high)).getText().toString());
        assertEquals("95", backend.records("bloodPressure", patient).get(0).get("breathLowPressure"));

        // The value is split high byte first, so 3660 gives 14 and 76. The asserted upload of 36.6
        // shows the screen reads it in hundredths of a degree.
        receive(0x02, 0, 3660 >> 8, 3660 & 0xFF);
        TestBackend.waitUntil(() -> !backend.records("temperature", patient).isEmpty());
        assertEquals("36.6", backend.records("temperature", patient).get(0).get("temperature"));

        // the paired monitor is picked and connected; 开始测量 then reaches it over the link
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice monitor = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(monitor));
        // Started with the picker intent, so it runs as the screen's own request.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, pick).setup().get();
        ListView devices = connect.findViewById(R.id.list_connect_devices);
        // The list fills from the bonded devices asynchronously, so the click waits for the single
        // row.
        TestBackend.waitUntil(() -> devices.getAdapter().getCount() == 1);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        TestBackend.waitUntil(connect::isFinishing);
        // Passes ConnectActivity's result code back under the original request, with a null data
        // intent.
        shadowOf(screen).receiveResult(pick, shadowOf(connect).getResultCode(), null);
        TestBackend.click(screen.findViewById(R.id.btn_testxueya));
        // Looks up the shadow socket for the monitor and SPP_UUID and reads the bytes written to
        // its output.
        InputStream sent = shadowOf(monitor.createRfcommSocketToServiceRecord(MyBluetooth.SPP_UUID)).getOutputStreamSink();
        // readFully would block on a short stream, so the test first waits until all six bytes are
        // buffered.
        TestBackend.waitUntil(() -> waiting(sent) >= 6);
        byte[] command = new byte[6];
        new DataInputStream(sent).readFully(command);
        // The command uses the same framing as received frames: type 5, length 1, payload 1,
        // checksum 5+1+1 = 7.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 0x05, 0x01, 0x01, 0x07}, command);
    }

    @After
    public void unlink() {
        MyBluetooth.disconnect();
    }

    /**
     * Turns the IOException from available() into an unchecked one, so the call can sit inside a
     * condition lambda.
     */
    private static int waiting(InputStream in) {
        try {
            return in.available();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One frame of the monitor: AA 55 type length payload checksum. */
    private static void receive(int type, int... payload) {
        // Two header bytes, type, length and one checksum byte make five bytes on top of the
        // payload.
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[2] = (byte) type;
        frame[3] = (byte) payload.length;
        // The checksum covers type, length and payload but not the two header bytes, and only its
        // low eight bits are kept. Each payload int is likewise cut to a byte.
        int sum = type + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
            sum += payload[i];
        }
        frame[frame.length - 1] = (byte) sum;
        StaticReceive.receive(frame, frame.length);
    }
}

/*
 * Drives the device screens under Robolectric against a backend whose stored equipment forms are
 * read back directly. Before each test a fresh doctor is registered and logged in. The single test
 * binds a meter to one patient, moves it to a second patient through a confirmation dialog, and
 * then unbinds it from the second patient's device list. Each screen is reached by clicking a
 * button and then building the activity from the next intent the application started. Every click
 * that launches a screen must therefore be followed by exactly one next() call, in the same order.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** A blood-pressure meter (13-digit SIM + device code) is bound, moved to another patient and unbound. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest {
    private BackendServer backend;
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // The eight digits come from the nanosecond clock, so consecutive runs normally register
        // different phone numbers.
        String phone = String.format("131%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "吕医生");
        StartTest.login(phone, "pw123456");
    }

    @Test
    public void meterIsBoundMovedAndUnbound() {
        String first = backend.addPatient(doc, "施大妈");
        String second = backend.addPatient(doc, "张大爷");
        String code = String.format("D%07d", System.nanoTime() % 10000000L);
        // The entered value is the 13-digit SIM, a space and the device code; meter() later finds
        // the backend record by the code part alone.
        String number = "1440012345678 " + code;

        MyDeviceActivity devices = devices(first);
        ((EditText) devices.findViewById(R.id.ed_device)).setText("1440012345");
        // With only ten digits the screen shows a refusal toast and starts no activity, so the
        // next() inside open() still returns the bind screen.
        TestBackend.click(devices.findViewById(R.id.btn_bind));
        assertEquals("请输入正确的设备号！", ShadowToast.getTextOfLatestToast());
        DeviceMsgActivity bind = open(devices, number);
        assertEquals("1440012345678", ((TextView) bind.findViewById(R.id.device_num_tx)).getText().toString());
        TestBackend.click(bind.findViewById(R.id.btn_bangding));
        // The screen finishes only once the binding reply has come back, so the record is read
        // after that point and already carries the first patient.
        TestBackend.waitUntil(bind::isFinishing);
        assertEquals(first, meter(code).get("userHealthExtId"));

        DeviceMsgActivity move = open(devices(second), number);
        TestBackend.click(move.findViewById(R.id.btn_bangding));
        // All three conditions are polled together, so the text is read only once the dialog is
        // showing and its tv_1 view is in place.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_1) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("本台血压计已被施大妈绑定使用,是否需", ((TextView) ask.findViewById(R.id.tv_1)).getText().toString());
        TestBackend.click(ask.findViewById(R.id.btn_true));
        TestBackend.waitUntil(move::isFinishing);
        assertEquals(second, meter(code).get("userHealthExtId"));
        // Rebinding changes only the owner; the SIM stored with the first binding is kept.
        assertEquals("1440012345678", meter(code).get("equipmentCodeSim"));

        MyDeviceActivity list = devices(second);
        ListView rows = list.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Tapping the single row opens the detail screen for an already bound device, where the
        // same button now reads unbind.
        rows.performItemClick(null, 0, 0);
        DeviceMsgActivity unbind = Robolectric.buildActivity(DeviceMsgActivity.class, next()).setup().get();
        assertEquals("解除绑定", ((TextView) unbind.findViewById(R.id.btn_bangding)).getText().toString());
        TestBackend.click(unbind.findViewById(R.id.btn_bangding));
        TestBackend.waitUntil(unbind::isFinishing);
        // Unbinding deletes the equipment record entirely rather than clearing its owner, so the
        // lookup finds nothing.
        assertNull(meter(code));
    }

    private MyDeviceActivity devices(String patient) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class).putExtra("username", patient);
        return Robolectric.buildActivity(MyDeviceActivity.class, intent).setup().get();
    }

    private static DeviceMsgActivity open(MyDeviceActivity devices, String number) {
        ((EditText) devices.findViewById(R.id.ed_device)).setText(number);
        TestBackend.click(devices.findViewById(R.id.btn_bind));
        return Robolectric.buildActivity(DeviceMsgActivity.class, next()).setup().get();
    }

    /**
     * Scans every stored equipment form and returns the first whose equipmentCode matches, or null
     * when none does; the unbind check relies on that null.
     */
    private Map<String, Object> meter(String code) {
        for (Map<String, Object> e : backend.forms("equipment")) {
            if (code.equals(e.get("equipmentCode"))) {
                return e;
            }
        }
        return null;
    }

    /**
     * Pops the oldest started-activity intent that has not been taken yet, so calls must follow
     * the clicks in the order they launched screens.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

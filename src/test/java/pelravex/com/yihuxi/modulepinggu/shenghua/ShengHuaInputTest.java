/*
 * Tests the manual biochemistry form ShengHuaInputActivity. The first test picks the blood
 * category and a cholesterol item, types a value and saves. It then builds ShenghuaResult from the
 * started intent and checks the tip and the uploaded record. The second test walks the save button
 * through each refusal in the order the form checks them. It proves nothing left the screen by
 * comparing the backend's request count before and after.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShengHuaInputTest {

    /** A typed blood value (as EntryShenghua's manual button opens the form) is graded, shown and uploaded. */
    @Test
    public void bloodValueIsGradedAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "刘患者");

        ShengHuaInputActivity screen = open(patient);
        TestBackend.click(screen.findViewById(R.id.lin_sort));
        MeasurementTestSteps.pick("血液检查");
        TestBackend.click(screen.findViewById(R.id.jiance_sort_lin));
        MeasurementTestSteps.pick("血总胆固醇");
        ((EditText) screen.findViewById(R.id.ed_input)).setText("6.2");
        TestBackend.click(screen.findViewById(R.id.btn_save));

        Intent next = shadowOf(screen).getNextStartedActivity();
        ShenghuaResult result = Robolectric.buildActivity(ShenghuaResult.class, next).setup().get();
        // 6.2 is graded as high for total cholesterol, and the tip says so.
        assertEquals("总胆固醇偏高", ((TextView) result.findViewById(R.id.tx_shenghua_tip)).getText().toString());
        TestBackend.waitUntil(() -> !backend.records("biochemistry", patient).isEmpty());
        Map<String, String> rec = backend.records("biochemistry", patient).get(0);
        // type and result travel as codes, while value keeps the typed text unchanged.
        assertEquals("5", rec.get("type"));
        assertEquals("3", rec.get("result"));
        assertEquals("6.2", rec.get("value"));
    }

    /** Missing type, an empty or unreadable value and blood sugar without a period are refused; nothing is saved or sent. */
    @Test
    public void incompleteFormsAreRefused() {
        BackendServer backend = TestBackend.get();
        ShengHuaInputActivity screen = open(MeasurementTestSteps.loggedInDoctorWithPatient(backend, "王患者"));
        // Counts every request the backend has seen so far, so any upload from the refused saves
        // would raise the count.
        int before = backend.requests().size();
        TestBackend.click(screen.findViewById(R.id.btn_save));
        assertEquals("请选择监测类型！", ShadowToast.getTextOfLatestToast());
        TestBackend.click(screen.findViewById(R.id.lin_sort));
        MeasurementTestSteps.pick("血液检查");
        TestBackend.click(screen.findViewById(R.id.jiance_sort_lin));
        MeasurementTestSteps.pick("血糖");
        TestBackend.click(screen.findViewById(R.id.btn_save));
        // Once a type is chosen, the empty value is the next thing refused.
        assertEquals("请填写监测结果！", ShadowToast.getTextOfLatestToast());
        // The same message is expected next, so the toast log is cleared to prove a new toast was
        // shown rather than the old one being read again.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.ed_input)).setText(".");
        TestBackend.click(screen.findViewById(R.id.btn_save));
        assertEquals("请填写监测结果！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_input)).setText("5.2");
        TestBackend.click(screen.findViewById(R.id.btn_save));
        // Even a valid blood sugar value is refused while no measuring period is chosen.
        assertEquals("请选择血糖测量时间！", ShadowToast.getTextOfLatestToast());
        // None of the refused saves started a result screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(before, backend.requests().size());
    }

    /**
     * Every form here is opened with random set to false.
     */
    private static ShengHuaInputActivity open(String patient) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShengHuaInputActivity.class)
                .putExtra("username", patient).putExtra("random", false);
        return Robolectric.buildActivity(ShengHuaInputActivity.class, intent).setup().get();
    }
}

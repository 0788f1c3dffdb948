/*
 * Follows two paths through the lipid meter screen, both for a doctor and patient seeded and
 * logged in by MeasurementTestSteps. In the first, manual entry goes through CardioHandInput and a
 * pick-one list to ShenghuaResult. In the second, a meter reading posted on EventBus opens
 * CardioResult. Robolectric records started activities without launching them, so each next screen
 * is built from the intent the previous one started. Both tests end by polling the backend's
 * biochemistry records for the patient.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CardioChekTest {

    /** The lipid meter screen (as HealthJiance opens it) offers manual entry to an approved doctor; LDL is graded and uploaded. */
    @Test
    public void manualLdlIsGradedAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "吴患者");
        CardioChekActivity meter = open(patient);
        View manual = meter.findViewById(R.id.btn_shoudong);
        // The manual-entry button only becomes visible after the screen finishes its asynchronous
        // setup, so clicking earlier would hit a hidden view.
        TestBackend.waitUntil(() -> manual.getVisibility() == View.VISIBLE);
        TestBackend.click(manual);

        // getNextStartedActivity removes the intent from the queue, so it is read only once here.
        Intent next = shadowOf(meter).getNextStartedActivity();
        CardioHandInput input = Robolectric.buildActivity(CardioHandInput.class, next).setup().get();
        TestBackend.click(input.findViewById(R.id.jiance_sort_lin));
        // The sort row opens the pick-one dialog; pick must follow immediately because it reads
        // the latest dialog.
        MeasurementTestSteps.pick("血低密度脂蛋白");
        ((EditText) input.findViewById(R.id.ed_input)).setText("3.5");
        TestBackend.click(input.findViewById(R.id.btn_save));

        ShenghuaResult result = Robolectric.buildActivity(ShenghuaResult.class, shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals("血低密度脂蛋白", ((TextView) result.findViewById(R.id.tx_shenghua_type)).getText().toString());
        TestBackend.waitUntil(() -> !backend.records("biochemistry", patient).isEmpty());
        // Pins the type and result fields exactly as the server stored them for the first
        // biochemistry record.
        assertEquals("24", backend.records("biochemistry", patient).get(0).get("type"));
        assertEquals("1", backend.records("biochemistry", patient).get(0).get("result"));
    }

    /** A finished meter test (mg/dL) opens the lipid panel in mmol/L; its four values are stored and uploaded. */
    @Test
    public void meterPanelIsConvertedShownAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "郑患者");
        CardioChekActivity meter = open(patient);
        // The fields are strings, so the event can also carry non-numeric readings such as "<15"
        // and "--".
        CardioEvent reading = new CardioEvent(3);
        reading.CHOL = "200";
        reading.HDLCHOL = "<15";
        reading.TRIG = "250";
        reading.CALCLDL = "--";
        EventBus.getDefault().post(reading);
        // The panel is started in response to the event and not necessarily at once, so this polls
        // with peek, which leaves the intent for the next line to take.
        TestBackend.waitUntil(() -> shadowOf(meter).peekNextStartedActivity() != null);

        CardioResult panel = Robolectric.buildActivity(CardioResult.class, shadowOf(meter).getNextStartedActivity()).setup().get();
        // 200 mg/dL shown as 5.17 and "<15" shown as "<0.39" are consistent with dividing by 38.67
        // (200 / 38.67 ≈ 5.17, 15 / 38.67 ≈ 0.39), with the "<" prefix kept.
        assertEquals("5.17 mmol/L", text(panel, R.id.tx_chol_value));
        assertEquals("<0.39 mmol/L", text(panel, R.id.tx_hdl_value));
        assertEquals("甘油三酯偏高", text(panel, R.id.tx_trig_tip));
        // The "--" LDL field yields the no-valid-result tip instead of a grade.
        assertEquals("无有效结果", text(panel, R.id.tx_cal_tip));
        // Waits for exactly three biochemistry records from the four fields that were posted.
        TestBackend.waitUntil(() -> backend.records("biochemistry", patient).size() == 3);
    }

    private static CardioChekActivity open(String patient) {
        // The username extra tells the meter screen which patient the readings belong to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardioChekActivity.class).putExtra("username", patient);
        return Robolectric.buildActivity(CardioChekActivity.class, intent).setup().get();
    }

    private static String text(CardioResult panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }
}

/*
 * Exercises the BeneCheck meter screen for a freshly seeded doctor and patient. Manual uric acid
 * entry goes through BeneHandInput and a sex choice to a graded UAresult and an upload. A lone
 * decimal point is refused. A cholesterol reading posted on EventBus opens ShenghuaResult. Each
 * screen after the meter is built from the intent its predecessor started, and uploads are checked
 * by polling the backend's biochemistry records.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BeneCheckTest {

    /** Manual uric acid from the BeneCheck screen: sex unknown -> sex choice -> graded for a man, uploaded. */
    @Test
    public void manualUricAcidAsksSexThenGradesAndUploads() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "冯患者");
        BeneCheckActivity meter = open(patient);
        View manual = meter.findViewById(R.id.btn_shoudong);
        // The manual button is shown only after the meter screen's asynchronous setup, so the
        // click waits for it.
        TestBackend.waitUntil(() -> manual.getVisibility() == View.VISIBLE);
        TestBackend.click(manual);

        BeneHandInput input = Robolectric.buildActivity(BeneHandInput.class, shadowOf(meter).getNextStartedActivity()).setup().get();
        TestBackend.click(input.findViewById(R.id.jiance_sort_lin));
        // The sort row opens the pick-one list that pick reads from the latest dialog.
        MeasurementTestSteps.pick("尿酸");
        ((EditText) input.findViewById(R.id.ed_input)).setText("0.4");
        TestBackend.click(input.findViewById(R.id.btn_save));

        // The seeded patient has no sex on record, so saving leads to SexChose rather than
        // straight to the result.
        SexChose sex = Robolectric.buildActivity(SexChose.class, shadowOf(input).getNextStartedActivity()).setup().get();
        TestBackend.click(sex.findViewById(R.id.img_men));
        UAresult result = Robolectric.buildActivity(UAresult.class, shadowOf(sex).getNextStartedActivity()).setup().get();
        // With male chosen, 0.4 is graded as normal.
        assertEquals("正常", ((TextView) result.findViewById(R.id.tx_ua_tip)).getText().toString());
        TestBackend.waitUntil(() -> !backend.records("biochemistry", patient).isEmpty());
        // Pins the stored type field, and the value is stored exactly as typed.
        assertEquals("23", backend.records("biochemistry", patient).get(0).get("type"));
        assertEquals("0.4", backend.records("biochemistry", patient).get(0).get("value"));
    }

    /** A value that is only a decimal point is refused with the tip, as an empty one is. */
    @Test
    public void decimalPointAloneIsRefused() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "韦患者");
        BeneCheckActivity meter = open(patient);
        View manual = meter.findViewById(R.id.btn_shoudong);
        TestBackend.waitUntil(() -> manual.getVisibility() == View.VISIBLE);
        TestBackend.click(manual);

        BeneHandInput input = Robolectric.buildActivity(BeneHandInput.class, shadowOf(meter).getNextStartedActivity()).setup().get();
        TestBackend.click(input.findViewById(R.id.jiance_sort_lin));
        MeasurementTestSteps.pick("尿酸");
        ((EditText) input.findViewById(R.id.ed_input)).setText(".");
        TestBackend.click(input.findViewById(R.id.btn_save));
        assertEquals("请填写监测结果！", ShadowToast.getTextOfLatestToast());
        // Shows that the refusal stops the flow: the queue of started activities is empty.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** The meter's cholesterol reading (after connecting) opens the biochemistry result in mmol/L, rounded to 2 places. */
    @Test
    public void meterCholesterolOpensTheResult() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "蒋患者");
        BeneCheckActivity meter = open(patient);
        // This event is posted ahead of the reading, so the screen receives the reading in the
        // sequence it handles.
        EventBus.getDefault().post(new BeneEvent(2));
        BeneEvent reading = new BeneEvent(3);
        reading.type = BeneEvent.TYPE_CHOL;
        reading.value = 224f;
        // The shown value comes from mmolvalue, not from value: 5.7936 rounded to two places gives
        // the 5.79 asserted below.
        reading.mmolvalue = 5.7936;
        EventBus.getDefault().post(reading);
        // The result screen starts asynchronously; peek leaves the intent for the next line to
        // take.
        TestBackend.waitUntil(() -> shadowOf(meter).peekNextStartedActivity() != null);

        ShenghuaResult result = Robolectric.buildActivity(ShenghuaResult.class, shadowOf(meter).getNextStartedActivity()).setup().get();
        assertEquals("5.79", ((TextView) result.findViewById(R.id.tx_shenghua_value)).getText().toString());
        assertEquals("总胆固醇偏高", ((TextView) result.findViewById(R.id.tx_shenghua_tip)).getText().toString());
        // Also waits for the reading to be uploaded, so the test ends only after the biochemistry
        // record exists.
        TestBackend.waitUntil(() -> !backend.records("biochemistry", patient).isEmpty());
    }

    private static BeneCheckActivity open(String patient) {
        // The username extra tells the meter screen which patient the readings and uploads belong
        // to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeneCheckActivity.class).putExtra("username", patient);
        return Robolectric.buildActivity(BeneCheckActivity.class, intent).setup().get();
    }
}

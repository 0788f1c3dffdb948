/*
 * Exercises the urine analyser screen EmpCheckActivity in three tests, each with a fresh logged-in
 * doctor and patient from MeasurementTestSteps. The manual path follows the analyser's button into
 * ShengHuaInputActivity and then ShenghuaResult, building each activity from the intent the
 * previous one started. The strip paths post EmpEvent objects on the default EventBus: one with
 * code 2 before the start step is tapped, then one with code 3 carrying the levels. EmpResult is
 * then opened from the intent the analyser started. Uploads are checked on the backend by polling,
 * and the last test counts rows in the local measure table after the result screen is recreated.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShengHuaInputActivity;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EmpCheckTest {

    /** The analyser screen's manual button opens the urine-only form; a picked level is shown and uploaded. */
    @Test
    public void manualUrineLevelIsShownAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "陈患者");
        EmpCheckActivity analyser = open(patient);
        View manual = analyser.findViewById(R.id.btn_shoudong);
        // The manual button is shown asynchronously, so the click waits until it is visible.
        TestBackend.waitUntil(() -> manual.getVisibility() == View.VISIBLE);
        TestBackend.click(manual);

        // getNextStartedActivity consumes the intent, so each started screen can be built from it
        // only once.
        ShengHuaInputActivity form = Robolectric.buildActivity(ShengHuaInputActivity.class, shadowOf(analyser).getNextStartedActivity()).setup().get();
        assertEquals("尿液检查", ((TextView) form.findViewById(R.id.tx_jiance_type)).getText().toString());
        TestBackend.click(form.findViewById(R.id.jiance_sort_lin));
        MeasurementTestSteps.pick("尿蛋白");
        TestBackend.click(form.findViewById(R.id.lin_input));
        MeasurementTestSteps.pick("阳性(+) 0.3g/L");
        TestBackend.click(form.findViewById(R.id.btn_save));

        ShenghuaResult result = Robolectric.buildActivity(ShenghuaResult.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("阳性", ((TextView) result.findViewById(R.id.tx_shenghua_value)).getText().toString());
        assertEquals("0.3g/L", ((TextView) result.findViewById(R.id.tx_shenghua_danwei)).getText().toString());
        TestBackend.waitUntil(() -> !backend.records("biochemistry", patient).isEmpty());
        assertEquals("12", backend.records("biochemistry", patient).get(0).get("type"));
    }

    /** Connected, the start tap shows the progress dialog; the strip's eleven levels open the result and are uploaded. */
    @Test
    public void stripResultIsShownAndUploaded() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "褚患者");
        EmpCheckActivity analyser = open(patient);
        // Posted before the start step is tapped; the dialog check follows only after both.
        EventBus.getDefault().post(new EmpEvent(2));
        TestBackend.click(analyser.findViewById(R.id.ll_step3));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GifDialog && ShadowDialog.getLatestDialog().isShowing());
        EmpEvent strip = new EmpEvent(3);
        // Only three of the levels are set and the rest keep their defaults, yet the result still
        // lists eleven rows.
        strip.mPRO10 = 2;
        strip.mPH10 = 3;
        strip.mSG10 = 4;
        EventBus.getDefault().post(strip);
        // peek leaves the started intent in place, so getNextStartedActivity further down still
        // finds it.
        TestBackend.waitUntil(() -> shadowOf(analyser).peekNextStartedActivity() != null);
        // By the time the result screen is started, the progress dialog has been dismissed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        EmpResult result = Robolectric.buildActivity(EmpResult.class, shadowOf(analyser).getNextStartedActivity()).setup().get();
        ListView list = result.findViewById(R.id.list_emp_result);
        assertEquals(11, list.getAdapter().getCount());
        // Row 3 of the adapter is the protein entry. getView with a null convertView builds a
        // fresh row to read.
        View protein = list.getAdapter().getView(3, null, list);
        assertEquals("尿蛋白", ((TextView) protein.findViewById(R.id.tx_emp_name)).getText().toString());
        assertEquals("0.3g/L", ((TextView) protein.findViewById(R.id.tx_emp_unit)).getText().toString());
        // Each of the eleven levels is uploaded as its own biochemistry record.
        TestBackend.waitUntil(() -> backend.records("biochemistry", patient).size() == 11);
    }

    /** Turned (recreated with its saved state), the result screen keeps the strip's eleven records once. */
    @Test
    public void recreatedResultStoresTheStripOnce() throws Exception {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "卫患者");
        EmpCheckActivity analyser = open(patient);
        EventBus.getDefault().post(new EmpEvent(2));
        TestBackend.click(analyser.findViewById(R.id.ll_step3));
        // A code 3 event with no levels set is enough here, since only record counts are checked.
        EventBus.getDefault().post(new EmpEvent(3));
        TestBackend.waitUntil(() -> shadowOf(analyser).peekNextStartedActivity() != null);

        ActivityController<EmpResult> result = Robolectric.buildActivity(EmpResult.class, shadowOf(analyser).getNextStartedActivity()).setup();
        // Waiting for all eleven uploads before recreating means the first save has finished. Any
        // extra rows afterwards come from the recreation.
        TestBackend.waitUntil(() -> backend.records("biochemistry", patient).size() == 11);
        result.recreate();
        // Counts rows for this patient in the local measure table. Storing the strip again on
        // recreation would make it 22.
        assertEquals(11, DataBaseHelper.getHelper(result.get()).getMeasureDao().queryBuilder()
                .where().eq("username", patient).query().size());
    }

    /**
     * Starts the analyser screen for the given patient through the full create, start and resume
     * sequence of setup.
     */
    private static EmpCheckActivity open(String patient) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmpCheckActivity.class).putExtra("username", patient);
        return Robolectric.buildActivity(EmpCheckActivity.class, intent).setup().get();
    }
}

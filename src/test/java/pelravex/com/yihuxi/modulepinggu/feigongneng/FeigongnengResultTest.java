/*
 * Checks the lung-function result screen and the lung tab of BloodHistory. open builds the intent
 * that EntryFeigongneng hands on. It carries fixed FVC, FEV1 and PEF strings and the three
 * fractions of predicted that decide the grades. The first test follows one reading from grading
 * through upload, listing, read-only reopening and deletion. The second runs three fraction sets
 * across the band edges.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeigongnengResultTest {

    /** A reading as EntryFeigongneng hands it on is graded, stored, uploaded; the lung tab lists, reopens and deletes it. */
    @Test
    public void readingIsUploadedListedAndDeleted() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "韩患者");
        FeigongnengResultActivity result = open(patient, patient, 0.85f, 0.82f, 0.75f);
        // The fraction 0.85 is shown as a whole percent.
        assertEquals("85%", text(result, R.id.tv_pef_percent));
        assertEquals("正常", text(result, R.id.tv_pef_result));
        TestBackend.waitUntil(() -> !backend.records("lung", patient).isEmpty());
        Map<String, String> rec = backend.records("lung", patient).get(0);
        // The uploaded pef is the string from the intent. fevper keeps the fraction as given, not
        // a percent.
        assertEquals("450", rec.get("pef"));
        assertEquals("0.82", rec.get("fevper"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodHistory.class)
                .putExtra("username", patient).putExtra("tab", BloodHistory.TAB_FEIGONGNENG);
        BloodHistory history = Robolectric.buildActivity(BloodHistory.class, intent).setup().get();
        ListView list = history.findViewById(R.id.lv_feigongneng_his);
        // The adapter is set only after the server answers, so both its presence and its count are
        // checked.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row combines the stored PEF with the percent derived from 0.85.
        assertEquals("PEF：450 L/min（85%）", ((TextView) row.findViewById(R.id.tx_feigongneng_pef)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent shown = shadowOf(history).getNextStartedActivity();
        // A reading opened from history is shown under the read-only user, not the patient.
        assertEquals(HealthJiance.readonlyUser, shown.getStringExtra("from"));

        // A long click opens the confirm dialog; its yes button deletes the reading on the server
        // and in the list.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_yes));
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(backend.records("lung", patient).isEmpty());
    }

    /** PEF >=80 / 60 / below; FEV1 >=80 / 50 / 30 / below; FEV1/FVC >=70 normal, below graded by the FEV1 band. */
    @Test
    public void gradesFollowThePercentBands() {
        TestBackend.get();
        // Each row holds the PEF, FEV1 and FEV1/FVC grades for the fraction set of the same index.
        String[][] expected = {
                {"正常", "正常", "正常"},
                {"警告", "中度阻塞", "慢阻肺重度"},
                {"危险", "重度阻塞", "慢阻肺极重度"}};
        // Each set sits on a band edge. 0.80 and 0.70 are the lowest normal values, and 0.79,
        // 0.59, 0.49, 0.29 and 0.69 each fall just below one. With FEV1/FVC at 0.69, the third
        // grade follows FEV1: 0.49 gives 慢阻肺重度 and 0.29 gives 慢阻肺极重度.
        float[][] percents = {{0.80f, 0.80f, 0.70f}, {0.79f, 0.49f, 0.69f}, {0.59f, 0.29f, 0.69f}};
        for (int i = 0; i < percents.length; i++) {
            // Opened under the read-only user for a username the backend has no account for.
            FeigongnengResultActivity r = open("someone", HealthJiance.readonlyUser, percents[i][0], percents[i][1], percents[i][2]);
            assertEquals(expected[i][0], text(r, R.id.tv_pef_result));
            assertEquals(expected[i][1], text(r, R.id.tv_fev1_result));
            assertEquals(expected[i][2], text(r, R.id.tv_fvc_result));
            TestBackend.waitUntil(r::isFinishing); // the unknown patient's profile answer closes it before the next test
        }
    }

    /**
     * Age 40 and height 170 go in as strings and weight as 0, alongside the fixed readings.
     */
    private static FeigongnengResultActivity open(String username, String from, float pefper, float fev1per, float fvcper) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeigongnengResultActivity.class)
                .putExtra("FVC", "4.0").putExtra("FEV1", "3.0").putExtra("PEF", "450")
                .putExtra("pefper", pefper).putExtra("fev1per", fev1per).putExtra("fvcper", fvcper)
                .putExtra("username", username).putExtra("age", "40").putExtra("high", "170").putExtra("weight", "0")
                .putExtra("from", from);
        return Robolectric.buildActivity(FeigongnengResultActivity.class, intent).setup().get();
    }

    private static String text(FeigongnengResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the maternal follow-up schedule of a patient followed for reasons 1 and 5: the first
 * antenatal visit, the 42-day postpartum check, and stopping the follow-up. Setup registers a
 * doctor, logs in through MainActivity and waits for the doctor's cache entry. The schedule helper
 * opens UserFollowUpList with followType 5 and, through loaded, waits until the server's reply has
 * hidden one of the add buttons. Which button is hidden shows the state: without a first visit the
 * later-visit button is hidden, and after one the first-visit button is. Forms are saved through
 * right_layout and checked in the backend store through mine.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import server.BackendServer;

/** Maternal follow-up: antenatal and postpartum visits, ending the follow-up. */
@RunWith(RobolectricTestRunner.class)
public class MaternalFollowTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "妇幼医生");
        patient = backend.addPatient(doctor, "孕妇甲");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "1,5");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);
    }

    /** A first antenatal visit is saved and listed; then the later visits can be added. */
    @Test
    public void firstAntenatalVisitIsSavedAndListed() {
        UserFollowUpList schedule = schedule();
        // With no first visit yet, the later-visit button must be hidden.
        assertEquals(View.GONE, schedule.findViewById(R.id.recheck_add_followup).getVisibility());
        TestBackend.click(schedule.findViewById(R.id.first_add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        FirstAntenatalsuiFangActivity form = Robolectric.buildActivity(FirstAntenatalsuiFangActivity.class, open).setup().get();
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // A save without gestational weeks is refused with this toast, and the form stays open for
        // the retry below.
        assertEquals("请填写孕周", ShadowToast.getTextOfLatestToast());
        EditText weeks = FollowPhoto.field(form.getWindow().getDecorView(), "请输入孕周（周）");
        weeks.setText("12");
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        assertEquals("12", mine("maternal").get(0).get("gestationalWeeks"));

        UserFollowUpList again = schedule();
        ListView first = again.findViewById(R.id.first_listView);
        TestBackend.waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);
        // Once a first visit exists, the later-visit button becomes visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.recheck_add_followup).getVisibility());
    }

    /** A 42-day postpartum check is confirmed, saved with its blood pressure and opened again. */
    @Test
    public void postpartum42DayCheckIsConfirmedSavedAndReopened() throws Exception {
        // Posts a first antenatal visit directly; with it on record, the 42-day postpartum button
        // is offered.
        new OkHttpClient().newCall(new Request.Builder().url(SystemConfig.BaseUrl + "/v2.1/womanPreFirstVisit/save")
                .post(new FormBody.Builder().add("formNo", "").add("visitType", "01").add("patientId", patient)
                        .add("thisFollowupVisitDate", "2024-01-05").build()).build()).execute().close();
        UserFollowUpList schedule = schedule();
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.postpartum_yosoji_add_followup).getVisibility());
        TestBackend.click(schedule.findViewById(R.id.postpartum_yosoji_add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        // Counts the requests already sent, so the wait below looks only at requests made after
        // this form is built.
        int sent = backend.requests().size();
        Postpartumforty_twoActivity form = Robolectric.buildActivity(Postpartumforty_twoActivity.class, open).setup().get();
        // the form first fills the pressure fields with the patient's latest reading: let that answer land
        TestBackend.waitUntil(() -> backend.requests().subList(sent, backend.requests().size()).contains("/API/V2/bloodPressureLimit"));
        // Seeing the request does not mean its reply has been applied, so the test also waits one
        // wall-clock second before typing its own pressures.
        long settled = System.currentTimeMillis() + 1000;
        TestBackend.waitUntil(() -> System.currentTimeMillis() > settled);
        ((EditText) form.findViewById(R.id.forty_two_ET_tallBlutdruck)).setText("128");
        ((EditText) form.findViewById(R.id.forty_two_ET_bottomBlutdruck)).setText("82");
        RadioButton normal = form.findViewById(R.id.forty_two_RB_breast_NCAG);
        TestBackend.click(normal);
        // Clicking abnormal after normal must uncheck normal, so the two behave as one choice;
        // abnormal is stored as eastExamResultCode 2.
        TestBackend.click(form.findViewById(R.id.forty_two_RB_breast_abnormal));
        assertFalse(normal.isChecked());
        ((EditText) form.findViewById(R.id.forty_two_ET_breast_abnormal)).setText("乳头皲裂");
        FollowPhoto.take(form);
        FollowPhoto.previewShows(form, 0);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // Saving this form first asks for confirmation; the save goes ahead only after the
        // dialog's yes button is clicked.
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_yes));
        TestBackend.waitUntil(form::isFinishing);
        Map<String, Object> saved = mine("post42").get(0);
        assertEquals("128", saved.get("sbp"));
        assertEquals("82", saved.get("dbp"));
        assertEquals("2", saved.get("eastExamResultCode"));
        assertEquals("乳头皲裂", saved.get("eastExamResultDescr"));

        ListView list = schedule().findViewById(R.id.postpartum_yosoji_listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Postpartumforty_twoActivity again = Robolectric.buildActivity(Postpartumforty_twoActivity.class, edit).setup().get();
        EditText high = again.findViewById(R.id.forty_two_ET_tallBlutdruck);
        // The reopened form loads the record asynchronously, so the pressure field is polled until
        // it shows 128 before the other fields are checked.
        TestBackend.waitUntil(() -> "128".equals(high.getText().toString()));
        assertTrue(((RadioButton) again.findViewById(R.id.forty_two_RB_breast_abnormal)).isChecked());
        assertEquals("乳头皲裂", ((EditText) again.findViewById(R.id.forty_two_ET_breast_abnormal)).getText().toString());
        FollowPhoto.previewShows(again, 0);
    }

    /** Stopping the follow-up marks it ended on the server and hides the add buttons. */
    @Test
    public void stoppingTheFollowUpEndsIt() {
        UserFollowUpList schedule = schedule();
        TestBackend.click(schedule.findViewById(R.id.im_stop));
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_true));
        // Stopping appends END to the stored followReason, so 1,5 becomes 1,5END.
        TestBackend.waitUntil(() -> backend.account(patient).get("followReason").equals("1,5END"));
        // The reply then hides both the stop button and the first-visit button on the same screen.
        TestBackend.waitUntil(() -> schedule.findViewById(R.id.im_stop).getVisibility() == View.GONE
                && schedule.findViewById(R.id.first_add_followup).getVisibility() == View.GONE);
    }

    /**
     * Collects this patient's records of one kind, comparing patientId case-insensitively; a
     * missing patientId becomes the text null and is skipped.
     */
    private List<Map<String, Object>> mine(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : backend.forms(kind)) {
            if (patient.equalsIgnoreCase(String.valueOf(f.get("patientId")))) {
                out.add(f);
            }
        }
        return out;
    }

    private UserFollowUpList schedule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", "5");
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        TestBackend.waitUntil(() -> loaded(screen));
        return screen;
    }

    /** The record lists arrived: some add button has been hidden by the reply. */
    private static boolean loaded(UserFollowUpList screen) {
        // first is null until the layout is inflated; checking either button covers both states,
        // since which one is hidden depends on whether a first visit exists.
        View first = screen.findViewById(R.id.first_add_followup);
        return first != null && (first.getVisibility() == View.GONE
                || screen.findViewById(R.id.recheck_add_followup).getVisibility() == View.GONE);
    }
}

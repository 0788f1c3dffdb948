/*
 * Covers the maternal visits that come after a first antenatal visit. The setup logs in a doctor
 * for a patient followed for reason 5 and posts a first visit with visitType 01 directly to the
 * backend. Because of that visit, the schedule opened by schedule offers the later-visit buttons
 * and hides the first-visit one. Each test starts a form from the schedule, saves it with a photo,
 * finds the stored record by visit type with visit, and reopens the schedule to see it listed. The
 * second-visit test also reopens the saved record and checks that its fields are restored.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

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

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import server.BackendServer;

/** The 2nd-5th antenatal visits and the postpartum visit, after a first antenatal visit. */
@RunWith(RobolectricTestRunner.class)
public class LaterMaternalVisitTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void firstVisitDone() throws Exception {
        backend = TestBackend.get();
        String phone = String.format("134%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "产科医生");
        patient = backend.addPatient(doctor, "孕妇乙");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "5");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);
        // An empty formNo saves a new record; this posted first visit is what the schedule helper
        // waits to see reflected.
        new OkHttpClient().newCall(new Request.Builder().url(SystemConfig.BaseUrl + "/v2.1/womanPreFirstVisit/save")
                .post(new FormBody.Builder().add("formNo", "").add("visitType", "01").add("patientId", patient)
                        .add("thisFollowupVisitDate", "2024-01-05").build()).build()).execute().close();
    }

    /** The second antenatal visit is saved with its number and opens again showing that number. */
    @Test
    public void secondAntenatalVisitIsSavedAndReopened() {
        UserFollowUpList schedule = schedule();
        // With one first visit on record, the form opened here is headed as the second antenatal
        // visit and saves number 2.
        TestBackend.click(schedule.findViewById(R.id.recheck_add_followup));
        TwotofiveAntenatalsuiFangActivity form = Robolectric.buildActivity(TwotofiveAntenatalsuiFangActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        assertEquals("第 2 次产前随访", form.twotofiveETRetest.getText().toString());
        // The field is looked up by its text in the decor view; what is typed here is stored as
        // gestationalWeeks.
        FollowPhoto.field(form.getWindow().getDecorView(), "请输入孕周（周）").setText("20");
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        // Second antenatal visits are stored among the maternal forms with visitType 02.
        Map<String, Object> saved = visit("02");
        assertEquals("2", saved.get("number"));
        assertEquals("20", saved.get("gestationalWeeks"));

        ListView list = schedule().findViewById(R.id.recheck_listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The row starts the editor through the application, so the intent is taken from the
        // application's shadow.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TwotofiveAntenatalsuiFangActivity again = Robolectric.buildActivity(TwotofiveAntenatalsuiFangActivity.class, edit).setup().get();
        // The saved weeks arrive asynchronously, so the field is polled until it reads 20.
        TestBackend.waitUntil(() -> "20".equals(FollowPhoto.field(again.getWindow().getDecorView(), "请输入孕周（周）").getText().toString()));
        assertEquals("第 2 次产前随访", again.twotofiveETRetest.getText().toString());
    }

    /** A postpartum visit is saved as visit type 03 and listed. */
    @Test
    public void postpartumVisitIsSavedAndListed() {
        UserFollowUpList schedule = schedule();
        TestBackend.click(schedule.findViewById(R.id.postpartum_add_followup));
        PostpartumvisitActivity form = Robolectric.buildActivity(PostpartumvisitActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        // Postpartum visits share the maternal store and carry visitType 03; visit returns null
        // when nothing matches, which fails this assertion.
        assertNotNull(visit("03"));

        ListView list = schedule().findViewById(R.id.postpartum_listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /**
     * Returns the first maternal record of this patient with the given visitType, comparing
     * patientId case-insensitively; a missing patientId becomes the text null and is skipped.
     */
    private Map<String, Object> visit(String type) {
        for (Map<String, Object> f : backend.forms("maternal")) {
            if (patient.equalsIgnoreCase(String.valueOf(f.get("patientId"))) && type.equals(f.get("visitType"))) {
                return f;
            }
        }
        return null;
    }

    private UserFollowUpList schedule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", "5");
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        // the first visit is on the server: its reply hides the first-visit button
        TestBackend.waitUntil(() -> screen.findViewById(R.id.first_add_followup) != null
                && screen.findViewById(R.id.first_add_followup).getVisibility() == View.GONE);
        return screen;
    }
}

/*
 * Runs the type-2 diabetes visit form through one validation failure and one save. A doctor and a
 * patient followed for reason 2 are created and logged in. The schedule helper opens
 * UserFollowUpList with followType 2, and its add button starts TowSugarActivity. Saving with only
 * a photo must raise the fasting-glucose toast. After 7.8 is entered, the save must finish the
 * form, store a followUp record of type 1 with fbg 7.8, and leave exactly one row in the reopened
 * schedule.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import server.BackendServer;

/** Type-2 diabetes follow-up form. */
@RunWith(RobolectricTestRunner.class)
public class DiabetesFollowTest {

    /** The fasting glucose is required; with it and a photo the visit is saved and listed. */
    @Test
    public void diabetesVisitNeedsGlucoseAndIsListed() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "糖尿病医生");
        String patient = backend.addPatient(doctor, "糖尿病患者");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "2");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);

        UserFollowUpList schedule = schedule(patient);
        TestBackend.click(schedule.findViewById(R.id.add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        TowSugarActivity form = Robolectric.buildActivity(TowSugarActivity.class, open).setup().get();
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // Read with no wait, so the refusal has to happen on the click itself, before any network
        // reply.
        assertEquals("请测量或选择空腹血糖", ShadowToast.getTextOfLatestToast());
        form.edxuetang.setText("7.8");
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);

        // Keeps the last followUp record whose patientId matches this patient, comparing
        // case-insensitively.
        Map<String, Object> saved = null;
        for (Map<String, Object> f : backend.forms("followUp")) {
            if (patient.equalsIgnoreCase(String.valueOf(f.get("patientId")))) {
                saved = f;
            }
        }
        assertEquals("7.8", saved.get("fbg"));
        assertEquals("1", saved.get("type"));
        ListView list = schedule(patient).findViewById(R.id.listView);
        // Waits for the count itself, so the test passes only once the reopened list holds the
        // single saved visit.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    private static UserFollowUpList schedule(String patient) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", "2");
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        TestBackend.waitUntil(() -> screen.findViewById(R.id.add_followup) != null);
        return screen;
    }
}

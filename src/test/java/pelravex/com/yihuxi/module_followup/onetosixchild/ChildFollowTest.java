/*
 * Checks the newborn home-visit form of the child 0-6 follow-up. Setup creates a patient followed
 * for reason 6 with a birthday one month before today, logs in the doctor and waits for the cache.
 * The schedule helper opens UserFollowUpList with followType 6 and waits for the newborn add
 * button. The test saves once without the next-visit place to get the required-field toast, then
 * again with it. It then checks the stored chv record, and that the reopened schedule lists one
 * visit and hides the add button.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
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

/** Child 0-6 follow-up: the newborn home visit. */
@RunWith(RobolectricTestRunner.class)
public class ChildFollowTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "儿保医生");
        patient = backend.addPatient(doctor, "新生儿乙");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "6");
        // Computed from today, so the child is one month old whatever date the test runs on.
        backend.setField(patient, "userBirthday", LocalDate.now().minusMonths(1).toString());
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);
    }

    /** The next-visit place is required; with it and a photo the newborn visit is saved and listed. */
    @Test
    public void newbornVisitNeedsPlaceAndIsListed() {
        UserFollowUpList schedule = schedule();
        TestBackend.click(schedule.findViewById(R.id.newchild_add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        NewChildFollowActivity form = Robolectric.buildActivity(NewChildFollowActivity.class, open).setup().get();
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        // Polled rather than read at once, so the toast may appear after the click returns.
        TestBackend.waitUntil(() -> "必填项不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.next_sui_fang_loc)).setText("社区卫生服务站");
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        // The typed place is stored as nextVisitPlace in this patient's only chv record.
        assertEquals("社区卫生服务站", mine("chv").get(0).get("nextVisitPlace"));

        UserFollowUpList again = schedule();
        ListView list = again.findViewById(R.id.newchild_listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // After one newborn visit is saved, the schedule hides the newborn add button.
        TestBackend.waitUntil(() -> again.findViewById(R.id.newchild_add_followup).getVisibility() == View.GONE);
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
                .putExtra("username", patient).putExtra("followType", "6");
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        TestBackend.waitUntil(() -> screen.findViewById(R.id.newchild_add_followup) != null);
        return screen;
    }
}

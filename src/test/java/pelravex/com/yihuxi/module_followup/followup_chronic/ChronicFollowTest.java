package pelravex.com.yihuxi.module_followup.followup_chronic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaResultActivity;
import server.BackendServer;

/** Hypertension, diabetes and severe mental disease follow-ups of one patient. */
@RunWith(RobolectricTestRunner.class)
public class ChronicFollowTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = "139" + (System.nanoTime() % 100000000);
        String doctor = backend.addDoctor(phone, "pass1234", "慢病医生");
        StartTest.login(phone, "pass1234");
        patient = backend.addPatient(doctor, "慢病患者");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "1,2,3");
    }

    /** A new hypertension visit with a measured blood pressure and a photo is saved and listed. */
    @Test
    public void hypertensionVisitIsSavedAndListed() {
        UserFollowUpList schedule = schedule("1");
        TestBackend.click(schedule.findViewById(R.id.add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        HightBloodYaActivity form = Robolectric.buildActivity(HightBloodYaActivity.class, open).setup().get();
        XueyaResultActivity.Launch(form, 150, 95, 78, patient);
        Robolectric.buildActivity(XueyaResultActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        assertEquals("150", form.xue_ya_H.getText().toString());
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);

        Map<String, Object> saved = backend.forms("followUp").get(0);
        assertEquals("150", saved.get("sbp"));
        assertEquals("0", saved.get("type"));
        UserFollowUpList again = schedule("1");
        ListView list = again.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    private UserFollowUpList schedule(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", type);
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        TestBackend.waitUntil(() -> screen.findViewById(R.id.add_followup) != null);
        return screen;
    }
}

/*
 * Checks the follow-up overview AllFollowUpList for one doctor: its condition tabs, the row text
 * and the intent a row click starts. A fresh doctor is registered before each test and set as the
 * NimUIKit account, so no login activity runs in this class. The patient helper adds a followed
 * patient with a comma-separated followReason. Rows are read by asking the adapter for a newly
 * built view at a position, and row clicks are checked through the intent the overview starts.
 */
package pelravex.com.yihuxi.module_followup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** The follow-up overview: patients by condition tab, a patient's schedule tabs and header. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpListTest {
    private BackendServer backend;
    private String doctor;

    @Before
    public void doctor() {
        backend = TestBackend.get();
        doctor = backend.addDoctor(String.format("138%08d", System.nanoTime() % 100000000L), "pass1234", "随访医生");
        // Set before any screen is built so the overview has a current account for the new doctor.
        NimUIKit.setAccount(doctor);
    }

    private String patient(String nick, String reasons) {
        String p = backend.addPatient(doctor, nick);
        backend.setField(p, "isFollow", "1");
        backend.setField(p, "followReason", reasons);
        return p;
    }

    /** Tabs list the doctor's patients of that condition; a row opens the patient's schedule. */
    @Test
    public void tabsListPatientsAndRowOpensSchedule() {
        // A followReason of 1,2 puts this patient on the first tab, which must list it alone; the
        // patient with reason 5 must not appear there.
        patient("高患者", "1,2");
        String mum = patient("孕患者", "5");
        AllFollowUpList screen = Robolectric.buildActivity(AllFollowUpList.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("高患者", name(list, 0));

        // Tab index 3 is the one that lists the reason 5 patient, as the assertions after it show.
        screen.tabLayout.getTabAt(3).select();
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals("孕患者", name(list, 0));
        assertEquals("尚无随访", ((TextView) row(list, 0).findViewById(R.id.tx_state)).getText().toString());

        list.performItemClick(row(list, 0), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserFollowUpList.class.getName(), next.getComponent().getClassName());
        assertEquals(mum, next.getStringExtra("username"));
        // The row passes the tab's followReason as followType, so the schedule opens on the same
        // condition.
        assertEquals("5", next.getStringExtra("followType"));
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String name(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tx_name)).getText().toString();
    }
}

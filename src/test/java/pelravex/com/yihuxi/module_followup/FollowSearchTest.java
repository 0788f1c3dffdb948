/*
 * Drives the patient search that is reached from the follow-up overview, against the shared test
 * backend. It registers a doctor with two patients whose names share a fragment, but only one of
 * them is marked for follow-up. It then logs in through MainActivity and waits until both patients
 * are in MyUserInfoCache before opening any screen. The overview's search control starts
 * UserSearchForFollow, whose list must hold only the followed patient, and clicking that row must
 * start UserFollowUpList for that patient. The has helper polls the cache so the search never runs
 * against a half-loaded friend list.
 */
package pelravex.com.yihuxi.module_followup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Searching the follow-up patients from the overview. */
@RunWith(RobolectricTestRunner.class)
public class FollowSearchTest {

    /** Typing a name keeps only followed patients that match; tapping one opens their schedule. */
    @Test
    public void searchFindsFollowedPatientAndOpensSchedule() {
        BackendServer backend = TestBackend.get();
        // nanoTime modulo 10^8, zero-padded to eight digits, gives an 11-digit phone number per
        // run: a remainder of 12345 yields 13200012345, so repeated runs against the same backend
        // do not collide on the doctor's login.
        String phone = String.format("132%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "搜索医生");
        String followed = backend.addPatient(doctor, "随访张三");
        backend.setField(followed, "isFollow", "1");
        backend.setField(followed, "followReason", "1");
        String other = backend.addPatient(doctor, "张三丰");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        // Both patients must be cached before searching; if only the followed one were loaded, a
        // count of 1 would pass even if the filter ignored follow status.
        TestBackend.waitUntil(() -> has(followed) && has(other));

        AllFollowUpList overview = Robolectric.buildActivity(AllFollowUpList.class).setup().get();
        TestBackend.click(overview.findViewById(R.id.tx_search));
        UserSearchForFollow search = Robolectric.buildActivity(UserSearchForFollow.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("张三");
        ListView list = search.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(UserFollowUpList.class.getName(), open.getComponent().getClassName());
        // Compared case-insensitively, as in has, so only the letters of the id must agree.
        assertEquals(followed.toLowerCase(), open.getStringExtra("username").toLowerCase());
    }

    private static boolean has(String patient) {
        List<MyUserInfo> all = MyUserInfoCache.getInstance().getAllPaOfMyFriend();
        // The null check covers a cache that has not loaded yet; the loop then returns false and
        // waitUntil keeps polling.
        for (int i = 0; all != null && i < all.size(); i++) {
            if (patient.equalsIgnoreCase(all.get(i).emchatID)) {
                return true;
            }
        }
        return false;
    }
}

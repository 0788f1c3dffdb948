/*
 * Checks that choosing a team on the team list, when it is opened with flag "0", closes the list,
 * opens that team's page and adds the logged-in doctor to the team on the backend. The test
 * creates an admin, a team owned by that admin and a second doctor, then logs in as the second
 * doctor. It finds the new team's row by its hospital text, clicks it, and checks the intent that
 * was started and the backend's team record. It then builds the team page from that same intent
 * and checks the member count, the admin label and the hidden title-bar action.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Changing team with flag "0": the chosen team's page opens and the doctor is recorded as a member. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDocTeamTest {

    @Test
    public void chosenTeamOpensAndRecordsTheDoctor() {
        BackendServer backend = TestBackend.get();
        // Takes the last eight decimal digits of System.nanoTime(), zero-padded, so a value ending
        // in 4567 gives "00004567". The phone numbers and hospital name built from it therefore
        // differ from run to run.
        String suffix = String.format("%08d", System.nanoTime() % 100000000L);
        String admin = backend.addDoctor("124" + suffix, "pw123456", "莫主任");
        // The returned team id is compared later with the "teamId" extra of the started page and
        // used to look up the team's record.
        String team = backend.addTeam(admin, "平湖镇卫生院" + suffix, "2");
        String doc = backend.addDoctor("123" + suffix, "pw123456", "黎医生");
        StartTest.login("123" + suffix, "pw123456");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeDocTeamActivty.class).putExtra("flag", "0");
        ChangeDocTeamActivty all = Robolectric.buildActivity(ChangeDocTeamActivty.class, start).setup().get();
        ListView teams = all.findViewById(R.id.listiview);
        TestBackend.waitUntil(() -> teams.getAdapter() != null);
        // row ends as the index of the last row whose hospital text matches this run's team. It
        // stays -1 when no row matches.
        int row = -1;
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            View v = teams.getAdapter().getView(i, null, teams);
            row = ("平湖镇卫生院" + suffix).equals(((TextView) v.findViewById(R.id.tx_docteam_hos)).getText().toString()) ? i : row;
        }
        // The click is expected to finish the list and start the team page, both of which are
        // checked right after.
        teams.performItemClick(null, row, row);
        assertTrue(all.isFinishing());
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(team, open.getStringExtra("teamId"));
        // The membership can reach the backend after the click returns, so the test polls the
        // team's "members" list until it holds the second doctor's id.
        TestBackend.waitUntil(() -> ((List<?>) team(backend, team).get("members")).contains(doc));

        // The page is built from the very intent the list started, so it gets the same "teamId"
        // extra that was checked above.
        DoctorTeamActivity page = Robolectric.buildActivity(DoctorTeamActivity.class, open).setup().get();
        ListView members = page.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> members.getAdapter() != null);
        // The two expected rows are the admin who created the team and the doctor who just joined.
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("管理员：莫主任", ((TextView) page.findViewById(R.id.tx_team_admin)).getText().toString());
        // The logged-in doctor is a member but not the admin, and for that doctor the test expects
        // the title-bar action to be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.right_layout).getVisibility());
    }

    /**
     * Scans backend.teams() for the record whose "teamId" equals id. It fails the test with an
     * AssertionError instead of returning null when no record matches.
     */
    private static Map<String, Object> team(BackendServer backend, String id) {
        for (Map<String, Object> t : backend.teams()) {
            if (id.equals(t.get("teamId"))) {
                return t;
            }
        }
        throw new AssertionError("no team " + id);
    }
}

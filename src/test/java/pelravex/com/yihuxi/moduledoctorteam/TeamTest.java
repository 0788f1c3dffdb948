/*
 * Walks through creating a team and then joining it as a second doctor. The first doctor is given
 * a hospital and logged in through MainActivity, and the test waits for that info to reach the
 * user-info cache, because the create screen is expected to prefill the hospital from it. The
 * grade is chosen from a dialog, saving without a logo is refused, and a generated PNG is fed back
 * as the album result. The second doctor then opens the team list from "join team", picks the
 * team, and the list's result is handed back by hand to the second doctor's team screen.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** My teams: creating a team (hospital name, grade, logo) and joining another doctor's team. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * The backend, fetched again before each test and used to seed doctors and read team records.
     */
    private BackendServer backend;
    /**
     * An eight-digit suffix taken from System.nanoTime() and zero-padded, such as "00004567". It
     * keeps this run's phone numbers and hospital name apart from earlier runs.
     */
    private String suffix;

    @Before
    public void backend() {
        backend = TestBackend.get();
        suffix = String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void teamIsCreatedThenJoined() throws Exception {
        String hospital = "平塘县人民医院" + suffix;
        String admin = doctor("130", "魏主任");
        // The hospital set on the admin is what the create screen must show, and it later serves
        // as the team name that team(hospital) looks up.
        backend.setField(admin, "userHospitall", hospital);
        // StartTest.login returns the intent that MainActivity is started with here, which loads
        // the logged-in doctor's own info.
        Robolectric.buildActivity(MainActivity.class, StartTest.login("130" + suffix, "pw123456")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && hospital.equals(MyUserInfoCache.getMyinfoBycache().userHospitall)); // this doctor's own info
        // The activity is kept, because its list is checked again after the team is created.
        MyTeamActivity mine = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // The title-bar action starts CreateDocTeam, and next() takes that intent from the
        // application's queue of started activities.
        TestBackend.click(mine.findViewById(R.id.right_layout));
        CreateDocTeam create = Robolectric.buildActivity(CreateDocTeam.class, next()).setup().get();
        assertEquals(hospital, text(create, R.id.tx_team_hos));
        TestBackend.click(create.findViewById(R.id.lin_team_level));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "三甲"));
        assertEquals("三甲", text(create, R.id.tx_team_level));
        // Saving with a hospital and a grade but no logo has to be refused with the logo toast.
        TestBackend.click(create.findViewById(R.id.btn_create));
        assertEquals("请选择团队logo", ShadowToast.getTextOfLatestToast());

        TestBackend.click(create.findViewById(R.id.lin_team_icon));
        // Item 1 is the second choice in the logo dialog, which starts an activity for a result.
        // That request is answered below with the generated PNG's file URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        TestBackend.click(create.findViewById(R.id.btn_create));
        TestBackend.waitUntil(create::isFinishing);
        Map<String, Object> team = team(hospital);
        // The grade "三甲" picked above is expected to be stored as "1".
        assertEquals("1", team.get("teamGrade"));
        ListView rows = mine.findViewById(R.id.listview);
        // The admin's team list is polled until it shows the one team just created.
        TestBackend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        String member = doctor("129", "谢医生");
        StartTest.login("129" + suffix, "pw123456");
        MyTeamActivity theirs = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // "Join team" starts the team list for a result. The request is kept, so its result can be
        // handed back by hand.
        TestBackend.click(theirs.findViewById(R.id.btn_join_team));
        ShadowActivity.IntentForResult join = shadowOf(theirs).getNextStartedActivityForResult();
        ChangeDocTeamActivty all = Robolectric.buildActivity(ChangeDocTeamActivty.class, join.intent).setup().get();
        ListView teams = all.findViewById(R.id.listiview);
        TestBackend.waitUntil(() -> teams.getAdapter() != null);
        // row keeps the index of the last row whose hospital text matches and stays -1 if none
        // does.
        int row = -1;
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            View v = teams.getAdapter().getView(i, null, teams);
            row = hospital.equals(((TextView) v.findViewById(R.id.tx_docteam_hos)).getText().toString()) ? i : row;
        }
        teams.performItemClick(null, row, row);
        // In this flow the list returns the chosen id as "teamid" in its result intent, rather
        // than starting the team page with a "teamId" extra.
        assertEquals(team.get("teamId"), shadowOf(all).getResultIntent().getStringExtra("teamid"));
        TestBackend.waitUntil(() -> ((List<?>) team(hospital).get("members")).contains(member));
        // Robolectric does not pass one activity's result to another on its own, so the list's
        // result code and intent are delivered to the second doctor's screen here.
        shadowOf(theirs).receiveResult(join.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        ListView joined = theirs.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 1);
        // The creator is expected among the members as well as the doctor who joined.
        assertTrue(((List<?>) team.get("members")).contains(admin));
    }

    private String doctor(String prefix, String name) {
        return backend.addDoctor(prefix + suffix, "pw123456", name);
    }

    /**
     * Looks teams up by "teamName", which equals the hospital set on the admin. It throws an
     * AssertionError when nothing matches.
     */
    private Map<String, Object> team(String name) {
        for (Map<String, Object> t : backend.teams()) {
            if (name.equals(t.get("teamName"))) {
                return t;
            }
        }
        throw new AssertionError("no team " + name);
    }

    /**
     * Writes an 80 by 80 ARGB_8888 bitmap, all pixels zero, as a PNG into the app's cache
     * directory and returns that file for the album result.
     */
    private static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started activity from the application's shadow and not from a single activity,
     * which makes it usable when the starter is not at hand.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Covers the team admin's doctor search. A keyword typed into the note field and sent from the
 * title-bar action lists matching doctors, and tapping one adds that doctor to the team and closes
 * the screen. A keyword of only spaces is refused with a toast before any request is made. Each
 * test first makes the admin the chat-kit account. A team is created by posting straight to the
 * backend's addDocTeam endpoint, and membership is read back from backend.teams().
 */
package pelravex.com.yihuxi.moduledoctorteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;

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
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DocSearchTest {
    /**
     * The backend that both tests seed and inspect, set again before each test.
     */
    private BackendServer backend;
    /**
     * The id that addDoctor returned for the admin. It is used as the chat-kit account and as
     * userDocExtId when creating the team.
     */
    private String admin;

    @Before
    public void loggedInDoctor() {
        backend = TestBackend.get();
        admin = backend.addDoctor("13911110001", "pass1234", "王主任");
        // Makes the admin's returned id the chat-kit account without going through
        // StartTest.login.
        NimUIKit.setAccount(admin);
    }

    /** A team admin searches a colleague by name and adds them to the team (DocSearch.Launch(teamid, teamname)). */
    @Test
    public void searchedDoctorIsAddedToTheTeam() throws Exception {
        String colleague = backend.addDoctor("13911110002", "pass1234", "李医生");
        String teamId = createTeam("心内科团队");

        DocSearch screen = launch(teamId, "心内科团队");
        ((EditText) screen.findViewById(R.id.edit_note)).setText("李医生");
        // The search is sent from the title bar's right-hand action, not from the keyboard.
        TestBackend.click(screen.titleBar.findViewById(R.id.right_layout));
        ListView list = screen.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        // Only one row is expected, so the search for the name "李医生" must match just the colleague
        // and not the admin "王主任".
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.tx_docname)).getText().toString());

        // Tapping the row adds the doctor to the team named by the "teamid" extra. The toast and
        // the finishing screen confirm it, and the backend's member list holds the colleague
        // afterwards.
        list.performItemClick(row, 0, 0);
        TestBackend.waitUntil(screen::isFinishing);
        assertEquals("添加成员成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(members(teamId).contains(colleague));
    }

    @Test
    public void emptyKeywordIsNotSent() {
        // "team-x" is never created, which does not matter here because the test expects the blank
        // keyword to stop before any request goes out.
        DocSearch screen = launch("team-x", "团队");
        // The request count taken before the click must be unchanged after it, which proves the
        // three-space keyword was trimmed to empty and never sent.
        int before = backend.requests().size();
        ((EditText) screen.findViewById(R.id.edit_note)).setText("   ");
        TestBackend.click(screen.titleBar.findViewById(R.id.right_layout));
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
    }

    /**
     * Builds DocSearch with the "teamid" and "teamname" extras and runs it through setup(), so its
     * views are ready to use.
     */
    private DocSearch launch(String teamId, String teamName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocSearch.class)
                .putExtra("teamid", teamId).putExtra("teamname", teamName);
        return Robolectric.buildActivity(DocSearch.class, intent).setup().get();
    }

    /** Creates a team the way CreateDocTeam asks the backend to. */
    private String createTeam(String name) throws Exception {
        Request request = new Request.Builder().url(SystemConfig.BaseUrl + "/API/V2.1/addDocTeam")
                .post(new FormBody.Builder().add("userDocExtId", admin).add("teamName", name).build()).build();
        // Sends the request synchronously on the test thread, so the team exists before the screen
        // is launched.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // Reads result.teamId from the JSON reply. A reply without that object makes
        // getAsJsonObject or get fail and the test with it.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("result").get("teamId").getAsString();
    }

    @SuppressWarnings("unchecked")
    private List<String> members(String teamId) {
        for (Map<String, Object> team : backend.teams()) {
            if (teamId.equals(team.get("teamId"))) {
                return (List<String>) team.get("members");
            }
        }
        throw new AssertionError("no team " + teamId);
    }
}

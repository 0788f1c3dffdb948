/*
 * Tests contact search. AddContactActivity lists hospitals for a keyword, and after one is tapped
 * it replaces its adapter with that hospital's doctors. AddHuanZheActivity finds patients by
 * nickname. Each test shares one random suffix between the login phone and the names it creates,
 * so hits can be counted exactly. search() types a keyword and presses the title bar's right
 * button, tap() clicks a row, and assertProfile checks the last profile screen started.
 */
package pelravex.com.yihuxi.modulechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import server.BackendServer;

/** Searching doctors (by hospital) and patients (by nickname) and opening their profiles. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactTest {
    private BackendServer backend;
    private String doc;
    /**
     * Eight random digits reused in phones and names, so records from other tests never match the
     * keywords used here.
     */
    private String suffix;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        suffix = String.format("%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor("137" + suffix, "pw123456", "褚医生");
        StartTest.login("137" + suffix, "pw123456");
    }

    /** A hospital hit lists its doctors; tapping one opens the doctor's profile. */
    @Test
    public void doctorIsFoundThroughTheHospital() {
        String colleague = backend.addDoctor("138" + suffix, "pw123456", "蒋医生" + suffix);
        // The colleague must belong to the searched hospital so that its doctor list includes
        // them.
        backend.setField(colleague, "hospitalId", "h002");
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        search(screen, "平塘县中医院");
        // The adapter stays null until the search result arrives.
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the hospital copies its name into the search box and loads that hospital's
        // doctors.
        tap(list, 0);
        assertEquals("平塘县中医院", ((EditText) screen.findViewById(R.id.edit_note)).getText().toString());

        // The hospital adapter is kept so the wait below can detect when the doctor list replaces
        // it.
        ListAdapter hospitalRows = list.getAdapter();
        TestBackend.waitUntil(() -> list.getAdapter() != hospitalRows);
        // Looked up by name because the hospital may list other doctors too.
        int row = row(list, "蒋医生" + suffix);
        tap(list, row);
        assertProfile(colleague);
    }

    /** A keyword without match after a hospital's doctors were listed leaves no stale row to tap. */
    @Test
    public void searchWithoutMatchDropsTheListedDoctors() {
        String colleague = backend.addDoctor("138" + suffix, "pw123456", "蒋医生" + suffix);
        backend.setField(colleague, "hospitalId", "h002");
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        search(screen, "平塘县中医院");
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        tap(list, 0);
        ListAdapter hospitalRows = list.getAdapter();
        TestBackend.waitUntil(() -> list.getAdapter() != hospitalRows);

        // The suffix guarantees no doctor matches this keyword.
        search(screen, "无此医生" + suffix);
        TestBackend.waitUntil(() -> "暂未查到任何结果".equals(ShadowToast.getTextOfLatestToast()));
        // Either a cleared adapter or an empty one passes; only a leftover doctor row fails.
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    /** A patient found by nickname opens the patient's profile; an empty keyword is refused. */
    @Test
    public void patientIsFoundByNickname() {
        String patient = backend.addPatient(doc, "韩奶奶" + suffix);
        AddHuanZheActivity screen = Robolectric.buildActivity(AddHuanZheActivity.class).setup().get();
        // The request count is taken before the empty search, so the check below proves nothing
        // was sent.
        int before = backend.requests().size();
        search(screen, "");
        assertEquals("请输入关键字...", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());

        ListView list = screen.findViewById(R.id.list);
        search(screen, "韩奶奶" + suffix);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, row(list, "韩奶奶" + suffix));
        assertProfile(patient);
    }

    private static void search(android.app.Activity screen, String key) {
        ((EditText) screen.findViewById(R.id.edit_note)).setText(key);
        // The search button is the right_layout inside the title view.
        TestBackend.click(screen.findViewById(com.baidu.ocr.ui.R.id.title).findViewById(R.id.right_layout));
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row fresh, so names can be read without
            // the list laying rows out.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tap(ListView list, int i) {
        // The position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static void assertProfile(String username) {
        // The application's shadow records activity starts from any screen; each call takes the
        // next one from the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserOtherProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(username, next.getStringExtra("username"));
        // The lchat flag must be set on the profile intent; false is the default if it is missing.
        assertTrue(next.getBooleanExtra("lchat", false));
    }
}

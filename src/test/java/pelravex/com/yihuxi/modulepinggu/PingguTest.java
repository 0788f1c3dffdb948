/*
 * Covers the HealthPinggu menu's routing, the heart-age questionnaire and PingguHis, the patient's
 * questionnaire history. The first test follows menu to entry to questions to result, building
 * each screen from the intent the previous one started. The second logs in a doctor and posts a
 * saved Epworth form straight to the server. It then opens the history, waits for the list to load
 * and checks the listed score and the result screen it opens.
 */
package pelravex.com.yihuxi.modulepinggu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moduleasthma.SleepTest;
import pelravex.com.yihuxi.moduleasthma.SleepTestResult;
import server.BackendServer;

/** The assessment menu with the heart-age test, and a patient's questionnaire history. */
@RunWith(RobolectricTestRunner.class)
public class PingguTest {

    /** Menu tile -> intro -> 13 questions: age 50, +4 (q2) +5 (q6) -5 (q11) gives a heart age of 54. */
    @Test
    public void heartTestFromTheMenuGivesTheHeartAge() {
        TestBackend.get();
        HealthPinggu menu = start(HealthPinggu.class, new Intent());
        TestBackend.click(menu.findViewById(R.id.img_pinggu_shuimian));
        // Consumes the sleep-test intent, so the next getNextStartedActivity returns the heart
        // entry's intent.
        assertEquals(SleepTest.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        TestBackend.click(menu.findViewById(R.id.img_pinggu_xinzang));
        HeartTestEntry entry = start(HeartTestEntry.class, shadowOf(menu).getNextStartedActivity());
        TestBackend.click(entry.findViewById(R.id.btn_test));
        HeartTest test = start(HeartTest.class, shadowOf(entry).getNextStartedActivity());

        TestBackend.click(test.findViewById(R.id.btn_submit));
        // Submitting with the age empty is refused with a toast, and no result screen starts.
        assertEquals("请输入您的实际年龄！", ShadowToast.getTextOfLatestToast());
        ((EditText) test.findViewById(R.id.ed_age)).setText("50");
        // q9 is tapped twice so it ends unselected, matching the 54 that counts only q2 (+4), q6
        // (+5) and q11 (−5): 50 + 4 + 5 − 5 = 54.
        for (int row : new int[]{R.id.lin_q2, R.id.lin_q6, R.id.lin_q11, R.id.lin_q9, R.id.lin_q9}) {
            TestBackend.click(test.findViewById(row));
        }
        TestBackend.click(test.findViewById(R.id.btn_submit));
        HeartTestResult result = start(HeartTestResult.class, shadowOf(test).getNextStartedActivity());
        assertEquals("54岁", ((TextView) result.findViewById(R.id.tx_result)).getText().toString());
    }

    /** A form the patient saved (Epworth) is listed under its tab and opens its result. */
    @Test
    public void questionnaireHistoryListsAndOpensSavedForms() throws Exception {
        BackendServer backend = TestBackend.get();
        // Randomized phone with a "131" prefix, so the doctor is new on each run.
        String phone = String.format("131%08d", System.nanoTime() % 100000000L);
        String patient = backend.addPatient(backend.addDoctor(phone, "pass0045", "蒋医生"), "问卷患者");
        StartTest.login(phone, "pass0045");
        // saved by the patient's own app
        new OkHttpClient().newCall(new Request.Builder().url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .post(new FormBody.Builder().add("username", patient).add("questionnaireMill", "1714608000000")
                        .add("questionnaireJson", "{\"type\":4,\"value\":\"15\",\"result\":\"中度\",\"mills\":1714608000000}")
                        .build()).build()).execute().close();

        // The history opens on type 0 and is then switched to the fifth tab, where the saved form
        // with type 4 is expected.
        PingguHis his = start(PingguHis.class, new Intent().putExtra("username", patient).putExtra("type", 0));
        ((TabLayout) his.findViewById(R.id.tabs)).getTabAt(4).select();
        ListView list = his.findViewById(R.id.listview);
        // The list fills asynchronously after the tab changes, so this waits for the adapter and
        // its single row.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Builds the row view straight from the adapter to read the score text without depending
        // on layout.
        TextView score = list.getAdapter().getView(0, null, list).findViewById(R.id.tx_pinggu_score);
        assertEquals("15 分", score.getText().toString());
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(his).getNextStartedActivity();
        assertEquals(SleepTestResult.class.getName(), open.getComponent().getClassName());
        // The stored value "15" reaches the result screen as the int extra score; -1 shows a
        // missing extra.
        assertEquals(15, open.getIntExtra("score", -1));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

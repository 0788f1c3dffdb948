/*
 * Tests the out-of-hospital care menu for one patient and for a group. For one patient, a revisit
 * reminder is built from the patient's record screen. Saving without a date is refused, and after
 * saving, the reminder form reaches the backend and the record list shows it once the screen
 * resumes. For a group passed in "users", the care reminder is refused with a toast, while the
 * diabetes questionnaire page sends each patient a chat message with its link. The message is read
 * back from LocalIm.
 */
package pelravex.com.yihuxi.moduleouthos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.netease.nimlib.sdk.LocalIm;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Care outside the hospital: a revisit reminder for one patient; the questionnaire link sent to a group. */
@RunWith(RobolectricTestRunner.class)
public class CareReminderTest {
    /**
     * The backend that each test seeds with a doctor and patients and then reads forms from.
     */
    private BackendServer backend;
    /**
     * The logged-in doctor's id, which appears in the questionnaire link as docEmchatId.
     */
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // "127" followed by eight zero-padded digits from System.nanoTime(), so each test logs in
        // a new doctor.
        String phone = String.format("127%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "康医生");
        StartTest.login(phone, "pw123456");
    }

    @Test
    public void revisitReminderIsSavedAndListed() {
        String patient = backend.addPatient(doc, "伍大爷");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), YuanWaiChaKanActivity.class).putExtra("username", patient);
        // The controller is kept, so the record screen can be paused and resumed later to make it
        // reload.
        ActivityController<YuanWaiChaKanActivity> screen = Robolectric.buildActivity(YuanWaiChaKanActivity.class, start).setup();
        YuanWaiChaKanActivity list = screen.get();
        // The empty marker showing means the new patient's list has loaded with no reminders in
        // it.
        TestBackend.waitUntil(() -> list.findViewById(R.id.tx_empty).getVisibility() == android.view.View.VISIBLE);
        TestBackend.click(list.findViewById(R.id.right_layout));
        Entry_OutHos menu = Robolectric.buildActivity(Entry_OutHos.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.click(menu.findViewById(R.id.lin_fu_zhen));
        CareActivity care = Robolectric.buildActivity(CareActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        TestBackend.click(care.findViewById(R.id.right_layout));
        // Saving before a visit date is picked must be refused with the date toast.
        assertEquals("请选择就诊日期！", ShadowToast.getTextOfLatestToast());

        TestBackend.click(care.findViewById(R.id.jiu_zhen_date_lin));
        // Confirming the date dialog unchanged gives today's date, which the saved form is checked
        // against below.
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.click(care.findViewById(R.id.add_new_ti_xing));
        ListView texts = care.findViewById(R.id.ti_xing_type_listview);
        // Picks the first preset reminder text. The same list item is compared with the saved
        // "content" field.
        texts.performItemClick(null, 0, 0);
        TestBackend.click(care.findViewById(R.id.ti_xing_type_sure));
        TestBackend.click(care.findViewById(R.id.right_layout));
        TestBackend.waitUntil(care::isFinishing);

        // The latest "careRemind" form the backend received is the one this save produced.
        List<Map<String, Object>> saved = backend.forms("careRemind");
        Map<String, Object> remind = saved.get(saved.size() - 1);
        assertEquals(patient, remind.get("userEmchatId"));
        assertEquals("1", remind.get("type"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), remind.get("visitDate"));
        assertEquals(texts.getItemAtPosition(0), remind.get("content"));
        ListView rows = list.findViewById(R.id.listview);
        // Pausing and resuming the record screen makes it load again, and after that the new
        // reminder is listed.
        screen.pause().resume();
        TestBackend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row begins with the type label followed by the visit date, with two spaces between
        // them.
        assertTrue(((String) rows.getAdapter().getItem(0)).startsWith("复诊提醒  就诊日期：" + remind.get("visitDate")));
    }

    @Test
    public void groupGetsTheQuestionnaireButNoReminder() {
        // Two patients are passed as the "users" array, which puts the menu into group mode.
        String[] group = {backend.addPatient(doc, "韦大姐"), backend.addPatient(doc, "蒙大哥")};
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Entry_OutHos.class).putExtra("users", group);
        Entry_OutHos menu = Robolectric.buildActivity(Entry_OutHos.class, start).setup().get();
        // The care reminder item is refused in group mode with the "not supported for group
        // sending" toast.
        TestBackend.click(menu.findViewById(R.id.lin_yong_yao));
        assertEquals("关爱提醒暂不支持群发！", ShadowToast.getTextOfLatestToast());

        TestBackend.click(menu.findViewById(R.id.lin_tow_sugar));
        Activity form = Robolectric.buildActivity(OutHightBloodActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        String page = shadowOf((android.webkit.WebView) form.findViewById(R.id.webView)).getLastLoadedUrl();
        // The questionnaire page is loaded with type=1, and that URL is the start of the link sent
        // to each patient.
        assertTrue(page.endsWith("/API/V2.1/loveVisit/index?type=1"));
        // The title-bar action sends the link to each patient in the group and then closes the
        // form.
        TestBackend.click(form.findViewById(R.id.right_layout));
        for (String user : group) {
            String text = ((com.netease.nimlib.sdk.msg.model.IMMessage) last(LocalIm.get().messages(user))).getContent();
            // Each message is the prompt followed by the page URL with the doctor's and that
            // patient's ids added, so every patient gets a link naming themselves.
            assertTrue(text, text.startsWith("请填写糖尿病随访问卷：" + page + "&docEmchatId=" + doc + "&userEmchatId=" + user));
        }
        assertTrue(form.isFinishing());
    }

    private static Object last(List<?> list) {
        return list.get(list.size() - 1);
    }
}

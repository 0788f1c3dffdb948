/*
 * Tests the stroke screening flow: the records list, a new screening started for a contact, the
 * section list, single section pages, the submit and search. Setup logs in a new doctor with one
 * patient and keeps MainActivity. Each screen is reached by tapping or by a static Launch method,
 * and the started activity is then built with next(). Some tests create the screening ahead of
 * time by calling the server's /stroke/isSubmit directly through screening(), then open a page for
 * that id. The shared helpers next(), screening() and loaded() are also used by
 * StrokeSectionsTest.
 */
package pelravex.com.yihuxi.module_stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import server.BackendServer;

/** Stroke screening: record list, a new screening for a picked contact, its sections and the submit. */
@RunWith(RobolectricTestRunner.class)
public class StrokeScreeningTest {
    private BackendServer backend;
    private String doc;
    private String patient;
    private MainActivity main;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // The phone number is "136" plus eight clock digits, so each run registers a new doctor on
        // the shared backend.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0040", "郑医生");
        patient = backend.addPatient(doc, "陈大爷");
        main = Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0040")).setup().get();
        // The wait requires the cached account to be this doctor, so cached info from another
        // login cannot satisfy it.
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && doc.equals(MyUserInfoCache.getMyinfoBycache().getAccount()));
    }

    /** New screening: the picked contact's sections are listed; the ECG section is saved and the next opens. */
    @Test
    public void newScreeningSavesTheEcgSection() {
        // Tapping this entry on the home screen starts StrokeRecords, and next() builds it.
        TestBackend.click(main.findViewById(R.id.lin_baodian));
        StrokeRecords records = (StrokeRecords) next(main);
        TestBackend.click(records.findViewById(R.id.right_layout));
        // The contact picker is bypassed by posting the event it would post, carrying the
        // patient's name, id and the backend's userID; the records screen reacts by starting
        // StrokeUserRecords.
        EventBus.getDefault().post(new ContactChoseEvent("陈大爷", patient, backend.account(patient).get("userID")));
        StrokeUserRecords user = (StrokeUserRecords) next(records);
        ListView sections = user.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> sections.getAdapter() != null);
        // A new screening lists seven sections, and position 4 is the one whose saved form lands
        // in "stroke.heart".
        assertEquals(7, sections.getAdapter().getCount());

        sections.performItemClick(null, 4, 4);
        StrokeContent content = (StrokeContent) next(user);
        View page = content.findViewById(R.id.stroke_content);
        EditText checker = page.findViewById(R.id.tx_doc);
        // The page fills its check time only after loading, so typing before that could be
        // overwritten by the loaded data.
        TestBackend.waitUntil(() -> ((TextView) page.findViewById(R.id.tx_time1)).length() > 0);
        checker.setText("李技师");
        TestBackend.click(page.findViewById(R.id.rb1_2));
        TestBackend.click(page.findViewById(R.id.rb2_1));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The last "stroke.heart" form is taken because earlier runs on the shared backend may
        // have stored others.
        Map<String, Object> heart = backend.forms("stroke.heart").get(backend.forms("stroke.heart").size() - 1);
        assertEquals("李技师", heart.get("checkUser"));
        // The stored codes are the ones the page writes for the two buttons clicked above.
        assertEquals("1", heart.get("checkResult"));
        assertEquals("0", heart.get("abnormalType"));
    }

    /** Risk rating: one major factor rates medium; the save closes the page and the list shows the rating. */
    @Test
    public void riskRatingIsSavedAndListed() throws Exception {
        // The screening is created on the server first, so StrokeContent can be launched straight
        // at section 6 with its id.
        String id = open(patient);
        StrokeContent.Launch(main, id, patient, "陈大爷", 6);
        StrokeContent content = (StrokeContent) next(main);
        View page = content.findViewById(R.id.stroke_content);
        loaded();
        // Only the first question is given its first answer and every other question its second,
        // which gives exactly one major factor.
        for (int rb : new int[]{R.id.rb1_1, R.id.rb2_2, R.id.rb3_2, R.id.rb4_2, R.id.rb5_2, R.id.rb6_2, R.id.rb7_2,
                R.id.rb8_2, R.id.rb9_2, R.id.rb10_2}) {
            TestBackend.click(page.findViewById(rb));
        }
        // rb11_1 is never clicked; the page checks it from the answers above, and it leads to the
        // stored level "1" and the list text asserted below.
        assertTrue(((RadioButton) page.findViewById(R.id.rb11_1)).isChecked());
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(content::isFinishing);
        assertEquals("1", backend.forms("stroke.result").get(backend.forms("stroke.result").size() - 1).get("riskLevel"));

        TestBackend.click(main.findViewById(R.id.lin_baodian));
        ListView list = next(main).findViewById(R.id.listView);
        // The wait allows for a shared backend and only needs the list to have loaded; row 0 is
        // expected to be this patient's screening.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("陈大爷", ((TextView) row.findViewById(R.id.tx_name)).getText().toString());
        assertEquals("未提交", ((TextView) row.findViewById(R.id.tx_state)).getText().toString());
        assertEquals("中危", ((TextView) row.findViewById(R.id.tx_risk_level)).getText().toString());
    }

    /** The submit is refused (and not sent) while a section is unfinished. */
    @Test
    public void submitRefusedWhileSectionsAreOpen() throws Exception {
        String id = open(patient);
        // LaunchForShow opens the section list for an existing screening whose sections have not
        // been filled in.
        StrokeUserRecords.LaunchForShow(main, patient, "陈大爷", id);
        StrokeUserRecords user = (StrokeUserRecords) next(main);
        ListView sections = user.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> sections.getAdapter() != null);
        TestBackend.click(user.findViewById(R.id.right_layout));
        // The toast names the first unfinished section; the request log shows that no submit went
        // to the server.
        assertEquals("第1项尚未填写完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().contains("/stroke/result/pull"));
    }

    /** An empty list, then a screening started meanwhile: coming back shows the records, not the empty page. */
    @Test
    public void recordsShowAgainAfterAnEmptyList() {
        TestBackend.click(main.findViewById(R.id.lin_baodian));
        // The controller is kept so the same records activity can be paused and resumed later.
        ActivityController<StrokeRecords> controller =
                Robolectric.buildActivity(StrokeRecords.class, shadowOf(main).getNextStartedActivity()).setup();
        StrokeRecords records = controller.get();
        // A new doctor has no screenings yet, so the records screen first shows its empty view.
        TestBackend.waitUntil(() -> records.findViewById(R.id.ll_emptyview).getVisibility() == View.VISIBLE);
        TestBackend.click(records.findViewById(R.id.right_layout));
        EventBus.getDefault().post(new ContactChoseEvent("陈大爷", patient, backend.account(patient).get("userID")));
        StrokeUserRecords user = (StrokeUserRecords) next(records);
        ListView sections = user.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> sections.getAdapter() != null);

        // Pausing and resuming the same instance is what makes the records screen reload; the
        // screening opened meanwhile must then replace the empty view.
        controller.pause().resume();
        ListView list = records.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, records.findViewById(R.id.ptr_layout).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ll_emptyview).getVisibility());
    }

    /** The section states could not be loaded: the submit is refused (and not sent) instead of crashing. */
    @Test
    public void submitRefusedWhenSectionStatesFailedToLoad() {
        // The unknown patient id and empty screening id make the status request come back without
        // section states.
        StrokeUserRecords.LaunchForShow(main, "unknown" + patient, "陈大爷", "");
        StrokeUserRecords user = (StrokeUserRecords) next(main);
        // the server does not know the patient: the status request answers without section states
        TestBackend.waitUntil(() -> "请求失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is cleared so the assertion below shows that the submit click itself raised
        // the same toast.
        ShadowToast.reset();
        TestBackend.click(user.findViewById(R.id.right_layout));
        assertEquals("请求失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().contains("/stroke/result/pull"));
    }

    /** Search by name: only the matching patient's screening is listed; a tap opens it and keeps the search. */
    @Test
    public void searchFindsScreeningByName() throws Exception {
        String other = backend.addPatient(doc, "刘阿姨");
        open(patient);
        // Two screenings exist, so the search has to filter; only the second patient's name
        // contains the search text.
        open(other);
        UserSearchForStroke search = Robolectric.buildActivity(UserSearchForStroke.class).setup().get();
        ListView list = search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.ed_search)).setText("刘");
        // The search runs from the text change alone, with no button press.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The tap starts the screening for the matched patient, and the search term is kept in the
        // StrokeSearchHis preference cache.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(other, opened.getStringExtra("patientId"));
        assertTrue(MyPreferenceManager.getInstance().getStringCache("StrokeSearchHis").contains("刘"));
    }

    /** Opens (or finds) the doctor's screening of a patient, as the section list does; returns its id. */
    private String open(String user) throws Exception {
        return screening(user, doc);
    }

    /**
     * Posts patientId and docId to /stroke/isSubmit with a plain OkHttp call and reads
     * info.strokeBaseInfoId from the JSON reply; if the reply has no info object, the parse
     * throws.
     */
    static String screening(String user, String doc) throws Exception {
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SystemConfig.BaseUrl + "/stroke/isSubmit").post(new okhttp3.FormBody.Builder()
                        .add("patientId", user).add("docId", doc).build()).build()).execute();
        return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                .getAsJsonObject("info").get("strokeBaseInfoId").getAsString();
    }

    /** Waits until the page's loading dialog is gone (its section has been filled in). */
    static void loaded() {
        // Polls until a dialog has been shown and then dismissed; if no dialog was ever shown, the
        // condition never becomes true.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes the intent that the given activity last started, resolves its target class by name and
     * builds it through create, start and resume; with no started intent, getComponent is called
     * on null and throws.
     */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}

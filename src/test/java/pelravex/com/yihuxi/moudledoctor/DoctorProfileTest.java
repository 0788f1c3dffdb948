/*
 * Exercises the doctor's own profile screens under Robolectric: certification, the skills text and
 * the weekly visit schedule. A fresh doctor is registered and logged in before each test. The
 * login intent is kept so that a test can start the main screen when it needs the doctor's info
 * cached. Screens launched by clicks are built from the next intent the application started, and
 * the picture picker's result is fed back through the shadow activity. Saved values are checked in
 * the backend's account map, and the schedule is also checked in the local preference cache.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import server.BackendServer;

/** Certification (hospital, department, title, photo), skills text and the weekly visit schedule. */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileTest {
    private BackendServer backend;
    private String doc;
    private Intent main;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("132%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "许医生");
        // Only the skills test uses the returned intent, to start the main screen.
        main = StartTest.login(phone, "pw123456");
    }

    /** Each item is asked for in turn; picked items and a gallery photo are submitted for review. */
    @Test
    public void certificationIsSubmitted() throws Exception {
        DoctorAuth auth = Robolectric.buildActivity(DoctorAuth.class).setup().get();
        // With nothing picked, submission stops at the first missing item, the hospital.
        TestBackend.click(auth.findViewById(R.id.btn_auth));
        assertEquals("请选择您的所在医院！", ShadowToast.getTextOfLatestToast());

        pick(auth, R.id.lin_doc_hos, R.id.listview, "平塘县中医院");
        TestBackend.click(auth.findViewById(R.id.lin_doc_home));
        ChooseDepartmentActivity depts = Robolectric.buildActivity(ChooseDepartmentActivity.class, next()).setup().get();
        ListView groups = depts.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> groups.getAdapter() != null);
        // Group row 2 and its first sub-row give the department expected below; choosing a sub-row
        // closes the chooser, and the auth screen then shows that name.
        groups.performItemClick(null, 2, 2);
        ListView sub = depts.findViewById(R.id.subListView);
        sub.performItemClick(null, 0, 0);
        assertTrue(depts.isFinishing());
        pick(auth, R.id.lin_doc_level, R.id.listview, "主治医师");
        assertEquals("全科医学科", ((TextView) auth.findViewById(R.id.doc_home)).getText().toString());
        // Once hospital, department and title are set, the next missing item reported is the
        // photo.
        TestBackend.click(auth.findViewById(R.id.btn_auth));
        assertEquals("请选择您的证件照片！", ShadowToast.getTextOfLatestToast());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 PNG in the cache directory serves as the card picture; its content
            // is never checked, only that the backend stored a file for it.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestBackend.click(auth.findViewById(R.id.img_status));
        // Item 1 of the picture dialog starts the gallery request, and that request is answered
        // with the file's URI as if a user had picked it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestBackend.click(auth.findViewById(R.id.btn_auth));
        TestBackend.waitUntil(auth::isFinishing);
        // After submission the app moves on to the DocAuthing screen, and the account holds
        // isDoctor 2 together with the three picked values.
        assertEquals(DocAuthing.class.getName(), next().getComponent().getClassName());
        assertEquals("2", backend.account(doc).get("isDoctor"));
        assertEquals("平塘县中医院", backend.account(doc).get("userHospitall"));
        assertEquals("全科医学科", backend.account(doc).get("userDept"));
        assertEquals("主治医师", backend.account(doc).get("userProfessionalTitle"));
        // The certificate field holds a reference the backend can resolve to a stored file, which
        // shows the photo was uploaded.
        assertTrue(backend.file(backend.account(doc).get("certificate")) != null);
    }

    /** "我的擅长" from the own profile: the typed text is shown there and saved. */
    @Test
    public void skillsAreEditedFromTheProfile() {
        // Starting the main screen loads the logged-in doctor's info into MyUserInfoCache; the
        // wait makes sure the cached entry belongs to this doctor before the profile opens.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null && doc.equals(MyUserInfoCache.getMyinfoBycache().getAccount()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCurrentProfileActivity.class)
                .putExtra("setting", true).putExtra("username", doc).putExtra("userType", "YJJK_DOC");
        UserCurrentProfileActivity profile = Robolectric.buildActivity(UserCurrentProfileActivity.class, intent).setup().get();
        TestBackend.click(profile.findViewById(R.id.doc_shanchang));
        DocShanchangOrIntro editor = Robolectric.buildActivity(DocShanchangOrIntro.class, next()).setup().get();
        ((EditText) editor.findViewById(R.id.ed_feed)).setText(" 高血压、糖尿病慢病管理 ");
        // The text was typed with spaces at both ends, and both the saved and the shown value are
        // expected without them, so the editor trims before sending.
        TestBackend.click(editor.findViewById(R.id.right_layout));
        assertTrue(editor.isFinishing());
        // The save reply arrives after the editor has already finished, so the backend value is
        // polled rather than read once.
        TestBackend.waitUntil(() -> "高血压、糖尿病慢病管理".equals(backend.account(doc).get("docSkilled")));
        assertEquals("高血压、糖尿病慢病管理", ((TextView) profile.findViewById(R.id.doc_shanchang)).getText().toString());
    }

    /** A new place is added for Wednesday afternoon and the schedule saved (Base64 JSON, also cached). */
    @Test
    public void visitScheduleIsSaved() {
        // One entry for week 1 with a morning place and no noon slot; the screen shows each entry
        // on the row whose index equals its week number.
        String before = "[{\"week\":1,\"mor\":1,\"morplace\":\"县医院\",\"noon\":0}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocTimeActivity.class)
                .putExtra("times", before).putExtra("model", false);
        DocTimeActivity screen = Robolectric.buildActivity(DocTimeActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        assertEquals("县医院", text(list, 1, R.id.tx_mor));

        // A freshly built row view carries the slot's click handler, so clicking it opens the
        // place dialog just as a visible row would.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tx_noon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_input_place)).setText("平湖镇卫生院");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Building row 3 again reads the adapter's data, which shows the place was stored in the
        // model and not only written into a discarded view.
        assertEquals("平湖镇卫生院", text(list, 3, R.id.tx_noon));
        TestBackend.click(screen.findViewById(R.id.btn_save));
        TestBackend.waitUntil(screen::isFinishing);

        String saved = backend.account(doc).get("userCallOutTime");
        assertEquals(saved, MyPreferenceManager.getInstance().getStringCache("KEY_MY_OUTTIME"));
        // The substring checks fix the key order as week, mor, noon and then the place, so the
        // saved JSON orders week 1's keys differently from the input.
        String json = new String(Base64.decode(saved, Base64.DEFAULT));
        assertTrue(json.contains("\"week\":1,\"mor\":1,\"noon\":0,\"morplace\":\"县医院\""));
        assertTrue(json.contains("\"week\":3,\"mor\":0,\"noon\":1,\"noonplace\":\"平湖镇卫生院\""));
    }

    /** Read-only (another doctor's schedule): no save button, tapping a slot opens nothing. */
    @Test
    public void scheduleOfAnotherDoctorIsReadOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocTimeActivity.class)
                .putExtra("times", "[{\"week\":2,\"noon\":1,\"noonplace\":\"平湖镇\"}]").putExtra("model", true);
        DocTimeActivity screen = Robolectric.buildActivity(DocTimeActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save).getVisibility());
        ListView list = screen.findViewById(R.id.listview);
        assertEquals("平湖镇", text(list, 2, R.id.tx_noon));
        // The latest dialog before the tap, which may be null; if the tap opened any dialog, the
        // latest one would be a different object.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getAdapter().getView(2, null, list).findViewById(R.id.tx_noon).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the chooser behind item, waits for its list to load, and clicks every row whose item
     * equals name; if no row matches, the chooser stays open and the final assertion fails.
     */
    private static void pick(DoctorAuth auth, int item, int listId, String name) {
        TestBackend.click(auth.findViewById(item));
        ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, next()).setup().get();
        ListView list = chose.findViewById(listId);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(chose.isFinishing());
    }

    /**
     * Builds a new row view with no recycled view, so the text reflects the adapter's current data
     * regardless of what is on screen.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Takes the oldest unconsumed started-activity intent, so each call must follow the click that
     * launched the matching screen.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

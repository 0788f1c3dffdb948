/*
 * Tests screens that edit an account's details. The ID card test follows intents from the card
 * view to the edit screen and back. The phone test uses the SMS code the backend recorded. The
 * address test drills down the area picker with pick(), one level at a time. The note test
 * registers this class on the default EventBus and captures the posted TipEvent in the tip field.
 * loggedIn runs first and provides the doctor account the tests change.
 */
package pelravex.com.yihuxi.modulechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.event.TipEvent;
import server.BackendServer;

/** A user's ID card, phone, address and the doctor's note about a patient. */
@RunWith(RobolectricTestRunner.class)
public class UserBindingTest {
    private BackendServer backend;
    private String doc;
    /**
     * Written by onEvent when TipActivity posts its note.
     */
    private String tip;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "郑医生");
        StartTest.login(phone, "pw123456");
    }

    /** The bound card is shown; "change" opens the card screen, which saves a new number and shows it again. */
    @Test
    public void idCardIsChanged() {
        Intent look = new Intent(RuntimeEnvironment.getApplication(), LookBangDingActivity.class)
                .putExtra("str", "110105194912310021").putExtra("username", doc).putExtra("type", "0");
        LookBangDingActivity shown = Robolectric.buildActivity(LookBangDingActivity.class, look).setup().get();
        assertEquals("你的身份证号：110105194912310021", text(shown, R.id.num_te));
        // The tap starts ChangeIdCardActivity; the test adds the jumpType extra to that captured
        // intent before building it.
        TestBackend.click(shown.findViewById(R.id.change_num));

        ChangeIdCardActivity change = Robolectric.buildActivity(ChangeIdCardActivity.class,
                next().putExtra("jumpType", "0")).setup().get();
        EditText card = change.findViewById(R.id.idcard_ed);
        assertEquals("110105194912310021", card.getText().toString());
        // 17 characters are refused; the 18-character number with a trailing X below is accepted.
        card.setText("11010519491231002");
        TestBackend.click(change.findViewById(R.id.bang_ding_card));
        assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
        card.setText("52010219800101123X");
        TestBackend.click(change.findViewById(R.id.bang_ding_card));
        TestBackend.waitUntil(change::isFinishing);
        assertEquals("52010219800101123X", backend.account(doc).get("identityCard"));
        // After saving, the edit screen starts the card view again with the new number in str.
        Intent again = next();
        assertEquals(LookBangDingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("52010219800101123X", again.getStringExtra("str"));
    }

    /** A code is sent to the new phone; a wrong code is refused, the right one binds the phone. */
    @Test
    public void phoneIsChangedWithSmsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneNumActivity.class)
                .putExtra("username", doc);
        ChangePhoneNumActivity screen = Robolectric.buildActivity(ChangePhoneNumActivity.class, intent).setup().get();
        // A fresh number each run, so its SMS code cannot come from an earlier test.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        ((EditText) screen.findViewById(R.id.idcard_ed)).setText(phone);
        TestBackend.click(screen.findViewById(R.id.get_yan));
        // Waits for both the stored code and the disabled button, so the request has completed
        // before a code is typed.
        TestBackend.waitUntil(() -> backend.smsCode(phone) != null && !screen.findViewById(R.id.get_yan).isEnabled());

        EditText code = screen.findViewById(R.id.yan_zheng_ma);
        // The prefix makes the code wrong while keeping the real digits.
        code.setText("x" + backend.smsCode(phone));
        TestBackend.click(screen.findViewById(R.id.bang_ding_card));
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());
        code.setText(backend.smsCode(phone));
        TestBackend.click(screen.findViewById(R.id.bang_ding_card));
        TestBackend.waitUntil(screen::isFinishing);
        assertEquals(phone, backend.account(doc).get("userPhone"));
    }

    /** 贵州省 is fixed; city, county, town and village are picked level by level and saved for the patient. */
    @Test
    public void addressIsPickedAndSaved() {
        String patient = backend.addPatient(doc, "冯大爷");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientAddressActivity.class)
                .putExtra("userid", backend.account(patient).get("userID")).putExtra("username", patient);
        PatientAddressActivity screen = Robolectric.buildActivity(PatientAddressActivity.class, intent).setup().get();
        // the first area list fixes the province (the layout shows its name from the start)
        TestBackend.waitUntil(() -> ((ListView) screen.findViewById(R.id.address_listview)).getAdapter() != null);
        assertEquals("贵州省", text(screen, R.id.sheng_tx));
        // Skipping the city level is refused with a toast.
        TestBackend.click(screen.findViewById(R.id.lin_xian));
        assertEquals("请先选择市！", ShadowToast.getTextOfLatestToast());

        // Levels are picked in order because each list is loaded for the level picked before it.
        pick(screen, R.id.lin_shi, "黔南布依族苗族自治州");
        pick(screen, R.id.lin_xian, "平塘县");
        pick(screen, R.id.lin_xiang, "平湖镇");
        pick(screen, R.id.lin_cun, "新城村");
        assertEquals("新城村", text(screen, R.id.cun_tx));
        TestBackend.click(screen.findViewById(R.id.right_layout));
        TestBackend.waitUntil(screen::isFinishing);
        // City and village are stored as area codes, not as the names that were picked.
        assertEquals("a5227", backend.account(patient).get("city"));
        assertEquals("a5227270102", backend.account(patient).get("village"));
    }

    /** The note is handed on as a TipEvent (the patient's profile then saves it). */
    @Test
    public void tipIsHandedOn() {
        // Registers this test object so its onEvent receives the TipEvent posted by the note
        // screen.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("tip", "血压偏高");
        TipActivity screen = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        EditText note = screen.findViewById(R.id.ed_tip);
        assertEquals("血压偏高", note.getText().toString());
        // The surrounding spaces must be trimmed before the note is handed on.
        note.setText(" 血压偏高，按时服药 ");
        TestBackend.click(screen.findViewById(R.id.btn_sure));
        assertEquals("血压偏高，按时服药", tip);
        assertTrue(screen.isFinishing());
    }

    /**
     * This EventBus finds handlers by the public onEvent name and by default calls them on the
     * posting thread, so tip is set before the click returns.
     */
    public void onEvent(TipEvent event) {
        tip = event.tip;
    }

    /** Opens a level of the picker, taps the row showing name and confirms it. */
    public static void pick(PatientAddressActivity screen, int level, String name) {
        // One list view is reused for every level of the picker.
        ListView list = screen.findViewById(R.id.address_listview);
        TestBackend.click(screen.findViewById(level));
        // Each level's rows load asynchronously, so this polls until the wanted name appears.
        TestBackend.waitUntil(() -> row(list, name) >= 0);
        int i = row(list, name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        TestBackend.click(screen.findViewById(R.id.address_sure));
        // Confirming must hide the selection panel.
        assertFalse(screen.findViewById(R.id.address_check).isShown());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent from the application's queue.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The position of the row showing name, or -1 while the list does not show it. */
    private static int row(ListView list, String name) {
        // The null check in the loop condition returns -1 while the level is still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.eat_eatication_sort)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}

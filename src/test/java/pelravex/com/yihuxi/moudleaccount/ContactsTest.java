/*
 * Robolectric tests of the contact screens: MyCntacts in the modes its extras choose (colleagues
 * with DOC true, patients with DOC false, multi-pick with formuchose), the group message and
 * upload hand-offs, and the new patient form. Setup gives each test a new doctor with one patient
 * and one colleague on the backend, then logs in through MainActivity, so the screens load that
 * doctor's lists. Lists fill asynchronously, so tests poll with TestBackend.waitUntil and find
 * rows with position. Screens started for result are built separately and their result is handed
 * back with receiveResult; the backend's stored account is then checked.
 */
package pelravex.com.yihuxi.moudleaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.modulechat.ui.PatientAddressActivity;
import pelravex.com.yihuxi.modulechat.ui.UserBindingTest;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modle_jumindangan.XinyihuaUpload;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseContactList;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup.EaseContactListNew;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import server.BackendServer;

/** Contact lists: colleagues, patients (segments, group message), creating a patient account. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private BackendServer backend;
    /**
     * Account ids made in setup: pat is in doc's patient list and colleague is linked to doc as a
     * colleague.
     */
    private String doc;
    private String pat;
    private String colleague;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // Fixed-width phone: nanoTime mod 100000000 padded to eight digits after 134, e.g. a
        // remainder of 4567 gives 13400004567, so repeated setups are unlikely to reuse a number.
        String phone = String.format("134%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0050", "唐医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        pat = backend.addPatient(doc, "许阿姨");
        // The colleague uses prefix 133, so its number cannot equal the doctor's.
        colleague = backend.addDoctor(String.format("133%08d", System.nanoTime() % 100000000L), "pass0051", "韩医生");
        backend.addColleague(doc, colleague);
        MyUserInfoCache.getInstance().clear(); // contacts of earlier tests' doctors (no logout between tests)
        // Logging in and starting MainActivity sets the current doctor whose lists the contact
        // screens load.
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0050")).setup();
    }

    /** Colleagues (chat tab's menu): the colleague is listed; a tap opens their card. */
    @Test
    public void colleaguesOpenTheirCard() {
        // DOC true shows colleagues through EaseContactList.
        MyCntacts contacts = contacts(new Intent().putExtra("DOC", true));
        ListView list = ((EaseContactList) contacts.findViewById(R.id.contact_list)).getListView();
        // The list fills after a server reply; position matches rows by emchatID against the
        // colleague's id.
        TestBackend.waitUntil(() -> position(list, colleague) >= 0);
        shadowOf(list).performItemClick(position(list, colleague));
        Intent card = shadowOf(contacts).getNextStartedActivity();
        assertEquals(UserOtherProfileActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the colleague's account id as username.
        assertEquals(colleague, card.getStringExtra("username"));
    }

    /** My patients (home shortcut): unsigned ones under 未签约; a group message goes to the picked patients. */
    @Test
    public void patientsSegmentsAndGroupMessage() {
        MyCntacts contacts = contacts(new Intent().putExtra("DOC", false));
        // DOC false shows patients through EaseContactListNew.
        ListView list = ((EaseContactListNew) contacts.findViewById(R.id.contact_list)).getListView();
        // The unsigned patient is not in the segment shown first; it appears only after button22
        // switches segments.
        assertEquals(-1, position(list, pat));
        TestBackend.click(contacts.findViewById(R.id.button22));
        TestBackend.waitUntil(() -> position(list, pat) >= 0);
        // One patient in one household gives this family count text.
        assertEquals("共1户，1人", ((TextView) contacts.findViewById(R.id.ease_fragment_contactlist_new_tv_familynum)).getText().toString());

        TestBackend.click(contacts.findViewById(R.id.right));
        // The right button shows a popup menu; its second row, index 1, starts the contact picker
        // for result.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.popu_list);
        shadowOf(menu).performItemClick(1);
        Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
        ContactSelectActivity select = Robolectric.buildActivity(ContactSelectActivity.class, pick).setup().get();
        // The picker's list is reached through the parent of the row showing the patient's name.
        ListView friends = (ListView) StartTest.text(select.getWindow().getDecorView(), "许阿姨").getParent();
        shadowOf(friends).performItemClick(position(friends, "许阿姨"));
        // The confirm label counts the picked contacts, so 确定(1) is there only after exactly one
        // pick.
        TestBackend.click(StartTest.text(select.getWindow().getDecorView(), "确定(1)"));
        // The picker's result intent is handed back to MyCntacts, which then starts the chat.
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(pat, chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // The title is a static field of P2PMessageActivity, read after the group chat is started.
        assertEquals("群发消息", P2PMessageActivity.title);
    }

    /** New patient: confirmed, ID number typed, avatar and address picked; then their page and card. */
    @Test
    public void createPatientAccount() {
        MyCntacts contacts = contacts(new Intent().putExtra("DOC", false));
        // lin_create asks for confirmation in a dialog before starting the form.
        TestBackend.click(contacts.findViewById(R.id.lin_create));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        RegistActivityForPaNew reg = Robolectric.buildActivity(RegistActivityForPaNew.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.ed_user)).setText("邓奶奶");
        TestBackend.click(reg.findViewById(R.id.ed_idcard));
        // The ID number is typed in a dialog; on OK the form takes it and fills the sex field.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.ed_idcard_input).setText("522722198003154627");
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_idcard_ok));
        assertEquals("女", ((TextView) reg.findViewById(R.id.ed_sex)).getText().toString());
        TestBackend.click(reg.findViewById(R.id.profile_image));
        // Picks the default female avatar, which the server then stores as SystemConfig.def_women.
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "默认头像（女）"));
        TestBackend.click(reg.findViewById(R.id.rl_address));
        Intent where = shadowOf(reg).getNextStartedActivityForResult().intent;
        PatientAddressActivity picker = Robolectric.buildActivity(PatientAddressActivity.class, where).setup().get();
        // Area lists load from the server, so the first pick waits for the adapter.
        TestBackend.waitUntil(() -> ((ListView) picker.findViewById(R.id.address_listview)).getAdapter() != null);
        // Areas are picked in order from city down to village; the joined names are checked later
        // on the profile page.
        UserBindingTest.pick(picker, R.id.lin_shi, "黔南布依族苗族自治州");
        UserBindingTest.pick(picker, R.id.lin_xian, "平塘县");
        UserBindingTest.pick(picker, R.id.lin_xiang, "平湖镇");
        UserBindingTest.pick(picker, R.id.lin_cun, "新城村");
        // right_layout sets the picker's result, which is passed back to the form by hand.
        TestBackend.click(picker.findViewById(R.id.right_layout));
        shadowOf(reg).receiveResult(where, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.click(reg.findViewById(R.id.btn_next));
        // The form finishes after the server creates the account.
        TestBackend.waitUntil(reg::isFinishing);

        // The next screen, RegOverForPa, gets the new account id as username.
        Intent over = shadowOf(reg).getNextStartedActivity();
        RegOverForPa page = Robolectric.buildActivity(RegOverForPa.class, over).setup().get();
        assertEquals("邓奶奶", ((TextView) page.findViewById(R.id.nick)).getText().toString());
        String created = over.getStringExtra("username");
        Map<String, String> account = backend.account(created);
        assertEquals("522722198003154627", account.get("identityCard"));
        // The server stores the birthday matching the ID number typed, 1980-03-15 for this one.
        assertEquals("1980-03-15", account.get("userBirthday"));
        assertEquals(SystemConfig.def_women, account.get("userHeadPic"));
        // The new patient is added to the creating doctor's friends.
        assertTrue(backend.friends(doc).contains(created));
        TestBackend.click(page.findViewById(R.id.lin_userdetail));
        assertEquals(created, shadowOf(page).getNextStartedActivity().getStringExtra("username"));
        // 基本资料 and the address picker show the picked areas by name
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(created) != null);
        // The setting, username and userType extras open the patient's own profile page.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), UserCurrentProfileActivity.class)
                .putExtra("setting", true).putExtra("username", created).putExtra("userType", "YJJK_USER");
        TextView address = Robolectric.buildActivity(UserCurrentProfileActivity.class, detail).setup().get().findViewById(R.id.user_address);
        // The address is the province followed by every picked area, joined with no separator.
        TestBackend.waitUntil(() -> "贵州省黔南布依族苗族自治州平塘县平湖镇新城村".equals(address.getText().toString()));
        Intent again = new Intent(RuntimeEnvironment.getApplication(), PatientAddressActivity.class)
                .putExtra("userid", account.get("userID")).putExtra("username", created);
        // Opened with the account's userID, the picker shows the saved areas in its level labels.
        PatientAddressActivity shown = Robolectric.buildActivity(PatientAddressActivity.class, again).setup().get();
        TestBackend.waitUntil(() -> "平塘县".equals(((TextView) shown.findViewById(R.id.xian_tx)).getText().toString()));
        assertEquals("黔南布依族苗族自治州", ((TextView) shown.findViewById(R.id.shi_tx)).getText().toString());
    }

    /** Several residents picked (health-record upload): the ticked one goes on to the upload screen. */
    @Test
    public void pickSeveralForUpload() {
        // formuchose turns the list into a multi-pick with checkboxes.
        MyCntacts contacts = contacts(new Intent().putExtra("formuchose", true));
        ListView list = ((EaseContactListNew) contacts.findViewById(R.id.contact_list)).getListView();
        TestBackend.click(contacts.findViewById(R.id.button22));
        TestBackend.waitUntil(() -> position(list, pat) >= 0);
        // The row view is built from the adapter to reach its checkbox.
        View view = list.getAdapter().getView(position(list, pat), null, list);
        TestBackend.click(view.findViewById(R.id.cb_main));
        TestBackend.click(contacts.findViewById(R.id.right));
        Intent upload = shadowOf(contacts).getNextStartedActivity();
        assertEquals(XinyihuaUpload.class.getName(), upload.getComponent().getClassName());
        // jsonup carries the ticked account ids as a JSON array, here of one element.
        assertEquals("[\"" + pat + "\"]", upload.getStringExtra("jsonup"));
    }

    /** New patient form: no name, a wrong ID number, an ID number already registered (server's message). */
    @Test
    public void newPatientFormRules() {
        RegistActivityForPaNew reg = Robolectric.buildActivity(RegistActivityForPaNew.class).setup().get();
        int before = backend.requests().size();
        TestBackend.click(reg.findViewById(R.id.btn_next));
        assertEquals("请输入患者姓名！", ShadowToast.getTextOfLatestToast());
        // A missing name is refused before any request, so the count stays the same.
        assertEquals(before, backend.requests().size());

        TestBackend.click(reg.findViewById(R.id.ed_idcard));
        // This number differs from the accepted one above only in its last digit; the dialog
        // refuses it and the form field stays empty.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.ed_idcard_input).setText("522722198003154628");
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_idcard_ok));
        assertEquals("身份证号有误，请核对后重新输入！",
                ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tx_idcard_error).getText().toString());
        assertEquals("", ((TextView) reg.findViewById(R.id.ed_idcard)).getText().toString());

        // Giving the seeded patient this ID number makes it already registered on the server.
        backend.setField(pat, "identityCard", "522722198003154619");
        // The error dialog is still the latest one, so the number is retyped there.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.ed_idcard_input).setText("522722198003154619");
        TestBackend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_idcard_ok));
        ((EditText) reg.findViewById(R.id.ed_user)).setText("龚先生");
        TestBackend.click(reg.findViewById(R.id.profile_image));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "默认头像（男）"));
        TestBackend.click(reg.findViewById(R.id.rl_address));
        // The address picker's result is given directly, with only a province.
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("shengId", "52").putExtra("address", "贵州省"));
        TestBackend.click(reg.findViewById(R.id.btn_next));
        // The server's refusal comes back as a toast and the form stays open.
        TestBackend.waitUntil(() -> "该身份证号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    /**
     * Builds MyCntacts from an explicit intent with the given mode extras added.
     */
    private static MyCntacts contacts(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCntacts.class).putExtras(extras);
        return Robolectric.buildActivity(MyCntacts.class, intent).setup().get();
    }

    /** Position of the row of an account (contact lists) or of a name (plain lists), or -1. */
    static int position(ListView list, String key) {
        // Linear scan; an empty list gives -1.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Contact rows hold MyUserInfo and match on emchatID; any other item must equal the
            // key itself.
            if (item instanceof MyUserInfo ? key.equals(((MyUserInfo) item).emchatID) : key.equals(item)) {
                return i;
            }
        }
        return -1;
    }
}

package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulechat.ui.TipActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.moudleaccount.SickChose;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.EaseContactList;
import pelravex.com.yihuxi.nim_chat.session.extension.PatientIntroAttachment;
import server.BackendServer;

/** Profiles: the doctor's own, a patient's (fields, diseases, key-population follow-up). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer backend;
    private String doc;
    private String pat;
    private String colleague;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0040", "何医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        pat = backend.addPatient(doc, "刘大爷");
        colleague = backend.addDoctor(String.format("135%08d", System.nanoTime() % 100000000L), "pass0041", "马医生");
        backend.addColleague(doc, colleague);
        MyUserInfoCache.getInstance().clear(); // contacts of earlier tests' doctors (no logout between tests)
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0040")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().hasFriend(pat));
    }

    /** Own profile (from the Me tab): nickname typed in the dialog and sex picked are saved. */
    @Test
    public void ownProfileNicknameAndSex() {
        UserCurrentProfileActivity me = profile(doc, "YJJK_DOC");
        TestBackend.click(me.findViewById(R.id.rl_nickname));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("何主任");
        TestBackend.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TestBackend.waitUntil(() -> "何主任".equals(backend.account(doc).get("userNickName")));
        assertEquals("何主任", text(me, R.id.user_nickname));

        TestBackend.click(me.findViewById(R.id.rl_sex));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        TestBackend.waitUntil(() -> "1".equals(backend.account(doc).get("userSex")));
        assertEquals("女", text(me, R.id.user_sex));
    }

    /** A patient's profile: diseases picked on the disease screen, then marked as key population. */
    @Test
    public void patientDiseasesAndFollowUp() {
        UserCurrentProfileActivity profile = profile(pat, "YJJK_USER");
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(pat) != null
                && "刘大爷".equals(text(profile, R.id.user_nickname)) && profile.beanpooldic != null);

        TestBackend.click(profile.findViewById(R.id.lin_sick));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        SickChose sick = Robolectric.buildActivity(SickChose.class, intent).setup().get();
        TestBackend.click(sick.findViewById(R.id.lin_gaoxueya));
        TestBackend.click(sick.findViewById(R.id.lin_tangniao));
        TestBackend.click(sick.findViewById(R.id.right_layout));
        TestBackend.waitUntil(sick::isFinishing);
        assertEquals("3,5", backend.account(pat).get("disease"));
        assertEquals("高血压、糖尿病", text(profile, R.id.sick));

        TestBackend.click(profile.findViewById(R.id.btn_up));
        ListView reasons = profile.findViewById(R.id.shengli_listview);
        TestBackend.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 7);
        shadowOf(reasons).performItemClick(3);
        TestBackend.click(profile.findViewById(R.id.shegnli_sure));
        TestBackend.waitUntil(() -> "1".equals(backend.account(pat).get("isFollow")));
        assertEquals("4", backend.account(pat).get("followReason"));
    }

    /** A patient's card: the doctor's note is saved and shown; deleting the patient ends the link (a delete the
     *  backend refuses keeps it). */
    @Test
    public void patientCardNoteAndDelete() {
        UserOtherProfileActivity card = card(pat);
        TestBackend.click(card.findViewById(R.id.lin_tip));
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ((EditText) tip.findViewById(R.id.ed_tip)).setText("青霉素过敏");
        TestBackend.click(tip.findViewById(R.id.btn_sure));
        TestBackend.waitUntil(() -> "青霉素过敏".equals(text(card, R.id.tx_tip)));
        assertEquals("青霉素过敏", backend.note(doc, pat));

        String token = NimUIKit.token;
        NimUIKit.token = "expired";
        TestBackend.click(card.findViewById(R.id.btn_dele_con));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertTrue(MyUserInfoCache.getInstance().hasFriend(pat));
        NimUIKit.token = token;
        TestBackend.click(card.findViewById(R.id.btn_dele_con));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.waitUntil(card::isFinishing);
        TestBackend.waitUntil(() -> !backend.friends(doc).contains(pat)); // the screen closes without waiting for the server
        assertFalse(MyUserInfoCache.getInstance().hasFriend(pat));
    }

    /** Referral: menu 转诊 opens the colleagues; picking one sends them the patient's card in a chat. */
    @Test
    public void referralSendsPatientCardToColleague() {
        UserOtherProfileActivity card = card(pat);
        ViewGroup pager = card.findViewById(R.id.view_pager);
        TestBackend.waitUntil(() -> pager.getChildCount() > 0);
        GridView menu = (GridView) pager.getChildAt(0);
        menu.performItemClick(null, 4, 4);
        Intent intent = shadowOf(card).getNextStartedActivity();
        MyCntacts contacts = Robolectric.buildActivity(MyCntacts.class, intent).setup().get();
        ListView list = ((EaseContactList) contacts.findViewById(R.id.contact_list)).getListView();
        TestBackend.waitUntil(() -> position(list, colleague) >= 0);
        shadowOf(list).performItemClick(position(list, colleague));
        TestBackend.waitUntil(card::isFinishing);
        IMMessage sent = LocalIm.get().messages(colleague).get(0);
        PatientIntroAttachment intro = (PatientIntroAttachment) sent.getAttachment();
        assertEquals(pat, intro.username);
        assertEquals("刘大爷", intro.name);
        assertEquals("转诊患者", intro.title);
        assertEquals(colleague, shadowOf(card).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    /** Refused: an empty nickname, follow-up without a reason; clearing every disease is saved as none. */
    @Test
    public void emptyInputsAreRefusedAndDiseasesCanBeCleared() {
        UserCurrentProfileActivity me = profile(doc, "YJJK_DOC");
        int before = backend.requests().size();
        TestBackend.click(me.findViewById(R.id.rl_nickname));
        TestBackend.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());

        UserCurrentProfileActivity profile = profile(pat, "YJJK_USER");
        TestBackend.waitUntil(() -> "刘大爷".equals(text(profile, R.id.user_nickname)));
        TestBackend.waitUntil(() -> profile.beanpooldic != null); // the reasons dictionary the screen loads on start
        TestBackend.click(profile.findViewById(R.id.btn_up));
        TestBackend.click(profile.findViewById(R.id.shegnli_sure));
        assertEquals("请至少选择一个原因！", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().subList(before, backend.requests().size()).contains("/v2.1/user/poor/update"));

        backend.setField(pat, "disease", "1");
        MyUserInfoCache.getInstance().getUserInfo(pat).disease = "1";
        TestBackend.click(profile.findViewById(R.id.lin_sick));
        SickChose sick = Robolectric.buildActivity(SickChose.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        TestBackend.click(sick.findViewById(R.id.lin_manzufei));
        TestBackend.click(sick.findViewById(R.id.right_layout));
        TestBackend.waitUntil(sick::isFinishing);
        assertEquals("", backend.account(pat).get("disease"));
    }

    private static UserOtherProfileActivity card(String username) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOtherProfileActivity.class)
                .putExtra("username", username).putExtra("lchat", true);
        UserOtherProfileActivity card = Robolectric.buildActivity(UserOtherProfileActivity.class, intent).setup().get();
        TestBackend.waitUntil(() -> card.findViewById(R.id.btn_msg_con).getVisibility() == View.VISIBLE);
        return card;
    }

    private static int position(ListView list, String account) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MyUserInfo && account.equals(((MyUserInfo) item).emchatID)) {
                return i;
            }
        }
        return -1;
    }

    private static UserCurrentProfileActivity profile(String username, String userType) {
        Bundle extras = new Bundle();
        extras.putBoolean("setting", true);
        extras.putString("username", username);
        extras.putString("userType", userType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCurrentProfileActivity.class).putExtras(extras);
        return Robolectric.buildActivity(UserCurrentProfileActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

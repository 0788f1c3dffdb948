/*
 * Drives the household screen of a patient holder who is created before login; members are added
 * to the backend directly. Member actions go through a long click on a list row and an options
 * dialog whose option is found by its text. That leads either to an inline relation list or to a
 * confirmation dialog. The poverty switch toggles the holder's isPoor field, and switching it on
 * requires a reason picked from a list that a dictionary request fills. The last test counts the
 * request paths the backend recorded, to show that a tap made before that dictionary has arrived
 * only fetches it again.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moudledoctor.bean.FamilySignedBean;
import server.BackendServer;

/** A household's members: a member's relation is changed and the member deleted; the poverty flag is switched. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {
    private BackendServer backend;
    private String doc;
    private String holder;

    @Before
    public void household() {
        backend = TestBackend.get();
        String phone = String.format("122%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "潘医生");
        holder = backend.addPatient(doc, "石户主");
        StartTest.login(phone, "pw123456");
    }

    @Test
    public void relationIsChangedThenMemberDeleted() {
        String member = backend.addPatient(doc, "石小妹");
        // Linking the member to the holder and setting a relation puts both of them in the
        // holder's family list.
        backend.setField(member, "familyEmchatID", holder);
        backend.setField(member, "familyName", "女儿");
        FamilyAccountActivity family = open();
        ListView members = family.findViewById(R.id.family_signed_listivew);
        TestBackend.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // The list order is not relied on: the member's row is found by its emchat ID, and the
        // other row is the holder's.
        int row = member.equals(((FamilySignedBean.InfoBean) members.getAdapter().getItem(0)).getEmchatID()) ? 0 : 1;

        // The listener is called directly rather than through a view; on the holder's row it only
        // shows a refusal toast.
        members.getOnItemLongClickListener().onItemLongClick(members, null, 1 - row, 1 - row);
        assertEquals("该账号为主账号不能修改！", ShadowToast.getTextOfLatestToast());
        members.getOnItemLongClickListener().onItemLongClick(members, null, row, row);
        sheet("修改与户主关系");
        // The relation picker is a list inside the family screen itself, not a new activity.
        ListView relations = family.findViewById(R.id.famile_relation_listviewX);
        TestBackend.waitUntil(() -> relations.getAdapter() != null);
        relations.performItemClick(relations.getAdapter().getView(0, null, relations), 0, 0);
        TestBackend.click(family.findViewById(R.id.family_sureX));
        // Row 0 of the relations is expected to be 配偶, and the backend is polled because the
        // change is saved after a network round trip.
        TestBackend.waitUntil(() -> "配偶".equals(backend.account(member).get("familyName")));

        members.getOnItemLongClickListener().onItemLongClick(members, null, row, row);
        sheet("删除");
        // Deletion needs the confirmation's positive button; afterwards the list drops back to the
        // holder, and the member's account is gone from the backend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil(() -> members.getAdapter().getCount() == 1);
        assertNull(backend.account(member));
    }

    @Test
    public void povertyFlagIsSwitched() {
        backend.setField(holder, "isPoor", "1");
        backend.setField(holder, "poorReason", "2");
        FamilyAccountActivity family = open();
        SwitchCompat poor = family.findViewById(R.id.swith_pool);
        TextView reason = family.findViewById(R.id.tx_Poolreason);
        // Reason code 2 is shown as 因残致贫; the wait covers the holder's data arriving after the
        // screen starts.
        TestBackend.waitUntil(() -> poor.isChecked() && "因残致贫".equals(reason.getText().toString()));

        TestBackend.click(family.findViewById(R.id.btn_up));
        // Tapping while the switch is on turns it off at once and stores isPoor 0, without asking
        // for a reason.
        TestBackend.waitUntil(() -> !poor.isChecked());
        assertEquals("0", backend.account(holder).get("isPoor"));
        TestBackend.click(family.findViewById(R.id.btn_up));
        // Tapping while the switch is off opens the reason chooser instead, and confirming with no
        // row picked is refused.
        TestBackend.click(family.findViewById(R.id.chose_ok));
        assertEquals("请选择致贫原因！", ShadowToast.getTextOfLatestToast());
        ListView reasons = family.findViewById(R.id.list_chose);
        reasons.performItemClick(null, 0, 0);
        TestBackend.click(family.findViewById(R.id.chose_ok));
        TestBackend.waitUntil(() -> poor.isChecked() && "因病致贫".equals(reason.getText().toString()));
        // Row 0 of the reasons is 因病致贫, stored as code 1.
        assertEquals("1", backend.account(holder).get("isPoor"));
        assertEquals("1", backend.account(holder).get("poorReason"));
    }

    /** The switch tapped before the reasons dictionary has arrived asks for it again; nothing is sent. */
    @Test
    public void switchTappedBeforeTheReasonsArrive() {
        // The number of requests recorded so far, so that only the requests this test causes are
        // counted afterwards.
        int before = backend.requests().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAccountActivity.class)
                .putExtra("user", holder).putExtra("choseuser", holder);
        // create() only: the dictionary's answer is not delivered until the main looper runs
        FamilyAccountActivity family = Robolectric.buildActivity(FamilyAccountActivity.class, intent).create().get();
        TestBackend.click(family.findViewById(R.id.btn_up));
        ListView members = family.findViewById(R.id.family_signed_listivew);
        // Waiting for the member list and for OkHttp to have no running calls lets every request
        // caused by create and by the tap reach the backend before counting.
        TestBackend.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        List<String> sent = backend.requests().subList(before, backend.requests().size());
        // Creating the screen sends one dictionary request and the early tap sends a second,
        // because the tap fetched the reasons instead of sending an update.
        assertEquals(2, Collections.frequency(sent, "/API/V2.1/selectBaseDataByName"));
        assertFalse(sent.contains("/v2.1/user/poor/update"));
    }

    private FamilyAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAccountActivity.class)
                .putExtra("user", holder).putExtra("choseuser", holder);
        return Robolectric.buildActivity(FamilyAccountActivity.class, intent).setup().get();
    }

    /**
     * Runs the main looper's pending tasks so that the options dialog opened by the long click
     * exists, then clicks the option with the given text.
     */
    private static void sheet(String choice) {
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
    }
}

/*
 * Adds a family member to a patient's household through the add form, then checks both the family
 * list and the stored account. The family screen is started for the holder, and the add form is
 * launched for a result. That result has to be handed back to the family screen by hand before its
 * list reloads with the new member. The ID number is built with a valid check character, and the
 * form is expected to show a birth date taken from it.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moudledoctor.bean.FamilySignedBean;
import server.BackendServer;

/** A patient's family accounts: a member is added (relation, ID, name, sex, default avatar) and listed. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccountTest {
    private BackendServer backend;
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("128%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "金医生");
        StartTest.login(phone, "pw123456");
    }

    @Test
    public void memberIsAddedToTheFamily() {
        String holder = backend.addPatient(doc, "陶户主");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAccountActivity.class)
                .putExtra("user", holder).putExtra("choseuser", holder);
        FamilyAccountActivity family = Robolectric.buildActivity(FamilyAccountActivity.class, intent).setup().get();
        ListView members = family.findViewById(R.id.family_signed_listivew);
        // Before anything is added, the list holds a single entry, the holder.
        TestBackend.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);

        TestBackend.click(family.findViewById(R.id.right_layout));
        // Kept so that the same request can be answered with RESULT_OK once the form has closed.
        ShadowActivity.IntentForResult add = shadowOf(family).getNextStartedActivityForResult();
        AddFamilyAccoutActivity form = Robolectric.buildActivity(AddFamilyAccoutActivity.class, add.intent).setup().get();
        ListView relations = form.findViewById(R.id.famile_relation_listview);
        TestBackend.waitUntil(() -> relations.getAdapter() != null);
        // Saving the empty form reports the missing relation first.
        TestBackend.click(form.findViewById(R.id.btn_save));
        assertEquals("家庭关系不能为空", ShadowToast.getTextOfLatestToast());

        TestBackend.click(form.findViewById(R.id.family_relation));
        relations.performItemClick(relations.getAdapter().getView(0, null, relations), 0, 0);
        TestBackend.click(form.findViewById(R.id.btn_sure));
        // The relation is read back from the form rather than fixed, so whatever row 0 offers is
        // what the new member must carry.
        String relation = ((TextView) form.findViewById(R.id.family_relation_edit)).getText().toString();
        // Two clock digits vary the number between runs; the eight digits after the six-digit
        // prefix, 19900105, are what the form must show as the birth date.
        String card = idCard(String.format("52272719900105%02d2", System.nanoTime() % 100L));
        TestBackend.click(form.findViewById(R.id.input_number));
        android.app.Dialog idDialog = ShadowDialog.getLatestDialog();
        ((EditText) idDialog.findViewById(R.id.ed_idcard_input)).setText(card);
        TestBackend.click(idDialog.findViewById(R.id.btn_idcard_ok));
        assertEquals("1990-01-05", ((TextView) form.findViewById(R.id.family_birth)).getText().toString());
        ((EditText) form.findViewById(R.id.family_name_edit)).setText("陶小妹");
        sheet(form, R.id.family_sex, "女");
        sheet(form, R.id.edit_family_personnal_photo, "默认头像（女）");
        TestBackend.click(form.findViewById(R.id.btn_save));
        TestBackend.waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Robolectric does not pass the finished form's result to the family screen on its own;
        // delivering it here triggers the reload to two entries.
        shadowOf(family).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestBackend.waitUntil(() -> members.getAdapter().getCount() == 2);
        FamilySignedBean.InfoBean row = (FamilySignedBean.InfoBean) members.getAdapter().getItem(1);
        assertEquals("陶小妹", row.getUserNickName());
        assertEquals(relation, row.getFamilyName());
        assertEquals(card, row.identityCard);
        Map<String, String> added = backend.account(row.getEmchatID());
        // Female is stored as userSex 1, and the female default avatar as SystemConfig.def_women.
        assertEquals("1", added.get("userSex"));
        assertEquals(SystemConfig.def_women, added.get("userHeadPic"));
    }

    /** The 17 digits with their check character. */
    private static String idCard(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /**
     * Clicks the view that opens a choice dialog, then finds the option by its text in the latest
     * dialog's window and clicks it.
     */
    private static void sheet(Activity screen, int id, String choice) {
        TestBackend.click(screen.findViewById(id));
        View button = StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        TestBackend.click(button);
    }
}

/*
 * Covers family-doctor signing in two paths, plus the signed patient's package view. Setup
 * registers a doctor with one patient and logs in; launch() opens a signing screen for that
 * patient, and last() reads the newest form of a kind the backend received. The free path must
 * first refuse without the agreement, then refuse without ID cards, and succeed once the backend
 * holds the patient's details. The paid path picks a priced package in a dialog, passes through
 * PaySureActivity and signs with that package.
 */
package pelravex.com.yihuxi.module_familydoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Family-doctor signing of a household, the paid signing path, and the signed patient's package. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDocSignTest {
    /**
     * Fresh per test from loggedIn(); the backend itself is shared across the JVM.
     */
    private BackendServer backend;
    private String doc;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // A unique 11-digit phone, so the account cannot clash with earlier tests on the shared
        // backend.
        String phone = String.format("134%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0042", "褚医生");
        patient = backend.addPatient(doc, "卫先生");
        StartTest.login(phone, "pass0042");
    }

    /** Agreement required, then ID cards; the signing is kept and the patient's package screen shows it. */
    @Test
    public void householdIsSignedAndPackageShown() {
        FamilyDoc_Sign sign = launch(FamilyDoc_Sign.class);
        ListView members = sign.findViewById(R.id.listview);
        // The member list is filled from an HTTP answer, so the test waits for the one expected
        // row.
        TestBackend.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        TestBackend.click(sign.findViewById(R.id.btn_sign));
        assertEquals("无法签约，请您查看并同意家庭医生签约协议！", ShadowToast.getTextOfLatestToast());
        // Clicking the agreement view toggles it checked; the next press then gets past the
        // agreement check and hits the ID-card check.
        TestBackend.click(sign.findViewById(R.id.tx_sign_check));
        TestBackend.click(sign.findViewById(R.id.btn_sign));
        assertEquals("家庭成员身份证信息不完善，无法签约！", ShadowToast.getTextOfLatestToast());

        // Sex "0" and disease codes "1,3" are rendered in the row; the assertions show "0" as male
        // and the two codes as two names joined by "、".
        backend.setField(patient, "identityCard", "520102195001011234");
        backend.setField(patient, "userSex", "0");
        backend.setField(patient, "disease", "1,3");
        // The screen loaded its members when it was created, so it is opened again to see the
        // updated fields.
        sign = launch(FamilyDoc_Sign.class);
        ListView again = sign.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        String row = ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tx_user_info)).getText().toString();
        assertTrue(row, row.startsWith("性别：男") && row.endsWith("慢阻肺、高血压"));
        TestBackend.click(sign.findViewById(R.id.tx_sign_check));
        TestBackend.click(sign.findViewById(R.id.btn_sign));
        TestBackend.waitUntil(sign::isFinishing);
        // The newest "sign" form must name this test's doctor.
        assertEquals(doc, last("sign").get("userDocExtId"));

        // The package screen is keyed by the patient's account in "username", not by the "user"
        // extra used by launch().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFamilyDoc_package.class).putExtra("username", patient);
        MyFamilyDoc_package mine = Robolectric.buildActivity(MyFamilyDoc_package.class, intent).setup().get();
        TextView docName = mine.findViewById(R.id.tx_docname);
        TestBackend.waitUntil(() -> docName.getText().toString().contains("褚医生"));
        assertTrue(((TextView) mine.findViewById(R.id.tx_user_name)).getText().toString().contains("卫先生"));
        String info = ((TextView) mine.findViewById(R.id.tx_user_info)).getText().toString();
        assertTrue(info, info.startsWith("性别：男") && info.endsWith("慢阻肺、高血压"));
    }

    /** A package with a self price goes through the pay screen, which signs with the chosen package. */
    @Test
    public void paidPackageIsSignedFromThePayScreen() {
        // Setting the ID card first keeps the ID check from blocking this path.
        backend.setField(patient, "identityCard", "520102195001015678");
        FamilyDoc_Sign_Demo demo = launch(FamilyDoc_Sign_Demo.class);
        ListView members = demo.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        View row = members.getAdapter().getView(0, null, members);
        TestBackend.click(row.findViewById(R.id.tx_package));
        // The package dialog appears only once the package list has been loaded, so the wait
        // covers both the dialog and its list.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView packs = dialog.findViewById(R.id.list);
        // Picks the second-to-last package; the assertions below expect the id and price the
        // backend then records for it.
        packs.performItemClick(null, packs.getAdapter().getCount() - 2, 0);
        TestBackend.click(dialog.findViewById(R.id.chose));
        ((CheckBox) demo.findViewById(R.id.tx_sign_check)).setChecked(true);
        TestBackend.click(demo.findViewById(R.id.btn_sign));

        // Because the chosen package has a self price, signing opens the pay screen with that
        // price instead of signing at once.
        Intent pay = shadowOf(demo).getNextStartedActivity();
        assertEquals("40", pay.getStringExtra("price"));
        PaySureActivity sure = Robolectric.buildActivity(PaySureActivity.class, pay).setup().get();
        TestBackend.click(sure.findViewById(R.id.but_pay));
        // Paying closes the pay screen and the signing screen behind it.
        TestBackend.waitUntil(() -> sure.isFinishing() && demo.isFinishing());
        assertEquals("12345b", last("sign").get("signingPackageId"));
        assertEquals("286", last("sign").get("signingPackagePrice"));
    }

    /**
     * Every signing screen gets the patient in the "user" extra.
     */
    private <T extends Activity> T launch(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", patient);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The newest form of the kind; with none received, get(-1) throws IndexOutOfBoundsException.
     */
    private Map<String, Object> last(String kind) {
        List<Map<String, Object>> forms = backend.forms(kind);
        return forms.get(forms.size() - 1);
    }
}

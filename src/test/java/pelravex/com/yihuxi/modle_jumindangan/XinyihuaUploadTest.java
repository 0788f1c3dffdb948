/*
 * Tests the resident-record upload flow. The intro screen's next button must open the contacts
 * screen in multi-pick mode. XinyihuaUpload is then opened with the JSON arrays that pick would
 * return. Upload is blocked while a member lacks an ID card. Once the card is set on the backend
 * and announced through IdcardComEvent, the next press posts a residentUpload form and marks the
 * row done.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.event.IdcardComEvent;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import server.BackendServer;

/** Resident-record upload: the intro leads to the multi-pick; missing ID cards are completed, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class XinyihuaUploadTest {

    @Test
    public void missingIdCardCompletedThenUploaded() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("131%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0045", "秦医生");
        // A patient created without an identityCard, which is what triggers the first refusal
        // below.
        String patient = backend.addPatient(doc, "尤婆婆");
        StartTest.login(phone, "pass0045");

        UploadIntro intro = Robolectric.buildActivity(UploadIntro.class).setup().get();
        TestBackend.click(intro.findViewById(R.id.btn_next));
        Intent pick = shadowOf(intro).getNextStartedActivity();
        assertEquals(MyCntacts.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("formuchose", false));

        // the multi-pick hands on the picked accounts and their household heads as JSON arrays
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinyihuaUpload.class)
                .putExtra("jsonuser", "[\"" + patient + "\"]").putExtra("jsonup", "[\"" + patient + "\"]");
        XinyihuaUpload upload = Robolectric.buildActivity(XinyihuaUpload.class, intent).setup().get();
        ListView list = upload.findViewById(R.id.listview);
        // The adapter is set only when the members' details come back from the backend.
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The check runs before any request, so the toast is already there without waiting.
        TestBackend.click(upload.findViewById(R.id.btn_next));
        assertEquals("请完善用户身份证信息后重试！", ShadowToast.getTextOfLatestToast());

        // Both sides need the card: the backend for the upload, and the screen's own copy through
        // the event, since the screen does not reload the member.
        backend.setField(patient, "identityCard", "520102196002021234");
        EventBus.getDefault().post(new IdcardComEvent(patient, "520102196002021234"));
        TestBackend.click(upload.findViewById(R.id.btn_next));
        // Waits on the server's received form for this patient, not on the UI, so the upload
        // request itself is proven.
        TestBackend.waitUntil(() -> backend.forms("residentUpload").stream().anyMatch(m -> patient.equals(m.get("userEmchartID"))));
        TestBackend.waitUntil(() -> upload.findViewById(R.id.tx_uploadover).getVisibility() == View.VISIBLE);
        // A freshly inflated row shows the adapter's current state for this member.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_ok).getVisibility());
    }
}

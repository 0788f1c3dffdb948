/*
 * Runs a discussion-group patient case through the AddPatientDisc screen end to end, first in edit
 * mode and then in show-only mode. A plain Activity stands in for the chat screen so the intent
 * Launch starts can be captured and used to build the editor. The patient pick is simulated by
 * posting the ContactChoseEvent that the contacts screen would send. Saving finishes the editor
 * with the group id and case text as its result. A second instance opened with only the group id
 * and "onlyshow" must reload the stored case from the backend and keep its fields disabled.
 */
package pelravex.com.yihuxi.modelpatient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import server.BackendServer;

/** A discussion group's patient case: written for a picked patient, then shown read-only. */
@RunWith(RobolectricTestRunner.class)
public class AddPatientDiscTest {

    @Test
    public void caseIsWrittenThenShown() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("130%08d", System.nanoTime() % 100000000L);
        // A unique phone per run, since the shared backend keeps earlier tests' doctors.
        String doc = backend.addDoctor(phone, "pass0044", "杨医生");
        String patient = backend.addPatient(doc, "朱大哥");
        // Sets the height on the backend so the editor's patient lookup returns it; it is checked
        // as "172CM" below.
        backend.setField(patient, "userHeight", "172");
        // Called only for its login side effect; the intent it returns is not used here.
        StartTest.login(phone, "pass0044");
        // nanoTime keeps the group id unique, so the show-only screen cannot pick up a case stored
        // by another run.
        String group = "team" + System.nanoTime();

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        AddPatientDisc.Launch(chat, group, doc, 7);
        AddPatientDisc edit = Robolectric.buildActivity(AddPatientDisc.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Saving before a patient is picked is rejected with a toast and sends nothing.
        TestBackend.click(edit.findViewById(R.id.title_bar).findViewById(R.id.right_layout));
        assertEquals("请选择一位患者", ShadowToast.getTextOfLatestToast());
        TestBackend.click(edit.findViewById(R.id.lin_chose_patient));
        assertEquals(MyCntacts.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Only the pick's start is checked; the result arrives the way MyCntacts delivers it, on
        // the fresh bus from TestBackend.get().
        EventBus.getDefault().post(new ContactChoseEvent("朱大哥", patient, backend.account(patient).get("userID")));
        // The name shows only after the editor has fetched the patient's details over HTTP, hence
        // the wait.
        TestBackend.waitUntil(() -> "朱大哥".equals(text(edit, R.id.nick_name)));
        assertEquals("172CM", text(edit, R.id.huanzhe_hight));
        ((EditText) edit.findViewById(R.id.ed_zhusu)).setText("头晕三天");
        ((EditText) edit.findViewById(R.id.ed_linchuang)).setText("血压偏高");
        ((EditText) edit.findViewById(R.id.ed_mudi)).setText("调整用药");
        TestBackend.click(edit.findViewById(R.id.title_bar).findViewById(R.id.right_layout));
        // The editor finishes only after the server has answered the save.
        TestBackend.waitUntil(edit::isFinishing);
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(group, result.getStringExtra("disid"));
        assertTrue(result.getStringExtra("content").contains("主诉：头晕三天"));

        // Carries no patient or doctor extras, so everything the shown screen displays must come
        // from the case stored under the group id.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), AddPatientDisc.class)
                .putExtra("disid", group).putExtra("onlyshow", true);
        AddPatientDisc shown = Robolectric.buildActivity(AddPatientDisc.class, show).setup().get();
        TestBackend.waitUntil(() -> "朱大哥".equals(text(shown, R.id.nick_name)));
        assertEquals("血压偏高", text(shown, R.id.ed_linchuang));
        assertEquals(false, shown.findViewById(R.id.ed_zhusu).isEnabled());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

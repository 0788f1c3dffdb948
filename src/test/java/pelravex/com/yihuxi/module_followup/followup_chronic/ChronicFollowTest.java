/*
 * Exercises one patient's chronic-disease follow-up flows end to end against the shared test
 * backend. Before each test, a doctor and a patient followed for reasons 1,2,3 are created, and
 * the doctor logs in through MainActivity. The schedule helper opens UserFollowUpList for a
 * followType and waits for its add button. From there each test launches a form, fills it,
 * attaches a photo with FollowPhoto, saves through right_layout and waits for the form to finish.
 * Results are checked in the backend's stored forms, filtered to this patient by mine, and in the
 * reopened schedule list.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.module_followup.FollowPhoto;
import pelravex.com.yihuxi.module_followup.UserFollowUpList;
import pelravex.com.yihuxi.modulepinggu.xueya.XueyaResultActivity;
import server.BackendServer;

/** Hypertension, diabetes and severe mental disease follow-ups of one patient. */
@RunWith(RobolectricTestRunner.class)
public class ChronicFollowTest {
    private BackendServer backend;
    private String patient;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        String doctor = backend.addDoctor(phone, "pass1234", "慢病医生");
        patient = backend.addPatient(doctor, "慢病患者");
        backend.setField(patient, "isFollow", "1");
        backend.setField(patient, "followReason", "1,2,3");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass1234")).setup();
        // Waiting for the doctor's own entry in MyUserInfoCache confirms the login finished before
        // any schedule is opened.
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(doctor) != null);
    }

    /** A new hypertension visit with a measured blood pressure and a photo is saved and listed. */
    @Test
    public void hypertensionVisitIsSavedAndListed() {
        UserFollowUpList schedule = schedule("1");
        TestBackend.click(schedule.findViewById(R.id.add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        HightBloodYaActivity form = Robolectric.buildActivity(HightBloodYaActivity.class, open).setup().get();
        // Launch starts the result screen from the form with the given readings; building that
        // started activity is what brings the reading back, after which the form's high-pressure
        // field reads 150.
        XueyaResultActivity.Launch(form, 150, 95, 78, patient);
        Robolectric.buildActivity(XueyaResultActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        assertEquals("150", form.xue_ya_H.getText().toString());
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);

        // get(0) relies on this being the patient's only followUp record, which holds because each
        // run creates a new patient.
        Map<String, Object> saved = mine("followUp").get(0);
        assertEquals("150", saved.get("sbp"));
        // The stored type is 0 for this hypertension form, while the diabetes form stores 1, so it
        // does not follow the followType numbering used on the schedule intent.
        assertEquals("0", saved.get("type"));
        UserFollowUpList again = schedule("1");
        ListView list = again.findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** A severe mental disease visit with a drug is saved; opened again it keeps its date and drug. */
    @Test
    public void mentalDiseaseVisitIsSavedAndEdited() {
        UserFollowUpList schedule = schedule("3");
        TestBackend.click(schedule.findViewById(R.id.add_followup));
        Intent open = shadowOf(schedule).getNextStartedActivity();
        SevereMentaldiseaseFollowActivity form = Robolectric.buildActivity(SevereMentaldiseaseFollowActivity.class, open).setup().get();
        // The date shown on the new form is kept so the later edit can be checked not to change
        // it.
        String today = ((TextView) form.findViewById(R.id.now_sui_fang_date)).getText().toString();
        TestBackend.click(form.findViewById(R.id.tx_drug1));
        Dialog drug = ShadowDialog.getLatestDialog();
        ((EditText) drug.findViewById(R.id.ed_drug_name)).setText("利培酮");
        ((EditText) drug.findViewById(R.id.ed_drug_liang)).setText("2");
        ((EditText) drug.findViewById(R.id.ed_drug_time)).setText("每日两次");
        // Saving the dialog fills tx_drug1, which after reopening reads name, dose with mg
        // appended, and frequency, joined by commas.
        TestBackend.click(drug.findViewById(R.id.btn_drug_save));
        FollowPhoto.take(form);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        assertEquals(1, mine("dmsmi").size());

        ListView list = schedule("3").findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The list row starts the editor through the application, so the started intent is read
        // from the application's shadow and not the schedule's.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SevereMentaldiseaseFollowActivity again = Robolectric.buildActivity(SevereMentaldiseaseFollowActivity.class, edit).setup().get();
        TextView drug1 = again.findViewById(R.id.tx_drug1);
        // The saved record is loaded asynchronously, so the drug text is polled until it is
        // non-empty.
        TestBackend.waitUntil(() -> drug1.getText().length() > 0);
        assertEquals("利培酮,2mg,每日两次", drug1.getText().toString());
        TestBackend.click(again.findViewById(R.id.right_layout));
        TestBackend.waitUntil(again::isFinishing);
        // Still one record after saving the reopened form: the edit updates the existing dmsmi
        // form rather than adding another, and keeps the first visit's date.
        assertEquals(1, mine("dmsmi").size());
        assertEquals(today, mine("dmsmi").get(0).get("thisFollowupVisitDate"));
    }

    /** A long press on a diabetes visit uploads it; once uploaded the menu only offers deleting it. */
    @Test
    public void historyRowIsUploadedThenDeleted() throws Exception {
        // Posts a type 1 followUp record straight to the backend's save endpoint with an empty
        // formNo, so the diabetes schedule has one history row without going through the form.
        new OkHttpClient().newCall(new Request.Builder().url(SystemConfig.BaseUrl + "/API/V2.1/followUp/save")
                .post(new FormBody.Builder().add("formNo", "").add("type", "1").add("patientId", patient)
                        .add("thisFollowupVisitDate", "2024-03-01").add("nextFollowupDate", "2024-06-01").build())
                .build()).execute().close();
        ListView list = schedule("2").findViewById(R.id.listView);
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        menu(list, "上传数据");
        // The upload counts as done once the backend marks the record's isUpload as 1.
        TestBackend.waitUntil(() -> "1".equals(mine("followUp").get(0).get("isUpload")));

        ListView reloaded = schedule("2").findViewById(R.id.listView);
        TestBackend.waitUntil(() -> reloaded.getAdapter() != null);
        // After reloading, the menu no longer contains the upload entry, so menu finds nothing,
        // clicks nothing and returns null.
        assertNull(menu(reloaded, "上传数据"));
        menu(reloaded, "删除本条随访记录");
        TestBackend.waitUntil(() -> mine("followUp").isEmpty());
    }

    /** Long-presses the first row and taps the menu entry (returns null if the menu lacks it). */
    private static View menu(ListView list, String entry) {
        // Calls the long-click listener directly with a freshly built view for position 0, then
        // idles the main looper so the dialog it opens is showing before its entries are searched.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the latest dialog's decor view for a view with the entry text; this relies on
        // the menu just opened being the latest dialog.
        View button = StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        if (button != null) {
            TestBackend.click(button);
        }
        return button;
    }

    private List<Map<String, Object>> mine(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : backend.forms(kind)) {
            // String.valueOf turns a missing patientId into the text null instead of throwing, so
            // such a record is simply skipped.
            if (patient.equalsIgnoreCase(String.valueOf(f.get("patientId")))) {
                out.add(f);
            }
        }
        return out;
    }

    private UserFollowUpList schedule(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowUpList.class)
                .putExtra("username", patient).putExtra("followType", type);
        UserFollowUpList screen = Robolectric.buildActivity(UserFollowUpList.class, intent).setup().get();
        // Returns only once the layout holding add_followup is present, so callers can click it
        // straight away.
        TestBackend.waitUntil(() -> screen.findViewById(R.id.add_followup) != null);
        return screen;
    }
}

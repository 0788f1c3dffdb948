package pelravex.com.yihuxi.modulepresc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.LocalIm;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulehome.DrugDetailsActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.SearchMedicationActivity;
import server.BackendServer;

/** Medication management from the home page: the three patient lists, prescribing, reminders, the calendar. */
@RunWith(RobolectricTestRunner.class)
public class MedicationAdminTest {
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private BackendServer backend;
    private String doctor;

    @Before
    public void backend() {
        backend = TestBackend.get();
    }

    /** A patient without a task is listed; "开方" there writes a prescription the backend keeps and the patient is told. */
    @Test
    public void patientWithoutTaskGetsAPrescription() {
        String patient = patients("张大爷");
        MedicationAdminActivity admin = openAdmin(patient);
        ListView noTask = admin.findViewById(R.id.no_medication_task_listiew);
        TestBackend.waitUntil(() -> noTask.getAdapter() != null       // the not-taken section answers "1": hidden
                && admin.findViewById(R.id.no_eat_medication).getVisibility() == View.GONE);
        View row = noTask.getAdapter().getView(0, null, noTask);
        assertEquals("张大爷", text(row, R.id.drug_task_nick_name));
        TestBackend.click(row.findViewById(R.id.look_data));

        OpenPrescActivity presc = Robolectric.buildActivity(OpenPrescActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        TestBackend.waitUntil(() -> "张大爷".equals(text(presc.getWindow().getDecorView(), R.id.nick_name)));
        chooseDrug(presc, "二甲双胍");
        ((EditText) presc.findViewById(R.id.one_jiliang)).setText("2");
        choose(presc, R.id.eat_medication_mode, 0);
        choose(presc, R.id.eat_medication_pinlv, 2);
        TestBackend.click(presc.findViewById(R.id.end_data));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.click(presc.findViewById(R.id.right_layout));
        TestBackend.waitUntil(presc::isFinishing);

        Map<String, Object> saved = backend.forms("prescription").stream()
                .filter(m -> patient.equals(m.get("prescriptionUser"))).findFirst().get();
        assertEquals("盐酸二甲双胍片 2片 口服 每日三次 " + TODAY + " " + TODAY, saved.get("drugName") + " "
                + saved.get("dosage") + saved.get("units") + " " + saved.get("drugForm") + " " + saved.get("drugTime")
                + " " + saved.get("startDate") + " " + saved.get("endDate"));
        assertEquals("医生为您开具了新的用药任务，请按时服药", last(patient));
    }

    /** A prescription not yet taken: tapping the patient reminds them by IM, once per screen. */
    @Test
    public void patientWhoHasNotTakenIsRemindedOnce() {
        String patient = patients("李奶奶");
        prescribe(patient, "阿司匹林肠溶片");
        MedicationAdminActivity admin = openAdmin(patient);
        ListView noEat = admin.findViewById(R.id.no_eat_medication_listiew);
        TestBackend.waitUntil(() -> noEat.getAdapter() != null
                && admin.findViewById(R.id.no_medication).getVisibility() == View.GONE);
        noEat.performItemClick(null, 0, 0);
        assertEquals("提醒成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("为了您的健康着想，请您尽快服药", last(patient));
        noEat.performItemClick(null, 0, 0);
        assertEquals("您已提醒过了，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalIm.get().messages(patient).size());
    }

    /** A section header opens its full list with the drug details. */
    @Test
    public void sectionHeaderOpensTheFullList() {
        String patient = patients("王叔叔");
        prescribe(patient, "卡托普利片");
        MedicationAdminActivity admin = openAdmin(patient);
        TestBackend.waitUntil(() -> ((ListView) admin.findViewById(R.id.no_eat_medication_listiew)).getAdapter() != null);
        TestBackend.click(admin.findViewById(R.id.no_eat_medication_lin));

        Intent full = shadowOf(admin).getNextStartedActivity();
        DrugDetailsActivity details = Robolectric.buildActivity(DrugDetailsActivity.class, full).setup().get();
        assertEquals("未服药", text(details.getWindow().getDecorView(), R.id.title_bar_text));
        ListView list = details.findViewById(R.id.listview);
        String info = text(list.getAdapter().getView(0, null, list), R.id.drug_task_info);
        assertEquals("卡托普利片，1片/次，每日两次\n" + TODAY + "至" + TODAY + "，尚无服药记录", info);
    }

    /** A recent intake opens the patient's medication calendar, its task list and one prescription's details. */
    @Test
    public void recentIntakeOpensCalendarTasksAndPrescription() {
        String patient = patients("赵阿姨");
        backend.addMedicationRecord(prescribe(patient, "华法林钠片"));
        MedicationAdminActivity admin = openAdmin(patient);
        ListView lastEat = admin.findViewById(R.id.last_eat_medication_listiew);
        TestBackend.waitUntil(() -> lastEat.getAdapter() != null);
        lastEat.performItemClick(null, 0, 0);

        PrescWithCalendarActivity calendar = Robolectric.buildActivity(PrescWithCalendarActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        View root = calendar.getWindow().getDecorView();
        assertEquals("赵阿姨的用药情况", text(root, R.id.title_bar_text));
        TestBackend.waitUntil(() -> "当日共1项用药任务".equals(text(root, R.id.tx_tip)));
        TestBackend.click(calendar.findViewById(R.id.right_layout));

        PrescTaskActivity tasks = Robolectric.buildActivity(PrescTaskActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        ListView list = tasks.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("华法林钠片,1片/次,每日两次", text(row, R.id.tx_med));
        TestBackend.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView detail = dialog.findViewById(R.id.list);
        TestBackend.waitUntil(() -> detail.getAdapter() != null && detail.getAdapter().getCount() > 0);
        assertEquals("华法林钠片,1片/次,每日两次", text(detail.getAdapter().getView(0, null, detail), R.id.tx_med));
    }

    /** Tasks screen left while the patient's profile is being fetched: the late answer touches nothing. */
    @Test
    public void tasksLeftBeforeTheProfileArrives() {
        String patient = patients("孙奶奶");
        backend.setField(patient, "userSex", "1");
        PrescTaskActivity tasks = Robolectric.buildActivity(PrescTaskActivity.class,
                new Intent().putExtra("username", patient)).setup().get();
        PrescTaskFragment fragment = (PrescTaskFragment) tasks.getSupportFragmentManager()
                .findFragmentById(R.id.fl_presc_task);
        fragment.asyncGetUserInfo();
        tasks.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        TestBackend.waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.requests().contains("/API/V2.1/selectUserInfoByUsername"));
    }

    /** Interacting drugs: the risks are named before saving; "no" keeps editing and nothing is stored. */
    @Test
    public void risksAreShownBeforeSaving() {
        String patient = patients("钱老师");
        Intent intent = new Intent().putExtra("user", patient);
        OpenPrescActivity presc = Robolectric.buildActivity(OpenPrescActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), OpenPrescActivity.class)).setup().get();
        TestBackend.click(presc.findViewById(R.id.right_layout));
        assertEquals("请添加药品！", ShadowToast.getTextOfLatestToast());
        for (String drug : new String[]{"阿司匹林", "华法林"}) {
            chooseDrug(presc, drug);
            ((EditText) presc.findViewById(R.id.one_jiliang)).setText("1");
            choose(presc, R.id.eat_medication_mode, 0);
            choose(presc, R.id.eat_medication_pinlv, 0);
            TestBackend.click(presc.findViewById(R.id.end_data));
            TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            TestBackend.click(presc.findViewById(R.id.add_new_drug));
        }
        TestBackend.click(presc.findViewById(R.id.right_layout));
        TestBackend.waitUntil(() -> presc.findViewById(R.id.fengxian).getVisibility() == View.VISIBLE);
        assertEquals("检测到1项用药风险，是否继续开方？", text(presc.getWindow().getDecorView(), R.id.tx_fengxian_count));
        TestBackend.click(presc.findViewById(R.id.tx_no));
        assertEquals(0, backend.forms("prescription").stream()
                .filter(m -> patient.equals(m.get("prescriptionUser"))).count());
        assertEquals(2, ((ListView) presc.findViewById(R.id.drug_listview)).getAdapter().getCount());
        assertEquals(false, presc.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A logged-in doctor with one patient (male, born 1950, asthma), known to the contact cache. */
    private String patients(String nick) {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        doctor = backend.addDoctor(phone, "pw123456", "孟医生");
        String patient = backend.addPatient(doctor, nick);
        backend.setField(patient, "userSex", "0");
        backend.setField(patient, "userBirthday", "1950-03-01");
        backend.setField(patient, "disease", "2");
        Intent main = StartTest.login(phone, "pw123456");
        mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(patient) != null);
        return patient;
    }

    private MainActivity mainActivity;

    /** The home page's medication entry, as the doctor taps it. */
    private MedicationAdminActivity openAdmin(String patient) {
        TestBackend.click(mainActivity.findViewById(R.id.lin_heliyongyao));
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        return Robolectric.buildActivity(MedicationAdminActivity.class, intent).setup().get();
    }

    private String prescribe(String patient, String drug) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("drugName", drug);
        f.put("dosage", "1");
        f.put("units", "片");
        f.put("drugTime", "每日两次");
        f.put("drugForm", "口服");
        f.put("startDate", TODAY);
        f.put("endDate", TODAY);
        return backend.addPrescription(doctor, patient, f);
    }

    /** Picks the drug through the drug library screen the name row opens. */
    private void chooseDrug(OpenPrescActivity presc, String key) {
        TestBackend.click(presc.findViewById(R.id.medication_name));
        ShadowActivity.IntentForResult request = shadowOf(presc).getNextStartedActivityForResult();
        SearchMedicationActivity search = Robolectric.buildActivity(SearchMedicationActivity.class, request.intent)
                .setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText(key);
        TestBackend.click(search.findViewById(R.id.btn_search));
        ListView found = search.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> found.getAdapter() != null);
        found.performItemClick(null, 0, 0);
        shadowOf(presc).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Opens the bottom panel from a row, picks an item and confirms. */
    private static void choose(Activity presc, int rowId, int item) {
        TestBackend.click(presc.findViewById(rowId));
        ((ListView) presc.findViewById(R.id.eat_medication_listview)).performItemClick(null, item, item);
        TestBackend.click(presc.findViewById(R.id.eat_medication_sure));
    }

    private static String last(String account) {
        List<com.netease.nimlib.sdk.msg.model.IMMessage> msgs = LocalIm.get().messages(account);
        return msgs.get(msgs.size() - 1).getContent();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the individual stroke screening form pages, each opened at a section position the way the
 * section list opens it. open() creates or finds the doctor's screening on the server, launches
 * StrokeContent at the given position and waits for the page's data to load. Each test then fills
 * the page's inputs and saves. A save that passes checks replaces the fragment in stroke_content
 * with the next section's fragment, and the latest stored form for that section is read back from
 * the backend. The helpers next(), screening() and loaded() come from StrokeScreeningTest.
 */
package pelravex.com.yihuxi.module_stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** The screening's form pages, opened from the section list as StrokeUserRecords opens them. */
@RunWith(RobolectricTestRunner.class)
public class StrokeSectionsTest {
    private BackendServer backend;
    private String doc;
    private String patient;
    private MainActivity main;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // The phone number is "135" plus eight clock digits, kept apart from the other stroke
        // test's "136" doctors.
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0041", "冯医生");
        patient = backend.addPatient(doc, "韩奶奶");
        main = Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0041")).setup().get();
        // The wait requires the cached account to be this doctor, so leftover cache from another
        // login cannot pass it.
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && doc.equals(MyUserInfoCache.getMyinfoBycache().getAccount()));
    }

    /** Basic information: a bad ID card is refused by the server; both addresses picked level by level; saved. */
    @Test
    public void basicInformationWithPickedAddresses() throws Exception {
        // The stored ID card differs from the accepted one only in its last character; the page
        // loads it, and the first save is refused by the server.
        backend.setField(patient, "identityCard", "522727195001011234");
        StrokeContent content = open(0);
        View page = content.findViewById(R.id.stroke_content);
        TextView name = page.findViewById(R.id.et_basic_name);
        // The page fills the name from the server asynchronously, so the test waits for it before
        // saving.
        TestBackend.waitUntil(() -> "韩奶奶".equals(name.getText().toString()));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(page, R.id.et_basic_id_card, "522727195001011233");
        type(page, R.id.et_basic_nation, "布依族");
        type(page, R.id.et_basic_brothers_and_sisters, "3");
        type(page, R.id.et_basic_children, "2");
        type(page, R.id.et_basic_phone, "13800000000");
        type(page, R.id.et_basic_telphone, "0854-1234567");
        type(page, R.id.et_basic_contacts, "韩大");
        for (int rb : new int[]{R.id.rb1_2, R.id.rb2_2, R.id.rb3_1, R.id.rb4_1, R.id.rb5_1, R.id.rb6_1, R.id.rb7_1,
                R.id.rb8_5, R.id.rb9_1, R.id.rb10_1, R.id.rb11_1, R.id.rb13_1, R.id.rb15_1}) {
            TestBackend.click(page.findViewById(rb));
        }
        // Both the home and the other address rows are picked; each pick walks five address
        // levels.
        pickAddress(content, page, R.id.ll_basic_haddress);
        pickAddress(content, page, R.id.ll_basic_iaddress);
        assertEquals("贵州省 黔南布依族苗族自治州 平塘县 平湖镇 平湖村",
                ((TextView) page.findViewById(R.id.et_basic_iaddress)).getText().toString());
        TestBackend.click(page.findViewById(R.id.btn_save));
        // Success is shown by the content fragment switching to Stroke2_life, the next section.
        TestBackend.waitUntil(() -> content.getSupportFragmentManager().findFragmentById(R.id.stroke_content) instanceof Stroke2_life);
        Map<String, Object> info = last("info");
        assertEquals("6", info.get("medicalType"));
        // These are the codes the backend stores for the first entry at each address level.
        assertEquals("a522727", info.get("lCounty"));
        assertEquals("a5227270101", info.get("hVillage"));
    }

    /** Province, prefecture, county, town and village, each the first entry; the village list posts the pick. */
    private static void pickAddress(StrokeContent content, View page, int row) {
        // Clicking the row starts the first level's list; each chosen entry starts the next level
        // from the activity that showed it, so from moves forward every pass.
        TestBackend.click(page.findViewById(row));
        android.app.Activity from = content;
        for (int level = 0; level < 5; level++) {
            android.app.Activity step = StrokeScreeningTest.next(from);
            android.widget.ListView list = step.findViewById(R.id.lv_address);
            // Each level loads its entries asynchronously, so the list must have at least one row
            // before position 0 is clicked.
            TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, 0);
            from = step;
        }
    }

    /** Lifestyle: a taste box is required; the answers are kept and the next section opens. */
    @Test
    public void lifestyleNeedsATasteAndIsSaved() throws Exception {
        StrokeContent content = open(1);
        View page = content.findViewById(R.id.stroke_content);
        // Saving with no taste box ticked is refused at once, with no server call, so the toast is
        // asserted without waiting.
        TestBackend.click(page.findViewById(R.id.btn_save));
        assertEquals("必填项尚未填写完整", ShadowToast.getTextOfLatestToast());
        TestBackend.click(page.findViewById(R.id.cb_shanchi_1));
        TestBackend.click(page.findViewById(R.id.cb_shanchi_3));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Ticking boxes 1 and 3 stores "0,2", their positions counted from zero and joined by
        // commas.
        assertEquals("0,2", last("lifestyle").get("flavor"));
        assertTrue(content.getSupportFragmentManager().findFragmentById(R.id.stroke_content) instanceof Stroke5_tige);
    }

    /** Physical exam: BMI from height and weight (100 or more refused); heart noise and rhythm kept apart. */
    @Test
    public void physicalExamComputesBmiAndSaves() throws Exception {
        StrokeContent content = open(2);
        View page = content.findViewById(R.id.stroke_content);
        // Height 50 cm and weight 80 kg give 80 / 0.5² = 320, which is refused as 100 or more, so
        // the BMI stays empty.
        type(page, R.id.et_height, "50");
        type(page, R.id.et_weight, "80");
        assertEquals("BMI值超出范围，请重新输入身高体重！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_bmi)).getText().toString());
        // Changing only the height to 170 recomputes 80 / 1.7² = 80 / 2.89 = 27.68, shown rounded
        // to one decimal as "27.7".
        type(page, R.id.et_height, "170");
        assertEquals("27.7", ((TextView) page.findViewById(R.id.tv_bmi)).getText().toString());
        for (int id : new int[]{R.id.ll_signCheckTime, R.id.ll_bloodPressureCheckTime, R.id.ll_heart_check_time}) {
            TestBackend.click(page.findViewById(id));
            // Confirming each date dialog at once takes its default date; the stored time is
            // checked below only for its format.
            TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        }
        int[] readings = {R.id.tv_firstHeightPressure, R.id.tv_firstLowPressure, R.id.tv_firstPulse,
                R.id.tv_secondHeightPressure, R.id.tv_secondLowPressure, R.id.tv_second_pulse};
        for (int id : readings) {
            // All six pressure and pulse readings get the same value, which only has to satisfy
            // the page's checks.
            type(page, id, "80");
        }
        TestBackend.click(page.findViewById(R.id.rb1_2));
        TestBackend.click(page.findViewById(R.id.rb2_1));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> content.getSupportFragmentManager().findFragmentById(R.id.stroke_content) instanceof Stroke6_xueguan);
        Map<String, Object> phc = last("phc");
        assertEquals("27.7", phc.get("bmi"));
        assertEquals("1", phc.get("heartNoise"));
        // The two radio groups are saved as separate fields, so clicking one does not change the
        // other.
        assertEquals("0", phc.get("heartRate"));
        // Picked dates are stored with a midnight time of day.
        assertTrue(String.valueOf(phc.get("signCheckTime")).matches("\\d{4}-\\d{2}-\\d{2} 00:00:00"));
    }

    /** Vascular history: no required fields; an angiography answered yes keeps the picked year. */
    @Test
    public void vascularHistoryIsSaved() throws Exception {
        StrokeContent content = open(3);
        View page = content.findViewById(R.id.stroke_content);
        // Answering yes to the angiography question makes its time row usable; the row is then
        // picked and confirmed at its default.
        TestBackend.click(page.findViewById(R.id.rb11_2));
        TestBackend.click(page.findViewById(R.id.ll_ibgTime));
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> content.getSupportFragmentManager().findFragmentById(R.id.stroke_content) instanceof Stroke7_Xindian);
        // Only a four-digit year is stored for the angiography time.
        assertTrue(String.valueOf(last("vl").get("ibgTime")).matches("\\d{4}"));
    }

    /** Lab results: sugar and lipid values with their times are required; then they are kept. */
    @Test
    public void labResultsNeedSugarAndLipids() throws Exception {
        StrokeContent content = open(5);
        View page = content.findViewById(R.id.stroke_content);
        // Only one value is given at first, so the save is refused at once; the three other values
        // and the three check times are then filled.
        type(page, R.id.tv_fastingSugar, "5.6");
        TestBackend.click(page.findViewById(R.id.btn_save));
        assertEquals("必填项尚未填写完整", ShadowToast.getTextOfLatestToast());
        type(page, R.id.tv_mealsSugar, "7.8");
        type(page, R.id.tv_triglyceride, "1.2");
        type(page, R.id.tv_cholesterol, "4.5");
        for (int id : new int[]{R.id.tv_fastingSugarCheckTime, R.id.tv_mealsSugarCheckTime, R.id.tv_bloodFatCheckTime}) {
            TestBackend.click(page.findViewById(id));
            TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        }
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7.8", last("lab").get("mealsSugar"));
        assertEquals("4.5", last("lab").get("cholesterol"));
    }

    private StrokeContent open(int position) throws Exception {
        // Every call asks the server for the screening, so repeated opens within a test reuse one
        // screening id if the server returns the existing one.
        StrokeContent.Launch(main, StrokeScreeningTest.screening(patient, doc), patient, "韩奶奶", position);
        StrokeContent content = (StrokeContent) StrokeScreeningTest.next(main);
        // Waits for the loading dialog to close so typed values are not overwritten by loaded
        // data.
        StrokeScreeningTest.loaded();
        return content;
    }

    /**
     * Returns the newest form stored under "stroke." plus the section name; it throws if none has
     * been stored.
     */
    private Map<String, Object> last(String section) {
        List<Map<String, Object>> forms = backend.forms("stroke." + section);
        return forms.get(forms.size() - 1);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}

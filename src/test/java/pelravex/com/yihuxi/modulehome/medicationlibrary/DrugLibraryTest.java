/*
 * Searches the drug library for a name and opens the one result's package insert. The searching
 * doctor is created with a unique phone number and logged in first. The search result list and the
 * detail fields both fill in after the screen is shown, so the test polls for each before it
 * asserts.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;

/** The drug library (home page): a drug is searched and its package insert opened. */
@RunWith(RobolectricTestRunner.class)
public class DrugLibraryTest {

    /** A drug picked from the search results shows its insert from the drug-information service. */
    @Test
    public void searchedDrugShowsItsInsert() {
        // "133" followed by eight digits from System.nanoTime(), zero-padded, so each run
        // registers a new phone number.
        String phone = String.format("133%08d", System.nanoTime() % 100000000L);
        TestBackend.get().addDoctor(phone, "pw123456", "杜医生");
        StartTest.login(phone, "pw123456");
        SearchMedicationActivity search = Robolectric.buildActivity(SearchMedicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchMedicationActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("阿司匹林");
        TestBackend.click(search.findViewById(R.id.btn_search));
        ListView found = search.findViewById(R.id.listview);
        // The search is expected to give exactly one row, and that row is tapped next.
        TestBackend.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);

        // The detail screen is built from the intent that the row tap started, so it gets whatever
        // extras the search screen put there.
        MedicationDetailActivity insert = Robolectric.buildActivity(MedicationDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The insert fills in after loading, so the test waits on the drug name before checking
        // the dosage form and the indications.
        TestBackend.waitUntil(() -> "阿司匹林肠溶片".equals(text(insert, R.id.drug_name_Y)));
        assertEquals("片剂（肠溶）", text(insert, R.id.jixing));
        assertEquals("降低心肌梗死和脑卒中的风险；心脑血管疾病的二级预防。", text(insert, R.id.shi_ying_zheng));
    }

    private static String text(MedicationDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

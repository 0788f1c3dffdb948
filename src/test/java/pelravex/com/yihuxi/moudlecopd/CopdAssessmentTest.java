/*
 * Robolectric tests of the COPD assessment screens, reached as a user reaches them, from a
 * patient's assessment history. Setup stores one questionnaire on the backend whose JSON has eight
 * CAT answers marked complete and an mMRC choice. openEntry opens it and keeps the EntryCopd
 * controller so a test can pause and resume it. Sub-screens are built from the intents the entry
 * starts and are checked on screen. SAS and SDS bands are tested apart by writing answers into the
 * static EntryCopd.beanSave before building the score screen.
 */
package pelravex.com.yihuxi.moudlecopd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.PingguHis;
import server.BackendServer;

/** A patient's COPD assessment, opened from the assessment history: the parts' states, CAT score, mMRC, St George's pages. */
@RunWith(RobolectricTestRunner.class)
public class CopdAssessmentTest {
    /**
     * Questionnaire uuid, also expected as the mill extra when the assessment is reopened from
     * history.
     */
    private static final String MILL = "1700000000000";
    private BackendServer backend;
    private String patient;
    /**
     * Kept so a test can pause and resume the entry to make it refresh.
     */
    private ActivityController<EntryCopd> entryController;

    @Before
    public void assessment() {
        backend = TestBackend.get();
        String doc = backend.addDoctor(String.format("136%08d", System.nanoTime() % 100000000L), "pw123456", "许医生");
        patient = backend.addPatient(doc, "周伯伯");
        // Objs key 1 is CAT, with answers 5, 5, 4, 3, 3, 2, 1, 0 summing to 23; completes marks
        // only part 1; mmrcchosed 2 is the mMRC choice.
        backend.addQuestionnaire(patient, MILL, "", "{\"uuid\":\"" + MILL + "\",\"Objs\":{\"1\":{\"1\":5,\"2\":5,\"3\":4,"
                + "\"4\":3,\"5\":3,\"6\":2,\"7\":1,\"8\":0}},\"completes\":{\"1\":true},\"mmrcchosed\":2}");
    }

    /** The saved assessment shows which parts are done; the CAT total and band follow the answers, also when one changes. */
    @Test
    public void savedAssessmentShowsCatScoreAndMmrcGrade() {
        EntryCopd entry = openEntry();
        // CAT has completes true, mMRC has a choice but no completes flag, and SAS has nothing
        // saved.
        assertEquals("已完成 未完成 未填写", text(entry, R.id.tx_entry_cat) + " " + text(entry, R.id.tx_entry_mmrc)
                + " " + text(entry, R.id.tx_entry_sas));

        TestBackend.click(entry.findViewById(R.id.lin_entry_cat));
        CopdScoreActivity cat = Robolectric.buildActivity(CopdScoreActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
        // 23 is the sum of the saved answers and falls in the 严重影响 band.
        assertEquals("23 严重影响", text(cat, R.id.tx_score) + " " + text(cat, R.id.tx_result));
        ListView questions = cat.findViewById(R.id.listview);
        RadioGroup first = questions.getAdapter().getView(0, null, questions).findViewById(R.id.autolayout);
        // Checking the first option of question 1 drops it from 5 to 0, so the total becomes 23 -
        // 5 = 18 and the band changes to 中等影响.
        TestBackend.click(first.getChildAt(0));
        assertEquals("18 中等影响", text(cat, R.id.tx_score) + " " + text(cat, R.id.tx_result));

        TestBackend.click(entry.findViewById(R.id.lin_entry_mmrc));
        MMRCActivity mmrc = Robolectric.buildActivity(MMRCActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
        // mmrcchosed 2 checks rb3, the third button.
        assertTrue(((RadioButton) mmrc.findViewById(R.id.rb3)).isChecked());
    }

    /** Both St George's pages answered in full mark that part complete and close both pages; the Borg scale lists 0-10. */
    @Test
    public void stGeorgePagesCompleteThePart() {
        EntryCopd entry = openEntry();
        TestBackend.click(entry.findViewById(R.id.lin_entry_st));
        STactivity page1 = Robolectric.buildActivity(STactivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        answerAll(page1);
        TestBackend.click(page1.findViewById(R.id.btn_save));
        STactivity2 page2 = Robolectric.buildActivity(STactivity2.class, shadowOf(page1).getNextStartedActivity())
                .setup().get();
        answerAll(page2);
        TestBackend.click(page2.findViewById(R.id.btn_save));
        // Saving page 2 closes both pages.
        assertTrue(page1.isFinishing() && page2.isFinishing());
        // Pause and resume make the entry re-read the parts' states, so it shows the St George
        // part just saved.
        entryController.pause().resume();
        assertEquals("已完成", text(entry, R.id.tx_entry_st));

        TestBackend.click(entry.findViewById(R.id.lin_entry_borg));
        BorgShowActivity borg = Robolectric.buildActivity(BorgShowActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
        assertEquals(10, ((ListView) borg.findViewById(R.id.list)).getAdapter().getCount());
    }

    /** The entry's history lists the patient's assessments; choosing one closes the open entry and opens it. */
    @Test
    public void historyReopensAnAssessment() {
        EntryCopd entry = openEntry();
        TestBackend.click(entry.findViewById(R.id.right_layout));
        CopdHis his = Robolectric.buildActivity(CopdHis.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        ListView list = his.findViewById(R.id.list);
        // The history list fills after the server reply.
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // With a null view, performItemClick calls the item listener for row 0 directly.
        list.performItemClick(null, 0, 0);
        assertTrue(entry.isFinishing());
        // The reopened entry gets the questionnaire's uuid as mill.
        assertEquals(MILL, shadowOf(his).getNextStartedActivity().getStringExtra("mill"));
    }

    /** SAS (raw x 1.25, truncated) and SDS bands. */
    @Test
    public void anxietyAndDepressionBands() {
        // Each case is obj id, raw score and expected shown score: id 3 is SAS, where raw 40 gives
        // 40 x 1.25 = 50 and raw 41 gives 51.25 shown as 51; id 4 is SDS, shown as the raw score.
        int[][] cases = {{3, 40, 50}, {3, 41, 51}, {4, 15, 15}, {4, 16, 16}, {4, 20, 20}};
        String[] bands = {"正常无焦虑", "轻度焦虑", "无抑郁症状", "可能有抑郁症", "抑郁症"};
        for (int i = 0; i < cases.length; i++) {
            // Static state read by CopdScoreActivity, reset for each case so earlier answers do
            // not carry over.
            EntryCopd.beanSave = new BeanCopdSave("1");
            java.util.Map<Integer, Integer> answers = new java.util.HashMap<>();
            int base = cases[i][0] == 3 ? 1 : 0; // SAS items score 1..4, SDS 0..3 (some in reverse order)
            BeanCopd form = new com.google.gson.Gson().fromJson(pelravex.com.yihuxi.util.FileUtil.getJson(
                    RuntimeEnvironment.getApplication(), base == 1 ? "SAS.json" : "SDS.json").trim(), BeanCopd.class);
            // left is the raw score above the total with every item at its minimum, 20 x base.
            int left = cases[i][1] - 20 * base;
            for (BeanCopd.FormBean q : form.getForm()) {
                // Greedy: each question takes up to 3 above base until left runs out, e.g. SDS raw
                // 15 gives five questions scoring 3 and the rest 0.
                int want = base + Math.min(3, left);
                left -= want - base;
                for (BeanCopd.FormBean.ItemBean item : q.getItem()) {
                    // The chosen option's index is stored under the question id.
                    if (item.getScore() == want) {
                        answers.put(q.getQusid(), item.getIndex());
                    }
                }
            }
            EntryCopd.beanSave.Objs.put(cases[i][0], answers);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopdScoreActivity.class)
                    .putExtra("obj_id", cases[i][0]);
            CopdScoreActivity screen = Robolectric.buildActivity(CopdScoreActivity.class, intent).setup().get();
            assertEquals(cases[i][2] + " " + bands[i], text(screen, R.id.tx_score) + " " + text(screen, R.id.tx_result));
        }
    }

    /** The patient's assessment history (as the profile opens it, type 0) and the entry its row opens. */
    private EntryCopd openEntry() {
        // Type 0 opens the history as the patient profile does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingguHis.class)
                .putExtra("username", patient).putExtra("type", 0);
        PingguHis his = Robolectric.buildActivity(PingguHis.class, intent).setup().get();
        ListView list = his.findViewById(R.id.listview);
        // Waits until the server's list holds the saved assessment.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // The controller is kept in the field for the pause and resume step.
        entryController = Robolectric.buildActivity(EntryCopd.class, shadowOf(his).getNextStartedActivity()).setup();
        EntryCopd entry = entryController.get();
        // The CAT label turns 已完成 once the saved questionnaire has loaded, so callers get a loaded
        // entry.
        TestBackend.waitUntil(() -> "已完成".equals(text(entry, R.id.tx_entry_cat)));
        return entry;
    }

    /** Checks the first answer of every question on an St George's page. */
    private static void answerAll(Activity page) {
        ViewGroup content = page.findViewById(R.id.lin_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Each question view holds its options in an autolayout RadioGroup; its first child is
            // clicked.
            RadioGroup group = content.getChildAt(i).findViewById(R.id.autolayout);
            TestBackend.click(group.getChildAt(0));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

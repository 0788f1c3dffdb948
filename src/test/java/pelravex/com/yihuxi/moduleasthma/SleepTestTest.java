/*
 * Runs the eight-question sleep test the same way: each SleepTest screen is built from the intent
 * the previous one started, until the last hands over to SleepTestResult. The empty-answer refusal
 * is checked on the first screen. The grade bands are checked by opening the result directly with
 * a score and the his flag.
 */
package pelravex.com.yihuxi.moduleasthma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SleepTestTest {

    /**
     * The answers in the first test sum to 20 only if row index n scores n points: 5 × 3 + 2 × 2 +
     * 1 = 20.
     */
    private static final int[] ANSWER_ROWS = {R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4};

    /** The eight questions answered through their rows, as HealthPinggu starts them (step 0), lead to the graded result. */
    @Test
    public void answeringAllQuestionsShowsTheGradedResult() {
        int[] answers = {3, 3, 3, 3, 3, 2, 2, 1}; // 20 points
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepTest.class).putExtra("step", 0);
        for (int step = 0; step < 8; step++) {
            SleepTest screen = Robolectric.buildActivity(SleepTest.class, intent).setup().get();
            // The title view is looked up inside the screen's titleBar field.
            assertEquals("问题" + (step + 1), ((TextView) screen.titleBar.findViewById(R.id.title_bar_text)).getText().toString());
            TestBackend.click(screen.findViewById(ANSWER_ROWS[answers[step]]));
            TestBackend.click(screen.findViewById(R.id.btn_next));
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // After the eighth answer the started intent must target the result screen, not a ninth
        // question.
        assertEquals(SleepTestResult.class.getName(), intent.getComponent().getClassName());

        SleepTestResult result = Robolectric.buildActivity(SleepTestResult.class, intent).setup().get();
        assertEquals("20", ((TextView) result.findViewById(R.id.tx_asthma_score)).getText().toString());
        // 20 is the lowest score of the severe band.
        assertEquals("重度", ((TextView) result.findViewById(R.id.tx_asthma_des)).getText().toString());
    }

    /**
     * Next without a chosen row only toasts and starts nothing.
     */
    @Test
    public void nextWithoutAnAnswerIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepTest.class).putExtra("step", 0);
        SleepTest screen = Robolectric.buildActivity(SleepTest.class, intent).setup().get();
        TestBackend.click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The grades' bounds: 0-9 normal, 10-13 mild, 14-19 moderate, 20-24 severe (history opens the result with a score). */
    @Test
    public void gradesFollowTheScoreBounds() {
        // Each pair straddles a band edge: 9/10, 13/14 and 19/20.
        int[] scores = {9, 10, 13, 14, 19, 20};
        String[] grades = {"正常", "轻度", "轻度", "中度", "中度", "重度"};
        for (int i = 0; i < scores.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepTestResult.class)
                    .putExtra("score", scores[i]).putExtra("his", true);
            SleepTestResult result = Robolectric.buildActivity(SleepTestResult.class, intent).setup().get();
            assertEquals(grades[i], ((TextView) result.findViewById(R.id.tx_asthma_des)).getText().toString());
        }
    }
}

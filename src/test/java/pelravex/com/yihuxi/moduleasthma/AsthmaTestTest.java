/*
 * Walks the five asthma control test screens. Each AsthmaTest screen is built from the intent the
 * previous one started, so the step extra carries forward until the fifth screen starts
 * AsthmaTestResult. One test also destroys the question screens and recreates the result screen.
 * The running score is read from the static AsthmaTestResult.score. The grade bounds are tested by
 * opening the result with a score and the his flag.
 */
package pelravex.com.yihuxi.moduleasthma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;

/** The asthma control test (ACT): five questions scored 1..5, graded out of 25. */
@RunWith(RobolectricTestRunner.class)
public class AsthmaTestTest {

    /**
     * Indexed by answer: index 0 is the first row. The 23 total shows that index n scores n + 1.
     */
    private static final int[] ANSWER_ROWS = {R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4, R.id.lin5};

    /** Five answers given through their rows, as HealthPinggu starts the test (step 0), lead to the graded total. */
    @Test
    public void answeringAllQuestionsShowsTheGradedResult() {
        // Called so the backend is up before any screen runs; the returned instance is not needed
        // here.
        TestBackend.get();
        int[] answers = {4, 4, 3, 4, 3}; // 5+5+4+5+4 = 23
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsthmaTest.class).putExtra("step", 0);
        // Each pass's title must read question step + 1, which proves the step extra advanced in
        // the started intent.
        for (int step = 0; step < 5; step++) {
            AsthmaTest screen = Robolectric.buildActivity(AsthmaTest.class, intent).setup().get();
            assertEquals("问题" + (step + 1), ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
            TestBackend.click(screen.findViewById(ANSWER_ROWS[answers[step]]));
            TestBackend.click(screen.findViewById(R.id.btn_next));
            // After the fifth answer this intent targets AsthmaTestResult rather than another
            // question.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        AsthmaTestResult result = Robolectric.buildActivity(AsthmaTestResult.class, intent).setup().get();
        // 23 falls in the 20-24 band, hence the grade checked next.
        assertEquals("23", text(result, R.id.tx_asthma_score));
        assertEquals("良好控制", text(result, R.id.tx_asthma_des));
    }

    /** Recreated (e.g. turned) after the question screens closed, the result still shows the total. */
    @Test
    public void recreatedResultKeepsTheTotal() {
        TestBackend.get();
        int[] answers = {4, 4, 3, 4, 3}; // 5+5+4+5+4 = 23
        // The controllers are kept so every question screen can be destroyed once the result
        // screen exists.
        List<ActivityController<AsthmaTest>> screens = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsthmaTest.class).putExtra("step", 0);
        for (int step = 0; step < 5; step++) {
            ActivityController<AsthmaTest> screen = Robolectric.buildActivity(AsthmaTest.class, intent).setup();
            screens.add(screen);
            TestBackend.click(screen.get().findViewById(ANSWER_ROWS[answers[step]]));
            TestBackend.click(screen.get().findViewById(R.id.btn_next));
            intent = shadowOf(screen.get()).getNextStartedActivity();
        }
        ActivityController<AsthmaTestResult> result = Robolectric.buildActivity(AsthmaTestResult.class, intent).setup();
        // Destroying the question screens first means the recreated result cannot rely on them
        // being alive.
        for (ActivityController<AsthmaTest> screen : screens) {
            screen.pause().stop().destroy(); // the result's CloseEvent finished them
        }
        // recreate() puts the result through a configuration change, so the total must survive
        // without any live question screen.
        result.recreate();
        assertEquals("23", text(result.get(), R.id.tx_asthma_score));
        assertEquals("良好控制", text(result.get(), R.id.tx_asthma_des));
    }

    /** A changed answer replaces the earlier one; no answer is refused. */
    @Test
    public void changedAnswerCountsOnceAndNoAnswerIsRefused() {
        TestBackend.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsthmaTest.class).putExtra("step", 0);
        AsthmaTest screen = Robolectric.buildActivity(AsthmaTest.class, intent).setup().get();
        TestBackend.click(screen.findViewById(R.id.btn_next));
        assertEquals("请选择！", ShadowToast.getTextOfLatestToast());
        // Null shows the refused tap started no next question.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The fifth row then the second: a score of 2 rather than 5 + 2 = 7 shows the later choice
        // replaces the earlier one.
        TestBackend.click(screen.findViewById(R.id.lin5));
        TestBackend.click(screen.findViewById(R.id.lin2));
        assertEquals(2, AsthmaTestResult.score);
    }

    /** Grades: below 20 not controlled, 20-24 well controlled, 25 fully controlled (history passes a score). */
    @Test
    public void gradesFollowTheScoreBounds() {
        // 19/20 and 24/25 test each grade boundary from both sides.
        int[] scores = {19, 20, 24, 25};
        String[] grades = {"未得到控制", "良好控制", "良好控制", "完全控制"};
        for (int i = 0; i < scores.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsthmaTestResult.class)
                    .putExtra("score", scores[i]).putExtra("his", true);
            AsthmaTestResult result = Robolectric.buildActivity(AsthmaTestResult.class, intent).setup().get();
            assertEquals(grades[i], text(result, R.id.tx_asthma_des));
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

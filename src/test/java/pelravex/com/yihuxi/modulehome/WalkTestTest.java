/*
 * Exercises the six-minute walk screens. Start runs a countdown that the test drives by advancing
 * the main looper's clock. The distance typed afterwards is submitted to a result screen that
 * shows a grade and advice, and from there the history list shows the walk. A second test checks
 * the empty-distance toast and the thresholds of the static WalkActivityMy.grade.
 */
package pelravex.com.yihuxi.modulehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;

/** The six-minute walk test: timer, graded distance, result and the local history. */
@RunWith(RobolectricTestRunner.class)
public class WalkTestTest {

    /** Start counts six minutes down; the distance walked is graded, shown and kept in the history. */
    @Test
    public void walkIsTimedGradedAndKept() {
        WalkActivityMy walk = Robolectric.buildActivity(WalkActivityMy.class).setup().get();
        assertEquals("06:00", text(walk, R.id.tx_time));
        TestBackend.click(walk.findViewById(R.id.btn_start));
        // Advances Robolectric's main-looper clock by six minutes, so the countdown's delayed
        // posts all run at once and no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("00:00", text(walk, R.id.tx_time));
        assertEquals("测试结束，请输入6分钟内的步行距离。", text(walk, R.id.tx_hub));
        ((EditText) walk.findViewById(R.id.ed_met)).setText("420");
        TestBackend.click(walk.findViewById(R.id.btn_submit));

        // The result screen is started by submit, and its intent is taken from the walk activity's
        // shadow.
        WalkResult result = Robolectric.buildActivity(WalkResult.class, shadowOf(walk).getNextStartedActivity())
                .setup().get();
        assertEquals("3级", text(result, R.id.tx_walk_level));
        assertTrue(text(result, R.id.tx_result).endsWith("步行距离：420米\n心肺功能尚可，请坚持适量运动。"));
        TestBackend.click(result.findViewById(R.id.btn_see_history));

        WalkHistory history = Robolectric.buildActivity(WalkHistory.class, shadowOf(result).getNextStartedActivity())
                .setup().get();
        ListView list = history.findViewById(R.id.list_walk_history);
        // A single row is expected: the walk submitted in this test.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3级", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.walk_level)).getText());
    }

    /** No distance is refused; the grade bounds are 300, 375 and 450 metres. */
    @Test
    public void emptyDistanceRefusedAndGradeBounds() {
        WalkActivityMy walk = Robolectric.buildActivity(WalkActivityMy.class).setup().get();
        // Submitting with no distance typed must be refused with a toast.
        TestBackend.click(walk.findViewById(R.id.btn_submit));
        assertEquals("请输入步行距离！", ShadowToast.getTextOfLatestToast());
        // Each threshold is inclusive at its lower end: 299 gives 0, 300 and 374 give 1, 375 and
        // 449 give 2, and 450 gives 3.
        double[] meters = {299, 300, 374, 375, 449, 450};
        int[] grades = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < meters.length; i++) {
            assertEquals(grades[i], WalkActivityMy.grade(meters[i]));
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

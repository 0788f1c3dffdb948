/*
 * Drives the BMI screen under Robolectric. It reaches the screen either from the assessment menu
 * tile or by opening it directly. The test types a height and weight, taps the count button, and
 * then reads the shown value, the grade text or the latest toast. Both tests share three helpers:
 * count fills and submits the form, text reads a label, and start binds an intent to its activity
 * class and runs the lifecycle so the views exist before they are touched.
 */
package pelravex.com.yihuxi.modulepinggu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;

/** BMI from the assessment menu: weight / height² graded in the Chinese adult bands. */
@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    /** Menu tile -> 170 cm, 65 kg -> 22.5, normal. */
    @Test
    public void bmiFromTheMenuIsComputedAndGraded() {
        TestBackend.get();
        HealthPinggu menu = start(HealthPinggu.class, new Intent());
        TestBackend.click(menu.findViewById(R.id.img_pinggu_bmi));
        // Reuses the intent the menu tile fired, so the BMI screen opens with whatever extras the
        // menu put in it; start only sets its target class.
        BmiActivity bmi = start(BmiActivity.class, shadowOf(menu).getNextStartedActivity());
        count(bmi, "170", "65");
        assertEquals(View.VISIBLE, bmi.findViewById(R.id.lin_bmi_result).getVisibility());
        // 65 / 1.70² = 65 / 2.89 ≈ 22.49, which is shown with one decimal as 22.5 and falls in the
        // normal band.
        assertEquals("22.5", text(bmi, R.id.tx_bmi_value));
        assertEquals("正常", text(bmi, R.id.tx_bmi_result));
    }

    /** Band edges 18.5 / 24 / 28 on the shown (one-decimal) value; missing or impossible input is refused. */
    @Test
    public void bandsAndRefusedInput() {
        TestBackend.get();
        BmiActivity bmi = start(BmiActivity.class, new Intent());
        // One screen instance serves every case, because each count call overwrites both fields
        // before tapping.
        String[][] cases = {{"53.0", "偏瘦"}, {"53.4", "正常"}, {"69.3", "超重"}, {"80.9", "肥胖"}};
        for (String[] c : cases) {   // 170 cm: 18.3, 18.48 -> 18.5, 23.98 -> 24.0, 27.99 -> 28.0
            count(bmi, "170", c[0]);
            // The weight is the failure message, so a broken band names the case that failed.
            assertEquals(c[0], c[1], text(bmi, R.id.tx_bmi_result));
        }
        String[][] bad = {{"", "60", "请输入您的身高！"}, {"170", "", "请输入您的体重！"}, {"17", "60", "身高应在50～250cm之间！"},
                {"170", "400", "体重应在10～300kg之间！"}};
        for (String[] c : bad) {
            count(bmi, c[0], c[1]);
            // Only the newest toast is read, so each refused case must raise its own toast: height
            // 17 is under the 50–250 cm range and weight 400 is over 10–300 kg.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    private static void count(BmiActivity bmi, String h, String w) {
        ((EditText) bmi.findViewById(R.id.ed_bmi_height)).setText(h);
        ((EditText) bmi.findViewById(R.id.ed_bmi_weight)).setText(w);
        // Validation, calculation and grading all happen on this click, not while typing.
        TestBackend.click(bmi.findViewById(R.id.btn_bmi_count));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

/*
 * Walks one coronary heart disease follow-up from a blank form to the saved record and back. The
 * doctor's info must first be cached through the main screen, because the new form fills in the
 * doctor's name from that cache. The form is opened with no formNo to create a visit and with the
 * saved record's formNo to display it. In the second case the fields arrive asynchronously and the
 * save action is hidden.
 */
package pelravex.com.yihuxi.moudledoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Coronary heart disease follow-up: a visit is saved (date and blood pressure required), then shown again. */
@RunWith(RobolectricTestRunner.class)
public class HeartDiseaseTest {

    @Test
    public void visitIsSavedThenShown() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("125%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pw123456", "葛医生");
        String patient = backend.addPatient(doc, "吴大伯");
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pw123456")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && "葛医生".equals(MyUserInfoCache.getMyinfoBycache().userNickName)); // this doctor's own info
        // A null formNo opens an empty form for a new visit.
        Activity form = Robolectric.buildActivity(HeartDiseaseActivity.class, visit(patient, null)).setup().get();
        assertEquals("葛医生", text(form, R.id.sui_fang_doc));
        TestBackend.click(form.findViewById(R.id.right_layout));
        // Date and blood pressure are both required, so saving an untouched form stops at a toast.
        assertEquals("请填写随访日期和血压！", ShadowToast.getTextOfLatestToast());

        TestBackend.click(form.findViewById(R.id.suifang_heart_date));
        // Confirming the date dialog unchanged picks today, which is the date followUpDate is
        // compared with below.
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ((EditText) form.findViewById(R.id.hight_blood_h)).setText("150");
        ((EditText) form.findViewById(R.id.hight_blood_l)).setText("95");
        ((CheckBox) form.findViewById(R.id.tou_yun)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.sui_fang_rb_12)).setChecked(true);
        TestBackend.click(form.findViewById(R.id.right_layout));
        TestBackend.waitUntil(form::isFinishing);
        List<Map<String, Object>> saved = backend.forms("heart");
        // The newest heart form is taken to be the last one in the backend's list.
        Map<String, Object> heart = saved.get(saved.size() - 1);
        assertEquals(patient, heart.get("userEmchatId"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), heart.get("followUpDate"));
        assertEquals("150", heart.get("highPressure"));
        // The ticked dizziness box is stored as 1, and the checked radio button sui_fang_rb_12 as
        // followUpClass 2.
        assertEquals("1", heart.get("dizziness"));
        assertEquals("2", heart.get("followUpClass"));

        Activity shown = Robolectric.buildActivity(HeartDiseaseActivity.class, visit(patient, (String) heart.get("formNo"))).setup().get();
        // The saved record loads after the screen starts, so the low pressure is polled before the
        // other fields are read.
        TestBackend.waitUntil(() -> "95".equals(text(shown, R.id.hight_blood_l)));
        // No next follow-up date was entered, so the stored value serves as the reference instead
        // of a fixed date.
        assertEquals(heart.get("nextFollowUpDate"), text(shown, R.id.next_suifang_heart_date));
        assertTrue(((CheckBox) shown.findViewById(R.id.tou_yun)).isChecked());
        assertTrue(((RadioButton) shown.findViewById(R.id.sui_fang_rb_12)).isChecked());
        // An existing visit opens without the save action.
        assertEquals(View.GONE, shown.findViewById(R.id.right_layout).getVisibility());
    }

    private static Intent visit(String patient, String formNo) {
        return new Intent(RuntimeEnvironment.getApplication(), HeartDiseaseActivity.class)
                .putExtra("username", patient).putExtra("formNo", formNo);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

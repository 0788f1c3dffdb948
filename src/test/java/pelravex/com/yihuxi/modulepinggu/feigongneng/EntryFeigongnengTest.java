/*
 * Covers the lung-function entry screen and the reference formulas it relies on. The first test
 * starts EntryFeigongneng for a patient without a height and sees the measure tap refused. It then
 * edits height, sex and birth date through the wheel and button dialogs and waits until the server
 * account holds them. Finally it reads the predicted values the screen computed. The second test
 * calls SystemConfig's formulas directly, including how judge relates to them.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.MeasurementTestSteps;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EntryFeigongnengTest {

    /** As HealthJiance opens it: an incomplete profile is refused; height, sex and birth date are edited
     *  on the server; then the measurement starts with the predicted values of that profile. */
    @Test
    public void profileIsCompletedThenPredictedValuesAreSet() {
        BackendServer backend = TestBackend.get();
        String patient = MeasurementTestSteps.loggedInDoctorWithPatient(backend, "秦患者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryFeigongneng.class)
                .putExtra("username", patient).putExtra("from", patient);
        EntryFeigongneng screen = Robolectric.buildActivity(EntryFeigongneng.class, intent).setup().get();
        // The nickname appears once the patient's profile has loaded, so the first measure tap is
        // judged on that profile.
        TestBackend.waitUntil(() -> "秦患者".equals(((TextView) screen.findViewById(R.id.user_nickname)).getText().toString()));
        TestBackend.click(screen.findViewById(R.id.act_entry_feigongneng_btn_measure));
        assertEquals("身高不完整", ShadowToast.getTextOfLatestToast());

        TestBackend.click(screen.findViewById(R.id.rl_high));
        // The height wheel index is the height minus 30, so index 140 gives the 170 asserted
        // below.
        MeasurementTestSteps.wheels(170 - 30);
        TestBackend.click(screen.findViewById(R.id.rl_sex));
        MeasurementTestSteps.button("男");
        TestBackend.click(screen.findViewById(R.id.rl_birth));
        // The first wheel gets the year 40 years back, making the patient 40, the age behind the
        // predicted values asserted at the end.
        MeasurementTestSteps.wheels(Calendar.getInstance().get(Calendar.YEAR) - 40, 1, 1);
        // Each edit reaches the server on its own, so the test waits until all three fields read
        // back. The sex 男 is stored as 0.
        TestBackend.waitUntil(() -> "0".equals(backend.account(patient).get("userSex"))
                && "170".equals(backend.account(patient).get("userHeight")) && !backend.account(patient).get("userBirthday").isEmpty());
        assertEquals("170CM", ((TextView) screen.findViewById(R.id.user_high)).getText().toString());

        TestBackend.click(screen.findViewById(R.id.act_entry_feigongneng_btn_measure));
        // 532 is the value eccs93_zapletal_pef returns for age 40, height 170 and sex code 0 in
        // the test below.
        assertEquals(532, screen.hopepef);
        assertEquals(3.66f, screen.hopefev1, 0.001f);
        assertEquals(4.41f, screen.hopefvc, 0.001f);
    }

    /** ECCS 1993 adult references (ages 18-25 as 25; women lower), the child rule below 18; judge = PEF. */
    @Test
    public void predictedValuesFollowTheReferences() {
        assertEquals(532, SystemConfig.eccs93_zapletal_pef(40, 170, 0, 0));
        // Adult ages from 18 to 25 are computed as 25, so 19 and 25 give the same PEF.
        assertEquals(SystemConfig.eccs93_zapletal_pef(25, 170, 0, 0), SystemConfig.eccs93_zapletal_pef(19, 170, 0, 0));
        // A fourth argument of 1 selects the women's formula, which gives 389 at 160 cm.
        assertEquals(389, SystemConfig.eccs93_zapletal_pef(40, 160, 0, 1));
        assertEquals(2.72, SystemConfig.eccs93_zapletal_fev1(40, 160, 0, 1), 0.001);
        assertEquals(3.16, SystemConfig.eccs93_zapletal_fvc(40, 160, 0, 1), 0.001);
        // Age 10 falls under the child rule, giving 350 at 150 cm.
        assertEquals(350, SystemConfig.eccs93_zapletal_pef(10, 150, 0, 0));
        // judge takes sex, height and age in that order and yields the same PEF as the formula
        // called with age, height, 0 and sex.
        assertEquals(SystemConfig.eccs93_zapletal_pef(40, 160, 0, 1), SystemConfig.judge(1, 160, 40));
    }
}

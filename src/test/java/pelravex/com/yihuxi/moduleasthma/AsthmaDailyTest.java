package pelravex.com.yihuxi.moduleasthma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** The daily asthma log: best PEF from my profile, the log sent to the backend, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AsthmaDailyTest {
    private BackendServer backend;

    @Before
    public void backend() {
        backend = TestBackend.get();
    }

    /** PEF, symptom grade and medication are logged; a PEF under 80% of the best value warns. */
    @Test
    public void dailyLogIsSentAndCompared() {
        String doc = loggedIn("0", "170", "1980-06-01");
        AsthmaDaily daily = Robolectric.buildActivity(AsthmaDaily.class).setup().get();
        int best = MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU");
        assertEquals(String.valueOf(best), text(daily.findViewById(R.id.tx_fengliu)));
        ((EditText) daily.findViewById(R.id.ed_input)).setText("300");
        TestBackend.click(daily.findViewById(R.id.rb_12));
        TestBackend.click(daily.findViewById(R.id.rb_22));
        TestBackend.click(daily.findViewById(R.id.save));
        TestBackend.waitUntil(daily::isFinishing);

        Map<String, Object> log = backend.forms("asthmaLog").stream().filter(m -> doc.equals(m.get("username")))
                .findFirst().get();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("300 1 1 " + today, log.get("pef") + " " + log.get("zhengzhuang") + " " + log.get("yongyao")
                + " " + log.get("datetime"));
        AsthmaDailyResult result = Robolectric.buildActivity(AsthmaDailyResult.class,
                shadowOf(daily).getNextStartedActivity()).setup().get();
        assertEquals(String.valueOf((int) (best * 0.8)), text(result.findViewById(R.id.ed_80)));
        assertEquals(result.dess[0], text(result.findViewById(R.id.tx_des)));
    }

    /** Without a profile to work from, saving is refused until the best value is set on its own screen; a log the
     *  backend refuses (expired session) keeps the form open. */
    @Test
    public void bestValueMustBeSetFirst() {
        loggedIn("", "", "");
        ActivityController<AsthmaDaily> controller = Robolectric.buildActivity(AsthmaDaily.class).setup();
        AsthmaDaily daily = controller.get();
        assertEquals("点击设置", text(daily.findViewById(R.id.tx_fengliu)));
        TestBackend.click(daily.findViewById(R.id.save));
        assertEquals("请设置最大峰流速值！", ShadowToast.getTextOfLatestToast());

        TestBackend.click(daily.findViewById(R.id.lin_set));
        AsthmaFengliu set = Robolectric.buildActivity(AsthmaFengliu.class,
                shadowOf(daily).getNextStartedActivity()).setup().get();
        TestBackend.click(set.findViewById(R.id.rb_woman));
        ((EditText) set.findViewById(R.id.ed_high)).setText("160");
        TestBackend.click(set.findViewById(R.id.tx_birth));
        TestBackend.click(StartTest.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), "确定"));
        TestBackend.click(set.findViewById(R.id.btn_save));
        TestBackend.waitUntil(set::isFinishing);
        assertEquals("160", backend.account(MyUserInfoCache.getMyinfoBycache().emchatID).get("userHeight"));

        controller.pause().resume();
        assertEquals(String.valueOf(SystemConfig.judge(1, 160, 0)), text(daily.findViewById(R.id.tx_fengliu)));
        TestBackend.click(daily.findViewById(R.id.save));
        assertEquals("请填写峰流速！", ShadowToast.getTextOfLatestToast());

        ((EditText) daily.findViewById(R.id.ed_input)).setText("300");
        NimUIKit.token = "expired";
        TestBackend.click(daily.findViewById(R.id.save));
        TestBackend.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(daily.isFinishing());
        assertNull(shadowOf(daily).getNextStartedActivity());
    }

    /** Below, at and above 80% of the best value give the three texts (80% is truncated: 433 -> 346). */
    @Test
    public void resultComparesWithEightyPercent() {
        int[] facts = {345, 346, 347};
        for (int i = 0; i < 3; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsthmaDailyResult.class)
                    .putExtra("max", 433).putExtra("fact", facts[i]).putExtra("date", "2024-05-01");
            AsthmaDailyResult result = Robolectric.buildActivity(AsthmaDailyResult.class, intent).setup().get();
            assertEquals("346", text(result.findViewById(R.id.ed_80)));
            assertEquals(result.dess[i], text(result.findViewById(R.id.tx_des)));
        }
    }

    /** Predicted best PEF: children by height, adults by the ECCS equations (ages under 25 count as 25). */
    @Test
    public void predictedBestPef() {
        assertEquals(250, SystemConfig.judge(0, 130, 10));
        assertEquals(571, SystemConfig.judge(0, 170, 20));
        assertEquals(571, SystemConfig.judge(0, 170, 25));
        assertEquals(389, SystemConfig.judge(1, 160, 40));
    }

    /** A doctor logged in on the main screen whose own profile has these sex, height and birthday. */
    private String loggedIn(String sex, String height, String birthday) {
        String phone = String.format("138%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pw123456", "胡医生");
        backend.setField(doc, "userSex", sex);
        backend.setField(doc, "userHeight", height);
        backend.setField(doc, "userBirthday", birthday);
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pw123456")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && doc.equals(MyUserInfoCache.getMyinfoBycache().emchatID));
        return doc;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

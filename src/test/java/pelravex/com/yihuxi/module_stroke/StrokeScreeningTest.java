package pelravex.com.yihuxi.module_stroke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import server.BackendServer;

/** Stroke screening: record list, a new screening for a picked contact, its sections and the submit. */
@RunWith(RobolectricTestRunner.class)
public class StrokeScreeningTest {
    private BackendServer backend;
    private String doc;
    private String patient;
    private MainActivity main;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pass0040", "郑医生");
        patient = backend.addPatient(doc, "陈大爷");
        main = Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0040")).setup().get();
        TestBackend.waitUntil(() -> MyUserInfoCache.getMyinfoBycache() != null
                && doc.equals(MyUserInfoCache.getMyinfoBycache().getAccount()));
    }

    /** New screening: the picked contact's sections are listed; the ECG section is saved and the next opens. */
    @Test
    public void newScreeningSavesTheEcgSection() {
        TestBackend.click(main.findViewById(R.id.lin_baodian));
        StrokeRecords records = (StrokeRecords) next(main);
        TestBackend.click(records.findViewById(R.id.right_layout));
        EventBus.getDefault().post(new ContactChoseEvent("陈大爷", patient, backend.account(patient).get("userID")));
        StrokeUserRecords user = (StrokeUserRecords) next(records);
        ListView sections = user.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> sections.getAdapter() != null);
        assertEquals(7, sections.getAdapter().getCount());

        sections.performItemClick(null, 4, 4);
        StrokeContent content = (StrokeContent) next(user);
        View page = content.findViewById(R.id.stroke_content);
        EditText checker = page.findViewById(R.id.tx_doc);
        TestBackend.waitUntil(() -> ((TextView) page.findViewById(R.id.tx_time1)).length() > 0);
        checker.setText("李技师");
        TestBackend.click(page.findViewById(R.id.rb1_2));
        TestBackend.click(page.findViewById(R.id.rb2_1));
        TestBackend.click(page.findViewById(R.id.btn_save));
        TestBackend.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> heart = backend.forms("stroke.heart").get(backend.forms("stroke.heart").size() - 1);
        assertEquals("李技师", heart.get("checkUser"));
        assertEquals("1", heart.get("checkResult"));
        assertEquals("0", heart.get("abnormalType"));
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

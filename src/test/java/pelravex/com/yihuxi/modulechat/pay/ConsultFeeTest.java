/*
 * Tests the doctor's money screen and the picture-text fee screen. Before each test, loggedIn
 * registers a fresh doctor and logs in. Payments are added on the backend, and the money screen's
 * totals are polled because they arrive asynchronously. The fee screen is opened for a result, and
 * the test delivers that result to the money screen by hand. fee() scans the stored consultFee
 * forms to see what the backend received.
 */
package pelravex.com.yihuxi.modulechat.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** The money screen (fee, balance, income) and setting the picture-text consult fee. */
@RunWith(RobolectricTestRunner.class)
public class ConsultFeeTest {
    private BackendServer backend;
    /**
     * The doctor registered in loggedIn; fee() and addPayment are keyed by it.
     */
    private String doc;

    @Before
    public void loggedIn() {
        backend = TestBackend.get();
        // A unique 11-digit number per test, so every test starts from a doctor with no fee or
        // payments.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        doc = backend.addDoctor(phone, "pw123456", "杨医生");
        StartTest.login(phone, "pw123456");
    }

    /** Paid consults show as balance and income; a preset fee is saved and shown on return. */
    @Test
    public void presetFeeIsSetAndShown() {
        String patient = backend.addPatient(doc, "朱先生");
        // 19 + 39.5 = 58.5, which must show with two decimals as both total income and balance.
        backend.addPayment(doc, patient, "0", "19");
        backend.addPayment(doc, patient, "0", "39.5");
        MoneyServiceActivity money = Robolectric.buildActivity(MoneyServiceActivity.class).setup().get();
        // No fee has been set for this new doctor yet, so the price shows 0.0.
        TestBackend.waitUntil(() -> "58.50".equals(text(money, R.id.zongshouyi)) && "58.50".equals(text(money, R.id.count_yve))
                && "￥0.0/次".equals(text(money, R.id.setprice)));

        TestBackend.click(money.findViewById(R.id.img_text));
        // Robolectric does not pass results between separately built activities, so the captured
        // request is answered below with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(money).getNextStartedActivityForResult();
        ImgTextActivity fee = Robolectric.buildActivity(ImgTextActivity.class, started.intent).setup().get();
        // This option must set 39, shown as ￥39.0/次 and stored as "39".
        TestBackend.click(fee.findViewById(R.id.sanshijiu));
        TestBackend.click(fee.findViewById(R.id.right_layout));
        assertEquals(1, shadowOf(fee).getResultCode());
        // The fee screen's result code and intent are handed back unchanged, as the system would
        // do.
        shadowOf(money).receiveResult(started.intent, 1, shadowOf(fee).getResultIntent());
        assertEquals("￥39.0/次", text(money, R.id.setprice));
        // The fee is sent asynchronously, so the backend is polled until the form appears.
        TestBackend.waitUntil(() -> "39".equals(fee(doc)));
    }

    /** A typed fee is cached for next time and sent as typed. */
    @Test
    public void customFeeIsCachedAndSent() {
        // Built with no intent; the money screen is not needed to set a fee.
        ImgTextActivity fee = Robolectric.buildActivity(ImgTextActivity.class).setup().get();
        ((EditText) fee.findViewById(R.id.custompricenum)).setText("25");
        TestBackend.click(fee.findViewById(R.id.right_layout));
        assertEquals("25", shadowOf(fee).getResultIntent().getStringExtra("value"));
        // The typed value is cached under KEY_MY_PRICE, which a new fee screen reads back into its
        // input below.
        assertEquals("25", MyPreferenceManager.getInstance().getStringCache("KEY_MY_PRICE"));
        TestBackend.waitUntil(() -> "25".equals(fee(doc)));
        ImgTextActivity again = Robolectric.buildActivity(ImgTextActivity.class).setup().get();
        assertEquals("25", ((EditText) again.findViewById(R.id.custompricenum)).getText().toString());
    }

    /**
     * Returns the first consultFee form for this doctor with type "0", or null; waitUntil keeps
     * polling while it is null.
     */
    private String fee(String doctor) {
        for (Map<String, Object> f : backend.forms("consultFee")) {
            if (doctor.equals(f.get("doctorUsername")) && "0".equals(f.get("type"))) {
                return String.valueOf(f.get("consultprojectsFee"));
            }
        }
        return null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

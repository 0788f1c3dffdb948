/*
 * Checks both targets of the quick-measure screen HealthZhineng. A new doctor with one patient is
 * created on the backend, and MainActivity logs in to fill MyUserInfoCache. The test then builds
 * the screen. Its blood-pressure button must start EntryXueya for HealthJiance.suijiUser, and
 * tapping the patient in its contact list must start HealthJiance with that patient's account.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.HealthZhineng;
import pelravex.com.yihuxi.modulepinggu.xueya.EntryXueya;
import server.BackendServer;

/** Quick measurement (home shortcut 测量): a device for a passer-by, or one of my patients. */
@RunWith(RobolectricTestRunner.class)
public class QuickMeasureTest {

    @Test
    public void measureForPasserByOrPatient() {
        BackendServer backend = TestBackend.get();
        // Gives a phone number that differs between runs: the prefix plus the last eight digits of
        // nanoTime, zero-padded. For example, nanoTime 1234567890123 gives 13267890123.
        String phone = String.format("132%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pass0060", "彭医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        String pat = backend.addPatient(doc, "石大哥");
        // Clearing the cache drops contacts left by earlier tests, so hasFriend below turns true
        // only once this login's patients are loaded.
        MyUserInfoCache.getInstance().clear();
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0060")).setup();
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().hasFriend(pat)); // the patients MainActivity loads
        HealthZhineng host = Robolectric.buildActivity(HealthZhineng.class).setup().get();

        TestBackend.click(host.findViewById(R.id.btn_xueya));
        Intent device = shadowOf(host).getNextStartedActivity();
        assertEquals(EntryXueya.class.getName(), device.getComponent().getClassName());
        assertEquals(HealthJiance.suijiUser, device.getStringExtra("username"));

        ListView list = ((EaseContactList) host.findViewById(R.id.contact_list)).getListView();
        // The list fills asynchronously, so the scan repeats until the patient's row appears. The
        // row is clicked as soon as it is found, and returning true ends the wait.
        TestBackend.waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (pat.equals(((MyUserInfo) list.getItemAtPosition(i)).emchatID)) {
                    shadowOf(list).performItemClick(i);
                    return true;
                }
            }
            return false;
        });
        Intent jiance = shadowOf(host).getNextStartedActivity();
        assertEquals(HealthJiance.class.getName(), jiance.getComponent().getClassName());
        assertEquals(pat, jiance.getStringExtra("username"));
    }
}

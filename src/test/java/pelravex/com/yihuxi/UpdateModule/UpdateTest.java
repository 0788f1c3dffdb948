package pelravex.com.yihuxi.UpdateModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.setting.SettingActivity;
import server.BackendServer;

/** Update check from the settings: a newer version is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private BackendServer backend;
    private SettingActivity settings;

    @Before
    public void loggedInOnTheSettings() {
        backend = TestBackend.get();
        String phone = String.format("138%08d", System.nanoTime() % 100000000L);
        backend.setField(backend.addDoctor(phone, "pass0040", "何医生"), "userHeadPic", SystemConfig.def_man);
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pass0040")).setup();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Newer version: UpdateDialog, "update now" downloads the APK and MainActivity starts the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        backend.setLatestVersion(2, "5.1");
        Dialog dialog = check("发现新版本");
        TestBackend.click(StartTest.text(dialog.getWindow().getDecorView(), "立刻更新"));
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, service).create().get().onHandleIntent(service);
        TestBackend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(backend.served().contains("/files/update/app-release.apk"));
    }

    /** A download that fails (here: no download address) is told; nothing waits for it. */
    @Test
    public void failedDownloadIsTold() {
        backend.setLatestVersion(2, "5.1");
        Dialog dialog = check("发现新版本");
        TestBackend.click(StartTest.text(dialog.getWindow().getDecorView(), "立刻更新"));
        Constants.APK_DOWNLOAD_URL = "";
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, service).create().get().onHandleIntent(service);
        TestBackend.waitUntil(() -> "新版本下载失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Same version on the server: "already the newest". */
    @Test
    public void sameVersionIsAlreadyTheLatest() {
        backend.setLatestVersion(1, "5.0");
        assertNotNull(check("当前已经是最新版本，无需更新！"));
    }

    private Dialog check(String title) {
        TestBackend.click(settings.findViewById(R.id.lin_version));
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        return ShadowDialog.getLatestDialog();
    }
}

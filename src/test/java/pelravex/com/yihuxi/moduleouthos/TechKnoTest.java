/*
 * Checks the medical-technique article picker from end to end. The list loads the articles, and
 * tapping one starts the article screen for a result with request code 33. The article screen
 * loads FileUrl plus the bean's f04 in its web view. Its title-bar action returns f02, f03 and
 * that URL as "title", "icon" and "url". When the list gets that result, it is expected to pass
 * the same intent on as its own result and finish.
 */
package pelravex.com.yihuxi.moduleouthos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import server.BackendServer;

/** Medical-technique articles: the list loads, an article opens and is picked; the pick goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class TechKnoTest {

    @Test
    public void articleIsPickedFromTheList() {
        BackendServer backend = TestBackend.get();
        String phone = String.format("126%08d", System.nanoTime() % 100000000L);
        backend.addDoctor(phone, "pw123456", "罗医生");
        StartTest.login(phone, "pw123456");
        Entry_Techkno list = Robolectric.buildActivity(Entry_Techkno.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // The list loads after setup, so the test polls until it has at least one article.
        TestBackend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The first article is read before the tap, so its fields can be compared with what the
        // article screen loads and returns.
        bean_knowledge first = (bean_knowledge) rows.getAdapter().getItem(0);
        rows.performItemClick(null, 0, 0);

        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        // 33 is the request code that the list's result handling is tied to.
        assertEquals(33, open.requestCode);
        TechKnoActivity article = Robolectric.buildActivity(TechKnoActivity.class, open.intent).setup().get();
        // The article page is FileUrl joined directly with f04, without any added separator.
        String url = SystemConfig.FileUrl + first.f04;
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        // The title-bar action picks the shown article and sets RESULT_OK with its fields.
        TestBackend.click(article.findViewById(R.id.right_layout));
        Intent picked = shadowOf(article).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        assertEquals(first.f02, picked.getStringExtra("title"));
        assertEquals(first.f03, picked.getStringExtra("icon"));
        assertEquals(url, picked.getStringExtra("url"));

        // The article's result is handed back by hand, because Robolectric does not route results
        // between activities.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(url, shadowOf(list).getResultIntent().getStringExtra("url"));
        assertEquals(true, list.isFinishing());
    }
}

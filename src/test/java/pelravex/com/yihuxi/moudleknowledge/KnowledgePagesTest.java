/*
 * Covers the two other ways KnowledgeDetailActivity is opened: from a news push handled by
 * MyReceiver, and from a bare intent. Each test builds the activity and then reads the last URL
 * loaded by the inner view of the WebView through its Robolectric shadow. The push test depends on
 * the order broadcast, then looper idle, then reading the started intent, because the receiver
 * starts the screen only when the broadcast is delivered.
 */
package pelravex.com.yihuxi.moudleknowledge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import pelravex.com.yihuxi.MyReceiver;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;

/** The article screen's other two uses: a pushed news page and the shop page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgePagesTest {

    /** Opening a news push notification opens its page (a relative path is put behind the file host). */
    @Test
    public void openedPushShowsTheNews() {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // The package name is used both as the target package and as a category. The push extra is
        // a JSON object whose NEWS_URL is a relative path.
        app.sendBroadcast(new Intent(MyReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"NEWS_URL\":\"/news/n1.html\"}"));
        // Idling the main looper delivers the broadcast, so MyReceiver has started the activity
        // before the next started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        KnowledgeDetailActivity news = Robolectric.buildActivity(KnowledgeDetailActivity.class, open).setup().get();
        WebView web = news.findViewById(R.id.webView);
        // The relative path is appended to SystemConfig.FileUrl, giving FileUrl + "/news/n1.html".
        assertEquals(SystemConfig.FileUrl + "/news/n1.html", shadowOf(web.getView()).getLastLoadedUrl());
    }

    /** Without extras (the profile's "buy" link) the shop page opens and there is no favourite button. */
    @Test
    public void withoutExtrasTheShopOpens() {
        TestBackend.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class);
        KnowledgeDetailActivity shop = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        assertEquals("购药", ((TextView) shop.findViewById(R.id.title_bar_text)).getText().toString());
        // right_layout is GONE here, so this page offers no favourite toggle.
        assertEquals(View.GONE, shop.findViewById(R.id.right_layout).getVisibility());
        WebView web = shop.findViewById(R.id.webView);
        assertEquals("http://shop.example/_shop/default/index.shtml", shadowOf(web.getView()).getLastLoadedUrl());
    }
}

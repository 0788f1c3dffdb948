/*
 * Robolectric tests that seed the shared test backend with a doctor, a patient and twelve medical
 * records, then open SickShowActivity for that patient. Each test waits for the first page, fakes
 * a scroll that stops at the list's end, and waits for the second page. The first test also checks
 * row order and text, the end-of-data message, and that tapping a photo starts ImagePagerActivity.
 * The second counts list requests to show that two idle stops while page 2 loads fetch it only
 * once.
 */
package pelravex.com.yihuxi.sickmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** A patient's medical records, ten a page, newest first, with their photos. */
@RunWith(RobolectricTestRunner.class)
public class SickShowTest {

    @Test
    public void recordsArePagedAndPhotosOpen() {
        BackendServer backend = TestBackend.get();
        // The phone is "137" plus the last eight digits of nanoTime, zero-padded, so each run
        // registers a new doctor on the shared backend. For example, a remainder of 4521 gives
        // "13700004521".
        String doc = backend.addDoctor(String.format("137%08d", System.nanoTime() % 100000000L), "pw123456", "林医生");
        String patient = backend.addPatient(doc, "陈先生");
        // Only record 12 gets photos. That makes it the newest row, which the photo steps below
        // read at index 0.
        for (int i = 1; i <= 12; i++) {
            backend.addMedicalRecord(patient, String.format("2024-03-%02d", i), "第" + i + "次就诊",
                    i == 12 ? Arrays.asList("/upload/sick/a.jpg", "/upload/sick/b.jpg") : Collections.<String>emptyList());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SickShowActivity.class).putExtra("username", patient);
        SickShowActivity screen = Robolectric.buildActivity(SickShowActivity.class, intent).setup().get();
        // Lets the tasks that setup posted to the main looper run before the spinner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(((SwipeRefreshLayout) screen.findViewById(R.id.mRefreshLayout)).isRefreshing());
        screen.onRefresh(); // the layout calls it when its spinner animation ends; view animations don't run here
        ListView list = screen.findViewById(R.id.listview);
        // The list request answers on an OkHttp thread, so this polls. A count of 11 is ten
        // records plus one extra item.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2024-03-12 第12次就诊", text(first, R.id.tx_time) + " " + text(first, R.id.tx_address));

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 1 plus 10 visible equals the total of 11, so the last item counts as on
        // screen. The idle state change that follows is what asks for the next page.
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 13 is all twelve records plus the extra item.
        TestBackend.waitUntil(() -> list.getAdapter().getCount() == 13);
        ListAdapter adapter = list.getAdapter();
        // Index 11 is the last record, the oldest, since rows run newest first.
        assertEquals("第1次就诊", text(adapter.getView(11, null, list), R.id.tx_address));
        assertEquals("所有数据加载完毕", text(screen.getWindow().getDecorView(), R.id.tx_loading));

        MultiImageView photos = adapter.getView(0, null, list).findViewById(R.id.multiImagView);
        // Child 0 of the image view holds the photos. Its child 1 is the second photo, so the
        // pager should open at position 1 on b.jpg.
        TestBackend.click(((android.view.ViewGroup) photos.getChildAt(0)).getChildAt(1));
        Intent pager = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, pager.getIntExtra(ImagePagerActivity.INTENT_POSITION, -1));
        assertEquals(SystemConfig.FileUrl + "/upload/sick/b.jpg",
                pager.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).get(1));
    }

    /** Stopping twice at the footer before page 2 has arrived asks for it once; its records are listed once. */
    @Test
    public void nextPageIsAskedForOnceWhileItLoads() {
        BackendServer backend = TestBackend.get();
        String doc = backend.addDoctor(String.format("137%08d", System.nanoTime() % 100000000L), "pw123456", "林医生");
        String patient = backend.addPatient(doc, "陈先生");
        for (int i = 1; i <= 12; i++) {
            backend.addMedicalRecord(patient, String.format("2024-03-%02d", i), "第" + i + "次就诊",
                    Collections.<String>emptyList());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SickShowActivity.class).putExtra("username", patient);
        SickShowActivity screen = Robolectric.buildActivity(SickShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.onRefresh();
        ListView list = screen.findViewById(R.id.listview);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);

        // Requests made before this point are set aside, so only the scroll's requests are
        // counted.
        int before = backend.requests().size();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 1, 10, 11);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle stop comes before page 2 has arrived, so it must not send another
        // request.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // every answer is in and delivered before counting
        TestBackend.waitUntil(() -> list.getAdapter().getCount() >= 13
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, Collections.frequency(backend.requests().subList(before, backend.requests().size()),
                "/API/V2/medicalRecordsList"));
        // Exactly 13 shows the second page's records were added once.
        assertEquals(13, list.getAdapter().getCount());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

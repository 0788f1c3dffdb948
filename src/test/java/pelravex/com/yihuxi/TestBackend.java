/*
 * Shares one in-process backend across every test in the JVM, and gives the Robolectric tests
 * helpers that drive the paused main looper. get() clears the state a previous test may have left
 * in static singletons (the EventBus default instance, ButterKnife's click gate, okhttp calls
 * still in flight), then starts the servers lazily and returns the same BackendServer from then
 * on. waitUntil() and click() are how tests let asynchronous HTTP answers and posted UI callbacks
 * actually run.
 */
package pelravex.com.yihuxi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;

import server.BackendServer;
import server.DrugInfoServer;

/**
 * Test harness: one backend replacement per test JVM on 127.0.0.1, at the address the app's one setting
 * (system property backend.url, set by Maven) names; helpers that wait for the main looper's callbacks.
 */
public final class TestBackend {
    /**
     * Started on the first get() and kept for the rest of the JVM, so each test adds its own
     * uniquely named accounts instead of relying on a clean store.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    /** The backend; also gives each test a fresh EventBus (screens of earlier tests are never destroyed and
     *  would otherwise still receive the events this test posts) and clickable views. Call it before building
     *  screens. */
    public static synchronized BackendServer get() {
        try {
            // Nulling the static field makes the next EventBus.getDefault() build a new bus with
            // no registered subscribers.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife's click debouncer re-enables clicks through the main looper; a click left pending
            // when the previous test's looper was reset would leave every later click dead
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // answers to an earlier test's requests must not land in this test's screens
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Only the first call starts servers; later calls only do the reset above.
        if (server == null) {
            try {
                String url = System.getProperty("backend.url");
                // Without a preset URL, port 0 lets the server pick a free port, and its URL is
                // published in the property before any screen reads it.
                if (url == null) {
                    server = BackendServer.start(0);
                    System.setProperty("backend.url", server.url());
                } else {
                    // A preset URL must carry an explicit port, since URI.getPort() returns -1
                    // when none is given.
                    server = BackendServer.start(URI.create(url).getPort());
                }
                // The drug-info server follows the same rule, but its handle is not kept because
                // tests only need its URL in the property.
                String drugInfo = System.getProperty("druginfo.url");
                if (drugInfo == null) {
                    System.setProperty("druginfo.url", DrugInfoServer.start(0).url());
                } else {
                    DrugInfoServer.start(URI.create(drugInfo).getPort());
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (an HTTP answer is posted to it from okhttp's thread). */
    public static void waitUntil(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Fails the test after 30 seconds rather than hanging the build on an answer that never
        // comes.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // poll blocks for up to 100 ms so a message posted from okhttp's thread can arrive;
            // idle then runs everything already due before the condition is checked again.
            looper.poll(100);
            looper.idle();
        }
    }

    /** Clicks a view and lets ButterKnife's debouncing listener re-enable clicks. */
    public static void click(View view) {
        view.performClick();
        // Draining the main looper runs the debouncer's posted re-enable, so the next click() call
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Holds the steps shared by the measurement tests. One seeds a doctor and patient and logs in
 * through the main screen. upload posts readings straight to the server with NimUIKit.token, so it
 * belongs after a login. The dialog helpers act only on ShadowDialog's latest dialog, so each one
 * must run right after the step that opened it.
 */
package pelravex.com.yihuxi.modulepinggu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.StartTest;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.TestBackend;
import server.BackendServer;

/** Shared steps of the measurement tests (biochemistry, lipids, uric acid, lung function, ECG, urine). */
public final class MeasurementTestSteps {
    private MeasurementTestSteps() {
    }

    /** Seeds a doctor with one patient, logs the doctor in and opens the main screen (which caches the
     *  doctor's patients, as the measurement screens expect); returns the patient's username. */
    public static String loggedInDoctorWithPatient(BackendServer backend, String patientNick) {
        // Same randomized phone scheme as the other tests, with a "136" prefix so the ranges
        // differ.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        String doc = backend.addDoctor(phone, "pw123456", "孟医生");
        backend.setField(doc, "userHeadPic", SystemConfig.def_man);
        String patient = backend.addPatient(doc, patientNick);
        // login returns the intent that MainActivity is started with; building it runs the main
        // screen's own patient loading.
        Robolectric.buildActivity(MainActivity.class, StartTest.login(phone, "pw123456")).setup();
        // Blocks until the patient appears in the user-info cache, because later screens look the
        // patient up there.
        TestBackend.waitUntil(() -> MyUserInfoCache.getInstance().getUserInfo(patient) != null);
        return patient;
    }

    /** Uploads readings as the app does (e.g. "/API/V2/upBiochemistry", "biochemistryList", JSON array). */
    public static String upload(String path, String listParam, String json) throws IOException {
        FormBody body = new FormBody.Builder().add("token", NimUIKit.token).add(listParam, json).build();
        // try-with-resources closes the response. The body text is returned whatever the HTTP
        // status, so the caller must check it.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(SystemConfig.BaseUrl + path).post(body).build()).execute()) {
            return r.body().string();
        }
    }

    /** Picks the entry with this label in the open pick-one list (DialogShenghua). */
    public static void pick(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their string form, so the adapter entries must render exactly
            // as the label.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The click is made with a null view. Idling the main looper runs the work the
                // click posted before pick returns.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly when the label is absent, instead of continuing with nothing selected.
        throw new AssertionError("no entry " + label);
    }

    /** Sets the wheels of the open picker (OptionsPickerView/TimePickerView) in order and confirms. */
    public static void wheels(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> found = new ArrayList<>();
        collect(root, found);
        // values are applied to pickers in depth-first view order. Extra pickers keep their
        // values, and more values than pickers throws IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            found.get(i).setValue(values[i]);
        }
        // Confirms through the button whose text is "确定"; the values are only taken on this click.
        TestBackend.click(StartTest.text(root, "确定"));
    }

    /** Clicks the button with this text in the latest dialog (ActionSheet, BottomDialog). */
    public static void button(String text) {
        TestBackend.click(StartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Pre-order walk that stops at a NumberPicker, so the picker's own child views are never
     * searched.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

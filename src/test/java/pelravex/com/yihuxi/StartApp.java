/*
 * Runs the app in Robolectric against BackendServer and prints what a user would see. start()
 * seeds the account once and launches through StartTest.launch, then prints the first screen
 * through show(). Next it logs in with StartTest.submit, builds the activity named by the
 * resulting intent, and waits for the article list before printing again. show() lists visible
 * texts with print() and, under native graphics, also draws the decor view into a PNG.
 */
package pelravex.com.yihuxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import pelravex.com.yihuxi.moudleaccount.LoginActivityMy;
import server.BackendServer;

/**
 * The start command (README "Start"), not a test: its name keeps it out of the normal test run.
 * Starts the backend replacement on 127.0.0.1, seeds a doctor account, opens the app from its
 * launcher intent and prints the visible texts of the screen it shows (and saves a screenshot
 * under target/ when the graphics mode draws real pixels); then logs in with the printed phone and
 * password and prints the main screen the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The credentials seeded into the backend and also printed for manual login.
     */
    static final String PHONE = "13800138000";
    static final String PASSWORD = "123456";

    @Test
    public void start() throws Exception {
        BackendServer backend = TestBackend.get();
        // Seeds only when the phone has no account yet, so a backend that already has it does not
        // get a second one.
        if (backend.account(PHONE) == null) {
            backend.setField(backend.addDoctor(PHONE, PASSWORD, "张医生"), "userHeadPic", SystemConfig.def_man);
        }
        System.out.println("Backend replacement: " + SystemConfig.BaseUrl);
        Activity first = StartTest.launch();
        show(first);
        System.out.println("Log in with phone " + PHONE + " and password " + PASSWORD
                + " (a seeded, approved doctor), or tap 注册账号 to register a new one.");

        // The typed login has to route to a screen with R.id.listview, or findViewById returns
        // null and the wait below fails.
        Intent next = StartTest.submit((LoginActivityMy) first, PHONE, PASSWORD);
        Activity main = Robolectric.buildActivity(StartTest.activityClass(next), next).setup().get();
        ListView articles = main.findViewById(R.id.listview);
        // The adapter is set only once the home data has arrived, so printing earlier would miss
        // the articles.
        TestBackend.waitUntil(() -> articles.getAdapter() != null);
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName());
        print(root);
        // Real pixels exist only in NATIVE graphics mode and once the view has a size; otherwise
        // only the text listing is printed.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE
                && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the activity, so each run overwrites the previous
            // screenshot. The target directory must already exist, or FileOutputStream throws.
            File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot: " + png.getAbsolutePath() + ")");
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets: an empty field whose hint is Phone
            // prints as [Phone]. A view with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.trim().isEmpty()) {
                // Newlines become spaces, so each text takes one output line.
                System.out.println("  " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows are built from the adapter rather than taken from the list's children, so every
            // item is printed, including off-screen ones; each getView call builds a fresh row.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
            // The list's own children are not walked, so rows are not printed twice.
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Wraps a caller-built view in a Dialog and sizes and centres its window once, in the constructor.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog showing a view built by the caller. width and height are in pixels; 0 (or
 * less) keeps the content's own size.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        // style is the dialog theme resource passed on to Dialog.
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // The window is only adjusted when the dialog has one.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, width 600 gives a 600-pixel window, while 0 or -1 both become
            // WRAP_CONTENT, not MATCH_PARENT.
            params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}

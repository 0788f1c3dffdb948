/*
 * Builds a two-button confirmation, shows it at once and returns it so the caller can dismiss it.
 * The listener receives the button choice.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks the doctor to confirm creating an account for a new patient; the answer goes to the
 * listener (true for yes).
 */
public class DialogRegForPa {

    public interface DialogListener {
        void onClick(boolean chose_YES);
    }

    /**
     * listener must not be null, since both buttons call it directly. Cancelling the dialog, for
     * example with back, calls neither button, so the listener hears nothing then.
     */
    public Dialog getDialog(Activity activity, final DialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("新建患者")
                .setMessage("是否为新患者注册账号？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(false);
                    }
                })
                .create();
        // The dialog is shown before it is returned, so callers need not call show themselves.
        dialog.show();
        return dialog;
    }
}

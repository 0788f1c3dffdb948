/*
 * Builds a list dialog from the getData text of each TestData and returns it already showing. A
 * tap dismisses it and passes the tapped entry. The cancel button calls cancel, which, like the
 * back key, runs the cancel listener that reports (false, null). Dismissing after a pick does not
 * run the cancel listener, so each outcome is reported once.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;

/**
 * A pick-one list of test types, items or results. The listener hears (true, the picked entry) or,
 * when the list is cancelled, (false, null).
 */
public class DialogShenghua {

    public interface DialogListener {
        void onClick(boolean ok, TestData data);
    }

    public DialogShenghua() {
    }

    public Dialog getDialog(Activity activity, final DialogListener listener, final List<TestData> list) {
        // Entries keep the list's order, so the index of a tapped row picks the same TestData from
        // list.
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getData();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the listener runs, so the listener may
                        // open another dialog.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(true, list.get(which));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() rather than dismiss(), so the cancel listener fires and the
                        // caller hears (false, null).
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onClick(false, null);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}

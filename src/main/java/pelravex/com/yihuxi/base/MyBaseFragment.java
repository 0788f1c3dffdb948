/*
 * Base fragment that gives subclasses a log tag, short toasts and one reusable progress dialog.
 * The dialog is dismissed when the fragment's view is destroyed.
 */
package pelravex.com.yihuxi.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: a log tag, short tips and a progress dialog.
 */
public class MyBaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    public void showTip(String tip) {
        // getActivity() is null once the fragment is detached, and the tip is then dropped
        // silently.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment, created lazily and reused. Later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // Calling again while the dialog is showing just updates the text instead of showing it a
        // second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void disProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so a dialog is never left attached to a window that
        // no longer exists.
        disProgressDialog();
        super.onDestroyView();
    }
}

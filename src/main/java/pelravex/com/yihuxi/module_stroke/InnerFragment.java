/*
 * Shared helpers for stroke screening pages. They give a guarded toast, one reusable progress
 * dialog per page that is dismissed when the page's view goes away, and a hand-off to the host's
 * next page.
 */
package pelravex.com.yihuxi.module_stroke;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the pages of a stroke screening shown inside {@link StrokeContent}. Each page loads
 * its section for the "strokeBaseInfoId"/"patientId" arguments, saves it and then moves on to the
 * next page with {@link #goNext(FragmentActivity)}.
 */
public abstract class InnerFragment extends Fragment {

    /**
     * Holds the name of the concrete page class, not InnerFragment.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Created on first use with that call's context and reused by later calls.
     */
    private ProgressDialog progressDialog;

    /**
     * Whether the user may leave this page now (switching to another page or closing the
     * screening). StrokeContent asks before it does either.
     */
    abstract boolean userFinish();

    /**
     * Shows a short message. Callbacks may arrive after the page has left its activity; the
     * message is then dropped.
     */
    void Toast(Context context, String msg) {
        if (context != null) {
            android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a modal progress dialog with the given text until {@link #disPogress(Context)}.
     */
    void showPogress(Context context, String msg) {
        // Without an activity no dialog is created or shown.
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // Not cancelable, so the user cannot dismiss it while a request is running.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    void disPogress(Context context) {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called after a successful save: the host shows the next page (or closes after the last).
     */
    void goNext(FragmentActivity activity) {
        // Does nothing when the page is hosted by any other activity.
        if (activity instanceof StrokeContent) {
            ((StrokeContent) activity).goNext();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not stay on screen after the page's view is gone.
        disPogress(getActivity());
        super.onDestroyView();
    }
}

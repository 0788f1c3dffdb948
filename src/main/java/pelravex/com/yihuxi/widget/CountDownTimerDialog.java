/*
 * A dialog with a message line and a cancel button. The text passed to setMessage is kept in
 * message and copied into the view once onCreate has found it, so setMessage works both before and
 * after the dialog is shown. A click on the button dismisses the dialog and then calls the
 * listener, if one was set.
 */
package pelravex.com.yihuxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * A waiting dialog with a count-down: the caller puts the seconds left in with setMessage; the
 * cancel button closes it and tells the caller through onNoOnclickListener.
 */
public class CountDownTimerDialog extends Dialog {

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private TextView messageView;
    private String message;
    private onNoOnclickListener noOnclickListener;

    public CountDownTimerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.foundation_dialog_countdown);
        messageView = (TextView) findViewById(R.id.countdown_message);
        Button no = (Button) findViewById(R.id.countdown_no);
        // Applies text that was set before the dialog was created.
        if (message != null) {
            messageView.setText(message);
        }
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so the text is only stored for onCreate to
        // apply.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        this.noOnclickListener = listener;
    }
}

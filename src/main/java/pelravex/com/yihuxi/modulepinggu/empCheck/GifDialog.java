/*
 * A borderless dialog built from a layout whose only wired control is one button; a caller can
 * register a listener that takes over what that button does.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * "Testing, please wait" dialog with a running animation while the urine analyser reads a strip.
 * Its cancel button closes it and tells the caller through {@link onNoOnclickListener}.
 */
public class GifDialog extends Dialog {

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private onNoOnclickListener noOnclickListener;

    public GifDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gif);
        Button no = (Button) findViewById(R.id.gif_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog does not dismiss itself, so the listener has to
                // close it; without one, the button just dismisses.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        this.noOnclickListener = listener;
    }
}

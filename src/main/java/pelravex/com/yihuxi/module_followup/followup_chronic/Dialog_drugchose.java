/*
 * Builds its views from the dialog_drugchose layout in onCreate. The save button reads the three
 * EditTexts and passes them, trimmed, to the CallBack given at construction. Cancel dismisses
 * without calling it.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * Asks for one drug of a follow-up form: name, dose per time (mg) and how often it is taken.
 * "确定" hands the three texts to the CallBack and closes; a missing name is refused.
 */
public class Dialog_drugchose extends Dialog {

    public interface CallBack {
        void saveback(String drugname, String drugliang, String drugtime);
    }

    /**
     * May be null: save then still checks the name and closes, but reports nothing.
     */
    private CallBack callBack;
    private EditText ed_name;
    private EditText ed_liang;
    private EditText ed_time;

    public Dialog_drugchose(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_drugchose);
        ed_name = (EditText) findViewById(R.id.ed_drug_name);
        ed_liang = (EditText) findViewById(R.id.ed_drug_liang);
        ed_time = (EditText) findViewById(R.id.ed_drug_time);
        Button btn_cancel = (Button) findViewById(R.id.btn_drug_cancel);
        Button btn_save = (Button) findViewById(R.id.btn_drug_save);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a name of only spaces counts as missing: "  " becomes ""
                // and is refused.
                String name = ed_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), "请输入药物名称", Toast.LENGTH_SHORT).show();
                    // Returns before dismiss, so the dialog stays open with the entered text for
                    // correction.
                    return;
                }
                if (callBack != null) {
                    // Dose and frequency are not checked and may arrive as empty strings.
                    callBack.saveback(name, ed_liang.getText().toString().trim(), ed_time.getText().toString().trim());
                }
                dismiss();
            }
        });
    }
}

/*
 * Shows an editable tip, prefilled from the "tip" intent extra. On confirm it posts the trimmed
 * text as a TipEvent on the default EventBus and closes. The title bar's left button closes
 * without posting anything.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.TipEvent;

public class TipActivity extends MyBaseActivity {

    @BindView(R.id.ed_tip)
    EditText edtip;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        // Binding must follow setContentView so the ids resolve; edtip and titleBar are null until
        // then.
        ButterKnife.bind(this);
        String tip = getIntent().getStringExtra("tip");
        // A missing or empty extra leaves the field with its layout default.
        if (!TextUtils.isEmpty(tip))
            edtip.setText(tip);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // The text is trimmed, so input of only spaces is posted as an empty string.
        String tip = edtip.getEditableText().toString().trim();
        EventBus.getDefault().post(new TipEvent(tip));
        finish();
    }
}

/*
 * Lets the doctor edit one free-text item and hands it back through EventBus. The item is the
 * specialty text when type is 0 and the introduction for any other type. Launch passes the type
 * and the current text, and onCreate prefills the editor and sets the title from the type.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.adapter.ChoseEvent;

public class DocShanchangOrIntro extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.ed_feed)
    EditText editText;
    int type;

    public static void Launch(Activity from, int type, String temp) {
        Intent intent = new Intent(from, DocShanchangOrIntro.class);
        intent.putExtra("type", type);
        intent.putExtra("temp", temp);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanchangorintro);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    // Type 0 posts event code 4 and others post 5. An empty or blank entry posts
                    // nothing, yet the screen still closes.
                    EventBus.getDefault().post(new ChoseEvent(type == 0 ? 4 : 5, "", str));
                }
                finish();
            }
        });
        String temp = getIntent().getStringExtra("temp");
        if (!TextUtils.isEmpty(temp))
            editText.setText(temp);

        // Read after the listener is attached, which works because the listener reads the field
        // only when tapped.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0)
            titleBar.setTitle("我的擅长");
        else
            titleBar.setTitle("我的简介");
    }
}

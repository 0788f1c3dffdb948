/*
 * Shows either an ID card number or a phone number, depending on the "type" extra, and opens the
 * matching change screen. Launch stores str, type and username under keys that onCreate reads
 * back. For type "1", onCreate also changes the title, image and button text. changeNUm uses the
 * same type and username to choose the next activity, then closes this one.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class LookBangDingActivity extends AppCompatActivity {

    @BindView(R.id.change_num)
    TextView change_num_btn;

    @BindView(R.id.num_te)
    TextView num_te;

    @BindView(R.id.discus_img)
    ImageView img;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * "0" selects ID card mode and "1" selects phone mode. Any other value keeps the layout's
     * default texts, and the button then only closes the screen.
     */
    String type;
    String str;
String username;
    /**
     * The bundle keys here must match the getStringExtra keys in onCreate, or the fields read
     * null.
     */
    public static void Launch(Activity context, String str,String username,String type){

        Intent intent = new Intent(context,LookBangDingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("str",str);
        bundle.putString("type",type);
        bundle.putString("username",username);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_bang_ding);
        // Binding must follow setContentView so the views exist, and must come before the field
        // uses below.
        ButterKnife.bind(this);
        str = getIntent().getStringExtra("str");
        type = getIntent().getStringExtra("type");
        username = getIntent().getStringExtra("username");
        // Calling equals on the literal means a missing extra, which is null, falls through
        // instead of throwing.
        if("0".equals(type)) {

            if(!TextUtils.isEmpty(str)) {
                num_te.setText("你的身份证号：" + str);
            }
        } else if("1".equals(type)){
            // If str is empty for type "1", none of the phone texts are set, so the layout's
            // defaults remain.
            if(!TextUtils.isEmpty(str)) {

                titleBar.setTitle("手机号");
                img.setImageResource(R.mipmap.discus_img1);
                num_te.setText("你的手机号：" + str);
                change_num_btn.setText("更换手机号");
            }

        }
    }

    @OnClick(R.id.change_num) void changeNUm(){
        if("0".equals(type)) {
            // Only the ID card path forwards the current value, as "idcard"; the phone path passes
            // only username.
            startActivity(new Intent(this, ChangeIdCardActivity.class).putExtra("idcard",str).putExtra("username",username));

        } else if("1".equals(type)) {
            startActivity(new Intent(this, ChangePhoneNumActivity.class).putExtra("username",username));
        }
        // finish runs for every type, so the screen closes even when no activity was started.
        finish();
    }

    @OnClick(R.id.left_layout) void back(){
        finish();
    }
}

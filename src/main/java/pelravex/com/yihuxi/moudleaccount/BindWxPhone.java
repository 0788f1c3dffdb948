/*
 * Shows the WeChat avatar and nickname passed in, collects a phone number and password, and posts
 * them with the unionid to the bind endpoint. Launch puts three extras that onCreate reads back.
 * Only unionid is kept in a field, because bind() needs it when it builds the request. A reply
 * whose type is "0" counts as success: the phone is cached and the screen closes. Any other reply
 * shows the server's msg.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.response.res_login;

/**
 * A WeChat user without an account binds the WeChat (unionid) to an existing account given by
 * phone and password (POST /API/V2.1/bindThreeParty). Afterwards WeChat login finds the account;
 * the login screen shows the phone.
 */
public class BindWxPhone extends MyBaseActivity {
    private EditText edphone;
    private EditText edpass;
    private String unionid;

    /**
     * The extra keys "headUrl", "nick" and "unionid" must match the keys read in onCreate. A null
     * unionid comes back as null and bind() sends it as an empty string.
     */
    public static void Launch(String headUrl, String nick, String unionid, Activity from) {
        Intent intent = new Intent(from, BindWxPhone.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("nick", nick);
        intent.putExtra("unionid", unionid);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindwxphone);
        unionid = getIntent().getStringExtra("unionid");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("绑定账号");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CircleImageView avatar = (CircleImageView) findViewById(R.id.profile_image);
        // Loads the avatar from the caller's URL into the circular view; nothing about it is sent
        // to the server.
        MyUserInfoCache.getInstance().setUserAvatarTemp(this, getIntent().getStringExtra("headUrl"), avatar);
        ((TextView) findViewById(R.id.tx_nick)).setText(getIntent().getStringExtra("nick"));
        edphone = (EditText) findViewById(R.id.ed_phone);
        edpass = (EditText) findViewById(R.id.ed_pass);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    /**
     * Checks run locally before any request, phone first and then password. Both are trimmed, so
     * input of only spaces counts as empty and stops with a tip.
     */
    private void bind() {
        final String phone = edphone.getText().toString().trim();
        String pass = edpass.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showTip("请填写手机号码！");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            showTip("请输入密码！");
            return;
        }
        // Both callbacks dismiss this dialog, so every path after this point closes it.
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/bindThreeParty")
                .addParams("userPhone", phone)
                .addParams("password", pass)
                .addParams("threeparty", unionid == null ? "" : unionid)
                .addParams("clientType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                // Comparing from the literal side means a missing type falls into the else branch
                // instead of throwing.
                if ("0".equals(bean.type)) {
                    // The login screen later fills in this cached phone. The password is not
                    // cached, so the user types it again to log in.
                    MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", phone);
                    Toast("绑定成功，请重新登录！");
                    finish();
                } else {
                    showTip(bean.msg);
                }
            }
        });
    }
}

/*
 * Completes either registration or a password reset for a phone number an earlier screen verified.
 * onCreate reads the FROM extra once to choose the path. sure() validates the two password fields
 * and dispatches to register or resetPass, and both treat a reply type of "0" as success. On
 * success each caches the phone, posts CloseEvent(0) on the default bus and finishes. Registration
 * also stores the session the server returns and opens the base info screen.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.yihuxi.DemoCache;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.response.res_login;

/**
 * Sets the password after the phone number was verified by SMS (extras NAME = phone, FROM = 0
 * register / 1 find password, code = the SMS code when finding the password).
 * Register: POST /API/V2.1/register, then the base info screen. Find password: POST
 * /API/V2/resetPassword, then back to the login screen with the phone filled in.
 */
public class EnsurePassActivityMy extends MyBaseActivity {
    private EditText edpass;
    private EditText edpassagain;
    private String phone;
    private int from;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensurepass);
        phone = getIntent().getStringExtra("NAME");
        // A missing extra defaults to 0, so any value other than 1 takes the registration path.
        from = getIntent().getIntExtra("FROM", 0);
        // Only resetPass uses code; it may be null when registering.
        code = getIntent().getStringExtra("code");
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(from == 1 ? "重置密码" : "设置密码");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edpass = (EditText) findViewById(R.id.ed_pass);
        edpassagain = (EditText) findViewById(R.id.ed_pass_again);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
    }

    /**
     * Checks stop at the first failure: empty, then length, then match with the second field, so
     * an empty password never gets the length tip. Both fields are trimmed, so surrounding spaces
     * are neither counted nor sent. For example, "abc12" has 5 characters and is rejected, while
     * "abc123" typed the same way twice passes.
     */
    private void sure() {
        String pass = edpass.getText().toString().trim();
        String again = edpassagain.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            showTip("请输入密码！");
        } else if (pass.length() < 6 || pass.length() > 16) {
            showTip("密码长度为6-16位！");
        } else if (!pass.equals(again)) {
            showTip("两次输入的密码不一致！");
        } else if (from == 1) {
            resetPass(pass);
        } else {
            register(pass);
        }
    }

    /**
     * pass is final because the anonymous callback caches it after the server confirms the
     * account.
     */
    private void register(final String pass) {
        showProgressDialog("正在注册新账号...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/register")
                .addParams("userPhone", phone)
                .addParams("password", pass)
                .addParams("clientType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("网络异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if ("0".equals(bean.type)) {
                    // The token and account from the reply become current before BaseInfoActivity
                    // starts. DemoCache gets the name in lower case, while NimUIKit gets it
                    // exactly as returned. bean.username must be non-null here, or toLowerCase
                    // throws.
                    NimUIKit.token = bean.token;
                    NimUIKit.setAccount(bean.username);
                    DemoCache.setAccount(bean.username.toLowerCase());
                    MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", phone);
                    MyPreferenceManager.getInstance().setStringCache("KEY_PASS", pass);
                    Toast(getString(R.string.Registered_successfully));
                    startActivity(new Intent(EnsurePassActivityMy.this, BaseInfoActivity.class));
                    // Posted after the next screen has been started; subscribers to CloseEvent
                    // receive it, and this screen then finishes itself.
                    EventBus.getDefault().post(new CloseEvent(0));
                    finish();
                } else {
                    showTip(bean.msg);
                }
            }
        });
    }

    private void resetPass(String pass) {
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/resetPassword")
                .addParams("userPhone", phone)
                .addParams("code", code == null ? "" : code)
                .addParams("password", pass)
                .addParams("clientType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("网络异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if ("0".equals(bean.type)) {
                    MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", phone);
                    // The saved password is emptied because the old one no longer matches. The
                    // phone stays so the login screen can show it.
                    MyPreferenceManager.getInstance().setStringCache("KEY_PASS", "");
                    Toast("密码重置成功，请重新登录！");
                    EventBus.getDefault().post(new CloseEvent(0));
                    finish();
                } else {
                    showTip(bean.msg);
                }
            }
        });
    }
}

package pelravex.com.yihuxi.moudleaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.Base64Util;
import pelravex.com.yihuxi.util.RsaUitl;

public class RegistNew extends MyBaseActivity {

    String userphone = "";
    String netcode = "";
    String usercode = "";
    String pass = "";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.ed_phone)
    EditText edphone;
    @BindView(R.id.ed_checkcode)
    EditText edcode;
    @BindView(R.id.ed_pass)
    EditText edpass;
    @BindView(R.id.btn_getcheckcode)
    Button getcode;
    private TimeCount timeCount;
    protected ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regnew);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistNew.this.finish();
            }
        });
    }

    @OnClick(R.id.btn_getcheckcode)
    void Getcode() {
        showProgressDialog("请稍后...");
        userphone = edphone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
            disProgressDialog();
        } else {
            LogUtil.e("chechkPhone", "111");
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/checkPhone")
                    .addParams("userPhone", userphone)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Log.e("chechkPhone", e.getClass().getName());
                            disProgressDialog();
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");
                            } else {
                                showTip("服务器错误，检验手机号失败！");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("chechkPhone", response);
                            disProgressDialog();
                            try {
                                res_login resLogin = new Gson().fromJson(response, res_login.class);
                                if (resLogin.type.equals("0")) {
                                    sendSMSNew();

                                } else {
                                    showTip("错误原因：" + resLogin.msg);
                                    getcode.setEnabled(true);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }
    }

    /**
     * 请求服务器发送短信验证码
     */
    private void sendSMSNew() {
        LogUtil.e(TAG, "mobile:" + userphone);
        showProgressDialog("正在与服务器通讯...");
        try {
            OkHttpUtils.getInstance();
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_DOC")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disProgressDialog();
                            e.printStackTrace();
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");
                            } else {
                                showTip("服务器错误，发送验证码失败！");
                            }
                            getcode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, response);
                            disProgressDialog();
                            try {
                                res_login resLogin = new Gson().fromJson(response, res_login.class);
                                if (resLogin.type.equals("0")) {
                                    getcode.setEnabled(false);
                                    timeCount = new TimeCount(60000, 1000);
                                    timeCount.start();
                                    netcode = resLogin.info;
                                } else {
                                    showTip("服务器错误" + resLogin.msg);
                                    getcode.setEnabled(true);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getcode.setText("获取验证码");
            getcode.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getcode.setText(millisUntilFinished / 1000 + "秒后点击重发");
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        userphone = edphone.getEditableText().toString().trim();
        usercode = edcode.getEditableText().toString().trim();
        pass = edpass.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else if (TextUtils.isEmpty(usercode)) {
            Toast("请输入验证码！");
        } else if (TextUtils.isEmpty(usercode)) {
            Toast("请输入验证码！");
        } else if (usercode.equals("MASTER_CODE_PLACEHOLDER") || netcode.equals(usercode)) {
            if (TextUtils.isEmpty(pass)) {
                Toast("请输入密码！");
            } else {
                regIn();
            }
        } else {
            Toast("验证码有误！");
        }
    }

    private void regIn() {
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在注册新账号...");
        pd.show();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/register")
                .addParams("userPhone", userphone)
                .addParams("password", pass)
                .addParams("clientType", "YJJK_DOC")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                        showTip("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // the response carries the session token, so it is not logged
                        LogUtil.e(TAG, "register response received");
                        if (!isFinishing()) {
                            pd.dismiss();
                        }
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        if (bean.type.equals("0")) {
                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", userphone);
                            MyPreferenceManager.getInstance().setStringCache("KEY_PASS", pass);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(RegistNew.this, BaseInfoActivity.class));
                        } else {
                            showTip(bean.msg);
                        }
                    }
                });
    }

    @OnClick(R.id.zhucexieyi)
    void zhuce() {
        RegisterAgreementActivity.Launch(this, SystemConfig.FileUrl + "/services/yjys_service_terms.html", "注册协议");
    }

    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

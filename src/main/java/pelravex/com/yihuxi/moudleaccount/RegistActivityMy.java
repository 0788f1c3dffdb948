/*
 * Runs the phone verification step shared by registration and password recovery; the integer extra
 * "type" selects which one. Tapping the code button reads the phone number. For registration it
 * first posts the number to checkPhone, and only a reply with type "0" goes on to sendSMS. sendSMS
 * asks phoneMsg for a code, stores the returned code and starts a 60 second countdown on the
 * button. next() then compares the typed code with the stored one and hands the number on to
 * EnsurePassActivityMy. A CloseEvent finishes the screen.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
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
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.Base64Util;
import pelravex.com.yihuxi.util.RsaUitl;

public class RegistActivityMy extends MyBaseActivity {

    @BindView(R.id.ed_phone)
    EditText edphone;
    @BindView(R.id.ed_checkcode)
    EditText edcode;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Null until the first successful SMS request; a later refused request cancels the running
     * countdown.
     */
    private TimeCount timeCount;
    String userphone = "";
    /**
     * Filled from the phoneMsg reply's info field. Until then it stays empty, which never matches,
     * because next() rejects an empty typed code first.
     */
    String netcode = "";
    String usercode = "";
    boolean registed=false;
    @BindView(R.id.btn_getcheckcode)
    Button getcode;
    int type=0; //0 注册 1找回密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        // Any value other than 0 counts as password recovery, because the check below is type==0
        // against everything else.
        type = getIntent().getIntExtra("type",0);
        if(type==0){
            titleBar.setTitle("注册");
        }else{
            titleBar.setTitle("找回密码");
        }
        // Registered here and unregistered in onDestroy, so the activity receives CloseEvent only
        // while it exists.
        EventBus.getDefault().register(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegistActivityMy.this.finish();
            }
        });
    }

    @OnClick(R.id.btn_getcheckcode)
    void Getcode() {
        userphone = edphone.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else {
            // The button stays disabled while a request runs. It is re-enabled on every network
            // error or refused reply, or when the countdown finishes.
            getcode.setEnabled(false);
            if(type==0){
                Log.e("chechkPhone", "111");
                // The progress dialog opened here stays up when checkPhone succeeds and is closed
                // by sendSMS's callbacks instead.
                showProgressDialog("请稍后...");
                OkHttpUtils.getInstance();
                OkHttpUtils.post()
                        .url(SystemConfig.BaseUrl+"/API/V2/checkPhone")
                        .addParams("userPhone", userphone)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                disProgressDialog();
                                Toast("网络异常！");
                                getcode.setEnabled(true);
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                Log.e("chechkPhone", s);
                                res_login lo = new Gson().fromJson(s, res_login.class);
                                if (lo.type.equals("0")) {
                                    sendSMS();
                                } else {
                                    disProgressDialog();
                                    Toast(lo.msg);
                                    getcode.setEnabled(true);
                                }

                            }
                        });
            }else{
                sendSMS();
            }

        }
    }

    /**
     * The request's "type" value is built from the phone number through RsaUitl.getData, encrypted
     * with RsaUitl's public key and Base64 encoded. The activity's type field is only logged.
     */
    private void sendSMS() {
        Log.e(TAG, "mobile:" + userphone);
        Log.e(TAG, "type:" + type);
        try {
            OkHttpUtils.getInstance();
            OkHttpUtils.post()
                    .url(SystemConfig.BaseUrl+"/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_DOC")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            disProgressDialog();
                            e.printStackTrace();
                            // This compares exact classes, so only these two exception types get
                            // the network message, not their subclasses; anything else is reported
                            // as a server failure.
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");

                            } else {
                                showTip("服务器错误，发送验证码失败！");
                            }
                            getcode.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            disProgressDialog();
                            Log.e("getSms", s);
                            Gson gson = new Gson();
                            res_login mres = gson.fromJson(s, res_login.class);
                            if (mres.type.equals("0")) {
                                // 60000 ms with 1000 ms ticks gives about sixty updates of the
                                // button text before onFinish re-enables it.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                netcode = mres.info;
                            } else {
                                showTip(mres.msg);
                                getcode.setEnabled(true);
                                if (timeCount != null) {
                                    timeCount.cancel();

                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            disProgressDialog();
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Checks run in order: phone present, code present, then exact equality with netcode. Only
        // the typed code is trimmed, so a typed " 1234 " matches a stored "1234", but any
        // differing character does not.
        userphone = edphone.getEditableText().toString().trim();
        usercode = edcode.getEditableText().toString().trim();
        if (TextUtils.isEmpty(userphone)) {
            Toast("请填写手机号码！");
        } else if (TextUtils.isEmpty(usercode)) {
            Toast("请输入验证码！");
        } else if (!netcode.equals(usercode)) {
            Toast("验证码有误！");
        } else {
            Intent intent = new Intent(this, EnsurePassActivityMy.class);
            intent.putExtra("NAME", userphone);
            intent.putExtra("FROM",type);
            // Only password recovery passes the typed code on; FROM carries the same type value to
            // the next screen.
            if(type==1){
                intent.putExtra("code",usercode);
            }
            startActivity(intent);

        }
    }

    /**
     * 注册验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getcode.setText("获取验证码");
            getcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the remainder, so 59400 ms left shows 59 seconds.
            getcode.setText(millisUntilFinished / 1000 + "秒后点击重发");
        }
    }

    /**
     * EventBus 2 finds this handler by its public onEvent name and its CloseEvent parameter;
     * renaming it stops the activity from closing on that event.
     */
    public void onEvent(CloseEvent event){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


}

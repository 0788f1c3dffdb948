/*
 * Changes the phone number of the account named by the username extra, confirmed by an SMS code.
 * Tapping get_yan stores the typed number in phone and checks it with checkPhone; if the server
 * accepts it, a code is requested from phoneMsg. The code returned in info is kept in netcode, and
 * a 60-second TimeCount disables and relabels the button. sub() compares the typed code with
 * netcode and the typed number with phone before bang_ding() posts the change, updates the cached
 * user info and, for the logged-in account, the saved phone preference, then closes.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.Base64Util;
import pelravex.com.yihuxi.util.RsaUitl;

public class ChangePhoneNumActivity extends MyBaseActivity{

    @BindView(R.id.idcard_ed)
    EditText idcard_ed;
    @BindView(R.id.get_yan)
    Button get_yan;
    @BindView(R.id.yan_zheng_ma)
    EditText yan_zheng_ma;
    String username;
    private TimeCount timeCount;
    /**
     * netcode holds the code from the last successful phoneMsg reply, and phone holds the number
     * that reply was for; sub() checks the input against both.
     */
    String netcode = "";
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");

    }

    @OnClick(R.id.left_layout)
    void back(){
        finish();
    }

    @OnClick(R.id.bang_ding_card)
    void sub(){
        String yanzheng = yan_zheng_ma.getText().toString();
        String finalphone =idcard_ed.getText().toString();
        if (TextUtils.isEmpty(finalphone)){
            Toast("手机号不能为空！");
        }else {
            if (TextUtils.isEmpty(yanzheng)){
                Toast( "验证码不能为空！");
            }else {
                // The code is compared locally with the one the server returned; because an empty
                // entry is rejected above, this check cannot pass before a code has arrived.
                if (!netcode.equals(yanzheng)){
                    Toast("验证码有误！");
                }else {
                    // Catches a number edited after the code was sent, since phone changes only
                    // when get_yan is tapped.
                    if (!finalphone.equals(phone)){
                        Toast("您修改了手机号，请重新发送验证码操作！");
                    }else {
                        bang_ding();
                    }

                }
            }
        }
    }

    @OnClick(R.id.get_yan)
    void getSMS(){
        // The number is captured at tap time and reused by CheckInNet, sendSMS and bang_ding.
        phone = idcard_ed.getText().toString();
        if (!TextUtils.isEmpty(phone)){
            CheckInNet();
        }else {
            showTip( "请输入手机号！");
        }

    }

    /**
     * 校验手机号，通过后发送验证码
     */
    private void CheckInNet(){
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/API/V2/checkPhone")
                .addParams("userPhone",phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        Toast("网络异常！");
                        get_yan.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("chechkPhone",response);
                        disProgressDialog();
                        res_login reslogin = new Gson().fromJson(response,res_login.class);
                        if(reslogin.type.equals("0")){
                            sendSMS(phone);
                        }else {
                            Toast(reslogin.msg);
                            get_yan.setEnabled(true);
                        }

                    }
                });
    }

    private void bang_ding(){
        showProgressDialog("正在绑定新手机号...");
        OkHttpUtils.getInstance().post()
                .url(ApiService.startUrl+"/API/V2.1/updateUserPhone")
                .addParams("newPhone",phone)
                .addParams("userEmchartID",username)
                .addParams("userType",username.equals(NimUIKit.getAccount())?"YJJK_DOC":"YJJK_USER")
                .addParams("oldPhone","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", call.toString() + "===================" + e.toString());
                        disProgressDialog();
                        showTip("绑定失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("respone",response);
                        disProgressDialog();
                        // Only a reply of type "0" is acted on; any other reply just closes the
                        // progress dialog, with no message, and leaves the screen open.
                        if("0".equals(new Gson().fromJson(response, res_login.class).type)){
                            Toast.makeText(mContext,"绑定成功",Toast.LENGTH_SHORT).show();
                            if (MyUserInfoCache.getInstance().getUserInfo(username) != null){
                                MyUserInfoCache.getInstance().getUserInfo(username).userPhone = phone;
                            }
                            // KEY_PHONE is overwritten only when the logged-in account changes its
                            // own number.
                            if(username.equals(NimUIKit.getAccount())){
                                MyPreferenceManager.getInstance().setStringCache("KEY_PHONE",phone);
                            }

                            finish();
                        }
                    }
                });
    }

    //短信验证请求
    private void sendSMS(String userphone) {
        showProgressDialog("正在发送验证码...");
        try {
            OkHttpUtils.getInstance().post()
                    .url(SystemConfig.BaseUrl + "/API/V2/phoneMsg")
                    .addParams("mobile", userphone)
                    .addParams("type", Base64Util.encode(RsaUitl.encryptByPublicKey(RsaUitl.getData(userphone), Base64Util.decode(RsaUitl.publickey))))
                    .addParams("clientType", "YJJK_DOC")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            // The classes are compared exactly, so subclasses of these exceptions
                            // get the server-error message.
                            if (e.getClass().equals(UnknownHostException.class) || e.getClass().equals(SocketTimeoutException.class)) {
                                showTip("网络连接错误，请检查您的手机网络！");
                            } else {
                                showTip("服务器错误，发送验证码失败！");
                            }
                            get_yan.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            res_login resLogin = new Gson().fromJson(response, res_login.class);
                            if (resLogin.type.equals("0")) {
                                get_yan.setEnabled(false);
                                // A 60000 ms countdown with 1000 ms ticks keeps the button
                                // disabled until onFinish enables it again.
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
                                // Stored for sub(), which checks the typed code against it.
                                netcode = resLogin.info;
                            } else {
                                showTip("服务器错误" + resLogin.msg);
                                get_yan.setEnabled(true);
                                // Stops a countdown left over from an earlier successful send, so
                                // the button stays enabled and its label isn't updated any
                                // further.
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showTip("程序错误，发送验证码失败！");
        }
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label that onTick overwrote each second and allows a new code to be
            // requested.
            get_yan.setText( "获取验证码");
            get_yan.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction: with 59400 ms left, the button shows 59秒后点击重发.
            get_yan.setText( millisUntilFinished / 1000 + "秒后点击重发");
        }
    }
}

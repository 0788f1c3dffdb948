/*
 * Runs the doctor login screen: a phone-and-password path and a WeChat path both end in a server
 * login, and its res_login reply decides whether the user goes to profile completion, to doctor
 * verification, or on to the NimUIKit chat login and MainActivity. The phone path runs login, then
 * loginBase, then loginyunxin; the WeChat path runs wx, then onEvent(WXEvent), then getWxUserInfo,
 * then loginWX, then loginyunxin, with each step started from the previous step's HTTP callback.
 * Two dialogs are shared across these steps: pd for the phone and chat logins, and progressDialog
 * for the WeChat steps. EventBus delivers CloseEvent and WXEvent only between the register in
 * onCreate and the unregister in onDestroy.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

import pelravex.com.yihuxi.DemoCache;
import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.event.WXEvent;
import pelravex.com.yihuxi.moudledoctor.DocAuthing;
import pelravex.com.yihuxi.moudledoctor.DoctorAuth;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;
import pelravex.com.yihuxi.nim_chat.config.preference.UserPreferences;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.wxapi.WxUser;
import pelravex.com.yihuxi.wxapi.Wxtoken;

public class LoginActivityMy extends MyBaseActivity {
    @BindView(R.id.ed_phone)
    EditText edphone;
    @BindView(R.id.ed_pass)
    EditText edpass;
    /**
     * Static, so it outlives any one screen; regToWX replaces it on every onCreate and wx reads
     * it.
     */
    private static IWXAPI api;
    private boolean progressShow;
    @BindView(R.id.profile_image)
    CircleImageView avatar;
    private String currentPhone;
    private String currentPassword;
    /**
     * Holds the pending NimUIKit login; onLoginDone clears it on every outcome.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private boolean autoLogin = false;
    /**
     * Created in onEvent(WXEvent) and dismissed by whichever WeChat callback ends that chain.
     */
    ProgressDialog progressDialog;
    /**
     * Created by login; loginyunxin reuses it when present and builds one only when the WeChat
     * path reaches it with pd still null.
     */
    protected ProgressDialog pd = null;
    private String HXusername;

    public static void start(Activity from) {
        Intent intent = new Intent(from, LoginActivityMy.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        regToWX();
        // Shows the avatar cached under KEY_AVATAR before any login has happened on this run.
        String url = MyPreferenceManager.getInstance().getStringCache("KEY_AVATAR");
        MyUserInfoCache.getInstance().setUserAvatarTemp(this, url, avatar);
        edphone.addTextChangedListener(new TextWatcher() {
            /**
             * This method is called to notify you that, within s, the count characters beginning at start are about to be replaced by new text with length after.
             It is an error to attempt to make changes to s from this callback.
             * @param s
             * @param start 要替换的起始位置
             * @param count 要替换的字符长度
             * @param after 要添加的新文本的长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.
             It is an error to attempt to make changes to s from this callback.
             * @param s
             * @param start 要替换的起始位置
             * @param before 要替换的文本长度
             * @param count 要添加的新文本的长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edpass.setText(null);//当登录名改动的时候清空密码

            }

            /**
             * This method is called to notify you that, somewhere within s, the text has been changed.
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires the watcher above, so restoring the cached phone also empties the password
        // field.
        if (MyPreferenceManager.getInstance().getStringCache("KEY_PHONE") != null)
            edphone.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
    }

    @OnClick(R.id.btn_ip)
    void changeIp() {
    }

    /**
     * Any CloseEvent with a nonzero type closes this screen; type 0 leaves it open.
     */
    public void onEvent(CloseEvent event) {
        if (event.type != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, and through the watcher this also clears any password typed
        // before the screen was left.
        if (MyPreferenceManager.getInstance().getStringCache("KEY_PHONE") != null)
            edphone.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
        if (autoLogin) {
        }
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Each check shows a toast and returns before anything is cached or the dialog appears, in
        // this order: network, phone, password.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed, so input made only of spaces counts as empty and is rejected below.
        currentPhone = edphone.getText().toString().trim();
        currentPassword = edpass.getText().toString().trim();
        if (TextUtils.isEmpty(currentPhone)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cached before the request, so these values are stored even when the server then rejects
        // them.
        MyPreferenceManager.getInstance().setStringCache("KEY_PHONE", currentPhone);
        MyPreferenceManager.getInstance().setStringCache("KEY_PASS", currentPassword);
        // A new dialog on each tap; outside touches don't close it, and a back-key cancel only
        // clears progressShow and leaves the request running.
        pd = new ProgressDialog(LoginActivityMy.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        // loginBase reads currentPhone and currentPassword, so it has to run after they are set
        // above.
        loginBase();
    }

    void loginBase() {

        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/login").addParams("userPhone", currentPhone)
                .addParams("password", currentPassword).addParams("clientType", "YJJK_DOC").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (!LoginActivityMy.this.isFinishing() && pd.isShowing())
                    pd.dismiss();
                // Exact class match, so a subclass of one of these exceptions falls through to the
                // generic message that names its class.
                if (e.getClass().equals(UnknownHostException.class)) {
                    LoginActivityMy.this.showTip("网络连接错误，请检查您的手机网络！");
                    return;
                } else if (e.getClass().equals(SocketTimeoutException.class)) {
                    LoginActivityMy.this.showTip("网络连接超时！");
                    return;
                } else if (e.getClass().equals(ConnectException.class)) {
                    LoginActivityMy.this.showTip("服务器异常！");
                } else
                    LoginActivityMy.this.showTip("登录失败：" + e.getClass().getName());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "" + response);
                // A type of "0" means success; any other type shows bean.msg and leaves the user
                // on this screen.
                res_login bean = new Gson().fromJson(response, res_login.class);
                if (bean.type.equals("0")) {
                    NimUIKit.token = bean.token;
                    NimUIKit.setAccount(bean.username);
                    MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                    // NimUIKit gets the account as returned while DemoCache keeps it lowercased,
                    // and loginyunxin logs in with the DemoCache copy: "Ab12" becomes "ab12".
                    DemoCache.setAccount(bean.username.toLowerCase());
                    NimUIKit.token = bean.token;
                    // A missing avatar or nickname sends the user to BaseInfoActivity and leaves
                    // this screen open beneath it.
                    if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                        if (!LoginActivityMy.this.isFinishing() && pd.isShowing())
                            pd.dismiss();
                        showTip("基础资料尚不完善，请您补充！");
                        startActivity(new Intent(LoginActivityMy.this, BaseInfoActivity.class));
                        return;
                    }
                    // Only doctor "1" goes on to the chat login. For example, doctor "2" with a
                    // dept goes to DocAuthing; doctor "3" with a dept shows the rejection tip and
                    // goes to DoctorAuth; doctor "0" with no dept goes to DoctorAuth with no tip.
                    if (!bean.doctor.equals("1")) {
                        if (!LoginActivityMy.this.isFinishing() && pd.isShowing())
                            pd.dismiss();
                        if (!TextUtils.isEmpty(bean.dept) && !bean.doctor.equals("3")) {
                            startActivity(new Intent(LoginActivityMy.this, DocAuthing.class));
                        } else {
                            if (bean.doctor.equals("3"))
                                showTip("您的医生信息审核失败，请您重新提交审核资料！");
                            startActivity(new Intent(LoginActivityMy.this, DoctorAuth.class));
                        }
                        return;
                    } else {
                        // pd is left showing here; loginyunxin sees that and keeps it on screen.
                        loginyunxin();
                    }

                } else {
                    showTip(bean.msg);
                    if (!LoginActivityMy.this.isFinishing() && pd.isShowing())
                        pd.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.tx_find)
    void findpass() {
        startActivity(new Intent(this, RegistActivityMy.class).putExtra("type", 1));
    }

    @OnClick(R.id.tx_reg)
    void reg() {
        startActivity(new Intent(this, RegistNew.class).putExtra("type", 0));
    }

    @OnClick(R.id.wx_login)
    void wx() {
        // api was set by regToWX in onCreate.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            // The result is handled in onEvent(WXEvent), which reads the authorization code from
            // the event.
            api.sendReq(req);
        } else {
            showTip("未安装微信!");
        }

    }

    public void onEvent(WXEvent event) {
        // Shown before the type check, so the failure branch below also has a dialog to dismiss.
        progressDialog = ProgressDialog.show(this, "正在进行认证！", getString(R.string.dl_waiting));
        if (event.type == 0) {
            // Exchanges the authorization code for an access token and openid, which are passed on
            // to getWxUserInfo.
            OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token").addParams("appid", SystemConfig.WX_ID)
                    .addParams("secret", SystemConfig.WX_SEC).addParams("code", event.code).addParams("grant_type", "authorization_code").build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // On failure the chain stops here with no tip, only the dialog closes.
                            if (LoginActivityMy.this.progressDialog != null)
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Wxtoken res = new Gson().fromJson(response, Wxtoken.class);
                            String token = res.getAccess_token();
                            getWxUserInfo(token, res.getOpenid());
                        }
                    });
        } else {
            progressDialog.dismiss();
            showTip("登录失败或取消！");
        }
    }

    /**
     * 将应用的appId注册到微信
     */
    private void regToWX() {
        Log.i("regToWX", "注册微信");
        // Called on every onCreate, replacing the static api with one bound to the new activity.
        api = WXAPIFactory.createWXAPI(this, SystemConfig.WX_ID, false);
        api.registerApp(SystemConfig.WX_ID);
    }

    void getWxUserInfo(String token, String openid) {
        Log.e(TAG, "token received");


        // Fetches the WeChat profile; its unionid, avatar URL and nickname go to loginWX, and
        // progressDialog stays up until loginWX finishes.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo").addParams("openid", openid)
                .addParams("access_token", token).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (LoginActivityMy.this.progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WxUser res = new Gson().fromJson(response, WxUser.class);
                        String unid = res.getUnionid();
                        String head = res.getHeadimgurl();
                        final String nick = res.getNickname();
                        Log.e(TAG, "nick=" + nick);
                        loginWX(unid, nick, head);
                    }
                });
    }

    void loginWX(final String uid, final String nick, final String url) {
        // The server login is keyed on the unionid alone; nick and url are used only to start
        // phone binding when the server does not know the user.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/userLoginThreeParty").addParams("threeparty", uid).addParams("clientType", "YJJK_DOC").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (LoginActivityMy.this.progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        // Dismissed before parsing, so the dialog is gone in every branch;
                        // loginyunxin then shows pd in its place.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        try {
                            res_login bean = (new Gson()).fromJson(response, res_login.class);
                            if (bean.type.equals("0")) {
                                Log.e("tag", "" + bean.nickname);
                                NimUIKit.token = bean.token;
                                NimUIKit.setAccount(bean.username);
                                MyPreferenceManager.getInstance().setStringCache("KEY_TOKEN", bean.token);
                                DemoCache.setAccount(bean.username.toLowerCase());
                                NimUIKit.token = bean.token;
                                // Routes differently from loginBase: there is no
                                // profile-completeness check and doctor "3" gets no special case,
                                // so an empty dept goes to DoctorAuth and any other dept goes to
                                // DocAuthing.
                                if (!bean.doctor.equals("1")) {
                                    if (TextUtils.isEmpty(bean.dept)) {
                                        startActivity(new Intent(LoginActivityMy.this, DoctorAuth.class));
                                    } else {
                                        startActivity(new Intent(LoginActivityMy.this, DocAuthing.class));
                                    }
                                    return;
                                } else
                                    loginyunxin();
                            } else if (response.contains("用户不存在")) {
                                BindWxPhone.Launch(url, nick, uid, LoginActivityMy.this);
                            }
                        } catch (Exception e) {
                            // A malformed reply or missing field is only logged, and the user
                            // stays on this screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shared last step of both login paths; only a successful result from it leaves this screen.
     */
    private void loginyunxin() {


        //显示登陆进度
        if (pd == null)
            pd = new ProgressDialog(this);
        // Sets up and shows the dialog only when the caller left it hidden, so the phone path
        // keeps one dialog on screen throughout.
        if (!pd.isShowing()) {
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
            pd.setMessage(getString(R.string.Is_landing));
            pd.show();
        }

        //云信登陆
        final String account = DemoCache.getAccount();
        final String data = "123456";
        Log.e(TAG, "loginyunxin");
        // Every callback calls onLoginDone, which clears loginRequest and dismisses pd.
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, data), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "login success");
                // On success the steps run in order: close the dialog, store the account and
                // credentials, apply notification settings, then open MainActivity and finish this
                // screen.
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, data);
                // 初始化消息提醒配置
                initNotificationConfig();
                MainActivity.start(LoginActivityMy.this, null);
                finish();
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "yunxin code=" + code);
                onLoginDone();
                // Failure keeps the user here with the error code, and the phone and password are
                // still cached from login.
                showTip("登录失败云信失败，错误码：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                showTip(R.string.login_exception);
                onLoginDone();
            }
        });
    }

    /**
     * 初始化消息提醒
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved status-bar config, falls back to DemoCache's config and saves it so later
        // reads find one.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }

        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    /**
     * Persists what loginyunxin logged in with, through Preferences rather than
     * MyPreferenceManager.
     */
    private void saveLoginInfo(final String account, final String password) {

        Preferences.saveUserAccount(account);
        Preferences.saveUserPass(password);
    }

    private void onLoginDone() {
        // Cleared before dismissing, so no finished request stays referenced.
        loginRequest = null;
        if (pd != null) {
            pd.dismiss();
        }
    }


}

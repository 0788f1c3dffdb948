/*
 * Collects a nickname and avatar, saves them to the server, then logs in again and sends the user
 * on according to the returned account state. sure() checks the input and picks one of two paths:
 * a default avatar goes straight to updateUserInfo with its preset URL, while a photo first goes
 * through uploadUserAvatar, whose returned URL is then passed to updateUserInfo. A successful
 * profile update calls loginBase, which posts to the login API with the phone and password cached
 * in MyPreferenceManager and routes on the nickname, avatar and doctor fields of the reply. Only
 * the doctor value "1" continues to loginyunxin, which opens MainActivity and finishes. The fields
 * useDefHead, defurl, nick and avatorurl carry the user's choices between these asynchronous
 * callbacks.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Call;

import pelravex.com.yihuxi.DemoCache;
import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.moudledoctor.DocAuthing;
import pelravex.com.yihuxi.moudledoctor.DoctorAuth;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserProfileManager;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;
import pelravex.com.yihuxi.nim_chat.config.preference.UserPreferences;
import pelravex.com.yihuxi.response.res_login;

/**
 * 基本信息及头像
 */
public class BaseInfoActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.profile_image)
    CircleImageView headAvatar;
    @BindView(R.id.ed_nick)
    EditText ednick;
    /**
     * Set from the url field of a successful upload or update reply; on the upload path it becomes
     * the avatar argument to updateUserInfo.
     */
    String avatorurl;
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Set when a login dialog is shown and cleared when the user cancels it by back; nothing shown
     * here reads it.
     */
    private boolean progressShow;
    private String HXusername;
    private ProgressDialog dialog;
    String currentPassword;//当前用户密码
    String currentPhone;//用户手机号
    /**
     * Preset avatar URL taken from SystemConfig when a default avatar is picked; it is sent
     * instead of an upload only while useDefHead is true.
     */
    private String defurl = "";
    /**
     * Chooses the path in sure(): true after picking a default avatar, false after choosing camera
     * or gallery. It starts false, so a photo is required until a default is picked.
     */
    private boolean useDefHead = false;
    /**
     * Shared by loginBase and loginyunxin; loginyunxin reuses it and only reconfigures and shows
     * it when it is not already showing.
     */
    protected ProgressDialog pd = null;
    /**
     * Filled by sure() and read again in uploadUserAvatar's callback, so it must be set before an
     * upload starts.
     */
    String nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baseinfo);
        ButterKnife.bind(this);
        requestBasicPermission();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.profile_image)
    void setAvatar() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("默认头像（男）", "默认头像（女）", "拍照", "图库")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Index follows the order of setOtherButtonTitles: 0 and 1 are the male and female
                // defaults, which show a local image at once and store the matching URL; 2 and 3
                // clear useDefHead and hand off to camera or gallery, whose result is shown in
                // onActivityResult.
                switch (index) {
                    case 0:
                        useDefHead = true;
                        defurl = SystemConfig.def_man;
                        headAvatar.setImageResource(R.mipmap.men);
                        break;
                    case 1:
                        useDefHead = true;
                        defurl = SystemConfig.def_women;
                        headAvatar.setImageResource(R.mipmap.women);
                        break;
                    case 2:
                        useDefHead = false;
                        sysphoto();
                        break;
                    case 3:
                        useDefHead = false;
                        sysablum();
                        break;
                    default:
                        break;
                }
            }
        }).show();

    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // Trimmed, so a nickname made only of spaces counts as empty and stops here.
        nick = ednick.getEditableText().toString().trim();

        if (TextUtils.isEmpty(nick)) {
            showTip("请输入昵称！");
        } else {
            // Without a default avatar, a photo path in zoompath must exist, otherwise nothing is
            // sent. Example: nickname "Li" with the male default skips the upload and calls
            // updateUserInfo("Li", defurl, "").
            if (!useDefHead) {
                if (TextUtils.isEmpty(zoompath))
                    showTip("请选择头像！");
                else
                    uploadUserAvatar();
            } else {
                // Sex is sent as an empty string on both paths.
                updateUserInfo(nick, defurl, "");

            }
        }
    }

    /**
     * 更改用户信息
     *
     * @param nickname
     * @param avator
     * @param sex
     */
    private void updateUserInfo(String nickname, String avator, String sex) {
        // Uses the session token and account already held by NimUIKit; the account goes in as the
        // last argument of updateInfo.
        String token = NimUIKit.token;
        String username = NimUIKit.getAccount();

        Log.e("updateUserInfo", "username=" + username + " ava=" + avator + " nick=" + nick);
        UserProfileManager.getInstance().updateInfo(token, nickname, avator, sex, "", "", "",
                new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("用户信息更新失败！服务器异常！");
                        Log.e(TAG, "更新失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "" + response);
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        // A type of "0" means success: the returned url replaces avatorurl and
                        // loginBase runs to refresh the session. Any other type leaves the user on
                        // this screen with a message.
                        if (bean.type.equals("0")) {
                            avatorurl = bean.url;
                            loginBase();

                            Log.e(TAG, "更新成功");

                        } else {
                            showTip("用户信息更新失败！");
                            Log.e(TAG, "更新失败");
                        }
                    }
                }, "", "", username);
    }

    //  上传用户头像
    private void uploadUserAvatar() {
        // The dialog stays up until either callback dismisses it; onResponse dismisses it before
        // parsing, so any reply closes it.
        dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
        Log.e("zoompath", "" + zoompath);
        File file = new File(zoompath);
        String token = NimUIKit.token;
        // Uploads the file at zoompath under the name avatar.jpg with the current session token.
        UserProfileManager.getInstance().uploadUserAvatar(file, "avatar.jpg", token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("头像上传失败！服务器异常！");
                Log.e(TAG, "上传失败");
                e.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "" + response);

                dialog.dismiss();
                res_login bean = new Gson().fromJson(response, res_login.class);
                // On success the profile update is chained with the uploaded URL and the nick
                // captured in sure(); a non-"0" type is only logged, with no message to the user.
                if (bean.type.equals("0")) {//成功
                    avatorurl = bean.url;
                    updateUserInfo(nick, avatorurl, "");
                } else {
                    Log.e(TAG, "上传失败");

                }

            }
        });
    }


    /***
     * 登陆当前账号
     */
    void loginBase() {
        // Credentials come from the preference cache under KEY_PASS and KEY_PHONE; the password is
        // masked in the log.
        currentPassword = MyPreferenceManager.getInstance().getStringCache("KEY_PASS");
        currentPhone = MyPreferenceManager.getInstance().getStringCache("KEY_PHONE");
        Log.e(TAG, "currentPassword" + (TextUtils.isEmpty(currentPassword) ? "" : "***"));
        Log.e(TAG, "currentPhone" + currentPhone);

        // Posts a CloseEvent before the request: 0 when either cached value is empty, 1 when both
        // are present. The request is sent in both cases.
        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(currentPhone)) {
            EventBus.getDefault().post(new CloseEvent(0));
        } else {
            EventBus.getDefault().post(new CloseEvent(1));
        }


        progressShow = true;
        // A new dialog is built on each call; cancelling it by back only clears progressShow and
        // does not stop the request.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }

        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/login")
                .addParams("userPhone", currentPhone)
                .addParams("password", currentPassword)
                .addParams("clientType", "YJJK_DOC")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // The dialog is dismissed only while the activity is not finishing and the
                        // dialog is showing.
                        if (!isFinishing() && pd.isShowing()) {
                            pd.dismiss();
                        }
                        showTip("登陆失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "" + response);
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        if (bean.type.equals("0")) {//成功
                            if (!isFinishing() && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The new token and account are stored in NimUIKit before routing, so
                            // the next screens use them.
                            NimUIKit.token = bean.token;
                            NimUIKit.setAccount(bean.username);
                            // A missing avatar or nickname reopens this screen; otherwise the
                            // doctor field decides: "1" logs into the chat service, "0" or "3"
                            // opens DoctorAuth, "2" opens DocAuthing, and any other value does
                            // nothing further.
                            if (TextUtils.isEmpty(bean.headimg) || TextUtils.isEmpty(bean.nickname)) {
                                showTip("基础资料尚不完善，请您补充！");
                                startActivity(new Intent(BaseInfoActivity.this,BaseInfoActivity.class));
                            } else {
                                if (bean.doctor.equals("1"))
                                    loginyunxin();
                                else if (bean.doctor.equals("0") || bean.doctor.equals("3"))
                                    startActivity(new Intent(BaseInfoActivity.this, DoctorAuth.class));
                                else if (bean.doctor.equals("2"))
                                    startActivity(new Intent(BaseInfoActivity.this, DocAuthing.class));
                            }


                        } else {
                            // On failure the server's msg is shown before the dialog closes.
                            showTip(bean.msg);
                            if (!isFinishing() && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Called from every loginyunxin outcome; clears loginRequest and closes the progress dialog if
     * one exists.
     */
    private void onLoginDone() {
        loginRequest = null;
        if (pd != null) {
            pd.dismiss();
        }
    }

    private void loginyunxin() {
        // pd is null only if loginBase never ran; after loginBase has dismissed it on the doctor
        // "1" route, it is shown again here.
        if (pd == null)
            pd = new ProgressDialog(this);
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
        // The account is read from DemoCache and saved back there once login succeeds.
        final String account = DemoCache.getAccount();
        String password = "123456";
        Log.e(TAG, "loginyunxin");
        // 登录
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, password), new RequestCallback<LoginInfo>() {
            // On success the order is: close the dialog, save the account in DemoCache and
            // Preferences, apply notification settings, start MainActivity, then finish this
            // activity.
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e(TAG, "login success");
                onLoginDone();
                DemoCache.setAccount(account);
                saveLoginInfo(account, "123456");

                // 初始化消息提醒
                initNotificationConfig();
                MainActivity.start(BaseInfoActivity.this, null);
                finish();

            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "yunxin code=" + code);
                onLoginDone();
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
     * Applies the stored notification toggle, then a status bar config: the stored one if present,
     * otherwise the DemoCache default, which is also stored so later calls find it.
     */
    private void initNotificationConfig() {
        // init用户希望
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * The second argument is stored through saveUserPass.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserPass(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves the avatar image
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Decodes the image at zoompath at full size and shows it; sure() later uploads the
            // file at that same path.
            case 52: //头像
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bm = BitmapFactory.decodeFile(zoompath, options);
                headAvatar.setImageBitmap(bm);

                break;
            default:
                break;
        }
    }
}

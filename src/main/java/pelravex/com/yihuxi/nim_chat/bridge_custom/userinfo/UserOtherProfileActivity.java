/*
 * Shows another account's profile and lets the signed-in account act on it: add or accept as a
 * friend, open a chat, delete the friend, end a signing, refer the patient, and edit a private
 * note. The Launch overloads pack the username and flags into the intent. onCreate reads them and
 * asyncFetchUserInfo loads the user remotely through MyUserInfoCache. That load sets the shared
 * relationship flags (friend, child account, doctor, signed), which updateUi and every button
 * handler then read. Notes are loaded by checkTip and saved by onEvent(TipEvent). onActivityResult
 * and onEvent(ContactChoseEvent) either reload the screen for another user or forward the patient
 * to a chosen contact.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.BaseRes;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.DemoCache;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.TipEvent;
import pelravex.com.yihuxi.module_familydoc.MyFamilyDoc_package;
import pelravex.com.yihuxi.modulechat.menu.MenuIndicatorView;
import pelravex.com.yihuxi.modulechat.menu.MenuPageView;
import pelravex.com.yihuxi.modulechat.menu.Menu_patient;
import pelravex.com.yihuxi.modulechat.ui.TipActivity;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepresc.PrescWithCalendarActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.moudledoctor.DocTimeActivity;
import pelravex.com.yihuxi.moudledoctor.FamilyAccountActivity;
import pelravex.com.yihuxi.moudledoctor.MyDeviceActivity;
import pelravex.com.yihuxi.moudledoctor.bean.DocTime;
import pelravex.com.yihuxi.nim_chat.bridge_custom.friendnoti.CustonNoti;
import pelravex.com.yihuxi.nim_chat.session.SessionHelper;
import pelravex.com.yihuxi.nim_chat.session.extension.PatientIntroAttachment;

public class UserOtherProfileActivity extends MyBaseActivity {
    /**
     * Account whose profile is shown, taken from the "username" extra; onActivityResult can
     * replace it with another user before reloading.
     */
    String username;
    /**
     * The user's familyEmchatID when it is set, else the user's own emchatID; friend checks,
     * chatting, deletion and add-friend requests all target this value rather than username.
     */
    String familyEmchatID;
    /**
     * True when the cached entry for username has bindStatus "1"; it makes the delete button end
     * the signing instead of removing the friend.
     */
    boolean ismydoc = false;
    boolean isfriends = false;
    /**
     * True when the family account is a friend but username differs from it, meaning the shown
     * user is a sub-account; updateUi then hides the delete button and shows the spacer.
     */
    boolean isChildNum = false;
    /**
     * Read from the "dic" extra; when true, the add button becomes an accept button that calls
     * addFriendSingleNode instead of sending a friend request.
     */
    boolean addfridic = false;

    /**
     * Set when the fetched user's isDoctor is exactly "1"; it chooses the doctor section over the
     * patient menu and sets friendType in delInnet.
     */
    boolean isdoc = false;
    /**
     * Defaults to true when the extra is missing; msgfri opens the chat only when this is true,
     * and otherwise just closes the screen.
     */
    boolean lchat = false;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.btn_msg_con)
    Button btn_msg;
    @BindView(R.id.btn_add_con)
    Button btn_add;
    @BindView(R.id.btn_dele_con)
    Button btn_delete;
    @BindView(R.id.btn_un_qianyue)
    Button btn_unqian;
    @BindView(R.id.user_head_avatar)
    CircleImageView avatar;
    @BindView(R.id.user_nickname)
    TextView txnick;
    @BindView(R.id.user_sex)
    TextView txsex;
    @BindView(R.id.tx_tip)
    TextView tip;

    //属于医生的
    @BindView(R.id.tx_isdoc)
    TextView txisdoc;
    @BindView(R.id.lin_is_doc)
    LinearLayout lindoc;
    @BindView(R.id.user_hos)
    TextView txhos;
    @BindView(R.id.user_home)
    TextView txhome;
    @BindView(R.id.user_levle)
    TextView txlevle;

    //如果不是医生
    @BindView(R.id.lin_is_paient)
    LinearLayout linpa;
    @BindView(R.id.view_pager)
    MenuPageView pageView;
    @BindView(R.id.indicator_view)
    MenuIndicatorView indicatorView;

    //查看对方存储的用户属性
    @BindView(R.id.doc_time)
    TextView txtime;
    @BindView(R.id.space)
    View space;

    /**
     * Base64-decoded call-out schedule JSON; an empty string means no schedule was set or decoding
     * failed, and goUserTime checks for exactly that.
     */
    String strjson = "";
    /**
     * Note text last read by checkTip, handed to TipActivity when the note label is tapped.
     */
    String usertip = "";
    /**
     * Starts the screen with a userType extra and no "dic" extra, so addfridic stays false.
     */
    public static void Launch(Context from, String username,boolean lchat,String userType) {
        Intent intent = new Intent(from, UserOtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("lchat", lchat);
        bundle.putString("userType", userType);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }
    /**
     * Passing dic = true turns the add button into an accept button for an incoming patient.
     */
    public static void Launch(Context from, String username,boolean lchat, boolean dic) {
        Intent intent = new Intent(from, UserOtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("lchat", lchat);
        bundle.putBoolean("dic", dic);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }
    public static void Launch(Context from, String username,boolean lchat) {
        Intent intent = new Intent(from, UserOtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("lchat", lchat);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_other);
        ButterKnife.bind(this);

        // The guard avoids registering twice, which EventBus rejects; registering lets this screen
        // receive TipEvent and ContactChoseEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addfridic = getIntent().getBooleanExtra("dic", false);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the launch extras and starts the only load; everything visible depends on the callback
     * of asyncFetchUserInfo.
     */
    private void initListener() {
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        lchat = intent.getBooleanExtra("lchat", true);
        asyncFetchUserInfo(username);
    }

    /**
     * Parsed schedule entries, one per index, where the index selects the day name from
     * DocTime.weeks.
     */
    List<DocTime> doctims;
    /**
     * Loads the private note for this user as seen by the signed-in account, with type "0". On a
     * reply containing breathDescription, the note is taken purely by position. Splitting on
     * double quotes puts the fifth quoted string at index 9: in {"a":"1","b":"2","c":"3"} the
     * tokens are {, a, :, 1, ,, b, :, 2, ,, c, so index 9 is c. The result therefore depends on
     * the order of fields the server returns. Any other reply clears the label.
     */
    void checkTip(){
        String dname= NimUIKit.getAccount();
        // The note is fetched and saved (onEvent) with the lowercased username.
        String uname = username.toLowerCase();
        String token = NimUIKit.token;
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/getPatientDescription")
                .addParams("patientUsername",uname)
                .addParams("doctorUsername",dname)
                .addParams("token",token)
                .addParams("type","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getPatientDescription",""+response);
                        if(response.contains("breathDescription")){
                            String[] res = response.split("\"");
                            usertip = res[9];
                            tip.setText(res[9]);
                        }else{
                            tip.setText("");
                        }
                    }
                });
    }
    /**
     * Saves the note carried by the event to patientDescription. The label changes only when the
     * reply equals the success JSON character for character; any other reply, or a network error,
     * leaves the old text on screen.
     */
    public void onEvent(TipEvent event){
        String dname= NimUIKit.getAccount();
        String uname = username.toLowerCase();
        String token = NimUIKit.token;
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/patientDescription")
                .addParams("patientUsername",uname)
                .addParams("doctorUsername",dname)
                .addParams("token",token)
                .addParams("description",event.tip)
                .addParams("type","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("patientDescription",""+response);
                        if(response.equals("{\"type\":\"0\",\"msg\":\"备注成功\"}")){
                            tip.setText(""+event.tip);
                        }
                    }
                });
    }
    @OnClick(R.id.tx_tip)
    void goTip(){
        Intent intent = new Intent(this, TipActivity.class);
        intent.putExtra("tip",usertip);
        startActivity(intent);
    }

    private void updateUi(final MyUserInfo user) {

        // Only the label changes here; addfri decides what the tap does by reading the same flag.
        if (addfridic) {
            btn_add.setText("接收患者");
        }
        if (isfriends) {
            btn_add.setVisibility(View.GONE);
            //判断该子账号是否为对应账号的子账号
            if(isChildNum){
                btn_msg.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                space.setVisibility(View.VISIBLE);
            }else{
                btn_delete.setVisibility(View.VISIBLE);
            }
            btn_msg.setVisibility(View.VISIBLE);

        } else {
            btn_add.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_msg.setVisibility(View.GONE);
        }
        //医生
        if (isdoc) {
            txisdoc.setVisibility(View.VISIBLE);
            lindoc.setVisibility(View.VISIBLE);
            linpa.setVisibility(View.GONE);
            //出诊时间处理
            txhos.setText(user.userHospitall);
            txhome.setText(user.userDept);
            txlevle.setText(user.userProfessionalTitle);
            Log.e("base64", "=" + user.userCallOutTime);
            // When userCallOutTime is empty, txtime is left as it was and strjson keeps its
            // previous value.
            if(!TextUtils.isEmpty(user.userCallOutTime)){
                // The regex \\n matches a literal backslash followed by n, so escaped line breaks
                // inside the stored text are removed before decoding.
                String time = user.userCallOutTime.replaceAll("\\\\n","");
                try {
                    // A decode failure leaves strjson empty; Gson returns null for empty input,
                    // which the size check below then treats as having no schedule.
                    strjson=new String(Base64.decode(time.getBytes(),Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    strjson="";
                }
                Log.e("json=", "" + strjson);
                doctims = new Gson().fromJson(strjson, new TypeToken<List<DocTime>>() {}.getType());
                String show = "";
                if(doctims!=null&&doctims.size()!=0){
                    String temp = "";
                    // The loop starts at index 1, so the entry at index 0 is never shown. For
                    // example, an entry at index 2 with mor = 1, morplace "A" and noon = 0 adds a
                    // newline, weeks[2], a tab, the morning label with "A", and the closing word.
                    for(int i = 1;i<doctims.size();i++){
                        if(doctims.get(i).mor==1||doctims.get(i).noon==1){
                            temp += "\n"+DocTime.weeks[i]+"\t"+
                                    (doctims.get(i).mor==1?"上午于 "+doctims.get(i).morplace+"\t":"")+
                                    (doctims.get(i).noon==1?"下午于 "+doctims.get(i).noonplace+"\t":"")+
                                    "出诊";
                        }
                    }
                    show = temp;
                }
                txtime.setText(show);
            }
        } else {
            txisdoc.setVisibility(View.GONE);
            lindoc.setVisibility(View.GONE);
            // The patient menu appears only for friends, but its listener and pages are set up
            // either way.
            linpa.setVisibility(isfriends ? View.VISIBLE : View.GONE);
            pageView.setPagerViewListener(new MenuPageView.MenuPagerViewListener() {
                @Override
                public void onPagerViewInited(int count) {
                    // The indicator is sized once the pager reports how many pages the menu built,
                    // and then follows page changes.
                    Log.e(TAG, "count=" + count);
                    indicatorView.init(count);
                    indicatorView.updateIndicator(count);
                }
                @Override
                public void onPagePostionChanged(int newPosition) {
                    indicatorView.selectTo(newPosition);
                }
                @Override
                public void onMenuClicked(Menu_patient menu) {
                    Log.e(TAG, "clidk=" + menu.MenuID);
                    // MenuID values 0 to 7 each open one screen for this user, and any other ID is
                    // ignored. Case 3 uses request code 1, and case 4 starts a referral.
                    switch (menu.MenuID) {
                        case 0:
                            UserCurrentProfileActivity.Launch(UserOtherProfileActivity.this, username, true,"YJJK_USER");
                            break;
                        case 1:
                            BloodHistory.Launch(UserOtherProfileActivity.this, username);
                            break;
                        case 2:
                            PrescWithCalendarActivity.Launch(UserOtherProfileActivity.this, username);
                            break;
                        case 3:
                            String name = "";
                            if(MyUserInfoCache.getInstance().getUserInfo(username)!=null)
                                name = MyUserInfoCache.getInstance().getUserInfo(username).userNickName;
                            // The family account screen is opened for a result; onActivityResult
                            // reloads this screen with the user it returns.
                            startActivityForResult(new Intent(UserOtherProfileActivity.this, FamilyAccountActivity.class).putExtra("user", familyEmchatID).putExtra("choseuser",username), 1);
                            break;
                        case 4:
                            // Referral is allowed only when the cached family account equals
                            // username, that is, for the main account and not a sub-account. The
                            // referral card itself is sent by onEvent(ContactChoseEvent).
                            if(MyUserInfoCache.getInstance().getUserInfo(username).familyEmchatID.equals(username)){
                                MyCntacts.Launch(UserOtherProfileActivity.this,true,true);
                            }else{
                                showTip("子账号无法转诊！");
                            }
                            break;
                        case 5:
                            HealthJiance.Launch(UserOtherProfileActivity.this, username);
                            break;
                        case 6:
                            MyFamilyDoc_package.Launch(UserOtherProfileActivity.this,username);
                            break;
                        case 7:
                            startActivity(new Intent(UserOtherProfileActivity.this, MyDeviceActivity.class).putExtra("username",username));
                            break;
                        default:
                            break;
                    }
                }
            });
            pageView.init(Menu_patient.getMenu());
        }

    }

    /**
     * Sends the patient to the chosen contact as a custom P2P message with a
     * PatientIntroAttachment, then opens that chat. finish and the CloseEvent(3) post run first,
     * but finish only schedules the close, so this context can still start the session. Name and
     * avatar come from the cache entry for username, which the earlier fetch is relied on to have
     * filled.
     */
    public void onEvent(ContactChoseEvent event) {
        finish();
        EventBus.getDefault().post(new CloseEvent(3));
        PatientIntroAttachment attachment = new PatientIntroAttachment(12);
        attachment.username = username;
        attachment.headUrl = MyUserInfoCache.getInstance().getUserInfo(username).userHeadPic;
        attachment.name = MyUserInfoCache.getInstance().getUserInfo(username).userNickName;
        attachment.title = "转诊患者";
        IMMessage message = MessageBuilder.createCustomMessage(event.user, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        NimUIKit.startP2PSession(this, event.user);
    }


    @OnClick(R.id.doc_time)
    void goUserTime(){
        if(TextUtils.isEmpty(strjson)){
            showTip("对方还未设置出诊时间！");
            return;
        }
        DocTimeActivity.Launch(this,strjson,true);
    }

    /**
     * Loads the user remotely, derives the relationship flags, fills the header, and then runs
     * updateUi and checkTip in that order. A null user, a failure code or an exception shows a
     * toast and closes the screen.
     */
    public void asyncFetchUserInfo(String username) {
        showProgressDialog("正在加载...");
        Log.e(TAG, "asyncFetchUserInfo userame=" + username);
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(final MyUserInfo user) {
                disProgressDialog();
                if (user != null) {
                    // Sub-accounts carry their family account's ID here. Main accounts leave it
                    // empty and fall back to their own emchatID.
                    if (!TextUtils.isEmpty(user.familyEmchatID)) {
                        familyEmchatID = user.familyEmchatID;
                    } else {
                        familyEmchatID = user.emchatID;
                    }
                    isfriends = false;
                    isChildNum = false;
                    isdoc = false;
                    ismydoc = false;
                    // The delete button is reset to the friend-removal label, and only a signed
                    // user switches it below.
                    btn_delete.setText("解除好友关系");
                    //判断该联系人是否为自己的好友
                    if (MyUserInfoCache.getInstance().hasFriend(familyEmchatID)) {
                        // These flags are cleared above, so a reload from onActivityResult
                        // starts from the new user's state.
                        isfriends = true;
                        isChildNum = true;
                        // For example, with familyEmchatID "fam", username "fam" is the main
                        // account and isChildNum ends false, while username "kid" leaves it true.
                        if(familyEmchatID.equals(username)){
                            isChildNum = false;
                        }
                    }
                    //该联系人是否为医生
                    if(!TextUtils.isEmpty(user.isDoctor)&&user.isDoctor.equals("1")){
                        isdoc = true;
                    }
                    //是否为我的签约医生
                    if(MyUserInfoCache.getInstance().hasUser(username)&&
                            !TextUtils.isEmpty(MyUserInfoCache.getInstance().getUserInfo(username).bindStatus)
                            &&MyUserInfoCache.getInstance().getUserInfo(username).bindStatus.equals("1")){
                        ismydoc = true;
                        btn_delete.setText("解除签约");
                    }
                    // The fetch can finish after the user has left the screen. The flags are
                    // already set by then, but no views are touched and no note request is made.
                    if(isFinishing()){
                        return;
                    }
                    //处理一下显示问题
                    MyUserInfoCache.getInstance().setUserTempSex(username, txsex, user.userSex);
                    // Falls back to the account ID when the user has no nickname.
                    txnick.setText(TextUtils.isEmpty(user.userNickName) ? user.emchatID : user.userNickName);
                    MyUserInfoCache.getInstance().setUserAvatarTemp(UserOtherProfileActivity.this, user.getAvatar(), avatar);
                    Log.e("setUserAvatarTemp2", "=" + user.getAvatar());
                    updateUi(user);
                    checkTip();
                }else {
                    Toast("未查询到该联系人！");
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }
        });
    }


    @OnClick(R.id.btn_add_con)
    void addfri() {
        // Only a success reply counts as acceptance; otherwise its message is shown.
        if (addfridic) {
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/addFriendSingleNode")
                    .addParams("token", NimUIKit.token)
                    .addParams("userName", NimUIKit.getAccount())
                    .addParams("friendUserName", username)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showTip("服务器异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("", "response=" + response);
                    BaseRes res = new Gson().fromJson(response, BaseRes.class);
                    if (res == null || !"0".equals(res.type)) {
                        showTip(res == null || TextUtils.isEmpty(res.msg) ? "接收失败！" : res.msg);
                        return;
                    }
                    showTip("接收成功！");
                    finish();
                }
            });
        } else {
            Log.e(TAG, username);
            // Without accept mode this sends a normal friend request to familyEmchatID.
            doAddFriend("请加我为好友*doc");
        }
    }

    @OnClick(R.id.btn_msg_con)
    void msgfri() {
        //只跳转，在这个聊天界面里进行发送
        if (familyEmchatID.equals(NimUIKit.getAccount())) {
            showTip("不能与自己聊天！");
        } else {
            // The screen closes whenever the target is not the signed-in account, even when lchat
            // is false and no chat opens.
            finish();
            if (lchat) {
                EventBus.getDefault().post(new CloseEvent(3));
                SessionHelper.startP2PSession(this, familyEmchatID);
            }
        }
    }


    @OnClick(R.id.btn_un_qianyue)
    void unqian() {
    }

    /**
     * Ends the family-doctor signing with username. The request succeeds when the reply contains
     * "YES". On success it messages the user, refreshes the friend list from the server, and
     * clears ismydoc with the delete label, so the next delete tap removes the friend instead.
     */
    private void unupdateFamilyUserStatus(String user) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/unSigning")
                .addParams("userHealthExtId", user)
                .addParams("userDocExtId", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(UserOtherProfileActivity.this, "解约失败！服务器异常！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.contains("YES")) {
                            SystemConfig.sentMessageWithAttr(user, "您好，我与您的家庭医生关系已解除，请知晓~");
                            showTip("您已经与该用户解除家庭医生关系！");
                            MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                            ismydoc = false;
                            btn_delete.setText("解除好友关系");
                        } else {
                            Toast.makeText(UserOtherProfileActivity.this, "解约失败！服务器异常！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_dele_con)
    void delefri() {
        if (ismydoc) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您确定要与该家庭解除家庭医生关系么？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unupdateFamilyUserStatus(username);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {//不是我的签约医生
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您确定要删除该联系人么？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delInnet(familyEmchatID);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * The parameter hides the field; delefri passes familyEmchatID. It sends friendStatus "1", and
     * friendType "0" for doctors or "1" otherwise. On a type "0" reply it removes the friend from
     * CustonNoti and the cache, then closes the screen.
     */
    private void delInnet(String username) {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateUserFriendsStatus")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", NimUIKit.getAccount())
                .addParams("friendEmchart", username)
                .addParams("friendStatus", "1")
                .addParams("friendType", isdoc ? "0" : "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        if (res == null || !"0".equals(res.type)) {
                            showTip(res == null || TextUtils.isEmpty(res.msg) ? "删除失败！" : res.msg);
                            return;
                        }
                        showTip("删除成功！");
                        CustonNoti.getInstance().delFriend(username);
                        MyUserInfoCache.getInstance().removeFriend(username);
                        finish();
                    }
                });
    }

    /**
     * 添加好友
     */

    private void doAddFriend(String msg) {
        // Checks the network, then refuses when the target equals the DemoCache account. Otherwise
        // it sends a fixed greeting through CustonNoti and shows the sent message right away,
        // without waiting for any reply.
        Log.e(TAG, "wang friend id =" + familyEmchatID);
        if (!NetworkUtil.isNetAvailable(this)) {
            showTip(R.string.network_is_not_available);

        } else {
            if (familyEmchatID.equals(DemoCache.getAccount())) {
                showTip("不能加自己为好友");
            } else {
                CustonNoti.getInstance().addFriend(familyEmchatID, "加个好友吧，O(∩_∩)O谢谢！");
                showTip("添加好友请求发送成功！");
                Log.i(TAG, "onAddFriendByVerify");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            username = data.getExtras().getString("userId");
            Log.e("userId", username);
            asyncFetchUserInfo(username);
        }
    }
}

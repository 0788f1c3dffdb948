/*
 * Runs a lung-function measurement on a Bluetooth LE spirometer for one patient. onCreate either
 * shows a named patient and fetches their profile, or, in random/batch mode, waits for a
 * ContactChoseEvent. Height, sex and birth date come from the cached profile, and pickers can
 * change them; each change is posted to the updateInfo endpoint. measure checks the profile and
 * calls conBle. conBle builds a HolderBean of predicted PEF, FEV1 and FVC, sets up MessageManager,
 * BluetoothController and the receivers, then starts a scan. Scan, connect and message callbacks
 * move connect_state from 0 to 1 to 2, and a finished reading opens FeigongnengResultActivity with
 * ratios against the predicted values.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.asynctask.SearchBleDeviceTask;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BleVersionMsgBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.BluetoothDeviceBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.HolderBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.bean.PefDataFromBleBean;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.broadreceiver.BroadcastResponse;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.controller.BluetoothController;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.message.MessageManager;
import pelravex.com.yihuxi.modulepinggu.feigongneng.BLE.utils.BreathHomeLog;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.response.res_user_update;

public class EntryFeigongneng extends MyBaseActivity {
    /**
     * Holds a copy of the latest complete device message whose first comma-separated field is
     * "#db_sk_b1_ip". onReceiveBleMsg replaces it each time such a message arrives.
     */
    private StringBuffer commond;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.act_entry_feigongneng_btn_measure)
    Button btnMeasure;
    private Context context = this;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.user_sex)
    TextView txsex;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.user_birth)
    TextView txbirth;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.user_high)
    TextView txhigh;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.rl_high)
    RelativeLayout rl_high;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.rl_birth)
    RelativeLayout rl_birth;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.user_nickname)
    TextView tvNickName;
    @BindView(R.id.piliang_nick)
    TextView nick;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;


    /**
     * Predicted PEF, FEV1 and FVC for the current patient. initDatas computes them, and
     * sendDataFromBleDevice divides the measured values by them.
     */
    int hopepef;
    float hopefev1;
    float hopefvc;
    /**
     * Profile values read by measure and initDatas, where 0 or "" means missing. sexs holds "0"
     * for male or "1" for female, and birth holds a year-month-day string.
     */
    int highs = 0;
    int weights = 0;
    String sexs = "";
    String birth = "";
    /**
     * Passed through unchanged to FeigongnengResultActivity.
     */
    String from;
    String username;
    /**
     * When true, the height, sex and birth pickers open. doLock sets it false and unLock sets it
     * true, so the locked state is lock == false.
     */
    private Boolean lock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive ContactChoseEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_entry_feigongneng);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        username = getIntent().getStringExtra("username");
        from = getIntent().getStringExtra("from");
        // username is read without a null check, so the launching intent must carry the "username"
        // extra. While username equals HealthJiance.suijiUser no patient is chosen yet. The title
        // bar's right button then opens the contact picker, and the pickers stay disabled until
        // onEvent unlocks them.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机/批量测量-肺功能仪");
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);

            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryFeigongneng.this);
                }
            });
            doLock();

        } else {
            // For a named patient, a transparent image hides the right button and the patient
            // header is shown. The profile fetch then fills the height, sex and birth fields.
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
            asyncFetchUserInfo(username);
        }
        // Runs in both modes, so the adapter is switched on and the version request is sent before
        // the first measurement.
        initSheBei();

    }

    /**
     * Set only by initSheBei on API 18 and above, where it is used to turn Bluetooth on.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * JELLY_BEAN_MR2 is API 18 (Android 4.3), the first level with BluetoothManager and BLE. Older
     * systems only get a toast, and mBluetoothAdapter stays null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initSheBei() {
     /*
     初始化蓝牙
     */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Toast("手机系统版本与当前设备不兼容，请使用系统版本为4.3以上手机！");
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            // enable() returns before the adapter is actually on, so startSearchBle checks again
            // through BluetoothController.isBleOpen before it scans.
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
            btnMeasure.setText("点击开始蓝牙连接");
            // Starting the request here gives it time to finish before initTools reads
            // bleVersionMsg. If it has not finished by then, initTools logs error 40006 and passes
            // no version info to MessageManager.
            getTheNewsVersion();
        }
    }

    //肺功能测量
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.act_entry_feigongneng_btn_measure)
    void measure() {
        // A username still equal to HealthJiance.suijiUser means no patient has been chosen in
        // batch mode.
        if (username.equals(HealthJiance.suijiUser)) {
            Toast("请先选择患者");
            return;
        }
        Log.e(TAG, "measure: " + highs + "--" + weights + "--" + birth);
        // These checks are preconditions of initDatas, which calls Integer.valueOf(sexs) and
        // derives the age from birth. An empty sexs would throw NumberFormatException there.
        if (highs == 0) {
            Toast("身高不完整");
            return;
        } else if (TextUtils.isEmpty(sexs)) {
            Toast("性别不完整");
            return;
        } else if (birth.equals("")) {
            Toast("出生日期不完整");
            return;
        }
        // conBle acts only when connect_state is 0, so taps during a search or an open connection
        // are ignored.
        conBle();

    }

    private void doLock() {
        lock = false;
    }

    private void unLock() {
        lock = true;
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.rl_high)
    void sethigh() {
        // Ignored while lock is false: during a matched connection (state 2), or in batch mode
        // before a patient is chosen. While matched, the HolderBean sent to the device was built
        // from the values in place when the connection started.
        if (lock) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker list holds height strings. The chosen one is parsed into highs
                    // and also posted as the height field, with every other field posted empty.
                    // highs and the label change at once; if the request fails, updateInfo's
                    // onError calls filldata, which resets both from the cache.
                    highs = Integer.parseInt(SystemConfig.getHigharea().get(options1));
                    txhigh.setText(highs + "CM");
                    updateInfo("", "", "", "", SystemConfig.getHigharea().get(options1), "", "", "", "");
                }
            })
                    .setLabels("厘米", "", "")
                    .build();

            pvOptions.setNPicker(SystemConfig.getHigharea(), null, null);
            // Preselects list index 140, not a height of 140 cm; the height at that index depends
            // on SystemConfig.getHigharea.
            pvOptions.setSelectOptions(140);
            pvOptions.show();
        }
    }


    /**
     * This picks sex, not weight. Button 0 stores "0" for male and button 1 stores "1" for female,
     * the coding initDatas passes to holder.setGender. Cancelling does not reach
     * onOtherButtonClick, so sexs keeps its value.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.rl_sex)
    void setweight() {
        if (lock) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("男", "女")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    updateInfo("", "", "0", "", "", "", "", "", "");
                                    sexs = "0";
                                    txsex.setText("男");
                                    break;
                                case 1:
                                    updateInfo("", "", "1", "", "", "", "", "", "");
                                    sexs = "1";
                                    txsex.setText("女");
                                    break;
                            }
                        }
                    })
                    .show();

        }
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.rl_birth)
    void setbirth() {
        if (lock) {
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //  选中事件回调
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded,
                    // so 7 March 1980 becomes "1980-3-7". This string is sent to the server and
                    // later read by DateCalculationUtils.age in initDatas.
                    birth = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);

                    txbirth.setText(birth);
                    updateInfo("", "", "", birth, "", "", "", "", "");
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
            pvTime.show();
        }
    }


    /**
     * Called by EventBus with the patient chosen in MyCntacts. It switches the screen to that
     * patient, reopens the pickers and reloads the profile, then decides what happens to any live
     * connection.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        unLock();
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
        asyncFetchUserInfo(username);

        Log.e(TAG, "onEvent: ");

        // holder was filled for olduser, the patient picked when the connection started. A connecting
        // or matched connection (state 1 or 2) is dropped when a different patient is chosen, so the
        // device goes back to state 0 and must be reconnected through conBle before it measures again.
        if (!olduser.equals(username)) {
            if (connect_state != 0) {
                if (mBluetoothController != null) {
                    mBluetoothController.stopScanBLE();
                    mBluetoothController.stopConnectBLe();
                }
                connect_state = 0;
                btnMeasure.setText("点击开始蓝牙连接");
                updateBtn();
            }
        }
        // Choosing the same patient again while matched restores the lock that unLock lifted
        // above, because the device still holds that patient's data.
        if (olduser.equals(username) && connect_state == 2) {
            doLock();
        }
    }

    /**
     * 请求用户信息
     */
    public void asyncFetchUserInfo(String account) {
        showProgressDialog("请稍后...");
        MyUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                disProgressDialog();
                if (user != null) {
                    if (!isFinishing()) {
                        Log.e(TAG, "onSuccess: " + user);
                        filldata();
                    }
                } else {
                    Toast("联系人不存在！");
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
            public void onException(Throwable exception) {
                disProgressDialog();
                highs = 0;
                sexs = "";
                birth = "";
                Toast("服务器异常！");
            }
        });
    }

    /**
     * Reads from MyUserInfoCache, so it depends on getUserInfoFromRemote having filled the cache.
     * A field falls back to 0 or "" when there is no profile or the value is empty, and measure
     * treats that as incomplete. parseInt expects userHeight to be a plain integer string such as
     * "170".
     */
    private void filldata() {
        MyUserInfoCache.getInstance().setUserHigh(username, txhigh);
        MyUserInfoCache.getInstance().setUserBirth(username, txbirth);
        MyUserInfoCache.getInstance().setUserSex(username, txsex);
        MyUserInfoCache.getInstance().setUserNick(username, tvNickName);
        MyUserInfo userInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userHeight)) {
            highs = Integer.parseInt(userInfo.userHeight);
        } else {
            highs = 0;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userSex)) {
            sexs = userInfo.userSex;
        } else {
            sexs = "";
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userBirthday)) {
            birth = userInfo.userBirthday;
        } else {
            birth = "";
        }
        Log.e(TAG, "filldata: --" + highs + "--" + sexs + "--" + birth);
    }

    /**
     * Posts a profile change for username. Callers pass only the field they change and "" for the
     * rest.
     */
    public void updateInfo(String nickname, String avator, String sex, String birthday, String high, String weight, String identityCard, String physiologicalStatus, String realName) {
        String tokens = NimUIKit.token;
        Log.e("username", username);
        // clientType is YJJK_DOC when username is the logged-in account and YJJK_USER for any
        // other account.
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", tokens)
                .addParams("userEmchartID", username)
                .addParams("nickname", nickname)
                .addParams("sex", sex)
                .addParams("birthday", birthday)
                .addParams("height", high)
                .addParams("weight", weight)
                .addParams("identityCard", identityCard)
                .addParams("physiologicalStatus", physiologicalStatus)
                .addParams("url", avator)
                .addParams("realName", realName)
                .addParams("clientType", username.equals(NimUIKit.getAccount()) ? "YJJK_DOC" : "YJJK_USER")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("tag", "onError");
                        e.printStackTrace();
                        Toast("服务器异常！");
                        filldata();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("tag", s);
                        Gson gson = new Gson();
                        res_user_update ress = gson.fromJson(s, res_user_update.class);
                        // A response type of "0" counts as success, and only then are the
                        // non-empty arguments copied into the cached MyUserInfo and the matching
                        // views. Any other type leaves both untouched.
                        if (ress.type.equals("0")) {
                            MyUserInfo mine;
                            // For the logged-in account the profile comes from getMyinfoBycache,
                            // and a non-empty avatar is also stored under KEY_AVATAR. Other
                            // accounts use the shared user cache.
                            if (username.equals(NimUIKit.getAccount())) {
                                mine = MyUserInfoCache.getMyinfoBycache();

                                if (!TextUtils.isEmpty(avator)) {
                                    MyPreferenceManager.getInstance().setStringCache("KEY_AVATAR", avator);
                                }
                            } else {
                                mine = MyUserInfoCache.getInstance().getUserInfo(username);
                            }
                            if (mine != null) {
                                if (!TextUtils.isEmpty(nickname)) {
                                    mine.userNickName = nickname;
                                    tvNickName.setText(nickname);
                                }
                                if (!TextUtils.isEmpty(birthday)) {
                                    mine.userBirthday = birthday;
                                    txbirth.setText(birthday);
                                }

                                if (!TextUtils.isEmpty(high)) {
                                    mine.userHeight = high;
                                    txhigh.setText(high + "CM");
                                }
                                if (!TextUtils.isEmpty(sex)) {
                                    mine.userSex = sex;
                                    MyUserInfoCache.getInstance().setUserSex(username, txsex);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors connect_state on the button. State 2 gets the yellow style and locks the pickers;
     * states 0 and 1 get the normal style and unlock them.
     */
    private void updateBtn() {
        if (connect_state == 2) {
            btnMeasure.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.shape_yellow_btn);
            doLock();
        } else {
            unLock();
            btnMeasure.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.sele_btn_common);
        }

    }

    /**
     * The patient whose data went into holder when the last connection began; onEvent compares it
     * with a newly chosen patient.
     */
    private String olduser = "";

    /*
    蓝牙
     */
    private void conBle() {
        /*
        初始化蓝牙状态
         */
        if (connect_state == 0) {
            // Order matters. initDatas creates holder and sb. initBle hands holder to
            // MessageManager and logs holder.toString() on first use, then creates the search
            // task. startSearchBle needs that controller and task.
            initDatas();
            initBle();
            startSearchBle();
        }
    }

    /**
     * Rebuilt by initDatas on every conBle from state 0, then passed to MessageManager in
     * initTools.
     */
    private HolderBean holder;

    /**
     * Builds a new HolderBean from the current profile, resets the receive buffer sb, and records
     * olduser so onEvent can detect a change of patient.
     */
    private void initDatas() {
        olduser = username;
        sb = new StringBuffer();
        holder = new HolderBean();
        /**
         * 检测编号
         */
        holder.setDetectedNo(33);
        /**
         * 销售渠道
         */
        holder.setSaleChannel(2 * 60 * 60 * 1000);
        holder.setDevieceNo("B116080001");

        //获取user
        int weight = 0;
        // Weight is always 0 here, both for the predictions and for holder. age stays 0 when
        // DateCalculationUtils.age throws, so an unparsable birth string yields predictions for
        // age 0 rather than an error.
        int age = 0;
        try {
            age = DateCalculationUtils.age(birth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // measure only gets here with a non-empty sexs, normally "0" or "1". The same int goes to
        // the prediction functions and to holder.setGender.
        int sex = Integer.valueOf(sexs);
        // The predictions depend on age, height in cm, weight and sex.
        hopepef = SystemConfig.eccs93_zapletal_pef(age, highs, weight, sex);
        hopefev1 = (float) SystemConfig.eccs93_zapletal_fev1(age, highs, weight, sex);
        hopefvc = (float) SystemConfig.eccs93_zapletal_fvc(age, highs, weight, sex);
        Log.e(TAG, "用户：" + username + " 身高，年龄，体重，性别分别为" + highs + "*" + age + "*" + weight + "*" + sex);
        Log.e(TAG, "预期值分别为：hopePEF:" + hopepef + "*hopefev1:" + hopefev1 + "hopefve:" + hopefvc);
        /**
         * 出生日期
         */
        holder.setBirthdate(birth);
        /**
         * 身高
         */
        holder.setHeight(highs);
        /**
         * 体重
         */
        holder.setWeight(weight);
        /**
         * 预计的PEF值
         */
        holder.setPef(hopepef);
        /**
         * 预计的Fev1值
         */
        holder.setFev1(hopefev1);
        /**
         * 预计的Fvc值
         */
        holder.setFvc(hopefvc);
        /**
         * 性别
         * 0——男性
         * 1——女性
         */
        holder.setGender(sex);
    }

    /**
     * 生成默认版本的蓝牙设备信息
     */
    private BleVersionMsgBean getDefaultMsg() {
        // Fallback version data, used when the version request fails or its JSON cannot be read.
        BleVersionMsgBean tmp = new BleVersionMsgBean();
        tmp.setDeviceCversionB1("B4.03");
        tmp.setPefCalibration("0.0");
        tmp.setFvcCalibration("0.02");
        tmp.setFev1Calibration("0.09");
        return tmp;
    }

    /**
     * 获取最新的版本号
     */
    private void getTheNewsVersion() {
        // Runs asynchronously. Either callback assigns bleVersionMsg, which initTools reads later.
        OkHttpUtils.getInstance().get().url("https://www.device-vendor.example/auth2api/server/get_bluetooth_version.json?").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                BreathHomeLog.e("get blue ver Error////////");
                bleVersionMsg = getDefaultMsg();
            }

            @Override
            public void onResponse(String s, int i) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // The "object" value is parsed by Gson into BleVersionMsgBean. A body that is
                    // not JSON, or has no "object" key, throws JSONException and selects the
                    // defaults.
                    bleVersionMsg = new Gson().fromJson(jsonObject.getString("object"), BleVersionMsgBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bleVersionMsg = getDefaultMsg();
                }
            }
        });
    }


    private BleVersionMsgBean bleVersionMsg;

    /**
     * Runs on each conBle. initTools comes first so mBluetoothController exists before the
     * broadcast callbacks use it. Resetting to state 0 shows the idle style until startSearchBle
     * sets 1.
     */
    private void initBle() {
        initTools();
        initBroadcast();
        btnMeasure.setText("点击开始连接设备！");
        connect_state = 0;
        updateBtn();
    }

    private MyBleStateBroadcast myBleStateBroadcast;

    /**
     * 蓝牙搜索，蓝牙信息发送接收，蓝牙连接状态
     */
    private void initBroadcast() {
        // The null check registers both receivers only once for the activity's life, however often
        // conBle runs; onDestroy unregisters them.
        if (myBleStateBroadcast == null) {
            //初始化广播
            myBleStateBroadcast = new MyBleStateBroadcast();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("action.update.device.list");
            myIntentFilter.addAction("action.connected.one.device");
            myIntentFilter.addAction("action.receive.message");
            myIntentFilter.addAction("action.stop.connect");
            registerReceiver(myBleStateBroadcast, myIntentFilter);

            myBleStateBroadcast.setMyBroadcastResponse(new BroadcastResponse() {
                @Override
                public void onSearchBleSuccess(BluetoothDeviceBean device) {
                    Log.e(TAG, "搜索到：" + device.getName());
                    // While no IMEI is known, or no device is listed yet, each new address is
                    // recorded and the first device whose name matches p becomes the target. Once
                    // an IMEI is known, only a device with exactly that name is connected.
                    if (TextUtils.isEmpty(IMEI) || devicelist.size() <= 0) {

                        //判断列表中是否有此设备
                        boolean flag = false;
                        // Compares by address, so a device reported again by the scan is not added
                        // twice.
                        for (BluetoothDeviceBean item : devicelist) {
                            if (item.getAddress().equals(device.getAddress())) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag)
                        {
                            devicelist.add(device);
                            // p needs the whole name to be the letter B followed by exactly nine
                            // digits. "B116080001" matches; "B12345" and "XB116080001" do not.
                            Matcher m = p.matcher(device.getName());
                            if (m.matches()) {
                                //搜索到特定IMEI号
                                IMEI = device.getName();
                                mBluetoothController.stopScanBLE();
                                mBluetoothController.connect(device);
                                showTip("自动识别IMEI："+IMEI);
                            }
                        }
                    } else if (IMEI.equals(device.getName())) {
                        mBluetoothController.stopScanBLE();
                        mBluetoothController.connect(device);
                        showTip("自动识别IMEI："+IMEI);
                    }
                }

                @Override
                public void onReceiveBleMsg(String message) {
                    // Device text arrives in chunks. Chunks are appended until the buffer contains
                    // a CRLF, then the whole buffer is handled as one message and cleared. For
                    // example, "#db_sk" followed by "_b1_ip,...\r\n" is processed once as
                    // "#db_sk_b1_ip,...\r\n".
                    sb.append(message);
                    if (-1 != sb.lastIndexOf("\r\n")) {
                        //收到换行符表示一条完整消息
                        Log.e(TAG, "Receive Msg" + sb.toString());
                        StringBuffer tmp = new StringBuffer(sb.toString());
                        // MessageManager receives a copy, and the split below reads that copy
                        // after matchCommandCode has run on it.
                        myMessageManager.matchCommandCode(tmp);
                        String[] messageStringsArrays = tmp.toString().split(",");
                        if (messageStringsArrays[0].equals("#db_sk_b1_ip")) {
                            commond = new StringBuffer("");
                            commond.append(tmp.toString());
                        }
                        sb.setLength(0);
                    }

                }

                // A disconnect returns to state 0, which unlocks the pickers and lets measure
                // start a new connection.
                @Override
                public void onBleDisconnect() {
                    btnMeasure.setText("点击开始蓝牙连接(设备未连接)");
                    connect_state = 0;
                    updateBtn();
                }

                @Override
                public void onBleConnect() {
                    // State 1 marks a connection in progress; matchSuccess in initTools moves it
                    // to 2.
                    btnMeasure.setText("连接中（已配完成）...");
                    connect_state = 1;
                    updateBtn();
                }
            });

            //初始化手机蓝牙监听广播
            IntentFilter systemBleListenerFilter = new IntentFilter();
            systemBleListenerFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(systemBleBroadcast, systemBleListenerFilter);
        }
    }

    /**
     * myMessageManager 即为发送指令接收指令数据处理类
     */
    private void initTools() {
        // MessageManager and BluetoothController are created once and reused for later
        // connections. Holder, version info, the command listener and a new SearchBleDeviceTask
        // are set on every call, so each connection uses the current patient. A new task is needed
        // because an AsyncTask can be executed only once.
        if (null == myMessageManager) {
            new MessageManager();
            myMessageManager = MessageManager.getInstance(this);
            mBluetoothController = BluetoothController.getInstance(MyApplication.getInstance());
            mBluetoothController.setOnGattNoneListener(new BluetoothController.onGattNoneListener() {
                @Override
                public void onGattNone() {
                    // When the controller reports onGattNone, the listed device whose name equals
                    // IMEI is connected again. With an empty list or no match, nothing happens.
                    BreathHomeLog.e("onGattNone");
                    if (devicelist.size() != 0) {
                        for (BluetoothDeviceBean bleDevice : devicelist) {
                            if (bleDevice.getName().equals(IMEI)) {
                                mBluetoothController.stopScanBLE();
                                mBluetoothController.connect(bleDevice);
                                break;
                            }
                        }
                    }
                }
            });
            myMessageManager.setmBluetoothController(mBluetoothController);
            // holder must be non-null on this first call, which conBle ensures by running
            // initDatas first.
            BreathHomeLog.i("bleDetectBean", holder.toString());
        }
        myMessageManager.setHolder(holder);
        // bleVersionMsg is still null if getTheNewsVersion has not answered yet.
        if (null == bleVersionMsg) {
            BreathHomeLog.e("Error Code:40006");
        } else {
            BreathHomeLog.i("bleVersionMsg", bleVersionMsg.toString());
            myMessageManager.setBleVersionmsg(bleVersionMsg);
        }
        /**设置监听事件*/
        myMessageManager.setmListener(new MessageManager.ReceiveCommandCodeListener() {
            @Override
            public void matchSuccess() {
                // Only state 2 locks the pickers; from here the device can send a reading.
                btnMeasure.setText("请开始仪器测量");
                connect_state = 2;
                updateBtn();
            }

            @Override
            public void needUpdateBleProgram(Boolean aBoolean) {
                if (aBoolean) {
                    showTip(com.xyjtech.phms.jkpt.doctor.R.string.hint_updateprogram);
                }
            }

            // The values are ratios, not percentages, each rounded half up to two places. PEF 400
            // against a predicted 500 gives 0.8, and FEV1 2.4 with FVC 3.0 gives 0.8. hopepef,
            // hopefev1 and the FVC value must be non-zero: a zero divisor gives an infinite or NaN
            // float, which new BigDecimal rejects with NumberFormatException.
            @Override
            public void sendDataFromBleDevice(PefDataFromBleBean dataFromBleBean) {
                //峰值呼气流速预期百分比
                Float pefpercent = Float.valueOf(dataFromBleBean.getPefValue()) / Float.valueOf(hopepef);
                pefpercent=new BigDecimal(pefpercent).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                //第一秒用力呼气容积预期百分比
                Float fev1percent = Float.valueOf(dataFromBleBean.getFev1Value()) / Float.valueOf(hopefev1);
                fev1percent=new BigDecimal(fev1percent).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                //FEV1与FVC之比
                Float fvcpercent = Float.valueOf(dataFromBleBean.getFev1Value()) / Float.valueOf(dataFromBleBean.getFvcValue());
                fvcpercent=new BigDecimal(fvcpercent).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

                Log.e(TAG, "测量完成：身高，年龄，体重，性别分别是："
                        + dataFromBleBean.getHeight() + "*" + dataFromBleBean.getAge()
                        + "*" + dataFromBleBean.getWeight() + "*" + dataFromBleBean.getGender()
                        + "日期:" + dataFromBleBean.getDate()
                        + "\r\nPef:" + dataFromBleBean.getPefValue()
                        + "\r\nFVC:" + dataFromBleBean.getFvcValue()
                        + "\r\nFEV1:" + dataFromBleBean.getFev1Value()
                        + " per_pef=" + pefpercent + " *fev1per="
                        + fev1percent + " *fvcper=" + fvcpercent
                );
                // The age, height and weight passed on are those the device reports with the
                // reading, not the fields of this screen.
                FeigongnengResultActivity.Launch(EntryFeigongneng.this, username,
                        dataFromBleBean.getFvcValue(), dataFromBleBean.getFev1Value(), dataFromBleBean.getPefValue(),
                        pefpercent, fev1percent, fvcpercent, from,dataFromBleBean.getAge(),dataFromBleBean.getHeight(),dataFromBleBean.getWeight()
                );
            }
        });
        // Recreated on each call, since startSearchBle executes it once per connection attempt.
        mySearchBleDeviceTask = new SearchBleDeviceTask(mBluetoothController);
    }

    private BluetoothController mBluetoothController;
    private MessageManager myMessageManager;
    /**
     * Receive buffer for partial device messages. initDatas recreates it, and it is cleared after
     * each complete line.
     */
    private StringBuffer sb;
    private SearchBleDeviceTask mySearchBleDeviceTask;
    /**
     * Search or connect gives 1, a matched device gives 2; a disconnect, Bluetooth being off or
     * unsupported, or a different patient drops it back to 0.
     */
    private int connect_state = 0;//0，未连接，1，配对，2已配对
    /**
     * Name of the target device, taken from the first scan result that matches p. Nothing here
     * resets it or devicelist, so later scans in this activity connect only to that name.
     */
    private String IMEI = "";//imei
    Pattern p = Pattern.compile("[B][0-9]{9}");
    //扫描到得设备列表
    private List<BluetoothDeviceBean> devicelist = new ArrayList();

    /**
     * Starts MyBLEService, then scans only if the controller supports BLE and the adapter is on.
     * Otherwise a tip is shown and the state returns to 0.
     */
    private void startSearchBle() {
        btnMeasure.setText("连接中（搜索设备）...");
        // State 1 is set before the BLE checks. It goes back to 0 when one of the tips below is
        // shown instead of a search.
        connect_state = 1;
        // The intent is kept so onDestroy can stop the same service.
        searchIntent = new Intent(this, MyBLEService.class);
        startService(searchIntent);

        if (!mBluetoothController.initBLE()) {
            showTip(com.xyjtech.phms.jkpt.doctor.R.string.ble_judgement_notsupport);
            connect_state = 0;
            btnMeasure.setText("点击开始蓝牙连接");
        } else if (!BluetoothController.getInstance().isBleOpen()) {
            showTip(com.xyjtech.phms.jkpt.doctor.R.string.ble_state_ble_open);
            connect_state = 0;
            btnMeasure.setText("点击开始蓝牙连接");
        } else {
            try {
                mySearchBleDeviceTask.execute();

            } catch (Exception e) {

            }
        }
    }

    private Intent searchIntent;
    private SystemBleBroadcast systemBleBroadcast = new SystemBleBroadcast();

    /**
     * Listens for ACTION_STATE_CHANGED. It is registered alongside the device receiver in
     * initBroadcast and unregistered in onDestroy.
     */
    public class SystemBleBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Stops the service, the connection and any unfinished search task, releases MessageManager,
     * then unregisters both receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);

        /**
         * 取消搜索数据源，取消蓝牙服务
         */
        if (searchIntent != null) {
            stopService(searchIntent);
        }
        if (null != mBluetoothController) {
            mBluetoothController.stopConnectBLe();
        }
        // Only a task not yet FINISHED is cancelled; cancel(true) also interrupts its background
        // thread.
        if (mySearchBleDeviceTask != null && mySearchBleDeviceTask.getStatus() != AsyncTask.Status.FINISHED) {
            mySearchBleDeviceTask.cancel(true);
        }
        if (null != myMessageManager) {
            myMessageManager.destroyMessageManager();
        }
        try {
            // If conBle never ran, neither receiver was registered, and unregisterReceiver throws.
            // The catch covers that case. The two are registered together in initBroadcast, so
            // skipping the second one matches the first.
            unregisterReceiver(myBleStateBroadcast);
            unregisterReceiver(systemBleBroadcast);
        } catch (Exception e) {
            finish();
        }
        finish();
    }
}

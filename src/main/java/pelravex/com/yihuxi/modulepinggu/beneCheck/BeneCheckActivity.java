/*
 * Runs a measurement screen for a Bluetooth multi-function meter, for either a named patient or
 * the random/batch user whose patient is picked later. onCreate starts a BLE scan, and the
 * controller's progress then comes back as BeneEvent objects through EventBus. onEventMainThread
 * moves a three-step indicator and pager forward, and judgeResult sends each successful reading by
 * type to a result screen or to a glucose dialog. For glucose, the dialog collects a meal-time
 * code, and trysave looks up the local measure table for a record with the same derived uuid
 * before opening the result screen. A server call decides whether the manual-entry button is
 * shown, and the newdata flag lets one successful reading through per connection.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MyPageAdapter;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangRes;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * 百捷多功能仪
 */

public class BeneCheckActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.netease.nim.uikit.R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(com.netease.nim.uikit.R.id.piliang_nick)
    TextView nick;
    @BindView(com.netease.nim.uikit.R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.slider)
    ViewPager viewPager;
    /**
     * Patient account that readings are attributed to, read from the launching intent. The intent
     * must carry a "username" extra, because onCreate calls equals on it directly. In random mode
     * a ContactChoseEvent replaces it.
     */
    String username = "";
    @BindView(R.id.btn_shoudong)
    Button shoudong;

    private MyPageAdapter adapter;
    private BluetoothController mBluetoothController;

    @BindView(R.id.img_step1)
    ImageView imgstep1;
    @BindView(R.id.img_step2)
    ImageView imgstep2;
    @BindView(R.id.img_step3)
    ImageView imgstep3;
    @BindView(R.id.img_step4)
    ImageView imgstep4;

    @BindView(R.id.text_step1)
    TextView textstep1;
    @BindView(R.id.text_step2)
    TextView textstep2;
    @BindView(R.id.text_step3)
    TextView textstep3;
    @BindView(R.id.text_step4)
    TextView textstep4;

    @BindView(R.id.img_arr_step1)
    ImageView imgarrstep1;
    @BindView(R.id.img_arr_step2)
    ImageView imgarrstep2;
    @BindView(R.id.img_arr_step3)
    ImageView imgarrstep3;
    /**
     * Progress index read by updateStep. Only 0, 1 and 2 change the views, and any other value
     * leaves them as they are.
     */
    int step = 0;

    /**
     * Set only when the screen was opened for HealthJiance.suijiUser. It is passed to manual entry
     * as the "random" extra.
     */
    boolean israndom = false;
    /**
     * Meal-time code chosen in the glucose dialog, from 0 to 7, with -1 meaning nothing is chosen
     * yet. trysave also uses it as an index into SystemConfig.xuetangtime.
     */
    int xuetang_time = -1;
    /**
     * The radio mapping sets this to 1 for the three after-meal choices and to 0 for every other
     * choice.
     */
    int xuetang_kongfu = 0;
    String xuetang_value = "";
    /**
     * Starts true and is cleared by the first successful reading, so later successful readings are
     * dropped until a state-2 event sets it true again.
     */
    boolean newdata = true;
    /**
     * Minute-precision timestamp ("yyyy-MM-dd HH:mm") taken when the glucose dialog opens. It is
     * used both for saving and for the uuid.
     */
    String date;
    /**
     * df2 keeps two decimals and df1 keeps one, so 5.678 formats as "5.68" and "5.7" respectively.
     */
    DecimalFormat df2 = new DecimalFormat("#0.00");
    DecimalFormat df1 = new DecimalFormat("#0.0");
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate. When true, the
     * screen finishes after launching manual entry or after a glucose result that did not need an
     * overwrite prompt.
     */
    public static boolean suifang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bene_check);
        // EventBus keeps a set of registered subscribers, and this guard stops the same activity
        // from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before any bound view such as titleBar is used; until then those fields are
        // null.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs asynchronously, so the manual button may appear some time after the screen is
        // shown.
        verPower();
        username = getIntent().getStringExtra("username");
        suifang = getIntent().getBooleanExtra("suifang", false);
        // In random mode no patient is known yet. The right title-bar icon opens the contact
        // picker, and its choice arrives in onEvent.
        if (username.equals(HealthJiance.suijiUser)) {
            israndom = true;
            titleBar.setTitle("随机/批量测量-生化");
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(BeneCheckActivity.this);
                }
            });

        } else {
            // For a fixed patient, the right icon is blanked with a transparent resource and the
            // patient's avatar and nickname card is shown.
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        // The images and tips are kept in the same order as steps 0 to 2, because updateStep uses
        // the step number directly as the pager page index.
        List<Integer> list = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        list.add(R.mipmap.bj_img1);
        list.add(R.mipmap.bj_img2);
        list.add(R.mipmap.bj_img3);
        tips.add("第一步：打开百捷多功能仪，插入蓝牙模块");
        tips.add("第二步：蓝牙连接中，请稍后");
        tips.add("第三步：开始采血，进行测量");
        adapter = new MyPageAdapter(list, tips, this);
        viewPager.setAdapter(adapter);
        // Scanning starts at once; from here on, all progress reaches the screen only through
        // onEventMainThread.
        startSearchBle();
    }

    /**
     * Posts the logged-in account to the server and shows the manual-entry button only if the raw
     * response text contains the exact fragment "hasEditAuthority":"1". A numeric 1 or different
     * spacing would not match. Network errors are only logged, so the button keeps its layout
     * visibility.
     */
    public void verPower() {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/hasEditAuthority")
                .addParams("username", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //返回的json中查找“hasEditAuthority”，能找到说明有权限，如果找不到说明没有权限
                        if (response.contains("\"hasEditAuthority\":\"1\"")) {
                            shoudong.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Handles a patient chosen in the contact picker: later saves and result screens use the new
     * username, and israndom stays true. It shows the patient card the same way the fixed-patient
     * branch of onCreate does.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    /**
     * Opens manual entry for the current patient, passing the random flag. The screen itself
     * closes only in suifang mode.
     */
    @OnClick(R.id.btn_shoudong)
    void shoudong() {
        Intent intent = new Intent(this, BeneHandInput.class);
        intent.putExtra("username", username);
        intent.putExtra("random", israndom);
        startActivity(intent);
        if (suifang) {
            finish();
        }
    }

    /**
     * Repaints the indicator for the current step: icons and arrows up to the step use the lit
     * images and the rest use grey ones, then the pager moves to the matching page. For example,
     * step 1 lights icons 1 and 2 and arrow 1, keeps icon 3 and arrows 2 and 3 grey, and shows
     * page 1. Icon 4 stays grey and textstep4 is not changed in any case.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_bj_bloodg2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_tip));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                viewPager.setCurrentItem(0);
                break;
            case 1:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bj_bloodg2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                imgstep1.setImageResource(R.mipmap.icon_bj_blood1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bj_blood2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_sub1));
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the glucose dialog for a reading already formatted to one decimal. The time code is
     * reset to -1 and the other value to 0 on every call, so a choice from an earlier reading
     * cannot carry over, and the date is fixed at this moment.
     */
    void initDialog(String va) {
        xuetang_value = va;
        xuetang_time = -1;
        xuetang_kongfu = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        date = simpleDateFormat.format(new Date());
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_xuetang, null);
        TextView sugar = (TextView) view.findViewById(R.id.ed_bsugar);
        TextView time = (TextView) view.findViewById(R.id.tx_time);
        Button ok = (Button) view.findViewById(R.id.btn_save);
        MyRadioGroup myRadioGroup = (MyRadioGroup) view.findViewById(R.id.radio1);
        sugar.setText(xuetang_value);
        time.setText(date);
        // Each radio button maps to one time code and one 0/1 value. For example, radio_a_lan
        // gives xuetang_kongfu 1 and xuetang_time 4, and radio_mor gives 0 and 0.
        myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    case R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;
                    case R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                        break;
                    default:
                        break;
                }
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save is refused while no time has been picked, and the dialog then stays open.
                if (xuetang_time == -1) {
                    showTip("请选择血糖测量时间！");
                } else {
                    trysave();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a type-1 record only to compute its uuid from the date, time code and username, then
     * queries for an existing type-1 record of this user with that uuid. The record is not written
     * here; XuetangRes receives the values as separate arguments.
     */
    void trysave() {
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 1;
        measurerecord.bloodsugar = xuetang_value;
        measurerecord.bsbefore = xuetang_kongfu;
        measurerecord.xuetangtime = xuetang_time;
        measurerecord.username = username;
        measurerecord.getxuetangUUID(date, xuetang_time, username);
        measurerecord.getxuetangmill();
        measurerecord.upNet = 0;
        try {
            final Measurerecord datas = dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().
                    where().
                    eq("type", 1).and().
                    eq("username", username).and().
                    eq("uuid", measurerecord.uuid).queryForFirst();
            // A match means the same user, time code and date already have a record. The negative
            // button, labelled to overwrite, deletes the old row and then opens the result screen;
            // the positive button just dismisses. In the overwrite branch the screen does not
            // finish, even in suifang mode.
            if (datas != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).
                        setMessage("您已经录入[" + SystemConfig.xuetangtime[xuetang_time] + "]是否覆盖该数据？").setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    dataBaseHelper.getHelper(BeneCheckActivity.this).getMeasureDao().delete(datas);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                dialogInterface.dismiss();
                                XuetangRes.Launch(BeneCheckActivity.this, xuetang_time, xuetang_value, xuetang_kongfu, date, username);
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // No existing record, so the result screen opens directly. In suifang mode this
                // screen closes behind it.
                XuetangRes.Launch(this, xuetang_time, xuetang_value, xuetang_kongfu, date, username);
                if (suifang) {
                    finish();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order that BLE can be initialised, that the phone supports it, and that the
     * adapter is open after openBle. The first check that fails shows a tip and returns without
     * scanning. The controller field is assigned before any check, so onDestroy can use it even
     * when scanning never starts.
     */
    private void startSearchBle() {
        mBluetoothController = BluetoothController
                .getInstance(MyApplication.getInstance());
        if (!mBluetoothController.initBLE()) {
            showTip(R.string.ble_judgement_notsupport);
            return;
        }
        if (!mBluetoothController.isSupportBLE()) {
            showTip("您的手机暂不支持蓝牙4.0");
            return;
        }
        BluetoothController.getInstance().openBle();
        if (!BluetoothController.getInstance().isBleOpen()) {
            showTip(R.string.ble_state_ble_open);
            return;
        }
        mBluetoothController.startScanBLE();
    }

    /**
     * Receives controller states on the main thread, so it can touch views. The states are: -1
     * disconnected, which reopens the adapter and rescans; 0 searching; 1 device found; 2
     * connected; 3 data received.
     */
    public void onEventMainThread(BeneEvent beneEvent) {
        switch (beneEvent.state) {
            case -1:
                Log.e(TAG, "连接已经断开");
                BluetoothController.getInstance().openBle();
                // If the adapter is not reported open, it returns before the indicator is reset to
                // step 0.
                if (!BluetoothController.getInstance().isBleOpen()) {
                    showTip(R.string.ble_state_ble_open);
                    return;
                }
                mBluetoothController.startScanBLE();
                step = 0;
                updateStep();
                break;
            case 0:
                Log.e(TAG, "正在搜索设备");
                step = 0;
                updateStep();
                break;
            case 1:
                Log.e(TAG, "成功搜索到设备");
                step = 1;
                updateStep();
                break;
            case 2:
                Log.e(TAG, "成功建立链接");
                // judgeResult runs before newdata is set true. So a state-2 event only gets its
                // reading handled if no successful reading has been accepted since the last reset;
                // the following state-3 reading is then accepted.
                judgeResult(beneEvent);
                step = 2;
                updateStep();
                newdata = true;
                break;
            case 3:
                Log.e(TAG, "收到测量数据！");
                judgeResult(beneEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Failures always show the device message, whatever the state of newdata. A success is handled
     * only if newdata is still set, and it clears the flag even for types that do nothing below,
     * such as 4 or unknown types.
     */
    private void judgeResult(BeneEvent beneEvent) {
        if (!beneEvent.ok) {
            showTip(beneEvent.msg);
        } else {
            if (!newdata) {
                Log.e(TAG, "连续发送的出重复数据，不再处理");
                return;
            }
            newdata = false;

            switch (beneEvent.type) {
                // Type 3 goes to the biochemistry result with the mmol/L value rounded to two
                // decimals, for example 4.567 becomes 4.57, along with the current time in
                // milliseconds as a string.
                case 3:
                    Log.e(TAG, "TYPE_CHOL " + "胆固醇=" + beneEvent.value + "mg/dl  " + beneEvent.mmolvalue + "mmol/L");
                    ShenghuaResult.Launch(this, Float.parseFloat(df2.format(beneEvent.mmolvalue)), 0, 5, username, System.currentTimeMillis() + "");
                    break;
                case 1:
                    Log.e(TAG, "TYPE_GLU 血糖=" + beneEvent.value + "mg/dl  " + beneEvent.mmolvalue + "mmol/L");
                    // Type 1 (glucose) is not saved directly; the user must first pick a meal time
                    // in the dialog.
                    initDialog("" + df1.format(beneEvent.mmolvalue));
                    break;
                case 4:
                    Log.e(TAG, "TYPE_HB 血红素=" + beneEvent.value + "g/dl  " + beneEvent.mmolvalue + "mmol/L");
                    break;
                case 2:
                    String sex = "";
                    // A lookup that throws, including on a null info object, is caught and leaves
                    // sex empty. The flow then goes to SexChose instead of UAresult.
                    try {
                        MyUserInfo info = MyUserInfoCache.getInstance().getUserInfo(username);
                        sex = info.userSex;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Without a stored sex, the uric-acid value first goes to SexChose. Otherwise
                    // it goes straight to UAresult with the known sex.
                    if (TextUtils.isEmpty(sex)) {
                        SexChose.Launch(this, df2.format(beneEvent.mmolvalue), username, System.currentTimeMillis() + "", "");
                    } else {
                        UAresult.Launch(this, df2.format(beneEvent.mmolvalue), username, System.currentTimeMillis() + "", "", sex);
                    }
                    Log.e(TAG, "TYPE_UA " + "尿酸=" + beneEvent.value + "mg/dl  " + beneEvent.mmolvalue + "mmol/L");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unregisters from EventBus, then stops both scanning and any connection, so the shared
     * controller stops working once this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mBluetoothController.stopScanBLE();
        mBluetoothController.stopConnectBLe();
    }

}

/*
 * Runs a guided measurement screen for a Bluetooth LE meter. onCreate reads the target user, asks
 * the server whether the logged-in account may enter results by hand, builds a three-page picture
 * guide and starts the BLE scan. Progress then arrives as CardioEvent posts on the EventBus.
 * onEventMainThread maps each state to a step number, updateStep redraws the step indicators and
 * guide page from that number, and a data event goes to judgeResult. In random mode the user can
 * be swapped later through ContactChoseEvent, and the shared username and israndom fields are what
 * the manual-entry button passes on.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MyPageAdapter;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

public class CardioChekActivity extends MyBaseActivity {

    private MyPageAdapter adapter;
    @BindView(R.id.slider)
    ViewPager viewPager;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.img_step1)
    ImageView imgstep1;
    @BindView(R.id.img_step2)
    android.widget.ImageView imgstep2;
    @BindView(R.id.img_step3)
    android.widget.ImageView imgstep3;
    @BindView(R.id.img_step4)
    android.widget.ImageView imgstep4;
    @BindView(R.id.img_arr_step1)
    android.widget.ImageView imgarrstep1;
    @BindView(R.id.img_arr_step2)
    android.widget.ImageView imgarrstep2;
    @BindView(R.id.img_arr_step3)
    android.widget.ImageView imgarrstep3;
    @BindView(R.id.btn_shoudong)
    android.widget.Button shoudong;
    @BindView(R.id.text_step1)
    android.widget.TextView textstep1;
    @BindView(R.id.text_step2)
    android.widget.TextView textstep2;
    @BindView(R.id.text_step3)
    android.widget.TextView textstep3;
    @BindView(R.id.text_step4)
    android.widget.TextView textstep4;
    /**
     * Account the reading belongs to. It starts as the intent extra, may be replaced in onEvent,
     * and is passed to CardioResult and CardioHandInput.
     */
    String username = "";
    /**
     * Current progress: 0 = searching, 1 = device found, 2 = connected. updateStep acts only on
     * these three values.
     */
    int step = 0;
    /**
     * True when the screen was opened for the random/batch user. It is set only in onCreate and
     * forwarded as the "random" extra.
     */
    boolean israndom = false;
    //======头像
    @BindView(com.netease.nim.uikit.R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(com.netease.nim.uikit.R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(com.netease.nim.uikit.R.id.piliang_nick)
    TextView nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardio);
        // Registration comes before any BLE work starts, so no CardioEvent posted by the scan is
        // missed. The isRegistered check avoids registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fills the @BindView fields. Every view use below, starting with titleBar on the next
        // line, depends on this having run first.
        ButterKnife.bind(this);
        //=======导航栏事件
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardioChekActivity.this.finish();
            }
        });
        // Returns at once; the manual-entry button only appears later, if the reply grants edit
        // rights.
        verPower();
        username = getIntent().getStringExtra("username");
        suifang = getIntent().getBooleanExtra("suifang", false);
        // The random/batch user gets a contact-picker button instead of a fixed avatar, and the
        // chosen contact comes back through onEvent.
        if (username.equals(HealthJiance.suijiUser)) {
            israndom = true;
            titleBar.setTitle("随机/批量测量-生化");
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(CardioChekActivity.this);
                }
            });
        } else {
            // A known user: blank the right-hand button image and show that user's avatar and
            // nickname.
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        // Images and tips are parallel lists, so index i of each describes the same guide page.
        // updateStep selects pages 0 to 2 to match step.
        List<Integer> list = new ArrayList<Integer>();
        List<String> tips = new ArrayList<String>();
        list.add(R.mipmap.img_kdk1);
        list.add(R.mipmap.img_kdk2);
        list.add(R.mipmap.img_kdk3);
        tips.add("第一步：插入蓝牙模块和检测仪");
        tips.add("第二步：打开设备，插入试纸条");
        tips.add("第三步：开始采血，进行测量");
        adapter = new MyPageAdapter(list, tips, this);
        viewPager.setAdapter(adapter);
        // Started last, after the views and adapter exist, because scan events lead to updateStep
        // calls.
        startSearchBle();
    }

    /**
     * Static, so it holds the last value set by any instance. When true, launching manual entry
     * also closes this screen.
     */
    public static boolean suifang=false;
    /**
     * Posts the logged-in account to the edit-authority endpoint and matches the raw reply text
     * for "hasEditAuthority":"1". Any other reply, or a network error, leaves the button's
     * visibility unchanged.
     */
    public void verPower() {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()//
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
                        if (response.contains("\"hasEditAuthority\":\"1\"")) {
                            shoudong.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Switches the measurement to the chosen contact and shows their avatar and nickname, while
     * israndom stays true.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    @OnClick(R.id.btn_shoudong)
    void shoudong() {
        Intent in = new Intent(this, CardioHandInput.class);
        in.putExtra("username", username);
        in.putExtra("random", israndom);
        startActivity(in);
        if (suifang){
            finish();
        }
    }

    /**
     * Called by EventBus on the main thread, so the view updates below are allowed. States -1 to 2
     * only move the step indicator; state 3 carries a reading.
     */
    public void onEventMainThread(CardioEvent event) {
        switch (event.state) {
            case -1:
                Log.e(TAG, "连接已经断开");
                // Disconnected: try to reopen Bluetooth, and if it is on, scan again and reset the
                // guide to step 0. If Bluetooth stays off, only the tip is shown and no new scan
                // starts.
                CardioBluetoothController.getInstance().openBle();
                if (!CardioBluetoothController.getInstance().isBleOpen()) {
                    showTip(R.string.ble_state_ble_open);
                } else {
                    mBluetoothController.startScanBLE();
                    step = 0;
                    updateStep();
                }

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
                step = 2;
                updateStep();
                break;
            case 3:
                Log.e(TAG, "收到测量数据！");
                judgeResult(event);
                break;
            default:
                break;
        }
    }


    /**
     * A failed reading shows the event's message and leaves this screen in place. A good one opens
     * CardioResult for the current username with the four measured values and their unit type.
     */
    private void judgeResult(CardioEvent event) {
        if (!event.ok) {
            showTip(event.msg);
        } else {
            CardioResult.Launch(this, username, event.CHOL, event.HDLCHOL, event.TRIG, event.CALCLDL,event.unittype);
        }
    }

    /**
     * Redraws the whole indicator for the current step rather than changing one element, so any
     * jump ends in a consistent state, for example from 2 back to 0 after a disconnect. Example:
     * step 1 colours the first arrow and the step-two icon, colours the first two labels and shows
     * guide page 1. Values outside 0 to 2 change nothing.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_kdk2h);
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
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_kdk2h);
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
                imgstep1.setImageResource(R.mipmap.icon_kdk1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);

                imgstep3.setImageResource(R.mipmap.icon_kdk2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);

                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_sub1));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Set in startSearchBle, which onCreate always calls, so onDestroy and the -1 event branch can
     * use it.
     */
    private CardioBluetoothController mBluetoothController;

    /**
     * Checks in order that BLE can be initialised, that the phone supports BLE, and that Bluetooth
     * is on after asking to open it. The first failing check shows a tip and stops; scanning
     * begins only when all three pass.
     */
    private void startSearchBle() {
        mBluetoothController = CardioBluetoothController
                .getInstance(MyApplication.getInstance());
        if (!mBluetoothController.initBLE()) {
            showTip(R.string.ble_judgement_notsupport);
        } else {
            if (!mBluetoothController.isSupportBLE()) {
                showTip("您的手机暂不支持蓝牙4.0");
            } else {
                CardioBluetoothController.getInstance().openBle();
                if (!CardioBluetoothController.getInstance().isBleOpen()) {
                    showTip(R.string.ble_state_ble_open);
                } else {
                    mBluetoothController.startScanBLE();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the scan and any connection this screen started, after the screen has stopped
        // listening for their events.
        mBluetoothController.stopScanBLE();
        mBluetoothController.stopConnectBLe();
    }
}

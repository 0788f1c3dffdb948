/*
 * Runs a Bluetooth LE measurement screen for one patient. On creation it binds views, shows a
 * two-page guide and starts scanning through the shared EmpBluetoothController. Progress arrives
 * as EmpEvent posts on EventBus: codes 0 to 2 move the step field and redraw the three-stage
 * indicator, and code 3 hands the readings to EmpResult. Once step is 2, tapping the third stage
 * writes a start command and shows a wait dialog until the result arrives or the user cancels. The
 * patient comes from the launching intent, or, in random/batch mode, from a ContactChoseEvent, and
 * a server check decides whether the manual-entry button appears.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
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
import pelravex.com.yihuxi.modulepinggu.shenghua.ShengHuaInputActivity;
import pelravex.com.yihuxi.modulepinggu.xueya.Ble.ConnectProtocol;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

/**
 * JELLY_BEAN_MR2 is API 18, the Android level that introduced the BLE APIs the controller relies
 * on.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EmpCheckActivity extends MyBaseActivity {
    /**
     * Patient whose results are recorded: set from the intent, replaced by onEvent in random mode,
     * and forwarded to EmpResult and ShengHuaInputActivity.
     */
    String username = "";
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.slider)
    ViewPager viewPager;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    /**
     * Progress code 0 to 2, written only by onEventMainThread; updateStep draws it and
     * onViewClicked requires 2 before sending the start command.
     */
    int step = 0;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_step2)
    ImageView imgstep2;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_step3)
    ImageView imgstep3;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_step1)
    ImageView imgstep1;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_step4)
    ImageView imgstep4;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_arr_step1)
    ImageView imgarrstep1;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_arr_step2)
    ImageView imgarrstep2;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_arr_step3)
    ImageView imgarrstep3;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.text_step1)
    TextView textstep1;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.text_step2)
    TextView textstep2;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.text_step3)
    TextView textstep3;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.text_step4)
    TextView textstep4;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_shoudong)
    Button shoudong;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    private EmpBluetoothController mBluetoothController;
    /**
     * True when the intent username equals HealthJiance.suijiUser; forwarded as the "random" extra
     * to manual entry.
     */
    boolean israndom = false;
    /**
     * Static, so each launch's "suifang" extra overwrites the value seen by every instance; when
     * true, opening manual entry also closes this screen.
     */
    public static boolean suifang = false;

    /**
     * Wait dialog from showGifDialog; stays null until the first start command, so every dismiss
     * path checks for null first.
     */
    GifDialog dialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_emp);
        // Registered before any Bluetooth work, so EmpEvent and ContactChoseEvent posts reach this
        // activity; the check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before titleBar and the other bound fields are touched, since they are null
        // until bound.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verPower();
        username = getIntent().getStringExtra("username");
        suifang = getIntent().getBooleanExtra("suifang", false);
        //随机/批量测量时从联系人界面选择用户
        if (username.equals(HealthJiance.suijiUser)) {
            israndom = true;
            titleBar.setTitle("随机/批量测量-生化");
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MyCntacts.Launch(EmpCheckActivity.this);
                }
            });
        } else {

            // Fixed patient: hide the picker icon and show the patient strip with avatar and
            // nickname from the cache.
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);

            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        //初始化讲解
        List<Integer> list = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        list.add(com.xyjtech.phms.jkpt.doctor.R.mipmap.img_anal0);
        list.add(com.xyjtech.phms.jkpt.doctor.R.mipmap.img_anal1);
        tips.add("第一步：打开仪器，在尿液试管里浸泡试纸条");
        tips.add("第二步：将浸泡好的试纸放到试纸槽内");
        adapter = new MyPageAdapter(list, tips, this);
        viewPager.setAdapter(adapter);

        // Started last so the views and adapter exist before the first EmpEvent can redraw them.
        startSearchBle();
    }

    /**
     * Asks the server whether the logged-in account may edit. The answer is checked by a plain
     * text match, so only the exact substring "hasEditAuthority":"1" shows the manual button; for
     * example {"hasEditAuthority": 1} leaves it unchanged. Network errors are only printed.
     */
    public void verPower() {
        OkHttpUtils.getInstance().post().url(SystemConfig.BaseUrl + "/API/V2.1/hasEditAuthority")
                .addParams("username", NimUIKit.getAccount()).build().execute(new StringCallback() {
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

    private MyPageAdapter adapter;


    /**
     * Random-mode patient selection: replaces username so later launches use the chosen user, then
     * updates the title bar and patient strip the same way the fixed-patient branch of onCreate
     * does.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;

        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);

        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }


    /**
     * Maps controller state codes: -1 lost connection, 0 searching, 1 device found, 2 connected, 3
     * result received; any other code is ignored.
     */
    public void onEventMainThread(EmpEvent event) {
        switch (event.state) {
            case -1:
                Log.e(TAG, "连接已经断开");
                // After a disconnect the adapter is reopened; if it is on, scanning restarts and
                // the indicator is redrawn with the current step, which is not reset here.
                EmpBluetoothController.getInstance(MyApplication.getInstance()).openBle();
                if (!EmpBluetoothController.getInstance(MyApplication.getInstance()).isBleOpen()) {
                    showTip(com.xyjtech.phms.jkpt.doctor.R.string.ble_state_ble_open);
                } else {
                    mBluetoothController.startScanBLE();
                    updateStep();
                }
                break;
            case 0:
                //搜索设备
                Log.e(TAG, "正在搜索设备");
                step = 0;
                updateStep();
                break;
            case 1:
                //成功搜到设备
                Log.e(TAG, "成功搜索到设备");
                step = 1;
                updateStep();

                break;
            case 2:
                //准备测量
                Log.e(TAG, "成功建立链接");
                step = 2;
                updateStep();
                break;
            case 3:
                //收到测量结果
                Log.e(TAG, "收到测量数据1111！");

                // Step stays at 2 after a result, so the third stage can be tapped again for
                // another measurement.
                judgeResult(event);
                break;
        }
    }

    /**
     * Closes the wait dialog in both branches. A failed result shows event.msg and stays on this
     * screen; a good one passes username and the eleven readings to EmpResult in a fixed order
     * that has to match that method's parameter list.
     */
    private void judgeResult(EmpEvent event) {
        if (!event.ok) {
            showTip(event.msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
            EmpResult.Launch(this, username, event.mLEU10, event.mBLD10, event.mPH10,event.mPRO10,event.mUBG10,event.mNIT10,event.mVC10,event.mGLU10,event.mBIL10,event.mKET10,event.mSG10);

        }

    }

    /**
     * Each case sets all seven images and the first three text colours, so nothing carries over
     * from an earlier stage. Step 0 marks stage one, step 1 also marks stage two and the first
     * arrow, and step 2 marks stage three, both first arrows, and the third label in the
     * rgb_f89505 colour. textstep4 is never changed, and any other step value draws nothing.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioc2);
                imgstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioch3_btn);
                imgstep4.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                imgarrstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_tip));
                textstep3.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_tip));
                break;
            case 1:
                imgstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioc2);
                imgstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_blood2);
                imgstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioch3_btn);
                imgstep4.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_tip));


                break;
            case 2:
                imgstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioc2);
                imgstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_blood2);
                imgstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bioc3_btn);
                imgstep4.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.rgb_f89505));

                break;
        }
    }


    /**
     * Opens manual input for the same patient with random mode and the isEmp flag; this screen is
     * closed only in suifang mode, otherwise back returns here.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_shoudong)
    void shoudong() {

        Intent intent = new Intent(this, ShengHuaInputActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("random", israndom);
        intent.putExtra("isEmp", true);
        startActivity(intent);

        if (suifang) {
            finish();
        }
    }


    /**
     * Checks support in order, showing a tip for the first failure: controller init, controller
     * BLE support, then the system LE feature. Only when all pass is the adapter opened and
     * scanning started.
     */
    private void startSearchBle() {
        mBluetoothController = EmpBluetoothController.getInstance(MyApplication.getInstance());
        // 判断设备是否支持ble4.0
        if (!mBluetoothController.initBLE()) {
            showTip(com.xyjtech.phms.jkpt.doctor.R.string.ble_judgement_notsupport);

        } else if (!mBluetoothController.isSupportBLE()) {
            showTip("您的手机暂不支持蓝牙4.0");

        } else if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            showTip("您的手机暂不支持蓝牙4.0");

        } else {
            EmpBluetoothController.getInstance(MyApplication.getInstance()).openBle();
            // Gives the adapter 1500 ms to switch on before its state is read; this blocks the
            // calling thread for that time.
            try {
                new Thread();
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // When the adapter still reports off, only a tip is shown and the scan is started
            // anyway.
            if (!EmpBluetoothController.getInstance(MyApplication.getInstance()).isBleOpen()) {
                Log.e(TAG, "startSearchBle: ");
                showTip(com.xyjtech.phms.jkpt.doctor.R.string.ble_state_ble_open);
            }
            mBluetoothController.startScanBLE();
        }
    }

    /**
     * The third stage reacts only when connected (step 2): it writes a fixed command to the device
     * and opens the wait dialog. Taps at other steps do nothing.
     */
    @OnClick({com.xyjtech.phms.jkpt.doctor.R.id.ll_step3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.xyjtech.phms.jkpt.doctor.R.id.ll_step3:
                if (step == 2) {
                    byte[] bytes1 = ConnectProtocol.hexStringToBytes("938e0500080B0018");
                    mBluetoothController.write(bytes1);
                    showGifDialog();
                }
                break;
        }
    }

    /**
     * Builds a new dialog on each call and stores it in the shared field. Back and outside touches
     * cannot close it, so it closes only through judgeResult or the No button, which also writes a
     * different fixed command to the device.
     */
    private void showGifDialog() {
        dialog = new GifDialog(mContext, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setNoOnclickListener(new GifDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (dialog != null && (dialog.isShowing())) {

                    dialog.dismiss();

                    byte[] bytes1 = ConnectProtocol.hexStringToBytes("938E040008EEFA");
                    mBluetoothController.write(bytes1);
                }

            }
        });
        dialog.show();
    }


    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Bluetooth teardown here runs only when a GATT object exists; the scan and connection
        // stops are repeated in onDestroy either way.
        super.onBackPressed();

        if (EmpBluetoothController.bleGatt != null) {
            mBluetoothController.stopScanBLE();//停止搜索
            mBluetoothController.stopConnectBLe();//取消连接
            EmpBluetoothController.bleGatt.disconnect();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so no further events reach the destroyed activity; controller exceptions
        // during the stop calls are printed and ignored so destruction completes.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            mBluetoothController.stopScanBLE();//停止搜索
            mBluetoothController.stopConnectBLe();//取消连接
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Scans for Bluetooth LE devices, connects to one through the bound XindianBluetoothLeService, and
 * turns its notification frames into a live ECG trace, heart rate and battery level. The service
 * reports back through broadcasts that mGattUpdateReceiver handles while the screen is resumed.
 * Each 18-byte data frame is split into samples, filtered by EcgAlgorithm and drawn on ECGView. A
 * timed auto run (60 s) or a manual run (up to 120 s) feeds the latest HR and HRException into a
 * FilterXindian once a second and copies every sample into the static XinDianResult.report. When
 * the run ends, the summary is written into that report and XinDianResult is opened. Background
 * threads reach the UI only through mHandler messages 0 to 3.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import sm.ecg.EcgAlgorithm;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modeldb.XindianReport;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.xindian.ble.SampleGattAttributes;
import pelravex.com.yihuxi.modulepinggu.xindian.ble.XindianBluetoothLeService;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.modulepinggu.xindian.widgets.ECGView;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

/**
 * 蓝牙项目，功能:
 * 1.搜索(包括总时间)
 * 2.成功连接(提示语)
 * 3.检测中,图像实时显示
 */
public class XinDianEntryActivity extends MyBaseActivity {

    private final static String TAG = XinDianEntryActivity.class.getSimpleName();

    /**
     * Reused sample buffer: displayData overwrites it for each frame and hands the whole array to
     * ecgView.reportEcg, so it holds at most 10 samples per frame.
     */
    public static int[] breatheData = new int[10];

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.id_ec)
    ECGView ecgView;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_xindianhub)
    TextView xindianhub;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_search)
    Button btnScanDevice;// 搜索设备
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.lin_test)
    LinearLayout lin_test;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.listview)
    ListView listView;// 显示搜索结果listview;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_auto)
    Button btn_auto;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_handle)
    Button btn_handle;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.mpc_xindian)
    MagicProgressCircle cicle;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.mpb_dianliang)
    MagicProgressBar mpbbar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_xinlv)//心率
            TextView tx_xinlv;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_dianliang)
    TextView tx_dianliang;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_time)
    TextView timetip;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.rg_xinlv)
    SegmentedGroup radioGroup;

    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    /**
     * Key under which a device address is read from the FIRST_REGISTER preferences file; an empty
     * result sends the screen into scan mode.
     */
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";// 本地配置文件中设备地址的键
    private static final String REGISTER_FLAG = "register_flag";// 本地配置文件参数
    private static final String FIRST_REGISTER = "first_register";// 本地配置文件参数
    private String mDeviceAddress;// 设备地址

    /**
     * Set only after onServiceConnected and cleared in onServiceDisconnected, so every caller
     * checks it for null first.
     */
    private XindianBluetoothLeService mBluetoothLeService;// 蓝牙service
    private BluetoothAdapter mBluetoothAdapter;// 蓝牙适配器

    private final String UNKNOWN_SERVICE = "UNKNOWN_SERVICE";
    private final String UNKNOWN_CHARACTERISTIC = "UNKNOWN_CHARACTERISTIC";
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * Rebuilt by displayGattServices on each service discovery; the receiver enables notifications
     * on element [0][0].
     */
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics;// 特性实例

    /**
     * The characteristic that currently has notifications on; it is also the target of the
     * periodic command write.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private List<String> strLists = new ArrayList<String>();

    private LeDeviceListAdapter mLeDeviceListAdapter;

    private SharedPreferences preference;
    /**
     * Must match the 10 s passed to TimeCount so the button countdown and the actual scan stop end
     * together.
     */
    private static final long SCAN_PERIOD = 10 * 1000;// 蓝牙搜索时间
    private boolean mScanning;// 是否在搜索中
    private Handler mHandler;
    private TimeCount timeCount;

    private EcgAlgorithm ecgAlgorithm;
    String username = "";

    /*定时器*/
    Timer timer;
    /**
     * Written on the main thread by the receiver and read once a second by the Timer thread
     * through filter.insert.
     */
    int HR = 0;// 当前心率
    int HRException = 0;// 当前心率异常类型
    /**
     * Battery fraction between 0 and 1, taken from b[2] / 255 of a 4-byte frame.
     */
    float pre = 1;// 电量 百分比

    /**
     * Length of the current run in seconds; auto() sets 60 and handle() sets 120, and the handler
     * stops the run once timestart reaches it.
     */
    private int sec = 60;// 默认60秒

    /**
     * Starts at 25 so the first data frame already triggers a heart-rate read instead of waiting
     * 25 frames.
     */
    int datacount = 25; //计数，25次算一组
    /**
     * Starts at 250 so the first data frame already sends the periodic command, then every 250th
     * frame after that.
     */
    int dianliangcount = 250;//计数，

    /**
     * Elapsed milliseconds of the current run, advanced by 1000 on each Timer tick and reset to 0
     * when a run stops.
     */
    long timestart = 0;

    /**
     * At most one of this flag and ishandel_count is true, because auto() refuses to start while
     * either is set.
     */
    boolean isauto_count = false;//自动测量状态
    boolean ishandel_count = false;//手动测量状态
    /**
     * Non-null only during a run; goResult sets it back to null so a second stop call cannot open
     * the result screen twice.
     */
    FilterXindian filter;

    /**
     * 搜索设备
     */

    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();


    /**
     * Current gain step of the ECG view; a tap on the view cycles 3 → 4 → 2 → 3.
     */
    int argtype = 3;

    /**
     * Manual button toggles a manual run: the first press starts a 1 s Timer, and the second press
     * ends it early through handelStop.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_handle)
    void handle() {
        //手动检测
        if (isauto_count) {
            showTip("请等待自动测量结束！");
            return;
        }
        // Set before the toggle, so it also applies when this press ends a run; the handler's case
        // 3 stops the run at 120 s.
        sec = 120;
        if (ishandel_count) {
            ishandel_count = false;
            handelStop();
        } else {
            ishandel_count = true;
            btn_handle.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.shape_yellow_btn);
            btn_handle.setText("测量结束");
            // A fresh filter and report per run, so samples from a previous run are not mixed into
            // this one.
            filter = new FilterXindian();
            XinDianResult.report = new XindianReport();
            // The TimerTask runs on the Timer's own thread, so it never touches views directly and
            // only posts message 3 to mHandler.
            timer = new Timer();
            // 创建定时器
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // With a delay of 0 the first tick fires at once, so the first displayed time
                    // is 00:00:01.
                    timestart = timestart + 1000;
                    mHandler.sendEmptyMessage(3);
                    // Checked because goResult may already have set filter to null while a last
                    // tick is still queued.
                    if (filter != null) {
                        filter.insert(HRException, HR);
                    }
                }
            }, 0, 1000);
        }
    }


    /**
     * Starts a fixed 60 s run; it is rejected while any run is active, so auto and manual runs
     * never overlap.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_auto)
    void auto() {
        if (isauto_count) {
            showTip("请等待自动测量结束！");
            return;
        }
        if (ishandel_count) {
            showTip("请先关闭手动测量！");
            return;
        }
        sec = 60;
        isauto_count = true;
        btn_auto.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.shape_yellow_btn);
        filter = new FilterXindian();
        XinDianResult.report = new XindianReport();
        timer = new Timer();
        // Same 1 s tick as the manual run, but it posts message 0, whose handler drives the smooth
        // percent circle and stops at sec.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timestart = timestart + 1000;
                mHandler.sendEmptyMessage(0);
                if (filter != null) {
                    filter.insert(HRException, HR);
                }
            }
        }, 0, 1000);
    }

    /**
     * Ends a manual run: cancels the Timer, clears both run flags and restores the manual button
     * before building the result.
     */
    public void handelStop() {
        if (timer != null) {
            timer.cancel();
        }
        ishandel_count = false;
        isauto_count = false;
        timestart = 0;
        btn_handle.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.sele_btn_common);
        btn_handle.setText("手动测量");
        goResult();
    }

    /**
     * Ends an auto run; it differs from handelStop only in which button is restored.
     */
    public void autoStop() {
        if (timer != null) {
            timer.cancel();
        }
        ishandel_count = false;
        isauto_count = false;
        timestart = 0;
        btn_auto.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.sele_btn_common);
        goResult();
    }

    /**
     * Does nothing unless a run is active (filter non-null).
     */
    void goResult() {
        if (filter != null) {
            // Summary values must be computed here before avgheart, highheart, lowheart,
            // resultint, res and timecount are copied into the report.
            filter.getResult();
            XinDianResult.report.getuuId();
            XinDianResult.report.avg = filter.avgheart;
            XinDianResult.report.high = filter.highheart;
            XinDianResult.report.low = filter.lowheart;
            XinDianResult.report.result = filter.resultint;
            XinDianResult.report.resulttip = filter.res;
            XinDianResult.report.sec = filter.timecount;
            // Date stamp is taken at stop time, formatted to the minute, for example "2024-03-05
            // 14:07".
            XinDianResult.report.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            // upNet 0 marks the record as not yet uploaded.
            XinDianResult.report.upNet = 0;
            XinDianResult.report.username = username;
            Log.e(TAG, "记录次数据：" + XinDianResult.report.data.size());
            Log.e(TAG, "记录次数：" + filter.timecount);
            filter = null;
            // The entry screen is finished before XinDianResult opens, so back navigation from the
            // result does not return here.
            finish();
            startActivity(new Intent(XinDianEntryActivity.this, XinDianResult.class));
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS with two-digit fields. For example, 3725000 gives hour 1 →
     * "01", minute (3725000 − 3600000) / 60000 = 2 → "02", and second (125000 − 120000) / 1000 = 5
     * → "05", so the result is "01:02:05".
     */
    public String showTimeCount(long time) {
        String s;
        // 360000000 ms is 100 hours, which a two-digit hour cannot show, so any value from there
        // on is displayed as zero.
        if (time >= 360000000) {
            s = "00:00:00";
        } else {
            // Each field is prefixed with "0" and then cut to its last two characters, so 7
            // becomes "07" and 12 stays "12".
            long hourc = time / 3600000;
            String hour = "0" + hourc;
            hour = hour.substring(hour.length() - 2, hour.length());

            long minuec = (time - hourc * 3600000) / (60000);
            String minue = "0" + minuec;
            minue = minue.substring(minue.length() - 2, minue.length());

            long secc = (time - hourc * 3600000 - minuec * 60000) / 1000;
            String sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());
            s = (hour + ":" + minue + ":" + sec);
        }
        return s;
    }


    /**
     * Checks BLE support, gets the adapter, turns Bluetooth on, wires the scan button and the ECG
     * gain tap, and binds the service; the binding later triggers onServiceConnected and the
     * connect call.
     */
    private void initBle() {
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            showTip("不支持BLE设备");
            finish();
        }
        // The adapter comes from BluetoothManager; a null adapter means the device has no
        // Bluetooth, so the activity finishes and returns before any listener is wired.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            showTip("不支持蓝牙设备");
            finish();
            return;
        }

        // 确保蓝牙在设备上可用
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() switches the radio on without asking the user; it returns before the
            // adapter is actually on.
            mBluetoothAdapter.enable();
        }
        // 搜索设备
        btnScanDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag stays true for the whole SCAN_PERIOD, so repeated taps during a scan
                // only show a tip.
                if (mScanning) {
                    showTip("正在搜索中,请稍后...");
                } else {
                    // Clearing this list also empties the adapter, because both hold the same list
                    // instance.
                    mLeDevices.clear();
                    mLeDeviceListAdapter.notifyDataSetChanged();
                    scanLeDevice(true);
                }
            }
        });
        // Each tap moves to the next gain step and updates the label; the sweep speed stays at 25
        // mm/s. For example, starting from argtype 3, a tap selects arguments 4 with 20 mm/mV.
        ecgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (argtype) {
                    case 2:
                        ecgView.setArguments(2);
                        argtype = 3;
                        xindianhub.setText("增益：10mm/mv\n走速：25mm/s");
                        break;
                    case 3:
                        ecgView.setArguments(4);
                        argtype = 4;
                        xindianhub.setText("增益：20mm/mv\n走速：25mm/s");
                        break;
                    case 4:
                        ecgView.setArguments(1);
                        argtype = 2;
                        xindianhub.setText("增益：5mm/mv\n走速：25mm/s");
                        break;

                }
            }
        });
        // BIND_AUTO_CREATE starts the service if needed; mServiceConnection then receives the
        // binder.
        Intent gattServiceIntent = new Intent(this, XindianBluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 蓝牙搜索
     *
     * @param enable
     */

    private void scanLeDevice(final boolean enable) {
        // With true, starts a 10 s scan with a button countdown and a delayed stop; with false,
        // resets the button and stops scanning at once.
        mScanning = enable;
        if (enable) {
            showTip("正在搜索设备,请稍后...");
            // TimeCount only relabels the button each second; the scan itself is stopped by the
            // Runnable posted below.
            timeCount = new TimeCount(10 * 1000, 1 * 1000);
            timeCount.start();
            mHandler.postDelayed(new Runnable() {
                @TargetApi(18)
                @Override
                public void run() {
                    mScanning = false;
                    Log.e("START SCAN", "STOP OVER SCAN-------------");
                    // Runs 10 s later and may find the activity already torn down, hence the null
                    // checks and the isDestroyed guard before showing the tip.
                    if (mBluetoothAdapter == null || mLeScanCallback == null) {
                        return;
                    }
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // The tip appears only when the shared list is still empty after the full scan
                    // period.
                    if (mLeDeviceListAdapter != null && mLeDeviceListAdapter.getList() != null && mLeDeviceListAdapter.getList().isEmpty() && !isDestroyed()) {
                        showTip("没有搜到任何设备，请点击重试...");
                    }
                }
            }, SCAN_PERIOD);
            Log.e("START SCAN", "START SCAN++++++++++++");
            // Uses the older LE scan API; results arrive in mLeScanCallback on a Bluetooth thread.
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            if (timeCount != null) {
                // onFinish is called directly so the button text and background return to normal
                // at once, because cancel() alone does not call onFinish.
                timeCount.onFinish();
                timeCount.cancel();
            }
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 根据连接状态更新界面显示
     *
     * @param resourceId
     */
    private void updateUI(int resourceId) {
        // 0 means no link: the device list and scan button show and a new adapter is bound to the
        // now empty shared list; any other value means connected: the ECG view, its label and the
        // measurement area show.
        if (resourceId == 0) {
            btnScanDevice.setVisibility(View.VISIBLE);
            lin_test.setVisibility(View.GONE);
            ecgView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            xindianhub.setVisibility(View.GONE);
            /* 更新列表 */
            mLeDevices.clear();
            mLeDeviceListAdapter = new LeDeviceListAdapter(XinDianEntryActivity.this, mLeDevices);
            listView.setAdapter(mLeDeviceListAdapter);
        } else {
            xindianhub.setVisibility(View.VISIBLE);
            btnScanDevice.setVisibility(View.GONE);
            lin_test.setVisibility(View.VISIBLE);
            ecgView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }


    /**
     * Screen width in pixels, filled by initUI.
     */
    int width = 0;

    private void initUI() {
        WindowManager wm1 = this.getWindowManager();
        width = wm1.getDefaultDisplay().getWidth();
    }

    /**
     * EventBus delivers the contact picked in batch mode; the chosen user replaces username, so
     * the next run's report is stored under that user.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    /**
     * Sets up views, registers with EventBus, chooses single-user or random/batch mode from the
     * "username" extra, builds the UI handler, starts Bluetooth and decides between scan mode and
     * the remembered address.
     */
    @TargetApi(17)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_entry_xindian);
        // Registered here and unregistered in onDestroy, so contact choices are received for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        // The special HealthJiance.suijiUser value turns on batch mode, where the title-bar button
        // opens MyCntacts to pick the patient before measuring.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机/批量测量-心电");
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(XinDianEntryActivity.this);
                }
            });
        } else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        // Created on the main thread, so messages from the Timer thread and the receiver run on
        // the UI thread. What 0 is the auto tick, 1 refreshes heart rate and battery, 2 shows a
        // debug tip and 3 is the manual tick.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        timetip.setText(showTimeCount(timestart));
                        // Progress is seconds over sec. For example, timestart 30000 with sec 60
                        // gives 30 / 60 = 0.5, a half-filled circle.
                        float i = timestart / 1000f / sec;
                        cicle.setSmoothPercent(i, 900);
                        // Integer division, so the run stops on the tick where whole seconds reach
                        // sec; the first tick is at 1 s, so a 60 s run ends on its 60th tick.
                        if (timestart / 1000 >= sec) {
                            autoStop();
                        }
                        break;
                    case 1:
                        if (HR <= 0) {
                            tx_xinlv.setText("---");
                        } else {
                            tx_xinlv.setText(HR + "");
                        }
                        // pre is a fraction, so 0.8 becomes "电量：80%" and the bar is set to 0.8.
                        tx_dianliang.setText("电量：" + (int) (pre * 100) + "%");
                        mpbbar.setPercent(pre);
                        break;
                    case 2:
                        if (filter != null)
                            showTip("第" + filter.timecount + "次心率为：" + HR + "异常类型为：" + HRException);
                        break;
                    case 3:
                        timetip.setText(showTimeCount(timestart));
                        // The manual circle wraps every minute: at 90 s, i1 becomes 90 − 60 = 30,
                        // then 30 / 60 = 0.5.
                        float i1 = timestart / 1000f;
                        if (i1 >= 60) i1 -= 60;
                        i1 = i1 / 60;
                        cicle.setPercent(i1);
                        // sec is 120 in manual mode, so a manual run stops itself after two
                        // minutes if it is not ended by hand.
                        if (timestart / 1000 >= sec) {
                            handelStop();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                XinDianEntryActivity.this.finish();
            }
        });
        // initBle binds the service here, so onServiceConnected runs only after onCreate has
        // already set mDeviceAddress below.
        initUI();
        initBle();
        // The three activity modes map to EcgAlgorithm filter numbers 0, 2 and 1; this only fires
        // on user changes, after ecgAlgorithm exists.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.xyjtech.phms.jkpt.doctor.R.id.rb_jingzuo:
                        ecgAlgorithm.nativeFilterSelect(0);
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.rb_manpao:
                        ecgAlgorithm.nativeFilterSelect(2);
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.rb_xingzou:
                        ecgAlgorithm.nativeFilterSelect(1);
                        break;
                }
            }
        });

        /* 点击蓝牙列表中的设备进行连接 */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the shared list that backs the adapter, so it matches the
                // row that was tapped.
                final BluetoothDevice device = mLeDevices.get(position);
                if (device == null) {
                    showTip("该设备已关闭或不存在");
                } else {
                    // The scan is stopped before connecting so scanning does not run alongside the
                    // GATT connection.
                    if (mScanning) {
                        scanLeDevice(false);
                    }
                    mDeviceAddress = device.getAddress();
                    Log.e(TAG, "address=" + mDeviceAddress);
                    // A tap before the service is bound only records the address; the connect call
                    // in onResume or onServiceConnected uses it later.
                    if (mBluetoothLeService != null) {
                        final boolean result = mBluetoothLeService.connect(mDeviceAddress);
                        LogUtil.w("kllk", "--------1--" + result);
                    }
                }
            }
        });
        /* 如果从记住文件获取到设备地址，则使用该地址*/
        if (TextUtils.isEmpty(getRememberAddress())) {
            // With no remembered address, the screen starts in scan mode and creates the list
            // adapter.
            updateUI(0);// 直接更新UI ,如果为空，则认为是第一次 或者没有备注，需要进行搜索操作
        } else {
            mDeviceAddress = getRememberAddress(); // 设置地址
        }
        // Created last, so the radio and receiver paths that call ecgAlgorithm rely on onCreate
        // having finished; filter 0 matches the default radio choice.
        ecgAlgorithm = new EcgAlgorithm();
        ecgAlgorithm.nativeFilterSelect(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frames are handled only between onResume and onPause, because the receiver is registered
        // only in that window.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        // Reconnects to mDeviceAddress whenever the screen returns; on the first resume the
        // service is usually not bound yet, so this is skipped.
        if (mBluetoothLeService != null) {
            final boolean result = mBluetoothLeService.connect(mDeviceAddress);
            LogUtil.w("kllk", "--------1--" + result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A running Timer is cancelled here without goResult, so leaving mid-run saves no report.
        if (timer != null) {
            timer.cancel();
            ishandel_count = false;
            isauto_count = false;
            timestart = 0;
        }
        // Stops any scan and resets its countdown; scanLeDevice(false) calls stopLeScan on the
        // adapter, hence the adapter check.
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
        }
        if (mBluetoothAdapter != null) {
            unbindService(mServiceConnection);
        }
        // Both callbacks are cleared after the service is closed and unbound.
        mGattUpdateReceiver = null;
        mServiceConnection = null;
    }

    /**
     * 从本地配置文件中取到记住的设备地址
     *
     * @return
     */
    private String getRememberAddress() {
        // The preferences file is opened once and kept in preference; a missing key returns "".
        if (preference == null)
            preference = getSharedPreferences(FIRST_REGISTER, MODE_PRIVATE);
        return preference.getString(EXTRAS_DEVICE_ADDRESS, "");
    }

    /**
     * 作用记住已经配对的设备地址
     *
     * @param text
     */
    private void rememberAddress(String text) {
        // Writes the address under the same key that getRememberAddress reads; commit() saves it
        // synchronously.
        if (preference == null)
            preference = getSharedPreferences(FIRST_REGISTER, MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(EXTRAS_DEVICE_ADDRESS, text);
        editor.commit();
    }


    /**
     * Scan results arrive off the UI thread, so each is moved to the UI thread before it touches
     * the list the adapter displays.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        Log.e("BLUE FIND", device.getName() + "");
                        // Devices that report no name are skipped, so they never appear in the
                        // list.
                        if (device.getName() == null)
                            return;
                        // contains relies on BluetoothDevice equality by address, so repeated
                        // advertisements from one device add a single row.
                        if (!mLeDevices.contains(device)) {
                            mLeDevices.add(device);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    };


    /**
     * Shows the activity's device list as name-and-address rows; it holds a reference to the same
     * list rather than a copy.
     */
    private static class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<BluetoothDevice> mLeDevices;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter(Activity xindianentryActivity, ArrayList<BluetoothDevice> mLeDevices) {
            super();
            this.mLeDevices = mLeDevices;
            mInflator = xindianentryActivity.getLayoutInflater();
        }

        public ArrayList<BluetoothDevice> getList() {
            return mLeDevices;
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are plain positions, so they change whenever the list is cleared and
            // refilled.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused; the ViewHolder in the tag avoids repeated
            // findViewById calls.
            if (view == null) {
                view = mInflator.inflate(com.xyjtech.phms.jkpt.doctor.R.layout.item_device, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(com.xyjtech.phms.jkpt.doctor.R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            BluetoothDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();
            // A recycled row keeps its previous name text when the new device's name is null or
            // empty.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.deviceName.setText(deviceName);
            viewHolder.deviceAddress.setText(device.getAddress());
            return view;
        }

        static class ViewHolder {
            TextView deviceName;
            TextView deviceAddress;
        }
    }

    /**
     * 服务
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Gets the service from the local binder and initializes it. If that fails the activity
        // finishes; otherwise it connects to mDeviceAddress.
        @Override
        public void onServiceConnected(ComponentName componentName,//服务连接成功操作
                                       IBinder service) {
            mBluetoothLeService = ((XindianBluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            // 主动连接，使用服务来建立连接
            mBluetoothLeService.connect(mDeviceAddress);
        }

        // Called when the service process drops; the service is closed and the reference cleared
        // so later calls skip it.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {//服务断开链接操作
            if (mBluetoothLeService != null) {
                mBluetoothLeService.close();
            }
            mBluetoothLeService = null;
        }
    };

    /**
     * 广播接收器，负责接收xindianBluetoothService（不是activity）的消息,收到后更新相应的ui
     */
    private BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        // Handles the service broadcasts: connect and disconnect switch the layout, service
        // discovery turns on notifications, and data frames are split by length into battery (4
        // bytes) and ECG (18 bytes).
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.meidaer.framework.activity.ACTION_GATT_CONNECTED".equals(action)) {
                showTip("设备已连接,请稍后");
                updateUI(1);
            } else if ("com.meidaer.framework.activity.ACTION_GATT_DISCONNECTED".equals(action)) {
                // updateUI(0) also empties the device list, so the user must scan again after a
                // drop.
                showTip("设备断开连接");
                updateUI(0);
            } else if ("com.meidaer.framework.activity.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // displayGattServices keeps only the target characteristic, so [0][0] exists only
                // when the device exposes both target UUIDs.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
                if (mGattCharacteristics != null && !mGattCharacteristics.isEmpty() && !mGattCharacteristics.get(0).isEmpty()) {
                    // 取目标服务中的第一个特征，开启通知
                    final BluetoothGattCharacteristic characteristic = mGattCharacteristics.get(0).get(0);
                    // Notifications on the previous characteristic are turned off first, so a
                    // repeated discovery does not leave two characteristics notifying.
                    if (mNotifyCharacteristic != null) {
                        mBluetoothLeService.setCharacteristicNotification(mNotifyCharacteristic, false);
                        mNotifyCharacteristic = null;
                    }
                    mBluetoothLeService.readCharacteristic(characteristic);
                    mNotifyCharacteristic = characteristic;
                    // Enabling notifications starts the flow of ACTION_DATA_AVAILABLE broadcasts
                    // that the branches below consume.
                    mBluetoothLeService.setCharacteristicNotification(characteristic, true);
                }
            } else if ("com.meidaer.framework.activity.ACTION_DATA_AVAILABLE".equals(action)) {
                // 展示数据
                byte[] b = intent.getByteArrayExtra("com.meidaer.framework.activity.EXTRA_DATA");
                // A 4-byte frame whose second byte formats as "0A" carries the battery level in
                // b[2], read unsigned. For example, 0xCC gives 204 / 255 = 0.8.
                if (b != null && b.length == 4) {
                    String str = String.format("%02X", b[1]);
                    if (str.equals("0A")) {
                        pre = (b[2] & 0xff) / 255f;
                        mHandler.sendEmptyMessage(1);
                    }

                }
                // Each 18-byte frame is ECG data; heart rate is read every 25 frames and a command
                // is written every 250.
                if (b != null && b.length == 18) {//数据帧
                    datacount++;
                    if (datacount >= 25) {

                        datacount = 0;
                        // HR and HRException come from the samples already fed into ecgAlgorithm
                        // by earlier displayData calls.
                        HR = ecgAlgorithm.getHeartHR();
                        HRException = ecgAlgorithm.getException();
                        mHandler.sendEmptyMessage(1);
                    }
                    /*每250个数据帧向设备发送一次命令*/
                    dianliangcount++;
                    // dianliangcount cycles through 0 to 249. displayData reads it after this
                    // reset, which is why its 101-multiple test matches 0, 101 and 202.
                    if (dianliangcount >= 250) {
                        dianliangcount = 0;
                        if (mNotifyCharacteristic != null) {
                            // The fixed command bytes are written through the notification
                            // characteristic; the device's reply is expected as a 4-byte battery
                            // frame.
                            byte[] co = Conversion.hexStr2Bytes("5A09013C");
                            mNotifyCharacteristic.setValue(co);
                            mBluetoothLeService.writeCharacteristic(mNotifyCharacteristic);
                        }
                    }
                    // Each byte is formatted as two uppercase hex digits with a separator passed
                    // through Conversion.replace, so that displayData can split the string back
                    // into per-byte strings.
                    StringBuilder stringBuilder = new StringBuilder(b.length);
                    for (byte byteChar : b) {
                        stringBuilder.append(Conversion.replace(" ", ",", String.format("%02X ", byteChar)));
                    }
                    String data = stringBuilder.toString();

                    displayData(data);
                }
            }
        }
    };

    /**
     * 注册广播，动作
     *
     * @return
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // The action strings must match those the service broadcasts, or onReceive never sees
        // them.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.meidaer.framework.activity.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.meidaer.framework.activity.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.meidaer.framework.activity.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.meidaer.framework.activity.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    /**
     * 通过广播，传入的服务list， 对服务进行筛选和遍历，得到我们需要的内容
     */
    @TargetApi(18)
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // Keeps only the fff0 service and, inside it, only the fff6 characteristic, storing them
        // in mGattCharacteristics for the receiver.
        if (gattServices == null)
            return;
        String uuid = null;
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();
        // Replaced on every call, so the list reflects only the latest discovery.
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        //遍历服务列表。
        for (BluetoothGattService gattService : gattServices) {
            // Every service is checked by its full lowercase UUID string; any other service is
            // ignored.
            HashMap<String, String> currentServiceData = new HashMap<String, String>();
            uuid = gattService.getUuid().toString();
            //只处理 0000fff0-0000-1000-8000-00805f9b34fb 服务，其余跳过。
            if ("0000fff0-0000-1000-8000-00805f9b34fb".equals(uuid)) {
                currentServiceData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, UNKNOWN_SERVICE));
                currentServiceData.put(LIST_UUID, uuid);

                gattServiceData.add(currentServiceData);
                ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String uuid2 = gattCharacteristic.getUuid().toString();
                    if ("0000fff6-0000-1000-8000-00805f9b34fb".equals(uuid2)) {
                        //在这里添加读取的特征到我们的特征对象里面。
                        charas.add(gattCharacteristic);
                        HashMap<String, String> currentCharaData = new HashMap<String, String>();
                        currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(uuid, UNKNOWN_CHARACTERISTIC));
                        currentCharaData.put(LIST_UUID, uuid);
                        gattCharacteristicGroupData.add(currentCharaData);
                    }
                }
                //拿到我们需要的特征
                mGattCharacteristics.add(charas);
                // One inner list is added per matching service, so one matching service yields
                // exactly one group, which may be empty.
                gattCharacteristicData.add(gattCharacteristicGroupData);
            }
        }

    }

    /**
     * 数据的处理
     *
     * @param data
     */
    private synchronized void displayData(String data) {
        // Synchronized because it reads and replaces the shared strLists and breatheData.
        if (data != null) {
            // The array holds one hex string per frame byte; index 1 is the byte judgeFrameType
            // inspects.
            String[] dataArr = Conversion.split(data, ",");
            if (dianliangcount % 101 == 0) {
                judgeFrameType(dataArr);
            }
            // Conversion.dealECGData turns the split frame into sample strings, or null, in which
            // case nothing is drawn for this frame.
            strLists = Conversion.dealECGData(dataArr);
            if (strLists != null) {
                for (int i = 0; i < strLists.size(); i++) {
                    // Each sample string is converted with Conversion.toD and parsed as an int,
                    // cast to short, and passed through nativeEcgWrite; the filtered value is what
                    // gets drawn and recorded.
                    breatheData[i] = ecgAlgorithm.nativeEcgWrite((short) Integer.parseInt(Conversion.toD(strLists.get(i), 2)));//十进制转换;
                    // Samples are recorded only during an active run, into the report created when
                    // that run started.
                    if (ishandel_count || isauto_count) {
                        XinDianResult.report.data.add(breatheData[i] + "");
                    }

                }
                // The view receives the whole buffer on each frame.
                ecgView.reportEcg(breatheData);// 图形展示波形
                strLists.clear();//用完啦最好清空。
            }
        }
    }

    /**
     * 判断数据帧的类型，并输出相关信息
     *
     * @param strArrs
     * @return
     */

    private boolean judgeFrameType(String[] strArrs) {
        // Reads the second frame byte as a bit string and logs the mode it encodes. It only logs
        // and returns true on every path.
        String str = strArrs[1];
        // The substrings below assume Conversion.HToB yields 8 characters, most significant bit
        // first.
        String strTwo = Conversion.HToB(str);
        Log.e(TAG, "str=" + str);
        Log.e(TAG, "strTwo=" + strTwo);

        // Chars 3 to 7 are the low five bits, char 0 is the top bit and chars 1 to 2 are the next
        // two bits.
        String strLowFive = strTwo.substring(3, 8);//data存储标识符
        String strHighOne = strTwo.substring(0, 1);//模式标识符
        String strTwoThree = strTwo.substring(1, 3);

        // Only the low-five pattern "00010" is decoded; other values log nothing.
        switch (strLowFive) {
            case "00010":
                // A top bit of 1 or 0 logs the same four mode labels, chosen by the two middle
                // bits.
                if ("1".equals(strHighOne)) {
                    switch (strTwoThree) {
                        case "00":
                            Log.e(TAG, "静息模式");
                            break;
                        case "01":
                            Log.e(TAG, "运动模式");
                            break;
                        case "10":
                            Log.e(TAG, "步行模式");
                            break;
                        case "11":
                            Log.e(TAG, "跑步模式");
                            break;
                    }
                }
                if ("0".equals(strHighOne)) {
                    switch (strTwoThree) {
                        case "00":
                            Log.e(TAG, "静息模式");
                            break;
                        case "01":
                            Log.e(TAG, "运动模式");
                            break;
                        case "10":
                            Log.e(TAG, "步行模式");
                            break;
                        case "11":
                            Log.e(TAG, "跑步模式");
                            break;
                    }
                }

                break;

        }


        return true;
    }

    /**
     * Drives the scan button's countdown label. It must run on the UI thread, which scanLeDevice
     * does, because onTick and onFinish change views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btnScanDevice.setText("搜索设备");
            btnScanDevice.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.sele_btn_common);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 7000 ms left shows "7秒 设备搜索中".
            btnScanDevice.setText(millisUntilFinished / 1000 + "秒 设备搜索中");
            btnScanDevice.setBackgroundResource(com.xyjtech.phms.jkpt.doctor.R.drawable.shape_yellow_btn);
        }
    }

}

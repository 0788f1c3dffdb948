/*
 * Reads one measurement from a Bluetooth serial analyser and hands the value to a result screen or
 * to a blood-sugar dialog. onCreate registers a broadcast receiver and starts discovery. A found
 * device then goes down one of two paths, chosen by its name. In the first, SPPConnect and
 * readData pass each whole reply to parse. In the second, the device is bonded with a PIN,
 * connected in getSocketToConnect, and its reply chunks are assembled by mHandler through three
 * stages kept in sendtype (0, 1, 2). The shared step field (0 to 2) drives the progress icons, and
 * isRunning keeps the first path's read loop alive. Polling starts only when the user taps the
 * third step while step is 2, which opens a 61-second countdown and a one-second timer task.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MyPageAdapter;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangRes;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.widget.CountDownTimerDialog;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * The annotation marks the activity for API 18 and up for lint; the code also branches on the SDK
 * level when it creates sockets.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EntryShenghua extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.slider)
    ViewPager viewPager;
    /**
     * The three arrow images and the four step icons below are repainted only by updateStep,
     * according to the value of step.
     */
    @BindView(R.id.img_arr_step1)
    ImageView imgarrstep1;
    @BindView(R.id.img_arr_step2)
    ImageView imgarrstep2;
    @BindView(R.id.img_arr_step3)
    ImageView imgarrstep3;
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
    /**
     * Clicks on this layout go to onViewClicked, which starts polling the device.
     */
    @BindView(R.id.ll_step3)
    LinearLayout llStep3;
    /**
     * The manual-entry button is made visible only when verPower's server reply grants edit
     * authority.
     */
    @BindView(R.id.btn_shoudong)
    Button shoudong;
    /**
     * The avatar, nick and piliang header are shown only when a specific patient is selected,
     * either from the intent or through ContactChoseEvent.
     */
    @BindView(com.netease.nim.uikit.R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(com.netease.nim.uikit.R.id.piliang_nick)
    TextView nick;
    @BindView(com.netease.nim.uikit.R.id.lin_piliang)
    LinearLayout piliang;
    private MyPageAdapter adapter;
    /**
     * Comes from BluetoothAdapter.getDefaultAdapter in onCreate and is dereferenced without a null
     * check, so the device must have Bluetooth hardware.
     */
    private BluetoothAdapter mBtAdapter;
    /**
     * Registered in initBlue and unregistered in onDestroy, so onDestroy depends on initBlue
     * having run.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Reassigned on every ACTION_FOUND broadcast. initSocket connects to it, and the click and
     * countdown handlers read its name to decide which connection path is active.
     */
    BluetoothDevice device;
    /**
     * Substring that a found device's name must contain to take the PIN-bonding path.
     */
    private String Hiholname = "Hihol";
    /**
     * Address of the matched device. Bond-state broadcasts for other addresses are ignored, and
     * getSocketToConnect connects to this address.
     */
    private String Hiholaddr = "";
    /**
     * PIN bytes passed to the hidden setPin method before createBond, on the PIN-bonding path
     * only.
     */
    private String strpsw = "4321";
    /**
     * Starts as the intent's "username" extra and is replaced when a ContactChoseEvent arrives. It
     * is sent to every result screen and is the user stored on saved records.
     */
    private String username = "";
    /**
     * Set when the activity was opened with the shared random user; forwarded to the manual input
     * screen as the "random" extra.
     */
    boolean israndom = false;
    /**
     * 0 means idle or disconnected, 1 means Bluetooth is on, and 2 means a read loop has started.
     * onViewClicked acts only at 2.
     */
    int step = 0;

    /**
     * Values decoded from the second path's device-info and result frames. Most are only logged;
     * SendTestTime becomes part of the duplicate-check key.
     */
    private String SendMachineId;
    private String SendOutTime;
    private String SendOutId;
    private String SendVersion;
    private String SendTestType;
    private String SendTestTime;
    private String SendPageId;

    /**
     * Posts the current account to the hasEditAuthority endpoint. A network error is only printed,
     * so the manual-entry button keeps its layout visibility.
     */
    public void verPower() {
        OkHttpUtils
                .getInstance()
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
                        // This is a plain substring test, not JSON parsing. A reply written with a
                        // space after the colon would not match, and the button would stay hidden.
                        if (response.contains("\"hasEditAuthority\":\"1\"")) {
                            shoudong.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: EventBus registration and view binding come before verPower, whose
        // callback touches shoudong, and before the title bar is configured.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_shenghua);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        verPower();
        // The "username" extra is required, because equals on the next line is called on it
        // directly.
        username = getIntent().getStringExtra("username");
        // In random mode the right title icon opens the contact chooser. The chosen patient comes
        // back asynchronously through onEvent.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setTitle("随机/批量测量-生化");
            israndom = true;
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryShenghua.this);
                }
            });
        } else {
            // A transparent resource hides the right icon for a fixed patient, whose avatar and
            // nick are loaded into the header instead.
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        initUI();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter must be fetched before initBlue and discover, both of which use it
        // immediately.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver is registered before discovery starts so that no ACTION_FOUND broadcast is
        // missed. If Bluetooth is off, discover does nothing here, and discovery starts later from
        // the STATE_ON broadcast that follows enable().
        initBlue();
        discover();
    }


    /**
     * EventBus delivers by the onEvent method name. The patient header is switched to the chosen
     * contact while israndom stays true, so manual entry is still flagged as random.
     */
    public void onEvent(ContactChoseEvent event) {
        this.username = event.user;
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    /**
     * Opens manual entry with the current patient and the random flag, and needs no device
     * connection.
     */
    @OnClick(R.id.btn_shoudong)
    void shoudong() {
        Intent intent = new Intent(this, ShengHuaInputActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("random", israndom);
        startActivity(intent);
    }

    /**
     * Builds the three-page slider of preparation steps. Images and captions are added in the same
     * order so that each page's picture and tip line up.
     */
    private void initUI() {
        List<Integer> list = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        list.add(R.mipmap.shenghua_pic1);
        list.add(R.mipmap.shenghua_pic2);
        list.add(R.mipmap.shenghua_pic3);
        tips.add("第一步：打开干式血尿生化分析仪");
        tips.add("第二步：放入测量项目的memo chip 和测试条");
        tips.add("第三步：采集样本，放置到测试条上");
        adapter = new MyPageAdapter(list, tips, this);
        viewPager.setAdapter(adapter);
    }


    /**
     * Values of step outside 0 to 2 leave every view unchanged. Only cases 0 and 2 clear
     * textstep3, and case 2 highlights the third caption in the accent colour.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_bioc2);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_bioch3_btn);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_tip));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                textstep3.setText("");
                break;
            case 1:
                imgstep1.setImageResource(R.mipmap.icon_bioc2);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bioch3_btn);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_bloodg5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_tip));
                break;
            case 2:
                imgstep1.setImageResource(R.mipmap.icon_bioc2);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_bioc3_btn);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep3.setText("");
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.rgb_f89505));
                break;
            default:
                break;
        }
    }

    /**
     * Runs only while the adapter is enabled. Cancelling a running scan first makes startDiscovery
     * begin a fresh one, whose results arrive as ACTION_FOUND in mReceiver.
     */
    private void discover() {
        if (mBtAdapter.isEnabled()) {
            if (mBtAdapter.isDiscovering()) {
                mBtAdapter.cancelDiscovery();
            }
            mBtAdapter.startDiscovery();
        }
    }

    private void initBlue() {
        Log.e(TAG, "initBlue: ");
        // enable() returns before the radio is on. The outcome arrives later as
        // ACTION_STATE_CHANGED, which sets step 1 and starts discovery.
        if (!mBtAdapter.isEnabled()) {
            mBtAdapter.enable();
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Devices reported without a name are skipped, because both path checks match on
                // the name.
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && device.getName() != null) {
                        Log.e(TAG, "ACTION_FOUND================================" + device.getName());
                        // First path: a name containing the fixed model string. Discovery is
                        // cancelled because an active scan interferes with RFCOMM connections. The
                        // blocking connect runs on a new thread so the receiver returns at once.
                        if (device.getName().contains("hihol-BU-34")) {
                            Hiholaddr = device.getAddress();
                            mBtAdapter.getRemoteDevice(Hiholaddr);
                            mBtAdapter.cancelDiscovery();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (SPPConnect()) {
                                        Log.e(TAG, "配对完成。。。。");
                                        readData();
                                    } else {
                                        // When the connection fails, the state is reset and
                                        // discovery restarts. The view and scan calls are posted
                                        // to the UI thread because this runs on the worker thread.
                                        step = 0;
                                        isRunning = false;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                textstep3.setText("");
                                                updateStep();
                                                discover();
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                        // Second path: a name containing Hiholname. This is a separate if, so each
                        // found device is tested against both markers.
                        if (device.getName().contains(Hiholname)) {
                            Hiholaddr = device.getAddress();
                            mBtAdapter.getRemoteDevice(Hiholaddr);
                            try {
                                int state = device.getBondState();
                                // An unbonded device gets the PIN through the hidden setPin
                                // method, fetched by reflection into a variable named
                                // removeBondMethod, and then createBond is called. Bonding
                                // completes asynchronously and is picked up by the
                                // ACTION_BOND_STATE_CHANGED branch.
                                if (state == BluetoothDevice.BOND_NONE) {
                                    Method removeBondMethod = device.getClass().getDeclaredMethod("setPin", byte[].class);
                                    removeBondMethod.invoke(device, strpsw.getBytes());
                                    Method createBondMethod = device.getClass().getMethod("createBond");
                                    createBondMethod.invoke(device);
                                } else if (state == BluetoothDevice.BOND_BONDED) {
                                    Log.e(TAG, "配对完成。。。。");
                                    getSocketToConnect();
                                }
                            } catch (Exception e) {
                            }
                            // Discovery is cancelled even when the reflection calls threw, because
                            // the empty catch swallows every exception.
                            mBtAdapter.cancelDiscovery();
                        }
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // Only bond changes for Hiholaddr count. Reaching BOND_BONDED after the PIN
                    // pairing above is what triggers getSocketToConnect.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && device.getAddress().equals(Hiholaddr)) {
                        if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                            Log.e(TAG, "111配对中。。。。");
                        }
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            Log.e(TAG, "111配对完成。。。。");
                            getSocketToConnect();
                        }
                    }
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // Radio on moves step to 1 and starts scanning. Radio off resets to step 0,
                    // stops the first path's read loop and asks to enable the radio again.
                    if (mBtAdapter.getState() == BluetoothAdapter.STATE_ON) {
                        step = 1;
                        Log.e(TAG, "onReceive: ACTION_STATE_CHANGED");
                        updateStep();
                        discover();
                    } else if (mBtAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                        step = 0;
                        isRunning = false;
                        Log.e(TAG, "onReceive: STATE_OFF");
                        textstep3.setText("");
                        updateStep();
                        discover();
                        if (!mBtAdapter.isEnabled()) {
                            mBtAdapter.enable();
                        }
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    Log.e(TAG, "");
                }
            }
        };
        // The filter also carries ACL and connection-state actions that have no branch above, so
        // those broadcasts are received and ignored.
        registerReceiver(mReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the EventBus registration and the receiver, then any
        // running scan, then both connections through discon.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        discon();
    }

    /**
     * Static because it depends on no instance state; it lists every broadcast action the receiver
     * listens for.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        return intentFilter;
    }

    /**
     * Stage of the second path's exchange: 0 is the handshake, 1 is device info, and 2 is the test
     * result. MyTask sends the request for the current stage, and mHandler moves to the next stage
     * only after a valid reply.
     */
    public int sendtype = 0;

    /**
     * Reads the result from readbuf. With isfloat it treats bytes 27 to 30 as four ASCII digits
     * with two decimals; otherwise it reads byte 27 as an unsigned count.
     */
    private float GettestValue(boolean isfloat) {
        float value = 0f;
        if (isfloat) {
            // Each digit is its byte minus 0x30 (the '0' character). The bytes '0','5','2','3'
            // give 523, and the float division on the next line returns 5.23.
            float val = (readbuf[27] - 0x30) * 1000 + (readbuf[28] - 0x30) * 100 + (readbuf[29] - 0x30) * 10 + (readbuf[30] - 0x30);
            value = val / 100;
        } else {
            long lVal = readbuf[27];
            // Java bytes are signed, so 0x100 is added back: the byte 0xC8 reads as -56 and
            // becomes 200.
            if (lVal < 0) {
                lVal = 0x100 + lVal;
            }
            value = lVal;
        }
        return value;
    }

    /**
     * Stops polling and the countdown and closes its dialog, but leaves both sockets open. It is
     * called once a valid result arrives and when the countdown is cancelled.
     */
    private void disconTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the polling timer and both paths' streams and sockets. Everything sits in one try
     * block, so an exception from any close skips the closes after it.
     */
    private void discon() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            if (mmInStream != null) {
                mmInStream.close();
                mmInStream = null;
            }
            if (mmOutStream != null) {
                mmOutStream.close();
                mmOutStream = null;
            }
            if (mmSocket != null) {
                mmSocket.close();
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                mmOutStream = null;
            }
            if (socket != null) {
                socket.close();
            }
            readthread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second-path connection, run on a new thread because connect() blocks. Discovery is cancelled
     * again, in case a scan restarted since the device was found.
     */
    private void getSocketToConnect() {

        Thread thread = new Thread() {

            @Override
            public void run() {
                BluetoothDevice btDev = mBtAdapter.getRemoteDevice(Hiholaddr);
                try {
                    mBtAdapter.cancelDiscovery();
                    UUID uuid = UUID.fromString(SPP_UUID.toString());
                    // GINGERBREAD_MR1 is API 10, the first level with the insecure RFCOMM factory.
                    // Older devices fall back to the secure one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        mmSocket = btDev.createInsecureRfcommSocketToServiceRecord(uuid);
                    } else {
                        mmSocket = btDev.createRfcommSocketToServiceRecord(uuid);
                    }
                    mmSocket.connect();
                    mmInStream = mmSocket.getInputStream();
                    mmOutStream = mmSocket.getOutputStream();
                    if (mmSocket.isConnected()) {
                        Log.e(TAG, "设备已连接，开始发送指令！！！");
                        // run() is called directly rather than start(), so the read loop runs on
                        // this connection thread until the stream fails.
                        readthread = new ReadThread();
                        readthread.run();
                    }
                } catch (IOException e) {
                    // On any connect or stream error the socket is closed and the state is reset.
                    // Message 9 then shows the timeout tip. If the socket was never created, the
                    // close throws and the inner catch absorbs it.
                    e.printStackTrace();
                    Log.e(TAG, "run: " + e);
                    try {
                        mmSocket.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    step = 0;
                    isRunning = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textstep3.setText("");
                            updateStep();
                            discover();
                        }
                    });
                    mHandler.sendEmptyMessage(9);
                }
            }
        };
        thread.start();
    }

    /**
     * Service UUID passed to the socket factories of both paths.
     */
    private final UUID SPP_UUID = UUID.fromString("");
    private BluetoothSocket mmSocket = null;
    /**
     * Message code for a received chunk. mHandler also handles 2 (read loop started) and 9
     * (connection failed).
     */
    public final int MSG_READ = 3;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    /**
     * One-second polling timer. onViewClicked creates it, and disconTimer and discon cancel it.
     */
    private Timer timer = null;
    private ReadThread readthread = null;

    /**
     * Timer task for the second path. On each tick it writes the request for the current sendtype
     * to mmOutStream. A write error is printed and the timer keeps firing, so the request is sent
     * again one second later.
     */
    private class MyTask extends TimerTask {
        int i = 1;

        public void run() {
            if (sendtype == 0) {
                synchronized (this) {
                    try {
                        byte[] command = {};
                        mmOutStream.write(command);
                        Log.e(TAG, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (sendtype == 1) {
                synchronized (this) {
                    try {
                        byte[] command = {};
                        mmOutStream.write(command);
                        Log.e(TAG, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (sendtype == 2) {
                synchronized (this) {
                    try {
                        byte[] command = {};
                        Log.e(TAG, "");
                        mmOutStream.write(command);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Second-path reader. Message 2 first moves the UI to step 2, then every chunk read is posted
     * to mHandler.
     */
    class ReadThread extends Thread {

        public void run() {
            Log.e(TAG, "==========================");
            mHandler.sendEmptyMessage(2);
            try {
                while (mmInStream != null) {
                    // A fresh buffer is allocated for each read because mHandler copies the chunk
                    // later, on the main thread; reusing one array would let the next read
                    // overwrite bytes not yet copied.
                    byte[] tempbuf = new byte[1024];
                    int bytes = mmInStream.read(tempbuf);
                    // A read that returns -1 at end of stream is only logged, and the loop reads
                    // again. The loop ends on IOException or when discon sets mmInStream to null.
                    if (bytes > 0) {
                        Log.e(TAG, "" + bytes);
                        Message msg = new Message();
                        msg.what = MSG_READ;
                        msg.arg1 = bytes;
                        msg.obj = tempbuf;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.e(TAG, "");
                    }
                }
            } catch (IOException ex) {
                // A dropped link resets to step 0 and closes everything on the UI thread, so the
                // user must reconnect through a new scan.
                Log.e(TAG, "断开连接！！！");
                step = 0;
                isRunning = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textstep3.setText("");
                        updateStep();
                        discon();
                    }
                });
            }
        }
    }

    /**
     * Reassembly buffer for second-path frames, filled by the MSG_READ branch. readsize counts its
     * valid bytes and is reset to 0 after each frame, whether accepted or rejected.
     */
    byte[] readbuf = new byte[1024];
    public int readsize = 0;

    /**
     * Created in a field initializer of the activity, so it is bound to the main looper and all
     * parsing below runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    showTip("蓝牙超时/断开，请重新打开测试页面！");
                    break;
                case 2:
                    // Sent by both read loops once they start. It unlocks the third step so the
                    // user can trigger polling.
                    step = 2;
                    updateStep();
                    break;
                case MSG_READ:
                    // Appends the chunk after the bytes already held, with the total capped at
                    // 1024. From readsize 100, a 40-byte chunk fills 100 to 139 and readsize
                    // becomes 140; from 1000, only 24 bytes fit and readsize stops at 1024.
                    int lastsize = readsize;
                    byte[] buf = (byte[]) msg.obj;
                    readsize = Math.min(readsize + msg.arg1, readbuf.length);
                    for (int i = lastsize; i < readsize && i - lastsize < buf.length; i++) {
                        readbuf[i] = buf[i - lastsize];
                    }
                    if (sendtype == 0) {
                        // The handshake reply must match all 12 fixed bytes. A mismatch still
                        // clears the buffer, so the next tick resends the handshake, and any bytes
                        // beyond the twelfth are dropped.
                        if (readsize >= 12) {
                            Log.e(TAG, "" + bytesToHexString(readbuf, readsize));
                            if (readbuf[0] == (byte) 0xa7 && readbuf[1] == (byte) 0xb8 &&
                                    readbuf[2] == 0x00 && readbuf[3] == 0x01 && readbuf[4] == 0x00
                                    && readbuf[5] == 0x00 && readbuf[6] == 0x00 && readbuf[7] == 0x0c
                                    && readbuf[8] == 0x01 && readbuf[9] == 0x01 && readbuf[10] == 0x21 && readbuf[11] == (byte) 0x4b) {
                                Log.e(TAG, "鉴权通过！！！");
                                sendtype = 1;
                                readsize = 0;
                            } else {
                                readsize = 0;
                            }
                        }
                    } else if (sendtype == 1) {//sendtype=1 读取设备信息
                        if (readsize >= 131) {
                            Log.e(TAG, "" + readsize + "\ncontent=" + bytesToHexString(readbuf, readsize));
                            // The CRC covers bytes 0 to 128 and is stored low byte first at 129
                            // and 130. A CRC of 0x1A2B must appear as 0x2B then 0x1A.
                            short crc = encode(readbuf, 129);
                            if ((byte) (crc >> 8) == readbuf[130] && (byte) crc == readbuf[129]) {
                                SendMachineId = "";
                                // Twelve ASCII bytes from offset 14. Zero padding, and any byte of
                                // 0x80 or more (negative when signed), is skipped.
                                for (int i = 0; i < 12; i++) {
                                    if (readbuf[14 + i] > 0)
                                        SendMachineId += (char) readbuf[14 + i];
                                }
                                SendMachineId.toString().trim();
                                SendOutTime = "";
                                // Year is 2000 plus byte 27, and month and day come from bytes 28
                                // and 29. Values under 10 get a leading zero, so the month byte 3
                                // becomes "03".
                                SendOutTime += (2000 + readbuf[27]);
                                SendOutTime += "-";
                                if (readbuf[28] < 10) {
                                    SendOutTime += "0";
                                }
                                SendOutTime += (int) readbuf[28];
                                SendOutTime += "-";
                                if (readbuf[29] < 10) {
                                    SendOutTime += "0";
                                }
                                SendOutTime += (int) readbuf[29];

                                SendOutTime.toString().trim();
                                SendOutId = "";
                                for (int i = 0; i < 4; i++) {
                                    if (readbuf[i + 30] > 0)
                                        SendOutId += (char) readbuf[i + 30];
                                }
                                SendOutId.toString().trim();


                                // Two ASCII digits at bytes 35 and 36 form "major.minor"; the
                                // bytes '1','2' give "1.2".
                                SendVersion = "";
                                SendVersion += (readbuf[35] - 0x30);
                                SendVersion += ".";
                                SendVersion += (readbuf[36] - 0x30);
                                SendVersion.toString().trim();
                                Log.e(TAG, "" + SendMachineId);
                                Log.e(TAG, "" + SendOutId);
                                Log.e(TAG, "" + SendOutTime);
                                Log.e(TAG, "" + SendVersion);
                                sendtype = 2;
                                readsize = 0;
                            } else {
                                Log.e(TAG, "handleMessage: sendtype1");
                                readsize = 0;
                            }
                        }
                    } else if (sendtype == 2) {//sendtype=2 读取测试结果

                        // A result frame is 55 bytes: a CRC over bytes 0 to 52, stored low byte
                        // first at 53 and 54, in the same layout as the info frame.
                        if (readsize >= 55) {

                            Log.e(TAG, "" + readsize + "\ncontent=" + bytesToHexString(readbuf, readsize));

                            short crc = encode(readbuf, 53);
                            Log.e(TAG, "" + crc);
                            if ((byte) (crc >> 8) == readbuf[54] && (byte) crc == readbuf[53]) {

                                // Polling and the countdown stop before parsing, so no further
                                // request goes out while the result is handled.
                                disconTimer();
                                float fvalue = 0;
                                int ValueType = 0;
                                int recordType = -1;
                                // Byte 31 selects the record type. Code 0x08 and codes 0x0e to
                                // 0x11 carry a two-decimal ASCII value (ValueType 0); codes 0x12
                                // to 0x1c carry a single unsigned byte (ValueType 1). Any other
                                // code leaves recordType at -1.
                                switch (readbuf[31]) {
                                    case 0x08:
                                        SendTestType = "";
                                        ValueType = 0;
                                        recordType = 4;
                                        fvalue = GettestValue(true);
                                        break;
                                    case 0x0e:
                                        SendTestType = "";
                                        ValueType = 0;
                                        recordType = 5;
                                        fvalue = GettestValue(true);
                                        break;
                                    case 0x0f:
                                        SendTestType = "";
                                        ValueType =0;
                                        recordType = 6;
                                        fvalue = GettestValue(true);
                                        break;
                                    case 0x10:
                                        SendTestType = "";
                                        ValueType = 0;
                                        recordType = 7;
                                        fvalue = GettestValue(true);
                                        break;
                                    case 0x11:
                                        SendTestType = "";
                                        ValueType = 0;
                                        recordType = 8;
                                        fvalue = GettestValue(true);
                                        break;
                                    case 0x12:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 9;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x13:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 10;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x14:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 11;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x15:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 12;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x16:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 13;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x17:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 14;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x18:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 15;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x19:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 16;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x1a:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 17;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x1b:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 18;
                                        fvalue = GettestValue(false);
                                        break;
                                    case 0x1c:
                                        SendTestType = "";
                                        ValueType = 1;
                                        recordType = 19;
                                        fvalue = GettestValue(false);
                                        break;
                                    default:
                                        SendTestType = "";
                                }
                                SendTestTime = "";
                                // Builds "yyyy-MM-dd HH:mm:00" from bytes 20 to 24, with the year
                                // offset by 2000 and single digits zero-padded.
                                SendTestTime += (2000 + readbuf[20]);
                                SendTestTime += "-";
                                if (readbuf[21] < 10) {
                                    SendTestTime += "0";
                                }
                                SendTestTime += (int) readbuf[21];
                                SendTestTime += "-";
                                if (readbuf[22] < 10) {
                                    SendTestTime += "0";
                                }
                                SendTestTime += (int) readbuf[22];
                                SendTestTime += " ";
                                if (readbuf[23] < 10) {
                                    SendTestTime += "0";
                                }
                                SendTestTime += (int) readbuf[23];
                                SendTestTime += ":";
                                if (readbuf[24] < 10) {
                                    SendTestTime += "0";
                                }
                                SendTestTime += (int) readbuf[24];
                                SendTestTime += ":00";


                                // Up to four ASCII bytes from offset 46, skipping non-positive
                                // bytes. One branch starts a byte later and reads only 47 to 49.
                                SendPageId = "";
                                if (SendTestType.equals("")) {
                                    SendPageId = "";
                                    for (int i = 1; i < 4; i++) {
                                        if (readbuf[i + 46] > 0)
                                            SendPageId += (char) readbuf[i + 46];
                                    }
                                } else {
                                    SendPageId = "";
                                    for (int i = 0; i < 4; i++) {
                                        if (readbuf[i + 46] > 0)
                                            SendPageId += (char) readbuf[i + 46];
                                    }
                                }
                                // Concatenates the decimal values of bytes 11 to 14 with no
                                // separator, so 1, 2, 0, 5 gives "1205". This string followed by
                                // SendTestTime is the shegnhuaID key.
                                String testid = "" + (int) readbuf[11] + (int) readbuf[12]
                                        + (int) readbuf[13] + (int) readbuf[14];
                                Log.e(TAG, "" + testid);
                                Log.e(TAG, "" + SendPageId);
                                Log.e(TAG, "" + SendTestTime);
                                byte[] data = new byte[4];
                                for (int i = 0; i < 4; i++) {
                                    data[i] = readbuf[i + 27];
                                }
                                Log.e(TAG, "" + bytesToHexString(data, 4));
                                Log.e(TAG, "" + GettestValue(true));

                                try {
                                    Log.e(TAG, "handleMessage: " + readbuf[31]);
                                    Log.e(TAG, "handleMessage: " + recordType);
                                    // An unknown code stops processing after a tip. Code 7 gets
                                    // the distinct no-sample tip; nothing is saved and no screen
                                    // opens.
                                    if (recordType == -1 && readbuf[31] == 7) {
                                        showTip("未检测到样本！");
                                        return;
                                    } else if (recordType == -1) {
                                        showTip("");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                try {
                                    // A stored record with the same shegnhuaID resets the stage
                                    // and closes the activity. If the query throws SQLException,
                                    // the error is printed and the result is handled as new.
                                    if (DataBaseHelper.getHelper(EntryShenghua.this).getMeasureDao().queryBuilder().where().eq("shegnhuaID", testid + SendTestTime).query().size() > 0) {
                                        readsize = 0;
                                        sendtype = 0;
                                        showTip("该数据已存在!请正确操作设备！");
                                        finish();
                                        return;
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Record type 4 (code 0x08) goes through the blood-sugar dialog so
                                // the user can choose a meal period. Every other type opens
                                // ShenghuaResult with the value, format, type, patient and key.
                                if (recordType == 4) {
                                    textstep3.setText("");
                                    initDialog("" + fvalue);
                                } else {
                                    textstep3.setText("");
                                    ShenghuaResult.Launch(EntryShenghua.this, fvalue, ValueType, recordType, username, testid + SendTestTime);
                                }
                            } else {
                                // A CRC mismatch discards the whole frame, and the next tick, if
                                // the timer is still running, asks again.
                                readsize = 0;
                            }
                        }
                    }
                    break;
            }
        }
    };

    public short encode(byte[] b, int len) {
        // CRC-16 with the reflected polynomial 0x8408, computed byte by byte
        int crc_reg = 0x0000;
        for (int i = 0; i < len; i++) {
            // The mask makes the signed byte and the register's low byte behave as unsigned 0 to
            // 255.
            short index = (short) ((b[i] ^ crc_reg) & 0xff);
            int to_xor = index;
            for (int j = 0; j < 8; j++) {
                if ((to_xor & 0x0001) != 0) {
                    to_xor = (to_xor >> 1) ^ 0x8408;
                } else {
                    to_xor = to_xor >> 1;
                }
            }
            // crc_reg stays within 16 bits and is never negative, so the signed shift behaves like
            // an unsigned one, and the cast to short keeps exactly those 16 bits.
            crc_reg = (crc_reg >> 8) ^ to_xor;
        }
        return (short) crc_reg;
    }

    /**
     * Writes two lowercase hex digits and a space per byte, so {0x0A, 0xFF} becomes "0a ff ".
     * length must not exceed the array's length.
     */
    public static final String bytesToHexString(byte[] bArray, int length) {
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp + " ");
        }
        return sb.toString();
    }


    /**
     * Blood-sugar dialog state. xuetang_time stays -1 until a meal-period radio is chosen, and
     * saving is refused while it is -1.
     */
    int xuetang_time = -1;
    int xuetang_kongfu = 0;
    String xuetang_value = "";
    /**
     * Keeps the first path's readData loop alive. Any disconnect, failure or radio-off sets it to
     * false.
     */
    private boolean isRunning = true;
    /**
     * Countdown dialog shared by showCountDownDialog and disconTimer. The Dialog local in
     * initDialog has the same name and hides this field there.
     */
    CountDownTimerDialog dialog = null;

    /**
     * Stores the measured value, clears any earlier choice, and stamps the current local time to
     * the minute into date, which trysave later uses for the record and its uuid.
     */
    void initDialog(String va) {
        xuetang_value = va;
        xuetang_time = -1;
        xuetang_kongfu = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = format.format(new Date());
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xuetang, null);
        final TextView sugar = (TextView) view.findViewById(R.id.ed_bsugar);
        final TextView time = (TextView) view.findViewById(R.id.tx_time);
        final Button ok = (Button) view.findViewById(R.id.btn_save);
        final MyRadioGroup myRadioGroup = (MyRadioGroup) view.findViewById(R.id.radio1);

        sugar.setText(xuetang_value);
        time.setText(date);

        // Each radio sets a (xuetang_kongfu, xuetang_time) pair; for example radio_a_lan gives (1,
        // 4) and radio_b_lan gives (0, 3).
        myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;

                    case R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;

                    case R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;

                    case R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;

                    case R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;

                    case R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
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
                // Without a chosen period the dialog stays open. With one, the record is handled
                // first and the dialog is then closed.
                if (xuetang_time == -1) {
                    showTip("");
                } else {
                    trysave();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Minute-precision timestamp set by initDialog; trysave copies it into the record and into the
     * uuid call.
     */
    String date;

    /**
     * Builds a type-1 record whose uuid comes from date, period and user. It looks for a stored
     * record with that uuid. It does not store the new record itself: it passes the values on to
     * XuetangRes.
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
        // Only readings with xuetang_kongfu 0 are posted as a SuifangEvent carrying the value and
        // date.
        if (xuetang_kongfu == 0) {
            EventBus.getDefault().post(new SuifangEvent(String.valueOf(xuetang_value), date));
        }
        try {
            final Measurerecord datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().where().eq("type", 1).and().eq("username", username).and().eq("uuid", measurerecord.uuid).queryForFirst();
            if (datas != null) {
                textstep3.setText("");
                // xuetang_time indexes SystemConfig.xuetangtime directly, so that array must cover
                // 0 to 7. One button deletes the old record and continues; the other only closes
                // the prompt.
                AlertDialog alertDialog = new AlertDialog.Builder(EntryShenghua.this).setMessage(SystemConfig.xuetangtime[xuetang_time] + "]是否覆盖该数据？").setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            DataBaseHelper.getHelper(EntryShenghua.this).getMeasureDao().delete(datas);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        XuetangRes.Launch(EntryShenghua.this, xuetang_time, xuetang_value, xuetang_kongfu, date, username);
                    }
                }).setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            } else {
                textstep3.setText("");
                XuetangRes.Launch(EntryShenghua.this, xuetang_time, xuetang_value, xuetang_kongfu, date, username);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 建立 SPP 连接
     */
    private boolean SPPConnect() {
        // Runs on the receiver's worker thread, so the 100 ms pauses do not block the UI. It
        // returns true only when connect() completed without throwing.
        boolean connected = false;
        try {
            initSocket();
            sleep(100);
            try {
                socket.connect();
                sleep(100);
                connected = true;
            } catch (IOException e) {
                sleep(100);
                Log.e(TAG, "SPPConnect1: ");
                connected = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "SPPConnect2: ");
            connected = false;
        }

        return connected;
    }

    /**
     * Connects to the device field, the most recently found device, using the same SDK split as
     * getSocketToConnect. The streams are taken before connect and used only after it succeeds.
     */
    private void initSocket() throws IOException {
        UUID uuid = UUID.fromString(SPP_UUID.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
            socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
        else
            socket = device.createRfcommSocketToServiceRecord(uuid);

        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();

    }

    /**
     * An interrupt is swallowed, so the pause may end early without notice.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Socket and streams of the first path, kept separate from the mmSocket set used by the second
     * path.
     */
    public BluetoothSocket socket;
    public OutputStream outputStream;
    public InputStream inputStream;

    /**
     * Reads on its own thread. Each chunk is parsed before the next read, so one 1000-byte buffer
     * can be reused. At end of stream, read returns -1 and receveData's String constructor throws,
     * which the generic catch turns into the end of the loop.
     */
    private void readData() {
        isRunning = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(2);
                byte[] buffer = new byte[1000];
                int bytes = 0;
                while (isRunning) {
                    try {
                        Log.e(TAG, "run: readData" + bytes);

                        bytes = inputStream.read(buffer);
                        receveData(buffer, bytes);

                    } catch (IOException e) {
                        // An I/O failure stops the loop and puts the UI back at step 0. It does
                        // not restart discovery, unlike the connect-failure path.
                        isRunning = false;
                        step = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textstep3.setText("");
                                updateStep();
                            }
                        });
                    } catch (Exception e) {
                        isRunning = false;
                    }
                }
            }
        }).start();
    }

    private void receveData(byte[] bytes, int readSize) {
        // The chunk is decoded as text only for logging. The hex log always shows 61 bytes,
        // whatever readSize is, and parse receives the whole buffer, so a reply must arrive in one
        // read.
        String str = new String(bytes, 0, readSize);
        Log.e(TAG, bytesToHexString(bytes, 61));
        Log.e(TAG, "get data=" + str);
        parse(bytes);
    }


    /**
     * Splits the data into writes of at most 1000 bytes and returns how many writes were
     * attempted. A failed write leaves startPoint unchanged, so the same chunk is tried again on
     * the next pass.
     */
    public int write(byte[] b) {
        int packets = 0;
        int length_bytes = b.length;
        if (length_bytes > 1000) {
            int startPoint = 0;
            byte[] bytes = new byte[1000];
            while (length_bytes > 1000) {
                System.arraycopy(b, startPoint, bytes, 0, 1000);
                try {
                    outputStream.write(bytes);
                    startPoint += 1000;
                    length_bytes -= 1000;
                    packets += 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // For 2500 bytes, the loop writes two chunks, and 2500 % 1000 leaves a last write of
            // 500, giving 3. For exactly 2000, the loop stops with 1000 left and the modulo is
            // skipped, so those 1000 bytes are the last write, giving 2.
            if (length_bytes != 1000) {
                length_bytes = b.length % 1000;
            }

            if (length_bytes > 0) {
                byte[] bytes_last = new byte[length_bytes];
                System.arraycopy(b, startPoint, bytes_last, 0, length_bytes);
                try {
                    outputStream.write(bytes_last);
                    packets += 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                outputStream.write(b);
                packets += 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return packets;
    }


    private void showCountDownDialog() {
        // The dialog cannot be dismissed by touch or back, so it closes only through its own
        // button, the countdown's end, or disconTimer.
        dialog = new CountDownTimerDialog(mContext, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setNoOnclickListener(new CountDownTimerDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Cancelling stops polling. If the active path's socket has dropped, the state
                // resets and scanning resumes; a live connection is kept for another try.
                disconTimer();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "newMyTask: ");
                        textstep3.setText("");
                        if (device.getName().contains("hihol-BU-34")) {
                            if (!socket.isConnected()) {
                                step = 0;
                                isRunning = false;
                                updateStep();
                                discover();
                            }
                        } else if (device.getName().contains(Hiholname)) {
                            if (!mmSocket.isConnected()) {
                                step = 0;
                                isRunning = false;
                                updateStep();
                                discover();
                            }
                        }
                    }
                });

            }
        });
        dialog.show();
        // 61 seconds with a tick each second, each showing whole seconds left; 45300 ms remaining
        // shows "45".
        countDownTimer = new CountDownTimer(61 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                dialog.setMessage("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The reset runs only if the dialog is still up and a poll timer exists. Both are
                // cleared once a result arrives, so a completed measurement is not undone here.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (timer != null) {
                        timer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "newMyTask: ");
                                textstep3.setText("");
                                try {
                                    if (device.getName().contains("hihol-BU-34")) {
                                        if (!socket.isConnected()) {
                                            step = 0;
                                            isRunning = false;
                                            updateStep();
                                            discover();
                                        }
                                    } else if (device.getName().contains(Hiholname)) {
                                        if (!mmSocket.isConnected()) {
                                            step = 0;
                                            isRunning = false;
                                            updateStep();
                                            discover();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        };
        countDownTimer.start();
    }

    CountDownTimer countDownTimer;

    @OnClick(R.id.ll_step3)
    public void onViewClicked(View view) {
        // Acts only at step 2, after a read loop has started. The countdown opens first, then the
        // poll timer for the active path.
        switch (view.getId()) {
            case R.id.ll_step3:
                if (step == 2) {
                    showCountDownDialog();
                    textstep3.setText("");
                    try {
                        // First path: newMyTask is sent at once and then every second. No stage is
                        // kept, because parse handles whole replies.
                        if (device.getName().contains("hihol-BU-34")) {
                            try {
                                timer = new Timer();
                                newMyTask mTimerTask = new newMyTask();
                                timer.schedule(mTimerTask, 0, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (device.getName().contains(Hiholname)) {
                            Log.e(TAG, "onViewClicked: ");
                            // Second path: polling starts only on a live socket. readsize and
                            // sendtype are reset so each attempt begins with the handshake and an
                            // empty buffer.
                            if (mmSocket.isConnected()) {
                                try {
                                    readsize = 0;
                                    sendtype = 0;
                                    timer = new Timer();
                                    MyTask mTimerTask = new MyTask();
                                    timer.schedule(mTimerTask, 0, 1000);
                                } catch (Exception e) {
                                    Log.e(TAG, "onViewClicked1: " + e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onViewClicked2: " + e);
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Result fields for the first path, filled in by parse. mHandler declares locals with the same
     * names, which hide these fields inside it.
     */
    int recordType = -1;
    float fvalue = 0.0F;
    int ValueType = 0;
    String testid = "";

    /**
     * First-path reply layout: the type code is byte 1, using the same code-to-type table as
     * mHandler, and the value text starts at byte 10.
     */
    private void parse(byte[] bytes) {
        switch (bytes[1]) {
            case 0x08:
                SendTestType = "";
                ValueType = 0;
                recordType = 4;
                fvalue = newGettestValue(bytes, true);
                break;
            case 0x0e:
                SendTestType = "";
                ValueType = 0;
                recordType = 5;
                fvalue = newGettestValue(bytes, true);
                break;
            case 0x0f:
                SendTestType = "";
                ValueType =0;
                recordType = 6;
                fvalue = newGettestValue(bytes, true);
                break;
            case 0x10:
                SendTestType = "";
                ValueType = 0;
                recordType = 7;
                fvalue = newGettestValue(bytes, true);
                break;
            case 0x11:
                SendTestType = "";
                ValueType = 0;
                recordType = 8;
                fvalue = newGettestValue(bytes, true);
                break;
            case 0x12:
                SendTestType = "";
                ValueType = 1;
                recordType = 9;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x13:
                SendTestType = "";
                ValueType = 1;
                recordType = 10;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x14:
                SendTestType = "";
                ValueType = 1;
                recordType = 11;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x15:
                SendTestType = "";
                ValueType = 1;
                recordType = 12;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x16:
                SendTestType = "";
                ValueType = 1;
                recordType = 13;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x17:
                SendTestType = "";
                ValueType = 1;
                recordType = 14;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x18:
                SendTestType = "";
                ValueType = 1;
                recordType = 15;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x19:
                SendTestType = "";
                ValueType = 1;
                recordType = 16;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x1a:
                SendTestType = "";
                ValueType = 1;
                recordType = 17;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x1b:
                SendTestType = "";
                ValueType = 1;
                recordType = 18;
                fvalue = newGettestValue(bytes, false);
                break;
            case 0x1c:
                SendTestType = "";
                ValueType = 1;
                recordType = 19;
                fvalue = newGettestValue(bytes, false);
                break;
            default:
                recordType = -1;
                SendTestType = "";
        }

        // Polling stops as soon as any reply is parsed, known type or not.
        disconTimer();
        if (recordType == -1) {
            Toast("测量发生错误，请重新测试！");
            return;
        } else {
            // The id is bytes 6 and 7, and the time is bytes 28 to 37, both read as text. Together
            // they form the shegnhuaID duplicate key.
            byte[] id = new byte[2];
            System.arraycopy(bytes, 6, id, 0, 2);
            testid = new String(id);

            byte[] tims = new byte[10];
            System.arraycopy(bytes, 28, tims, 0, 10);
            SendTestTime = new String(tims);
            try {
                Log.e(TAG, "" + recordType);
                Log.e(TAG, "" + bytes[1]);
                Log.e(TAG, "" + testid);
                Log.e(TAG, "" + SendTestTime);
                if (recordType == -1 && bytes[1] == 7) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTip("未检测到样本！");
                        }
                    });
                    return;
                } else if (recordType == -1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTip("");
                        }
                    });
                    return;
                }

                try {
                    // The lookup runs on the reader thread. The tip and finish are posted to the
                    // UI thread.
                    if (DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().where().eq("shegnhuaID", testid + SendTestTime).query().size() > 0) {
                        readsize = 0;
                        sendtype = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTip("该数据已存在!请正确操作设备！");
                                finish();
                            }
                        });
                        return;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The runnable reads the shared result fields when it runs, not when it is posted,
                // and opens the dialog for type 4 or ShenghuaResult for the other types.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordType == 4) {
                            textstep3.setText("");
                            initDialog("" + fvalue);
                        } else {
                            textstep3.setText("");
                            Log.e(TAG, "run:11 ");
                            ShenghuaResult.Launch(EntryShenghua.this, fvalue, ValueType, recordType, username, testid + SendTestTime);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches parse the same six ASCII bytes from offset 10; the flag changes only the log
     * text. Float.parseFloat trims spaces, so "005.60" gives 5.6. Non-numeric text throws
     * NumberFormatException, which ends readData's loop.
     */
    private float newGettestValue(byte[] bytes, boolean isBlood) {
        float val;
        if (isBlood) {
            byte[] b1 = new byte[6];
            System.arraycopy(bytes, 10, b1, 0, 6);
            String b = new String(b1);
            Log.e(TAG, "blood value=" + b);
            val = Float.parseFloat(b);
        } else {
            byte[] b1 = new byte[6];
            System.arraycopy(bytes, 10, b1, 0, 6);
            String b = new String(b1);
            Log.e(TAG, "" + b);
            val = Float.parseFloat(b);
        }
        return val;
    }

    /**
     * First-path poll task. Every second it writes the same request through write(), which splits
     * anything longer than 1000 bytes.
     */
    private class newMyTask extends TimerTask {
        int i = 1;

        public void run() {

            synchronized (this) {
                try {
                    byte[] command = {};
                    Log.e(TAG, "");
                    write(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}

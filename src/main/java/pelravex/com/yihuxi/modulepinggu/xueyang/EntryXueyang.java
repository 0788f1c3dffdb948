/*
 * Reads blood-oxygen saturation and pulse rate from a Bluetooth LE oximeter for one patient, shows
 * them live, and passes the last reading on to a result screen. onCreate sets up the title bar and
 * patient panel. It then calls initBlue, which binds BluetoothLeService, turns the adapter on and
 * scans for a device whose name matches strTargetBluetoothName. When GATT services are discovered,
 * initCharacteristic picks the receive characteristic and startTest turns on its notifications.
 * Incoming bytes then go through DataParser to PackageParser, which calls onSpO2ParamsChanged;
 * that posts a message to mHandler, which updates the views on the main thread. The shared step
 * field records connection progress, and updateStep draws it as a row of step icons and a
 * ViewPager page.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import android.annotation.TargetApi;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MyPageAdapter;
import pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData.BluetoothLeService;
import pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData.Const;
import pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData.DataParser;
import pelravex.com.yihuxi.modulepinggu.xueyang.OximeterData.PackageParser;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

/**
 * Implements PackageParser.OnDataChangeListener so the lazily created PackageParser can report
 * decoded readings back to this activity.
 */
public class EntryXueyang extends MyBaseActivity implements PackageParser.OnDataChangeListener {
    private static final long SCAN_PERIOD = 3 * 1000;
    /**
     * Handler message code that makes mHandler redraw the step indicator. Code 2003 carries
     * readings instead.
     */
    private static final int MESSAGE_UPDATE = 5;
    /**
     * Compared with equals against each scanned device's advertised name, so the match is exact
     * and case-sensitive.
     */
    private String strTargetBluetoothName = "BerryMed";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mTargetDevice;
    private BluetoothLeService mBluetoothLeService;
    private boolean mIsScanFinished;
    private String mDeviceAddress;
    /**
     * Whether notifications on chReceive are currently on. startTest flips it, and the connect and
     * disconnect broadcasts reset it to false so the next service discovery turns notifications on
     * rather than off.
     */
    private boolean mIsNotified;
    /**
     * Stays null until initCharacteristic finds the receive characteristic; startTest does nothing
     * while it is null.
     */
    private BluetoothGattCharacteristic chReceive;
    private BluetoothGattCharacteristic chChangeBtName;
    private PackageParser mPackageParser;
    /**
     * Connection progress read by updateStep: 0 is the initial state, 1 means Bluetooth is on and
     * scanning, 2 means the device is found or its services are discovered, and 3 only clears
     * mIsNotified.
     */
    int step=0;
    /**
     * Patient account the reading belongs to; in random/batch mode it is replaced when a contact
     * is picked.
     */
    String username="";
    /**
     * True when the launching intent named HealthJiance.suijiUser; forwarded to the manual-entry
     * screen.
     */
    boolean israndom=false;
    @OnClick(R.id.btn_shoudong)
    void shoudong() {
        Intent intent=new Intent(this,BloodOxygen.class);
        intent.putExtra("username",username);
        intent.putExtra("random",israndom);
        startActivity(intent);
    }
    /**
     * Created during field initialisation on the main thread, so its messages run on the UI thread
     * even when they are posted from Bluetooth or parser callbacks.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_UPDATE:
                    updateStep();
                    break;
                // arg1 is SpO2 and arg2 is pulse rate, as posted by onSpO2ParamsChanged; the first
                // reading swaps the step panel for the value panel.
                case 2003:
                    if (lin_value.getVisibility()==View.GONE){
                        lin_value.setVisibility(View.VISIBLE);
                        lin_step.setVisibility(View.GONE);
                    }
                    setValue(msg.arg1,msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };
    private ServiceConnection mServiceConnection;
    private BroadcastReceiver mGattUpdateReceiver;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private DataParser mDataParser;
    /**
     * Posts the logged-in account to the edit-authority endpoint and reveals the manual-entry
     * button only on a positive answer. On a network error the stack trace is printed and the
     * button keeps its layout state.
     */
    public void verPower(){
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/hasEditAuthority")
                .addParams("username", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {e.printStackTrace();}
                    @Override
                    public void onResponse(String response, int id) {
                        // A plain substring test, not a JSON parse: {"hasEditAuthority":"1"} shows
                        // the button, but {"hasEditAuthority":1} or extra spacing does not.
                        if(response.contains("\"hasEditAuthority\":\"1\"")){
                            shoudong.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_shoudong)
    Button shoudong;
    //血氧
    @BindView(R.id.waveLoadingView)
    WaveLoadingView mWaveLoadingView;
    @BindView(R.id.waveLoadingView2)
    WaveLoadingView mWaveLoadingView2;
    @BindView(R.id.lin_value)
    LinearLayout lin_value;
    @BindView(R.id.slider)
    ViewPager viewPager;
    @BindView(R.id.lin_step)
    LinearLayout lin_step;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_nick)
    TextView nick;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    private MyPageAdapter adapter;
    //步骤
    @BindView(R.id.img_step1)
    ImageView imgstep1;
    @BindView(R.id.img_step2)
    ImageView imgstep2;
    @BindView(R.id.img_step3)
    ImageView imgstep3;
    @BindView(R.id.img_step4)
    ImageView imgstep4;
    @BindView(R.id.img_arr_step1)
    ImageView imgarrstep1;
    @BindView(R.id.img_arr_step2)
    ImageView imgarrstep2;
    @BindView(R.id.img_arr_step3)
    ImageView imgarrstep3;
    @BindView(R.id.text_step1)
    TextView textstep1;
    @BindView(R.id.text_step2)
    TextView textstep2;
    @BindView(R.id.text_step3)
    TextView textstep3;
    @BindView(R.id.text_step4)
    TextView textstep4;

    /**
     * Last accepted readings, handed to XueyangResult; they stay 0 if no valid reading arrived.
     */
    private int va_xueyang;
    private int va_xinlv;

    /**
     * EventBus delivery of the contact chosen in MyCntacts: switches the measurement to that user,
     * hides the picker icon and shows their avatar and nickname.
     */
    public void onEvent(ContactChoseEvent event){
        username=event.user;
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(EntryXueyang.this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username,nick);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xueyang);
        // Registered here and unregistered in onDestroy, so contact choices reach this activity
        // for its whole lifetime.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        verPower();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        username=getIntent().getStringExtra("username");
        // Random/batch mode: the right title-bar icon opens the contact picker, and the patient
        // panel stays hidden until onEvent fills it.
        if(username.equals(HealthJiance.suijiUser)){israndom=true;
            titleBar.setTitle("随机/批量测量-血氧");
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryXueyang.this);
                }
            });
        }else{
            // Fixed-patient mode: the picker icon is hidden and the panel is filled straight away.
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(EntryXueyang.this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username,nick);
        }
        // One image and one tip per ViewPager page; updateStep selects page 0, 1 or 2 to match
        // step.
        List<Integer>list=new ArrayList<>();
        List<String>tips=new ArrayList<>();
        list.add(R.mipmap.oxygen_img1);
        list.add(R.mipmap.oxygen_img2);
        list.add(R.mipmap.oxygen_img3);
        tips.add("第一步：打开血氧仪，准备连接蓝牙");
        tips.add("第二步：蓝牙连接中，请稍后");
        tips.add("第三步：用血氧仪夹住手指，开始测量");

        initDrawable();
        adapter=new MyPageAdapter(list,tips,this);
        viewPager.setAdapter(adapter);
        //血氧
        if(Build.VERSION.SDK_INT<18) {
            Toast("手机系统版本与当前设备不兼容，请使用系统版本为4.3以上手机！");
        }else{
            initBlue();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initBlue(){
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder service) {
                // The binder is the service's LocalBinder, so this only works while the service
                // runs in this process.
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!mBluetoothLeService.initialize()) {
                    Log.e(TAG, "Unable to initialize Bluetooth");
                    finish();
                }
                // Connect to the current device address.
                mBluetoothLeService.connect(mDeviceAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Cleared so the scan callback skips connect until the service is bound again.
                mBluetoothLeService = null;
            }
        };
        mGattUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    Toast("已连接！");
                    // A fresh connection starts with notifications off, so the coming startTest
                    // turns them on.
                    mIsNotified = false;
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                        .equals(action)) {
                    // On disconnect the screen returns to the step panel at step 1 and scanning
                    // restarts, which retries the connection automatically.
                    Toast("连接中断！");
                    if (lin_value.getVisibility()==View.VISIBLE){
                        lin_value.setVisibility(View.GONE);
                        lin_step.setVisibility(View.VISIBLE);
                    }
                    step=1;
                    mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                    mIsNotified = false;
                    scanLeDevice(true);
                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                        .equals(action)) {
                    // BLE通信初始化
                    initCharacteristic();
                    Log.e(TAG, " 开始测量 +++++++++++++++++++++++++");
                    step=2;
                    mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                    startTest();
                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    Toast.makeText(
                            EntryXueyang.this,
                            intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"),
                            Toast.LENGTH_SHORT).show();
                } else if ("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE".equals(action)) {
                    // Raw notification bytes are queued into DataParser; complete packages come
                    // back through onPackageReceived below.
                    mDataParser.add(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));

                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

                    // Keeps Bluetooth on while this screen is active: turning on restarts the
                    // scan, and turning off is answered by enabling the adapter again.
                    if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                        step=1;
                        mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                        scanLeDevice(true);
                    } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF &&
                            !mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                }
            }
        };
        // LE scan results arrive off the main thread, so matching and the field updates run via
        // runOnUiThread.
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first device whose name matches stops the scan, so later results for
                        // the same device do not trigger repeated connects.
                        if (device != null && device.getName() != null && device.getName().equals(strTargetBluetoothName)) {
                            mTargetDevice = device;
                            scanLeDevice(false);
                            step=2;
                            mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                            mDeviceAddress = device.getAddress();
                            if (mBluetoothLeService != null) {
                                boolean result = mBluetoothLeService.connect(mDeviceAddress);
                                Log.d(TAG, "Connect request result=" + result);
                            }
                        }
                    }
                });
            }
        };
        // 绑定蓝牙服务
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

        // Decodes the BCI byte stream into integer packages; it is started here and stopped in
        // onDestroy.
        mDataParser = new DataParser(DataParser.Protocol.BCI, new DataParser.onPackageReceivedListener() {
            @Override
            public void onPackageReceived(int[] dat) {
                Log.i(TAG, "onPackageReceived: " +  Arrays.toString(dat));
                // Created on the first package with this activity as its listener, so
                // onSpO2ParamsChanged can only fire after data has flowed.
                if (mPackageParser == null) {
                    mPackageParser = new PackageParser(EntryXueyang.this);
                }
                mPackageParser.parse(dat);
            }
        });
        mDataParser.start();


        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // enable() returns before the adapter is on; if it is not on yet at the next check,
        // scanning starts later from the STATE_ON broadcast instead.
        if (!mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter.enable();
        }
        if (mBluetoothAdapter.isEnabled()){
            step=1;
            updateStep();
            scanLeDevice(true);
        }
    }
    /**
     * Toggles notification on chReceive; because connect and disconnect reset mIsNotified, each
     * call after a service discovery turns it on.
     */
    private void startTest() {
        if (chReceive != null) {
            if (!mIsNotified) {
                mBluetoothLeService.setCharacteristicNotification(chReceive, true);
            } else {
                mBluetoothLeService.setCharacteristicNotification(chReceive,
                        false);
            }
            mIsNotified = !mIsNotified;
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void scanLeDevice(final boolean enable) {
        if (enable) {

            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }
    /**
     * The action strings must match those BluetoothLeService broadcasts exactly, or onReceive
     * never sees them; adapter state changes are added so the receiver can react to Bluetooth
     * being switched off.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void initCharacteristic() {
        BluetoothGattService mDataService = null;
        // 从已连接的 GATT services 接受 GATT characteristics
        final List<BluetoothGattService> services = mBluetoothLeService.getSupportedGattServices();
        for (final BluetoothGattService gattService : services) {
            if (gattService.getUuid().equals(Const.UUID_SERVICE_DATA)) {
                mDataService = gattService;
            }
        }
        if (mDataService != null) {
            final List<BluetoothGattCharacteristic> gattCharacteristics = mDataService.getCharacteristics();
            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if (gattCharacteristic.getUuid().equals(Const.UUID_CHARACTER_RECEIVE)) {
                    chReceive = gattCharacteristic;
                } else if (gattCharacteristic.getUuid().equals(Const.UUID_MODIFY_BT_NAME)){
                    chChangeBtName = gattCharacteristic;
                }
            }
        }
    }
    @Override
    public void onSpO2ParamsChanged() {
        // Called by PackageParser; the values travel to the UI thread as message 2003, with SpO2
        // in arg1 and pulse rate in arg2.
        final PackageParser.OxiParams params = mPackageParser.getOxiParams();
        mHandler.obtainMessage(2003, params.getSpo2(), params.getPulseRate()).sendToTarget();
    }
    @Override
    public void onSpO2WaveChanged(int wave) {
        mHandler.obtainMessage(2004, wave, 0).sendToTarget();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Registered only while in the foreground; an exception from registering, such as a
            // null receiver on old systems, is swallowed.
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }catch (Exception e){
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            // unregisterReceiver throws if the receiver is not registered, and that exception is
            // ignored here.
            unregisterReceiver(mGattUpdateReceiver);
        }catch (Exception e){}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Stops decoding, stops scanning and unbinds the service in that order; the first
        // exception skips the remaining steps.
        try{
            mDataParser.stop();
            scanLeDevice(false);
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }catch (Exception e){}
    }
    /**
     * Each higher step switches one more step icon and arrow to its active image and text colour
     * and moves the pager to that page; step 3 changes no views.
     */
    private void updateStep() {
        switch (step) {
            case 0:
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_bloodg2);
                imgstep3.setImageResource(R.mipmap.icon_oxygeng2);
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
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_oxygeng2);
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
                imgstep1.setImageResource(R.mipmap.icon_oxygen1);
                imgstep2.setImageResource(R.mipmap.icon_blood2);
                imgstep3.setImageResource(R.mipmap.icon_oxygen2);
                imgstep4.setImageResource(R.mipmap.icon_bloodg4);
                imgarrstep1.setImageResource(R.mipmap.icon_blood5);
                imgarrstep2.setImageResource(R.mipmap.icon_blood5);
                imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
                textstep1.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep2.setTextColor(getResources().getColor(R.color.tx_sub1));
                textstep3.setTextColor(getResources().getColor(R.color.tx_sub1));
                viewPager.setCurrentItem(2);
                break;
            case 3:
                mIsNotified = false;
                break;
            default:
                break;

        }
    }
    @OnClick(R.id.btn_save)
    void onFinishClick() {
        onMeasureFinished();
    }

    private void initDrawable() {

    }
    private void setValue(int xueyang,int xinlv) {
        // Readings above 100 percent are dropped, and the stored values and views keep the
        // previous reading.
        if (xueyang >100) {
            return;
        }else{
            va_xueyang = xueyang;
            va_xinlv = xinlv;
            // The wave fill is SpO2 minus 20, so 98% fills to 78.
            mWaveLoadingView.setProgressValue(xueyang - 20);
            mWaveLoadingView.setCenterTitle(xueyang  + "%");
            mWaveLoadingView2.setCenterTitle(xinlv +"bmp");
        }
    }


    /**
     * Passes the last accepted SpO2 and pulse, and the current patient, to the result screen.
     */
    public void onMeasureFinished() {
        finish();
        XueyangResult.Launch(this,va_xueyang,va_xinlv,username);
    }

}

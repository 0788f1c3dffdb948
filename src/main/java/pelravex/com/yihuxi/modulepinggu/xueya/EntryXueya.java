/*
 * Runs a Bluetooth blood pressure measurement screen. On creation it registers with EventBus,
 * binds views, asks the server whether the signed-in account may edit (to show the manual-entry
 * button), and starts connecting to the meter through BleApplication. Connection status, live cuff
 * pressure and final readings arrive through the three listener callbacks. Each one moves to the
 * UI thread to update the button, spinner, ring and number, and final readings go to
 * XueyaResultActivity. canMesure is set when the meter reports STATUS_MEASURE_PREPARED and cleared
 * on a disrupted connection; it controls the button text, the reset on resume and the confirmation
 * before leaving.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.xueya.Ble.BleApplication;
import pelravex.com.yihuxi.modulepinggu.xueya.Ble.BluetoothConnector;
import pelravex.com.yihuxi.modulepinggu.xueya.Ble.ConnectStatus;
import pelravex.com.yihuxi.modulepinggu.xueya.Ble.MeasureException;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.widget.dashedcircularprogress.DashedCircularProgress;

public class EntryXueya extends MyBaseActivity implements BluetoothConnector.ConnectStatusListener, BluetoothConnector.MeasureDataListener, BluetoothConnector.ExceptionListener {
    /**
     * Static, so it is shared by every instance. onCreate overwrites it from the intent, and
     * shoudong() reads it to decide whether to close this screen after opening manual entry.
     */
    public static boolean suifang = false;//决定手动测量结束跳不跳走

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.simple)
    DashedCircularProgress circularProgress;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_num)
    TextView txnum;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_measure)
    Button btn;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.btn_shoudong)
    Button shoudong;
    /**
     * Starts false and becomes true only on STATUS_MEASURE_PREPARED. A TYPE_CONNECT_DISRUPTED
     * exception sets it back to false.
     */
    boolean canMesure = false;
    String username = "";
    /**
     * True when the screen was opened for HealthJiance.suijiUser. It is passed to Bloodpressure as
     * "random" and turns on the leave confirmation in onBackPressed.
     */
    boolean israndom = false;


    /**
     * Both extras are read back in onCreate. onCreate calls equals on username, so a null username
     * throws a NullPointerException there.
     */
    public static void Launch(Activity from,String username,boolean issuifang) {
        Intent intent = new Intent(from, EntryXueya.class);
        intent.putExtra("username", username);
        intent.putExtra("suifang", issuifang);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, and it lets onEvent receive
        // ContactChoseEvent.
        EventBus.getDefault().register(this);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_entry_xueya);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The request is asynchronous. The manual button stays hidden unless a later response
        // carries the authority flag.
        verPower();

        username = getIntent().getStringExtra("username");
        suifang = getIntent().getBooleanExtra("suifang", false);

        // Random/batch mode offers a contact picker in the title bar. The patient branch shows the
        // chosen patient's avatar and nickname straight away.
        if (username.equals(HealthJiance.suijiUser)) {
            israndom=true;
            titleBar.setTitle("随机/批量测量-血压");
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryXueya.this);
                }
            });
        } else {
            //如果从患者点进来的
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        // Connecting starts only after the views are bound, because the status callbacks write to
        // btn and progressBar.
        initSheBei();
    }

    public void verPower() {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/hasEditAuthority")
                .addParams("username", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // This is a plain substring match on the raw body, so only the exact text
                        // "hasEditAuthority":"1" shows the button. A numeric 1 or extra spaces
                        // leave it hidden, and so does onError, which only prints the stack trace.
                        if (response.contains("\"hasEditAuthority\":\"1\"")) {
                            shoudong.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_avatar)
    de.hdodenhof.circleimageview.CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;

    /**
     * EventBus delivers ContactChoseEvent here by the onEvent method name. The new username is
     * used by later manual entries and results, and the patient header is set up the same way as
     * the non-random branch of onCreate.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Bluetooth instance is paused and then destroyed, in that order, before the EventBus
        // registration is dropped.
        mhealthApp.pause();
        mhealthApp.destroy();
        EventBus.getDefault().unregister(this);
    }

    private BleApplication mhealthApp;

    void initSheBei() {
        // 蓝牙的应用实例
        mhealthApp = BleApplication.getInstance(this);
        // 监听蓝牙的连接状态
        mhealthApp.registerListeners(this, EntryXueya.this, EntryXueya.this);
        mhealthApp.beginConnect();
        btn.setText("请打开血压计，设备将自动连接...");
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_shoudong)
    void shoudong() {
        Intent intent = new Intent(this, Bloodpressure.class);
        intent.putExtra("username", username);
        intent.putExtra("random",israndom);
        startActivity(intent);
        // In follow-up mode this screen closes, so going back from manual entry skips it.
        if (suifang) {
            finish();
        }
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_measure)
    void measure() {
        // beginMeasure is called even before the meter is ready. Only the button text depends on
        // canMesure.
        mhealthApp.beginMeasure();
        if (canMesure) btn.setText("正在测量");
    }



    @Override
    public void onExceptionOcurred(final MeasureException exception) {
        // runOnUiThread runs the block at once on the main thread and otherwise posts it there, so
        // the toast and field update are safe from a Bluetooth thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a disrupted connection clears canMesure. Every exception type still shows
                // its message.
                switch (exception.getType()) {
                    case TYPE_CONNECT_DISRUPTED:
                        // 连接中断 测量中
                        canMesure = false;
                        break;
                }
                Toast.makeText(EntryXueya.this, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onProcessDataChanged(final int bloodpress, int heartbeat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same pressure drives both the ring and the number; for example, 120 sets the
                // ring to 120 and the text to "120". The heartbeat argument is not displayed.
                circularProgress.setValue(bloodpress);
                Log.e(TAG, "press=" + bloodpress);
                txnum.setText(bloodpress + "");
            }
        });
    }

    @Override
    public void onResultDataChanged(final int high_bp, final int low_bp, final int heartrate) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result screen opens on top, and this activity stays alive. onResume then
                // resets the display when the user comes back.
                XueyaResultActivity.Launch(EntryXueya.this, high_bp, low_bp, heartrate, username);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果血压计没关，回退测试页面再来
        if (canMesure) {
            btn.setText("点击开始测量");
            circularProgress.setValue(0);
            txnum.setText("0");
        }
    }

    @Override
    public void onConnectStatusChanged(final ConnectStatus status, String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    // Only this status clears the spinner and allows measuring. Every other status
                    // keeps the spinner visible and shows status.toString() on the button.
                    case STATUS_MEASURE_PREPARED:
                        // 连接成功
                        canMesure = true;
                        progressBar.setVisibility(View.GONE);
                        btn.setText("点击开始测量");
                        break;
                    case STATUS_PAIRING:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    case STATUS_CONNECTED:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    case STATUS_PAIRED:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                    default:
                        progressBar.setVisibility(View.VISIBLE);
                        btn.setText(status.toString());
                        break;
                }
            }
        });
    }
    @Override
    public void onBackPressed(){
        // A confirmation appears only in random mode while the meter is connected. "否" has a null
        // listener, so it just closes the dialog, and all other cases finish at once.
        if (israndom&&canMesure){
        new AlertDialog.Builder(EntryXueya.this).setMessage("与血压计蓝牙已连接。您确定要离开该页面么？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }

                }).setNegativeButton("否", null).show();
        }else finish();
    }

}

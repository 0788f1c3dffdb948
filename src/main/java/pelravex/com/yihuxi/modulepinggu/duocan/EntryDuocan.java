/*
 * Runs a multi-parameter bedside measurement screen that drives a connected device for blood
 * pressure, blood oxygen, temperature and ECG, and shows the readings as they arrive. Device
 * events reach mHandler through StaticReceive, and the handler updates the views and decides when
 * a reading is final. Final readings are written as Measurerecord or XindianReport rows with upNet
 * 0. Unless the screen is in local-only mode, every pending row of that kind for the user is then
 * posted to the server and marked upNet 1 on an exact success reply. ECG reports also upload their
 * sample file before the report list is posted.
 */
package pelravex.com.yihuxi.modulepinggu.duocan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.creative.SpotCheck.SpotSendCMDThread;
import com.creative.base.BaseDate;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modeldb.XindianReport;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.ConnectActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.bluetooth.MyBluetooth;
import pelravex.com.yihuxi.modulepinggu.duocan.recvdata.ReceiveService;
import pelravex.com.yihuxi.modulepinggu.duocan.recvdata.StaticReceive;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.modulepinggu.xindian.widgets.ECGView;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.FileUtil;

/**
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so onEvent only
 * receives contact choices while the screen exists. The fields below are shared between the click
 * handlers, the device handler and the HTTP callbacks, all of which run on the main thread.
 */
public class EntryDuocan extends MyBaseActivity
{
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.lin_upload_xueyang)
    LinearLayout lin_up_xueyang;
    @BindView(R.id.lin_xindian_re)
    LinearLayout linxindianre;
    @BindView(R.id.id_ec)
    ECGView ecgView;
    @BindView(R.id.btn_xindian)
    Button btn_xindian;
    @BindView(R.id.btn_testxueya)
    Button btn_xueya;
    @BindView(R.id.btn_testxueyang)
    Button btn_xueyang;
    @BindView(R.id.tx_xueya_res)
    TextView txres;
    @BindView(R.id.tx_xueya_high)
    TextView txhigh;
    @BindView(R.id.tx_xueya_low)
    TextView txlow;
    @BindView(R.id.tx_xueya_xinlv)
    TextView txxinlv;
    @BindView(R.id.tx_xueyang_res)
    TextView tx_xueyang_res;
    @BindView(R.id.tx_tiwen)
    TextView txtiwen;
    @BindView(R.id.tx_xueyang)
    TextView txxueyang;
    @BindView(R.id.tx_xueyang_xinlv)
    TextView txxueyangxinlv;
    @BindView(R.id.tx_xindian_re)
    TextView tx_xindianre;
    @BindView(R.id.tx_xindian_test_hub)
    TextView tx_xindiantesthub;
    @BindView(R.id.img_type_1)
    ImageView imghub1;
    @BindView(R.id.img_type_2)
    ImageView imghub2;
    @BindView(R.id.img_type_3)
    ImageView imghub3;
    @BindView(R.id.img_type_4)
    ImageView imghub4;
    @BindView(R.id.img_type_5)
    ImageView imghub5;
    @BindView(R.id.img_type_6)
    ImageView imghub6;
    @BindView(R.id.wave_xinlv)
    WaveLoadingView wavexinlv;
    @BindView(R.id.wave_xueyang)
    WaveLoadingView wavexueyang;
    @BindView(R.id.lin_draw_xueyang)
    LinearLayout lin_draw_xueyang;
    @BindView(com.netease.nim.uikit.R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(com.netease.nim.uikit.R.id.piliang_nick)
    TextView nick;
    @BindView(com.netease.nim.uikit.R.id.lin_piliang)
    LinearLayout piliang;

    /**
     * Handled in mHandler the same way as the literal 527 case, but it switches pulse display off
     * instead of on.
     */
    public static final int RECEIVEMSG_PULSE_OFF = 0x115;// 收到脉冲信号 关闭脉冲

    /**
     * Latest final blood-pressure result from message 524; saveXueya reads these values, so they
     * must be set before it runs.
     */
    private int highPressure, lowPressure, heart;
    String date;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Elapsed ECG recording time in milliseconds. The timer thread adds 1000 to it each second,
     * and the handler shows it as seconds and later stores it in report.sec.
     */
    long timestart = 0;
    /**
     * Tracks whether the oxygen panel is in live-drawing mode, where the next tap of the oxygen
     * button saves the reading instead of starting it.
     */
    boolean isReadingXueyang = false;
    /**
     * isEcgTest stops a repeated "measuring" status from restarting the recording. bSpo2Ing is
     * true while the probe reports a finger, and bNIBPIng mirrors the device's blood-pressure
     * running state so the button can send stop or start.
     */
    private boolean isEcgTest = false, bSpo2Ing = false, bNIBPIng = false;
    /**
     * When true, readings are only stored locally and nothing is posted to the server. It is set
     * for the random/batch user and cleared when a real contact is chosen.
     */
    boolean onlyDb = false;
    /**
     * Current ECG gain step, cycled 3 → 4 → 2 → 3 by taps on the ECG view. It starts at 3, which
     * is the 10 mm/mV setting.
     */
    int argtype = 3;
    private static final int REQUEST_FINE_LOCATION =0;
    /**
     * Result texts indexed by the ECG result code in msg.arg2 of message 521.
     */
    private String []ecgERR;
    /**
     * Drives the once-per-second ECG elapsed-time message. A new Timer is created for each
     * recording and cancelled when the result arrives.
     */
    Timer timer;
    String username;
    /**
     * Each upload path replaces this list with its own query result. Its callback marks the list
     * it sent.
     */
    List<Measurerecord> datas = new ArrayList<>();
    /**
     * Last blood oxygen percentage and pulse rate from message 515, kept so that saveXueyang can
     * store the value shown at the moment of saving.
     */
    int xueyang = 0, xueyang_xinlv = 0;
    @BindView(R.id.tx_xindianhub)
    TextView xindianhub;
    /**
     * xindianres is -1 when the ECG result code is 0 and 0 for any other code. It is copied into
     * report.result.
     */
    int xindianheart = 0, xindianres = -1;
    String xindiantip = "";
    /**
     * The ECG report being recorded. It is created on the "measuring" status, and waveform
     * messages append their samples to report.data. It must exist before waveform data arrives and
     * before the upload button is pressed.
     */
    XindianReport report;
    /**
     * Reports posted by Tongbu. The list grows across uploads in this activity, so each post
     * resends every report collected so far.
     */
    List<XindianReport> xindiandatas = new ArrayList<>();
    /**
     * Holds one waveform packet of up to 25 converted samples. The ECG view receives this array on
     * each complete packet.
     */
    int[] breatheData = new int[25];

    /**
     * Called through EventBus when a contact is chosen. It switches the screen from batch mode to
     * that patient, turns server upload back on and shows the patient's avatar and nickname in
     * place of the contact picker icon.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        onlyDb = false;
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    /**
     * Sets up the mode from the "username" extra, prepares the ECG view and its result texts,
     * requests location permission, starts the receive service and routes device messages to
     * mHandler. It opens the connect screen if no device is connected yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_duocan);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        // A username equal to HealthJiance.suijiUser means random/batch mode. In that mode
        // readings stay local until a contact is picked from the title bar icon.
        if(username.equals(HealthJiance.suijiUser))
        {
            onlyDb = true;
            titleBar.setTitle("随机/批量测量-多参");
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryDuocan.this);
                }
            });
        }else {
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntryDuocan.this.finish();
            }
        });
        initEcg();
        ecgERR = getResources().getStringArray(R.array.ecg_measureres);
        android6_RequestLocation();
        // 启动服务
        Intent intent = new Intent(EntryDuocan.this, ReceiveService.class);
        startService(intent);

        // Device messages are delivered to whichever handler StaticReceive holds, so it is set
        // here before any data can arrive.
        StaticReceive.setmHandler(mHandler);
        if (!MyBluetooth.isConnected) {
            Intent i = new Intent(EntryDuocan.this, ConnectActivity.class);
            i.putExtra("device", 0);
            startActivityForResult(i, 256);
        }
    }

    /**
     * Sets the ECG view's device type and makes taps on it cycle the display gain. Worked cycle:
     * with argtype 3, one tap calls setArguments(4f), labels 20 mm/mV and sets argtype 4. The next
     * tap uses 1f, labels 5 mm/mV and sets 2. A third tap uses 2f, labels 10 mm/mV and sets 3
     * again.
     */
    void initEcg() {
        ecgView.setDeviceType(1);
        ecgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (argtype) {
                    case 2://5
                        ecgView.setArguments(2f);
                        argtype = 3;
                        xindianhub.setText("增益：10mm/mv\n走速：25mm/s");
                        break;
                    case 3://10
                        ecgView.setArguments(4f);
                        argtype = 4;
                        xindianhub.setText("增益：20mm/mv\n走速：25mm/s");
                        break;
                    case 4://20
                        ecgView.setArguments(1f);
                        argtype = 2;
                        xindianhub.setText("增益：5mm/mv\n走速：25mm/s");
                        break;
                }
            }
        });
    }
    /**
     * On API 23 and above, asks for coarse location when it is not granted, and shows a hint first
     * if the system says a rationale is due. REQUEST_FINE_LOCATION (0) is only the request code.
     */
    private void android6_RequestLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, R.string.android6_request_location, Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
            }
        }
    }
    /**
     * Handles the connect screen started with request code 256. Result code 1 means connected, so
     * the handler is registered again with StaticReceive.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        switch (arg0) {
            case 256:
                if (arg1 == 1) {
                    StaticReceive.setmHandler(mHandler);
                    Toast.makeText(EntryDuocan.this, "connect success", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a connection, opens the connect screen. Otherwise it clears the previous result and
     * sends stop if a measurement is running, else start. bNIBPIng changes only when status
     * message 522 or result 524 arrives, not here.
     */
    @OnClick(R.id.btn_testxueya)
    void btn_xueya(){
        if (!MyBluetooth.isConnected) {
            Intent i = new Intent(EntryDuocan.this, ConnectActivity.class);
            i.putExtra("device", 0);
            startActivityForResult(i, 256);
        } else {
            resetXueya();
            if (bNIBPIng)
                SpotSendCMDThread.SendStopMeasure();
            else
                SpotSendCMDThread.SendStartMeasure();
        }
    }
    /**
     * Puts placeholders in the blood-pressure fields and hides all six category images, so that
     * only the one chosen for the next result is shown.
     */
    void resetXueya() {
        txhigh.setText("- -");
        txlow.setText("- -");
        txxinlv.setText("- -");
        txres.setText("- -");
        imghub1.setVisibility(View.INVISIBLE);
        imghub2.setVisibility(View.INVISIBLE);
        imghub3.setVisibility(View.INVISIBLE);
        imghub4.setVisibility(View.INVISIBLE);
        imghub5.setVisibility(View.INVISIBLE);
        imghub6.setVisibility(View.INVISIBLE);
    }
    /**
     * Stores the finished blood-pressure reading as a type 0 record with upNet 0 and posts a
     * SuifangEvent with the same values and date. It then uploads the pending records unless
     * onlyDb is set. A local insert failure ends the progress dialog without uploading.
     */
    void saveXueya()
    {
        showProgressDialog("正在同步血压数据！");
        date = format.format(new Date());
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 0;
        measurerecord.highhanded = highPressure + "";
        measurerecord.lowpressure = lowPressure + "";
        measurerecord.heartrate = heart + "";
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        EventBus.getDefault().post(new SuifangEvent(highPressure + "", lowPressure + "", heart + "", date));
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb) {
                upLoadXueYaCache();
            } else {
                disProgressDialog();
            }
        } catch (SQLException e) {
            disProgressDialog();
            showTip("缓存本地失败！");
            e.printStackTrace();
        }
    }

    /**
     * Loads every type 0 record of this user that is not yet uploaded, newest first, attaches the
     * token and a category computed from the stored pressures, and posts them all as JSON. On
     * success each sent row is written back with upNet 1, so the next call sends only new rows.
     */
    private void upLoadXueYaCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 0).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            showTip("本地查询失败！");
            e.printStackTrace();
        }
        // Nothing pending means nothing to post, and the dialog opened by saveXueya is closed
        // here.
        if (datas.size() == 0) {
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try {
                // The values were stored as strings, so they are parsed back to int. The resulting
                // category index (0–5) goes in hub; a non-numeric value throws and that record
                // keeps its previous hub.
                int re = SystemConfig.jisuanXueya(Integer.parseInt(datas.get(i).highhanded), Integer.parseInt(datas.get(i).lowpressure));
                // 0 1 2 3 4 5
                datas.get(i).hub = re + "";
            } catch (Exception e) {
                disProgressDialog();
                e.printStackTrace();
            }
        }
        Log.e(TAG, "upload count=" + datas.size());
        // Keeps a reference to the exact list that was posted, because datas may be replaced by
        // another upload's query before this callback runs.
        final List<Measurerecord> sentDatas = datas;
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure")
                .addParams("token", token)
                .addParams("bloodPressureList", new Gson().toJson(datas))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                disProgressDialog();
                Toast("同步服务器失败！");
            }

            @Override
            public void onResponse(String response, int z) {
                LogUtil.e(TAG, "res=" + response);
                Toast("同步成功！");
                disProgressDialog();
                // The "sync success" toast appears for any reply, but rows are marked uploaded
                // only when the body equals this exact JSON text, character for character.
                if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    for (int i = 0; i < sentDatas.size(); i++) {
                        sentDatas.get(i).upNet = 1;
                        try {
                            DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sentDatas.get(i));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    /**
     * A two-step button. The first tap needs a live probe reading and switches to the live oxygen
     * waves, and the second tap saves the value shown then. If the probe reports no finger in
     * between, message 515 returns the panel to its first state.
     */
    @OnClick(R.id.btn_testxueyang)
    void btn_xueyang(){
        if (isReadingXueyang) {
            if (!bSpo2Ing) {
                showTip("请待血氧数据读数正常后再进行保存！");
                return;
            }
            saveXueyang();
        } else {// 开始
            if (!bSpo2Ing) {
                showTip("请先链接血氧设备进行测量!");
                return;
            }
            btn_xueyang.setText("保 存");
            isReadingXueyang = !isReadingXueyang;
            lin_draw_xueyang.setVisibility(View.VISIBLE);
            lin_up_xueyang.setVisibility(View.GONE);
        }
    }
    /**
     * Saves the current oxygen reading as a type 2 record with upNet 0, then uploads the pending
     * type 2 rows unless onlyDb is set.
     */
    void saveXueyang() {
        showProgressDialog("正在同步血氧数据");
        date = format.format(new Date());
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 2;
        measurerecord.oxygen = xueyang + "";
        measurerecord.heartrate = xueyang_xinlv + "";
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb) {
                upLoadXueYangCache();
            } else {
                disProgressDialog();
            }

        } catch (SQLException e) {
            disProgressDialog();
            showTip("血氧本地存储失败");
            e.printStackTrace();
        }
    }

    /**
     * Sends every pending type 2 record of this user, each tagged with an oxygen category from
     * jisuanxueyang. On an exact success reply it marks the sent rows uploaded, then shows the
     * saved value and its category and leaves drawing mode.
     */
    private void upLoadXueYangCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 2).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }
        if (datas.size() == 0) {
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try {
                // The category index is used in the success callback to pick both the hint text
                // and its colour from SystemConfig arrays.
                int re = SystemConfig.jisuanxueyang(Integer.parseInt(datas.get(i).oxygen));
                datas.get(i).hub = re + "";
            } catch (Exception e) {
                disProgressDialog();
                e.printStackTrace();
            }

        }
        final List<Measurerecord> sentDatas = datas;
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen")
                .addParams("token", token)
                .addParams("bloodOxygenList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        disProgressDialog();
                        Toast("同步服务器失败！");
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int z) {
                        disProgressDialog();
                        LogUtil.e(TAG, "upLoadXueYangCache res=" + response);
                        // The panel update is inside the loop, so it runs once per sent row with
                        // the same values. It depends on at least one row having been written,
                        // which the empty check above guarantees.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < sentDatas.size(); i++) {
                                sentDatas.get(i).upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sentDatas.get(i));
                                    Toast("保存成功！");
                                    txxueyang.setText(xueyang+"");
                                    txxueyangxinlv.setText(xueyang_xinlv+"");
                                    int re = SystemConfig.jisuanxueyang(xueyang);
                                    tx_xueyang_res.setText(SystemConfig.xueyanghub[re]);
                                    tx_xueyang_res.setTextColor(Color.parseColor(SystemConfig.colors_xueyang[re]));
                                    lin_draw_xueyang.setVisibility(View.GONE);
                                    lin_up_xueyang.setVisibility(View.VISIBLE);
                                    btn_xueyang.setText("开始测量");
                                    isReadingXueyang = false;

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
    }
    /**
     * Called for each normal temperature reading. It stores a type 21 record with the value as
     * text, then uploads pending type 21 rows unless onlyDb is set.
     */
    void saveTiwen(float tiwen)
    {
        showProgressDialog("正在同步体温数据");
        date = format.format(new Date());
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 21;
        measurerecord.temperature = tiwen + "";
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            if (!onlyDb)
                upLoadTiwenCache();
            else
                disProgressDialog();
        } catch (SQLException e) {
            disProgressDialog();
            showTip("体温本地存储失败");
            e.printStackTrace();
        }
    }

    /**
     * Posts every pending type 21 record of this user; unlike the other two upload paths, no
     * category is computed. Rows are marked upNet 1 only on the exact success reply.
     */
    private void upLoadTiwenCache() {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 21).and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }
        if (datas.size() == 0) {
            disProgressDialog();
            return;
        }
        String token = NimUIKit.token;
        final List<Measurerecord> sentDatas = datas;
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upTemperature")
                .addParams("token", token)
                .addParams("temperatureList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        disProgressDialog();
                        Toast("同步服务器失败！");
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int z) {
                        disProgressDialog();
                        LogUtil.e(TAG, "upLoadTiwenCache res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            showTip("保存成功！");
                            for (int i = 0; i < sentDatas.size(); i++) {
                                sentDatas.get(i).upNet = 1;
                                try {
                                    DataBaseHelper.getHelper(EntryDuocan.this).getMeasureDao().createOrUpdate(sentDatas.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
    }
    /**
     * Writes the recorded ECG samples to a file named after the report's uuid, then stores or
     * uploads the report. It needs external storage mounted and a report from a finished
     * recording, because report.uuid and report.data are used directly.
     */
    @OnClick(R.id.tx_xindian_upload)
    void saveXindian() {
        showProgressDialog("正在上传心电报告...");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showTip("无SD卡！");
            disProgressDialog();
            return;
        }
        String cache = "";
        // Joins the samples with commas and no trailing comma. For example, "3", "-2", "0" become
        // "3,-2,0".
        for (int i = 0; i < report.data.size(); i++) {
            if (i == report.data.size() - 1)
                cache += report.data.get(i);
            else
                cache += (report.data.get(i) + ",");
        }

        try {
            report.localpath = FileUtil.saveFile(this, null, report.uuid + ".ecgn", cache);
            Log.e(TAG, "save--path=" + report.localpath);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("心电文件存储失败！");
            disProgressDialog();
            return;
        }
        saveInDb();
    }

    /**
     * In local-only mode the report is stored as already synced, with its file URL set to the
     * local path, and no network call is made. Otherwise the upload chain runs in this order:
     * upLoadXindian, upLoadFile, upLoadReport, Tongbu.
     */
    void saveInDb() {
        try {
            if (onlyDb) {
                report.upNet = 1;
                report.fileurl = report.localpath;
                DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
                disProgressDialog();
            }
            if (!onlyDb) {
                upLoadXindian();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            showTip("心电数据存储失败！");
            disProgressDialog();
        }
    }

    /**
     * Uploads the sample file saved by saveXindian. The server copy gets a name built from the
     * current millisecond time, so it does not match the local uuid-based file name.
     */
    private void upLoadXindian() {
        File file = new File(report.localpath);
        if (!file.exists()) {
            showTip("心电文件不存在！");
            disProgressDialog();
        } else {
            String name = System.currentTimeMillis() + ".ecgn";
            upLoadFile(name, file);
        }

    }

    /**
     * @param name 随机名称 文件名
     * @param file 心电文件
     */
    private void upLoadFile(String name, File file) {
        Log.e(TAG, "upLoadFile name=" + name);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/uploadFile")
                .addParams("token", NimUIKit.token)
                .addFile("file", name, file)
                .addParams("type", "2")
                .addParams("clientType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                disProgressDialog();
                e.printStackTrace();
                showTip("报告上传失败！请重新上传");
            }

            @Override
            public void onResponse(String response, int z) {
                Log.e(TAG, "res=" + response);
                // The reply is parsed as res_login. Only type "0" moves on, storing the returned
                // URL as the report's file URL before the report itself is posted.
                res_login bean = new Gson().fromJson(response, res_login.class);
                if (bean != null) {
                    if (bean.type.equals("0")) {
                        report.fileurl = bean.url;
                        upLoadReport();
                    } else {
                        disProgressDialog();
                        showTip("报告上传失败！请重新上传");
                    }
                } else {
                    disProgressDialog();
                    showTip("报告上传失败！请重新上传");
                }
            }
        });
    }

    /**
     * Stores the report with its server file URL (still upNet 0) before posting it, so the URL
     * survives even if the post fails.
     */
    private void upLoadReport() {
        try {
            DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
            Tongbu();


        } catch (SQLException e) {
            e.printStackTrace();
            disProgressDialog();
        }
    }

    /**
     * Posts all reports collected in xindiandatas. The contains check stops a retry of the same
     * report from adding it to the list again. Only the current report is marked upNet 1 on the
     * exact success reply.
     */
    private void Tongbu() {
        if (!xindiandatas.contains(report)) xindiandatas.add(report);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upElectrocardio")
                .addParams("token", NimUIKit.token)
                .addParams("electrocardioList", new Gson().toJson(xindiandatas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        disProgressDialog();
                        showTip("报告上传失败！请重新上传");
                    }

                    @Override
                    public void onResponse(String response, int z) {
                        disProgressDialog();
                        Log.e(TAG, "res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            showTip("报告上传成功！");
                            report.upNet = 1;
                            try {
                                DataBaseHelper.getHelper(EntryDuocan.this).getXinDianDao().createOrUpdate(report);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showTip("报告上传失败！请重新上传");
                        }
                        Log.e(TAG, "res=" + response);
                    }
                });
    }

    /**
     * Receives every device event on the main thread; msg.what selects the kind, as noted on each
     * case. Message 1 comes from this activity's own ECG timer, and the rest arrive through
     * StaticReceive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Example: after five timer ticks, timestart is 5000, so the text shows 5.0
                // seconds.
                case 1:
                    float s = timestart / 1000f;
                    tx_xindiantesthub.setText("正在记录心电数据：" + s + "秒");
                    break;
                case 526:// 电量更新 参数1 电量 参数2 步数/卡路里
                    setBattery(msg.arg1, msg.arg2);
                    break;
                case 527:// 脉冲开启
                    showPulse(true);
                    break;
                case RECEIVEMSG_PULSE_OFF:
                    showPulse(false);
                    break;
                case 519:// 连接失败
                case 520:// 连接断开
                    Toast.makeText(EntryDuocan.this, R.string.connect_connect_off, Toast.LENGTH_SHORT).show();
                    break;
                case 525:// 心电波形数据
                    Bundle bd = msg.getData();
                    // Lead-off is read from the bundle. When the flag is false, the tip is shown
                    // and the packet is dropped without drawing or storing.
                    if (!bd.getBoolean("bLeadoff")) {
                        // 导联脱落
                        showTip("导联脱落！！");
                        return;
                    }
                    BaseDate.ECGData wavedata = (BaseDate.ECGData) msg.obj;
                    if (wavedata.data != null) {
                        // Copies up to 25 samples. If a packet has fewer, the method returns after
                        // storing those samples, so that packet is saved in report.data but not
                        // drawn.
                        for (int l = 0; l < 25; l++) {
                            if (l >= wavedata.data.size()) {
                                return;
                            }
                            // Re-centres each raw sample on 128 and flips its sign. For example,
                            // 128 gives 0, 200 gives -72 and 50 gives 78.
                            breatheData[l] = -(wavedata.data.get(l).data - 128);
                            report.data.add(breatheData[l] + "");
                        }
                        ecgView.reportEcg(breatheData);
                    }

                    break;
                case 521:// 心电测量状态
                    if (msg.arg1 == 0) {
                        showTip("心电待机");
                    } else if (msg.arg1 == 1) {//系统提示
                        showTip("心电开始测量");
                        // Only the first "measuring" status of a recording resets the time, heart
                        // rate and view and starts the per-second timer. Later repeats just
                        // refresh visibility.
                        if (!isEcgTest) {
                            isEcgTest = true;
                            timestart = 0;
                            xindianheart = 0;
                            report = new XindianReport();
                            timer = new Timer();
                            ecgView.reset();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timestart += 1000;
                                    mHandler.sendEmptyMessage(1);
                                }
                            }, 0, 1000);
                        }
                        btn_xindian.setVisibility(View.INVISIBLE);
                        tx_xindiantesthub.setVisibility(View.VISIBLE);
                        linxindianre.setVisibility(View.INVISIBLE);
                        ecgView.setVisibility(View.VISIBLE);
                        xindianhub.setVisibility(View.VISIBLE);
                    } else if (msg.arg1 == 2) {//测量结果
                        showTip("心电测量结束！");
                        isEcgTest = false;
                        try {
                            // The device's heart rate arrives as msg.obj. A value that cannot be
                            // parsed is stored as 0 instead of aborting the result.
                            xindianheart = Integer.parseInt(String.valueOf(msg.obj));
                        } catch (Exception e) {
                            e.printStackTrace();
                            xindianheart = 0;
                        }
                        if (timer != null)
                            timer.cancel();
                        // msg.arg2 is the result code. It indexes ecgERR and decides the colour:
                        // code 0 uses colours_xindian[0] with xindianres -1, and any other code
                        // uses colours_xindian[2] with xindianres 0.
                        tx_xindianre.setText(ecgERR[msg.arg2] + "");
                        btn_xindian.setVisibility(View.VISIBLE);
                        tx_xindiantesthub.setVisibility(View.INVISIBLE);
                        linxindianre.setVisibility(View.VISIBLE);
                        ecgView.setVisibility(View.GONE);
                        xindianhub.setVisibility(View.INVISIBLE);
                        xindiantip = ecgERR[msg.arg2];
                        if (msg.arg2 == 0) {
                            xindianres = -1;
                            tx_xindianre.setTextColor(Color.parseColor(SystemConfig.colors_xindian[0]));
                        } else {
                            xindianres = 0;
                            tx_xindianre.setTextColor(Color.parseColor(SystemConfig.colors_xindian[2]));
                        }
                        // getuuId is called here so that report.uuid is available as the file name
                        // when saveXindian runs. The single heart rate fills avg, high and low
                        // alike.
                        report.getuuId();
                        report.avg = xindianheart;
                        report.high = xindianheart;
                        report.low = xindianheart;
                        report.result = xindianres;
                        report.resulttip = xindiantip;
                        // The cast applies to timestart before the division. For example, 12000 ms
                        // becomes 12 seconds.
                        report.sec = (int) timestart / 1000;
                        report.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                        report.upNet = 0;
                        report.username = username;
                    }

                    break;
                case 515:// 血氧设备返回数值 ---SPO2
                    Bundle bundle = msg.getData();
                    // A false bProbe means no finger on the probe. Live oxygen mode is cancelled
                    // and both waves return to zero, so the save button cannot store a stale
                    // value.
                    if (!bundle.getBoolean("bProbe")) {
                        // 探头连接状态
                        bSpo2Ing = false;
                        lin_draw_xueyang.setVisibility(View.GONE);
                        lin_up_xueyang.setVisibility(View.VISIBLE);
                        btn_xueyang.setText("开始测量");
                        isReadingXueyang = false;
                        wavexueyang.setCenterTitle("0%");
                        wavexinlv.setCenterTitle("0bpm");
                        wavexueyang.setProgressValue(0);
                        wavexinlv.setProgressValue(0);
                        return;
                    }
                    bSpo2Ing = true;
                    xueyang = bundle.getInt("nSpO2");
                    xueyang_xinlv = bundle.getInt("nPR");
                    // The oxygen wave shows the percentage minus 30. For example, 98% fills to 68,
                    // which keeps typical readings within the wave's range.
                    wavexueyang.setProgressValue(xueyang - 30);
                    wavexinlv.setProgressValue(xueyang_xinlv);
                    wavexueyang.setCenterTitle(xueyang + "%");
                    wavexinlv.setCenterTitle(xueyang_xinlv + "bpm");
                    break;
                case 517:// 体温测量的数值
                    Bundle dat = msg.getData();
                    // Only status 0 carries a usable value, and it is saved straight away.
                    // Statuses 1 and 2 only show L or H with a tip and store nothing.
                    if (dat.getInt("nResultStatus") == 0) {// 正常
                        float tmp = msg.getData().getFloat("nTmp");
                        txtiwen.setText(tmp + "");
                        saveTiwen(tmp);
                    } else if (dat.getInt("nResultStatus") == 1) {// 过低
                        txtiwen.setText("L");
                        showTip("体温过低！");
                    } else if (dat.getInt("nResultStatus") == 2) {// 过高
                        txtiwen.setText("H");
                        showTip("体温过高！");
                    }
                    break;
                case 522:// 血压测量状态
                    // The device's running state is the source of truth for bNIBPIng, which
                    // btn_xueya reads to choose stop or start.
                    if (msg.arg1 == 1) {// 开始测量
                        bNIBPIng = true;
                        btn_xueya.setText("停止测量");
                    } else if (msg.arg1 == 2) {// 停止测量
                        bNIBPIng = false;
                        btn_xueya.setText("开始测量");
                    }
                    break;
                // During inflation, the live value in msg.arg2 is shown in the systolic field
                // until the final result replaces it.
                case 523:	// 血压设备返回数值 ---NIBP
                    txhigh.setText(msg.arg2+"");
                    break;
                case 524:// 血压测量结果 ---NIBP
                    bNIBPIng = false;
                    Bundle data = msg.getData();
                    heart = data.getInt("nPulse");
                    highPressure = data.getInt("nSYS");
                    lowPressure = data.getInt("nDIA");
                    int err = data.getInt("nBPErr");
                    btn_xueya.setText("开始测量");
                    // The result is used only when the error field equals 0x0a. Any other value
                    // discards the pressures with a retry tip.
                    if (err == 0x0a) {
                        txhigh.setText(highPressure + "");
                        txlow.setText(lowPressure + "");
                        txxinlv.setText(heart + "");
                        // The category index 0–5 selects the text, its colour and which of the six
                        // hint images becomes visible. resetXueya hid all six before the
                        // measurement started.
                        int re = SystemConfig.jisuanXueya(highPressure, lowPressure);
                        txres.setText(SystemConfig.hubs[re]);
                        txres.setTextColor(Color.parseColor(SystemConfig.colors_xueya[re]));
                        switch (re) {
                            case 0:
                                imghub1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                imghub2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                imghub3.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                imghub4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                imghub5.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                imghub6.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        saveXueya();
                    } else {
                        showTip("测量失败，请重新测量！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 脉冲状态变化，当前不做处理
     *
     * @param isShow 是否显示脉冲
     */
    private void showPulse(boolean isShow) {
    }

    /**
     * 电量更新，当前不做处理
     *
     * @param battery 电量
     * @param cell 步数/卡路里
     */
    private void setBattery(int battery, int cell) {
    }


    /**
     * Unregisters from EventBus, broadcasts the "disconnect" action to end the device link and
     * stops the receive service started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // 断开蓝牙连接
        sendBroadcast(new Intent("disconnect"));

        // 停止服务
        Intent intent = new Intent(EntryDuocan.this, ReceiveService.class);
        stopService(intent);
    }

}

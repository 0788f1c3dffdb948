/*
 * Shows the latest stored reading for each measurement card on one screen and routes taps to the
 * entry and history screens. For the suijiUser name, or when no username arrives, only the local
 * ORM database is read. For any other user, seven POST requests run at once. Each request writes
 * the rows it gets back into the local database with upNet set to 1, then re-reads its own card,
 * so the screen always renders from the database rather than from the response. Each getXxxData
 * method fills one record field and then calls its fillXxx method, which formats that field into
 * the card's views.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modeldb.XindianReport;
import pelravex.com.yihuxi.modulepinggu.CardioChek.CardioChekActivity;
import pelravex.com.yihuxi.modulepinggu.bean.breathres;
import pelravex.com.yihuxi.modulepinggu.bean.shenghuares;
import pelravex.com.yihuxi.modulepinggu.bean.xindianres;
import pelravex.com.yihuxi.modulepinggu.bean.xuetangres;
import pelravex.com.yihuxi.modulepinggu.bean.xueyangres;
import pelravex.com.yihuxi.modulepinggu.bean.xueyares;
import pelravex.com.yihuxi.modulepinggu.beneCheck.BeneCheckActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.EntryDuocan;
import pelravex.com.yihuxi.modulepinggu.empCheck.EmpCheckActivity;
import pelravex.com.yihuxi.modulepinggu.feigongneng.EntryFeigongneng;
import pelravex.com.yihuxi.modulepinggu.shenghua.EntryShenghua;
import pelravex.com.yihuxi.modulepinggu.tiwen.TiwenHandInput;
import pelravex.com.yihuxi.modulepinggu.xindian.XinDianEntryActivity;
import pelravex.com.yihuxi.modulepinggu.xuetang.EntryXuetang;
import pelravex.com.yihuxi.modulepinggu.xueya.EntryXueya;
import pelravex.com.yihuxi.modulepinggu.xueyang.EntryXueyang;

/**
 * Holds two kinds of shared state: the views that ButterKnife binds in onCreate, and one
 * latest-record field per card. A getXxxData method writes each record field and the matching
 * fillXxx method reads it. The fill methods touch bound views, so they can only run after
 * ButterKnife.bind in onCreate.
 */
public class HealthJiance extends MyBaseActivity {

    /**
     * Each card below has a progress circle plus hub (verdict), value and time TextViews. All of
     * them stay null until ButterKnife.bind(this) runs.
     */
    @BindView(R.id.mpc_baijie)
    MagicProgressCircle baijieMpc;

    @BindView(R.id.tx_baijie_hub)
    TextView txbaijiehub;

    @BindView(R.id.tx_baijie_value)
    TextView txbaijievalue;

    @BindView(R.id.tx_baijie_time)
    TextView txbaijietime;

    @BindView(R.id.mpc_emp)
    MagicProgressCircle empMpc;

    @BindView(R.id.tx_emp_hub)
    TextView txemphub;

    @BindView(R.id.tx_emp_value)
    TextView txempvalue;

    @BindView(R.id.tx_emp_time)
    TextView txemptime;

    @BindView(R.id.mpc_kadike)
    MagicProgressCircle kadikeMpc;

    @BindView(R.id.tx_kadike_hub)
    TextView txkadikehub;

    @BindView(R.id.tx_kadike_value)
    TextView txkadikevalue;

    @BindView(R.id.tx_kadike_time)
    TextView txkadiketime;

    @BindView(R.id.mpc_xindian)
    MagicProgressCircle xindianMpc;

    @BindView(R.id.tx_xindian_hub)
    TextView txxindianhub;

    @BindView(R.id.tx_xindian_value)
    TextView txxindianvalue;

    @BindView(R.id.tx_xindian_time)
    TextView txxindiantime;

    @BindView(R.id.mpc_shenghua)
    MagicProgressCircle shenghuaMpc;

    @BindView(R.id.tx_shenghua_hub)
    TextView txshenghuahub;

    @BindView(R.id.tx_shenghua_value)
    TextView txshenghuavalue;

    @BindView(R.id.tx_shenghua_time)
    TextView txshenghuatime;

    @BindView(R.id.mpc_feigongneng)
    MagicProgressCircle feigongnengMpc;
    @BindView(R.id.tx_feigongneng_hub)
    TextView txfeigongnenghub;

    @BindView(R.id.tx_feigongneng_value)
    TextView txfeigongnengvalue;

    @BindView(R.id.tx_feigongneng_time)
    TextView txfeigongnengtime;

    @BindView(R.id.mpc_xuetang)
    MagicProgressCircle xuetangMpc;
    @BindView(R.id.tx_xuetang_hub)
    TextView txxuetanghub;

    @BindView(R.id.tx_xuetang_value)
    TextView txxuetangvalue;

    @BindView(R.id.tx_xuetang_time)
    TextView txxuetangtime;

    @BindView(R.id.tx_tiwen_hub)
    TextView txtiwenhub;

    @BindView(R.id.tx_tiwen_value)
    TextView txtiwenvalue;

    @BindView(R.id.tx_tiwen_time)
    TextView txtiwentime;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.mpc_xueyang)
    MagicProgressCircle xueyangMpc;
    /**
     * Bound to the mpc_xueya circle. fillXueya drives its progress from the systolic value.
     */
    @BindView(R.id.mpc_xueya)
    MagicProgressCircle demoMpc;

    /**
     * Latest type-22 row found by getBreathData. It is only assigned here; fillBreath does not
     * read it.
     */
    Measurerecord feigongneng;
    /**
     * Latest XindianReport for this username, read by fillXindian. The ECG card is stored through
     * its own DAO, not the Measurerecord DAO.
     */
    XindianReport report;


    /**
     * Latest type-21 Measurerecord, shown by fillTiwen. It stays null when no row exists, and then
     * the card keeps its layout text.
     */
    Measurerecord tiwen;


    @BindView(R.id.tx_xueya_hub)
    TextView txxueyahub;

    @BindView(R.id.tx_xueyang_hub)
    TextView txxueyanghub;
    @BindView(R.id.tx_xueya_time)
    TextView txxueyatime;
    @BindView(R.id.tx_xueya_value)
    TextView txxueyavalue;

    @BindView(R.id.tx_xueyang_time)
    TextView txxueyangtime;
    @BindView(R.id.tx_xueyang_value)
    TextView txxueyangvalue;

    /**
     * Latest type-0 and type-2 rows for this username. Both are null until their getXxxData query
     * finds a row.
     */
    Measurerecord xueya;
    Measurerecord xueyang;

    /**
     * shenghua holds the latest row with type 4 to 20, and xuetang holds the latest type-1 row.
     */
    Measurerecord shenghua;
    Measurerecord xuetang;



    /**
     * Starts this screen for a given user. The name travels under the "username" extra that
     * onCreate reads back. A null or empty name puts the screen in local-only suijiUser mode.
     */
    public static void  Launch(Activity from,String name){
        Intent i=new Intent(from,HealthJiance.class);
        i.putExtra("username",name);
        from.startActivity(i);
    }

    /**
     * Tapping a card's circle opens that category's entry screen for the same username. onResume
     * re-reads the database when the user comes back, so a newly saved reading appears on the
     * card.
     */
    @OnClick(R.id.mpc_xuetang)
    void  goXuetang(){
        startActivity(new Intent(this,EntryXuetang.class).putExtra("username",username));
    }

    /**
     * BloodHistory.Launch takes the username and a category index. The handlers in this class pass
     * 0 for xueya, 1 for xueyang, 2 for xuetang, 3 for shenghua, 4 for xindian, 5 for tiwen and 6
     * for feigongneng.
     */
    @OnClick(R.id.ll_xuetang_his)
    void goXuetangHis(){
        BloodHistory.Launch(this,username,2);
    }


    @OnClick(R.id.mpc_xueya)
    void goXueya(){
        startActivity(new Intent(this, EntryXueya.class).putExtra("username",username));
    }

    @OnClick(R.id.ll_xueya_his)
    void goXueyaHis(){
        // Index 0 is the same type number that getXueyaData filters on.
        BloodHistory.Launch(this,username,0);
    }

    @OnClick(R.id.mpc_xueyang)
    void goXueyang(){
        startActivity(new Intent(this, EntryXueyang.class).putExtra("username",username));
    }

    @OnClick(R.id.ll_xueyang_his)
    void goXueyangHis(){
        // Index 1 opens the xueyang history list.
        BloodHistory.Launch(this,username,1);
    }

    @OnClick(R.id.mpc_shenghua)
    void goShenghua(){
        startActivity(new Intent(this, EntryShenghua.class).putExtra("username",username));

    }
    @OnClick(R.id.ll_shenghua_his)
    void goShenghuaHis(){
        // Index 3 for shenghua is also passed by the baijie, emp and kadike history handlers
        // below.
        BloodHistory.Launch(this,username,3);
    }

    @OnClick(R.id.mpc_xindian)
    void goXindian(){
        startActivity(new Intent(this, XinDianEntryActivity.class).putExtra("username",username));
    }
    @OnClick(R.id.ll_xindian_his)
    void goXindianHis(){
        // Index 4 opens the xindian history.
        BloodHistory.Launch(this,username,4);
    }
    /**
     * Bound to the mpc_tiwen circle. It opens manual temperature entry (TiwenHandInput), not a
     * history list.
     */
    @OnClick(R.id.mpc_tiwen)
    void goTiwenHis(){
        TiwenHandInput.Launch(this,username);
    }

    /**
     * Bound to the ll_tiwen_his row. It opens history index 5.
     */
    @OnClick(R.id.ll_tiwen_his)
    void goTiwen(){
        BloodHistory.Launch(this,username,5);
    }

    @OnClick(R.id.mpc_feigongneng)
    void goFeigongneng(){
        // This entry screen gets the username twice, under both "username" and "from".
        startActivity(new Intent(this, EntryFeigongneng.class).putExtra("username",username).putExtra("from",username));
    }

    @OnClick(R.id.ll_feigongneng_his)
    void goFeigongnengHis(){
        BloodHistory.Launch(this,username,6);
    }

    /**
     * The duocan row has no history handler in this class. Its row opens the EntryDuocan screen
     * directly.
     */
    @OnClick(R.id.ll_duocan_his)
    void goDuocan(){
        startActivity(new Intent(this, EntryDuocan.class).putExtra("username",username));
    }

    /**
     * The baijie, emp and kadike history rows all pass index 3, the same value as the shenghua
     * history.
     */
    @OnClick(R.id.ll_baijie_his)
    void goBaijieHis(){
        BloodHistory.Launch(this,username,3);
    }

    /**
     * Each of these three circles opens its own device activity with the username. None of them
     * has a record field or a fill method in this class.
     */
    @OnClick(R.id.mpc_baijie)
    void gobaijie(){
        startActivity(new Intent(this, BeneCheckActivity.class).putExtra("username",username));
    }

    @OnClick(R.id.ll_emp_his)
    void goempHis(){
        BloodHistory.Launch(this,username,3);
    }

    @OnClick(R.id.mpc_emp)
    void goemp(){
        startActivity(new Intent(this, EmpCheckActivity.class).putExtra("username",username));
    }

    @OnClick(R.id.ll_kadike_his)
    void gokadikeHis(){
        BloodHistory.Launch(this,username,3);
    }

    @OnClick(R.id.mpc_kadike)
    void gokadike(){
        startActivity(new Intent(this, CardioChekActivity.class).putExtra("username",username));
    }

    /**
     * The lifecycle order matters. onCreate binds the views and starts either the local load or
     * the network load, and onResume then runs straight away. So the first render comes from
     * whatever the database already holds, and network callbacks repaint cards later as they
     * finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiance);
        ButterKnife.bind(this);
        // The title bar's left button closes the screen without passing any result back.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra may be absent. getStringExtra then gives null, which the isEmpty check below
        // treats the same as an empty string.
        username=getIntent().getStringExtra("username");
        // An empty name and the suijiUser value both take the local-only path. username is
        // normalised to suijiUser, so every later query filters on that exact string.
        if(TextUtils.isEmpty(username)||username.equals(suijiUser)){
            username=suijiUser;
            titleBar.setTitle("随机测量");
            loadFromDb();
        }else {
            // Named users get a nickname-based title and a network refresh. The network callbacks
            // write to the database before repainting.
            titleBar.setTitle(MyUserInfoCache.getInstance().setUserNickTitle(username, "的数据测量"));
            loadFromNet();
        }
    }

    /**
     * Reads all seven cards once from the database. This is the only path, besides the network
     * callbacks, that refreshes the shenghua and breath cards, because onResume skips them.
     */
    private void loadFromDb() {
        getXuetangData();
        getXindianData();
        getXueyangData();
        getShenghuaData();
        getXueyaData();
        getTiwenData();
        getBreathData();
    }


    /**
     * Public, mutable statics. Other code compares usernames against these values, and onCreate
     * uses suijiUser as the local-only marker.
     */
    public static String suijiUser="suiji";
    public static  String readonlyUser="readonly";
    /**
     * Empty until onCreate sets it. Every database filter and every Intent extra uses this value.
     */
    String username="";

    /**
     * Seven independent requests with the same two parameters: username and number "1". They can
     * complete in any order. Each callback, on both success and error, ends by re-reading only its
     * own card, so a failed request still shows the cached reading.
     */
    private void loadFromNet() {
        // Logs only whether the token is empty or set, never its value.
        Log.e(TAG,"token="+ (TextUtils.isEmpty(NimUIKit.token) ? "empty" : "set"));
        // bloodPressureLimit. Each info row becomes a type-0 Measurerecord that carries systolic
        // (highhanded), diastolic (lowpressure) and heart rate as received.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/bloodPressureLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXueyaData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"res="+response);
                        // A body that does not parse, a null info list or a bad row reaches the
                        // catch that refreshes the card.
                        try{
                            final  xueyares xyres=new Gson().fromJson(response,xueyares.class);
                            for(int i=0;i<xyres.info.size();++i){

                                // A fresh record is built for each info row. The server id becomes
                                // the local uuid, and getXueyaData later sorts on that column.
                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.date=xyres.info.get(i).createDate;
                                measurerecord.type=0;
                                measurerecord.highhanded=xyres.info.get(i).breathHighPressure;
                                measurerecord.lowpressure=xyres.info.get(i).breathLowPressure;
                                measurerecord.heartrate=xyres.info.get(i).breathHeartRate;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                // upNet is set to 1 for every row copied from the server.
                                measurerecord.upNet=1;
                                try {
                                    // The inner catch covers only SQLException from create. The
                                    // loop then carries on with the next row.
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getXueyaData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getXueyaData();
                        }



                    }
                });

        // temperatureLimit. The body is parsed with the same xueyares bean, and each row is stored
        // as a type-21 record that keeps only the temperature, date, username and id.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/temperatureLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getTiwenData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            final  xueyares xyres=new Gson().fromJson(response,xueyares.class);
                            // A null info list or any runtime error inside a row skips the
                            // remaining rows. The outer catch still calls getTiwenData.
                            for(int i=0;i<xyres.info.size();++i){

                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.date=xyres.info.get(i).createDate;
                                measurerecord.type=21;
                                measurerecord.temperature=xyres.info.get(i).temperature;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                measurerecord.upNet=1;
                                try {
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getTiwenData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getTiwenData();
                        }



                    }
                });
        // bloodOxygenLimit. Each row becomes a type-2 record with oxygen and heart rate, which
        // fillXueyang later parses as an integer percentage.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/bloodOxygenLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXueyangData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            final  xueyangres xyres=new Gson().fromJson(response,xueyangres.class);
                            for(int i=0;i<xyres.info.size();++i){

                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.date=xyres.info.get(i).createDate;
                                measurerecord.type=2;
                                measurerecord.oxygen=xyres.info.get(i).bloodOxygen;
                                measurerecord.heartrate=xyres.info.get(i).heartRate;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                measurerecord.upNet=1;
                                try {
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getXueyangData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getXueyangData();
                        }



                    }
                });

        // bloodSugarLimit. Each row becomes a type-1 record. Unlike the other categories, an
        // existing local row with the same uuid is checked first.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/bloodSugarLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXuetangData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"xuetang res="+response);
                        try{
                            final  xuetangres xyres=new Gson().fromJson(response,xuetangres.class);
                            for(int i=0;i<xyres.info.size();++i){

                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.date=xyres.info.get(i).createDate;
                                measurerecord.type=1;
                                measurerecord.xuetang_mill=xyres.info.get(i).bloodMill;

                                // xuetangtime arrives as a string and is parsed to an int, which
                                // later indexes SystemConfig.xuetangtime. A non-numeric or null
                                // value throws here, so the remaining rows are skipped and the
                                // outer catch refreshes the card.
                                measurerecord.xuetangtime=Integer.parseInt(xyres.info.get(i).xuetangtime);
                                measurerecord.bloodsugar=xyres.info.get(i).bloodSugar;
                                measurerecord.bsbefore=xyres.info.get(i).bsbefore;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                measurerecord.upNet=1;
                                //如果库里的点有豪秒数
                                Measurerecord cache=  DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().queryBuilder().where().eq("type",1).and().eq("username",username).and().eq("uuid",measurerecord.uuid).queryForFirst();
                                // The server copy replaces the cached row only when its
                                // xuetang_mill parses larger. For example, a net value of "2000"
                                // against a cached "1000" deletes the cached row. Equal or smaller
                                // values keep the cached row, and create below is still attempted.
                                if(cache!=null){
                                    float nettime=Float.parseFloat(measurerecord.xuetang_mill);
                                    float cachetime=Float.parseFloat(cache.xuetang_mill);
                                    if(nettime>cachetime){
                                        dataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().delete(cache);
                                    }
                                }
                                // The create runs whether or not a matching row was found or
                                // deleted. Its SQLException is only printed.
                                try {
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getXuetangData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getXuetangData();
                        }



                    }
                });
        // biochemistryLimit. Unlike the other handlers, the record type comes from each server
        // row. getShenghuaData only shows types 4 to 20, so any other type is stored but not
        // displayed on this card.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/biochemistryLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getShenghuaData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"xuetang res="+response);
                        try{
                            final  shenghuares xyres=new Gson().fromJson(response,shenghuares.class);
                            for(int i=0;i<xyres.info.size();++i){

                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.date=xyres.info.get(i).createDate;
                                // This type also picks the label array in fillShenghua, and result
                                // indexes that array and the colour array.
                                measurerecord.type=xyres.info.get(i).type;
                                measurerecord.result=xyres.info.get(i).result;
                                measurerecord.unit=xyres.info.get(i).unit;
                                measurerecord.value=xyres.info.get(i).value;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                measurerecord.upNet=1;
                                try {
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getShenghuaData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getShenghuaData();
                        }



                    }
                });



        // bloodLungLimit on the V2.1 path. It uses the bean's getters and stores each row as type
        // 22 with body measurements and three percentage fields.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/bloodLungLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getBreathData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"bloodLungLimit res="+response);
                        try{
                            final  breathres xyres=new Gson().fromJson(response,breathres.class);
                            for(int i=0;i<xyres.getInfo().size();++i){
                                NimUIKit.getAccount();
                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.type=22;
                                measurerecord.date=xyres.getInfo().get(i).getCreateDate();
                                measurerecord.age=xyres.getInfo().get(i).getAge();
                                measurerecord.high=xyres.getInfo().get(i).getHigh();
                                measurerecord.weight=xyres.getInfo().get(i).getWeight();
                                measurerecord.FEV1=xyres.getInfo().get(i).getFev1();
                                measurerecord.PEF=xyres.getInfo().get(i).getPef();
                                measurerecord.FVC=xyres.getInfo().get(i).getFvc();
                                // The three percentage fields arrive as strings and are parsed to
                                // floats. A null or non-numeric value throws, which skips the rest
                                // of the rows, but getBreathData still runs from the catch.
                                measurerecord.pefper=Float.parseFloat(xyres.getInfo().get(i).getPefper());
                                measurerecord.fvcper=Float.parseFloat(xyres.getInfo().get(i).getFvcper());
                                measurerecord.fevper=Float.parseFloat(xyres.getInfo().get(i).getFevper());
                                measurerecord.username=xyres.getInfo().get(i).getUsername();
                                measurerecord.uuid=xyres.getInfo().get(i).getId();
                                measurerecord.upNet=1;
                                try {
                                    DataBaseHelper.getHelper(HealthJiance.this).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getBreathData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getBreathData();
                        }



                    }
                });

        // electrocardioLimit. Rows go into the separate XindianReport table, which getXindianData
        // reads by username alone with no type filter.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/electrocardioLimit")
                .addParams("username",username)
                .addParams("number","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        getXindianData();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,"xindian res="+response);
                        try{
                            final  xindianres xyres=new Gson().fromJson(response,xindianres.class);
                            for(int i=0;i<xyres.info.size();++i){
                                NimUIKit.getAccount();
                                // The variable is named measurerecord but holds an XindianReport.
                                // It carries average rate, high and low, duration in seconds and a
                                // file URL.
                                XindianReport measurerecord=new XindianReport();
                                measurerecord.date=xyres.info.get(i).createDate;
                                measurerecord.result=xyres.info.get(i).result;
                                measurerecord.resulttip=xyres.info.get(i).resulttip;
                                measurerecord.avg=xyres.info.get(i).avg;
                                measurerecord.high=xyres.info.get(i).high;
                                measurerecord.low=xyres.info.get(i).low;
                                measurerecord.sec=xyres.info.get(i).sec;
                                measurerecord.fileurl=xyres.info.get(i).fileurl;
                                measurerecord.username=xyres.info.get(i).username;
                                measurerecord.uuid=xyres.info.get(i).id;
                                measurerecord.upNet=1;
                                try {
                                    // Uses getXinDianDao, not getMeasureDao, so ECG rows never
                                    // show up in the type-based Measurerecord queries.
                                    DataBaseHelper.getHelper(HealthJiance.this).getXinDianDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            getXindianData();
                        }catch (Exception e){
                            e.printStackTrace();
                            getXindianData();
                        }



                    }
                });
    }




    /**
     * Refreshes five cards from the database every time the screen returns to the foreground,
     * including right after onCreate. The shenghua and breath cards are not re-read here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getXueyaData();
        getXueyangData();
        getXuetangData();
        getXindianData();
        getTiwenData();
    }

    /**
     * Requires report to be non-null; getXindianData checks this before calling.
     */
    void  fillXindian(){
        txxindiantime.setText(report.date);
        // result is shifted by one before indexing the label and colour arrays. A result of -1
        // uses index 0 and a result of 0 uses index 1, so result must stay within -1 and the array
        // length minus 2.
        int amp=report.result+1;
        txxindianhub.setText(SystemConfig.xindainhubs[amp]);
        txxindianhub.setTextColor(Color.parseColor(SystemConfig.colors_xindian[amp]));
        // Shows the average rate and the duration in seconds as stored, for example "72bmp
        // 时长:30s".
        txxindianvalue.setText(report.avg+"bmp" + "   时长:" +report.sec+"s");


    }
    /**
     * Shows the temperature and its date. The hub text is cleared because this card has no
     * verdict.
     */
    void  fillTiwen(){

        txtiwenhub.setText("");
        txtiwentime.setText(tiwen.date);
        txtiwenvalue.setText(tiwen.temperature+"℃");
    }

    /**
     * Requires xueya to be non-null. Both pressures are stored as strings and must parse as
     * integers, or a NumberFormatException leaves this method part-way through.
     */
    void fillXueya(){

        txxueyatime.setText(xueya.date);
        txxueyavalue.setText(xueya.highhanded+"/"+xueya.lowpressure+" mmHg  "+xueya.heartrate+" bmp");
        // The progress circle shows systolic over 300: for example 150 gives 0.5, and a value
        // above 300 gives more than 1. jisuanXueya's index then picks both the hub label and its
        // colour from parallel arrays.
        int h=Integer.parseInt(xueya.highhanded);
        int l=Integer.parseInt(xueya.lowpressure);
        //进度
        demoMpc.setSmoothPercent(h/300f);
        int re= SystemConfig.jisuanXueya(h,l);
        txxueyahub.setText(SystemConfig.hubs[re]);
        int strokeColor= Color.parseColor(SystemConfig.colors_xueya[re]);
        txxueyahub.setTextColor(strokeColor);

    }
    /**
     * Requires xueyang to be non-null and oxygen to parse as an integer.
     */
    void fillXueyang(){
        txxueyangtime.setText(xueyang.date);
        txxueyangvalue.setText(xueyang.oxygen+" %  "+xueyang.heartrate+" bmp");

        // Progress is the percentage over 100, so 98 gives 0.98. jisuanxueyang's index picks the
        // label and colour from parallel arrays.
        int oxy=Integer.parseInt(xueyang.oxygen);
        //进度
        xueyangMpc.setSmoothPercent(oxy/100f);
        int re= SystemConfig.jisuanxueyang(oxy);
        txxueyanghub.setText(SystemConfig.xueyanghub[re]);
       int strokeColor= Color.parseColor(SystemConfig.colors_xueyang[re]);
       txxueyanghub.setTextColor(strokeColor);
    }

    void fillBreath(){
    }

    /**
     * Requires xuetang to be non-null. xuetangtime must be a valid index into
     * SystemConfig.xuetangtime, and bloodsugar must parse as a float.
     */
    void fillXuetang(){
        txxuetangtime.setText(xuetang.date);
        txxuetangvalue.setText(SystemConfig.xuetangtime[xuetang.xuetangtime]+" "+xuetang.bloodsugar+" mmol/L  ");

        // Progress is the sugar value over 100, so 6.5 mmol/L fills 0.065 of the circle.
        float sugar=Float.parseFloat(xuetang.bloodsugar);
        //进度
        xuetangMpc.setSmoothPercent(sugar/100f);
        // bsbefore is passed as its string form, and the returned index picks the label and the
        // colour from parallel arrays.
        int re=SystemConfig.jisuanxuetang(xuetang.bloodsugar,""+xuetang.bsbefore);
        txxuetanghub.setText((SystemConfig.xuetanghub[re]));
        int strokeColor= Color.parseColor(SystemConfig.colors_xuetang[re]);
        txxuetanghub.setTextColor(strokeColor);
    }

    /**
     * The value text is the stored value and unit side by side. The hub label array depends on the
     * type, while the colour always comes from colors_shenghua at index result.
     */
    void fillShenghua(){
        txshenghuatime.setText(shenghua.date);
        txshenghuavalue.setText(shenghua.value+" "+shenghua.unit);
        // Types 4 to 8 each have their own label array. Every other type that reaches here (9 to
        // 20 from getShenghuaData) uses shenghua_niao.
        if(shenghua.type==4){
            txshenghuahub.setText(SystemConfig.shenghua_xuetang[shenghua.result]);
        }else if(shenghua.type==5){
            txshenghuahub.setText(SystemConfig.shenghua_xuedanguchun[shenghua.result]);
        }else if(shenghua.type==6){
            txshenghuahub.setText(SystemConfig.shenghua_xuesanzhi[shenghua.result]);
        }else if(shenghua.type==7){
            txshenghuahub.setText(SystemConfig.shenghua_xuegaomizhi[shenghua.result]);
        }else if(shenghua.type==8){
            txshenghuahub.setText(SystemConfig.shenghua_xuetongti[shenghua.result]);
        }else {
            txshenghuahub.setText(SystemConfig.shenghua_niao[shenghua.result]);
        }
       txshenghuahub.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[shenghua.result]));
    }

    /**
     * This card sorts on xuetang_mill descending instead of uuid, so the row with the greatest
     * stored xuetang_mill wins. When no row exists, the field becomes null and the card keeps its
     * previous text.
     */
    void  getXuetangData(){
        try {
            xuetang =   DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("xuetang_mill",false).where().eq("type",1).and().eq("username",username).queryForFirst();
            if(xuetang!=null){
                fillXuetang();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the type-21 row with the greatest uuid for this username. A SQLException only prints,
     * which leaves the old field value replaced or untouched, depending on where it was thrown.
     */
    void  getTiwenData(){
        try {
            tiwen =   dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",21).and().eq("username",username).queryForFirst();
            if(tiwen!=null){
                fillTiwen();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the type-2 row with the greatest uuid. As in every getXxxData, the fill step runs only
     * for a non-null row.
     */
    void getXueyangData(){
        try {
            xueyang =   dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",2).and().eq("username",username).queryForFirst();
            if(xueyang!=null){
                fillXueyang();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the type-0 row with the greatest uuid for this username. This method is the shared
     * refresh point for onCreate, onResume and both bloodPressureLimit callbacks.
     */
    void  getXueyaData(){
        try {
            xueya =   dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",0).and().eq("username",username).queryForFirst();
            if(xueya!=null){
                fillXueya();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the newest row whose type lies in the inclusive range 4 to 20. That means the card
     * shows one biochemistry item at a time, not one per type.
     */
    void getShenghuaData(){
        try {
            shenghua =   dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().between("type",4,20).and().eq("username",username).queryForFirst();
            if(shenghua!=null){
                fillShenghua();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the XindianReport table by username only and takes the greatest uuid.
     */
    void  getXindianData(){
        try {
            report =   dataBaseHelper.getHelper(this).getXinDianDao().queryBuilder().orderBy("uuid",false).where().eq("username",username).queryForFirst();
            if(report!=null){
                fillXindian();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the type-22 row with the greatest uuid into feigongneng, then calls fillBreath, which
     * leaves the views unchanged.
     */
    void  getBreathData(){
        try {
            feigongneng =   dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("uuid",false).where().eq("type",22).and().eq("username",username).queryForFirst();
            if(feigongneng!=null){
                fillBreath();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}

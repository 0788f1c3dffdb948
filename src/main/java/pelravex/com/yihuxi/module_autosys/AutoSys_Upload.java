/*
 * Lists measurement records that have not been uploaded yet and sends them to the server one
 * record per request. LoadNoUpDataTask queries the local measurement DAO on a background thread
 * for records with upNet 0 whose username is not HealthJiance.suijiUser, sorting them into six
 * lists by type. Its onPostExecute resets every counter, shows the total and, when started with
 * argument 1, calls goAllNoUpDatas, which fires one POST per record. Every response callback
 * updates the shared counters, marks successes with upNet 1 and writes them back, then calls
 * refreshData2 to update the label, dismiss the progress dialog and show result tips.
 */
package pelravex.com.yihuxi.module_autosys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;

public class AutoSys_Upload extends MyBaseActivity{
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are only usable after that
     * call.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_noupload)
    TextView txnoup;
    @BindView(R.id.image_rotate)
    ImageView image_rotate;
    @BindView(R.id.btn_upload)
    Button btn_upload;

    List<Measurerecord> xuyadatas = new ArrayList<Measurerecord>();//血压
    List<Measurerecord> tiwendatas = new ArrayList<Measurerecord>();//体温
    List<Measurerecord> shenghuadatas = new ArrayList<Measurerecord>();//生化

    List<Measurerecord> xueyangdatas = new ArrayList<Measurerecord>();//血氧
    List<Measurerecord> xuetangdatas = new ArrayList<Measurerecord>();//血糖
    List<Measurerecord> feigongdatas = new ArrayList<Measurerecord>();//肺功能

    /**
     * Read once when the activity is constructed; every request and each record's token field use
     * this value.
     */
    String token = NimUIKit.token;

    /**
     * Set from the list sizes in onPostExecute and checked by upload() as its gate; refreshData2
     * sets it to 0 once every record has succeeded.
     */
    int count = 0;//所有未上传数据的总和
    /**
     * Starts equal to count and drops by one only on a success, so records that failed stay in the
     * displayed number.
     */
    int oldcount = 0;//剩余未同步的数据数，用于界面显示
    /**
     * Starts equal to count and drops exactly once per callback, whether it succeeded or failed;
     * when it reaches 0, refreshData2 dismisses the dialog and stops the animation.
     */
    int shouldupinterface = 0;//尚未返回结果的上传请求数
    /**
     * Used only for the first load: an AsyncTask instance can execute once, which is why upload()
     * creates a new one.
     */
    LoadNoUpDataTask task = new LoadNoUpDataTask();
    /**
     * Success and failure counters per category, all reset in onPostExecute; refreshData2 compares
     * each pair's sum with its list size to decide when a category has finished.
     */
    int tiwen_net_succcount=0;
    int tiwen_net_failcount=0;
    int feigongneng_net_succcount=0;
    int feigongneng_net_failcount=0;
    int xueya_net_succcount=0;
    int xueya_net_failcount=0;
    int xueyang_net_succcount=0;
    int xueyang_net_failcount=0;
    int xuetang_net_succcount=0;
    int xuetang_net_failcount=0;
    int shenghua_net_succcount=0;
    int shenghua_net_failcount=0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autosys);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        // Argument 0 means query and show the count only; onPostExecute then skips the upload.
        task.execute(0);

    }

    @OnClick(R.id.btn_upload)
    void upload(){

        // count is 0 either because the query found nothing or because refreshData2 zeroed it
        // after a fully successful round.
        if (count==0){
            showTip("所有数据同步成功！");
        }else {
            startRotate();
            showProgressDialog("正在同步体检数据...");
            // Re-queries the database instead of reusing the lists, so records saved with upNet 1
            // in an earlier round drop out and the counters start from fresh sizes.
            new LoadNoUpDataTask().execute(1);
        }
    }

    private void upTiwen(){
        if (tiwendatas.size()>0){
            for (int i=0;i<tiwendatas.size();i++){
                upTiwenNet(tiwendatas.get(i));

            }
        }
    }
    /**
     * Sends one record as a one-element JSON array; each of the two callbacks decrements
     * shouldupinterface once and ends with refreshData2, and the other *Net methods follow the
     * same pattern.
     */
    private void upTiwenNet( final Measurerecord measurerecord) {
        Log.e(TAG, "upTiwenNet: [" +new Gson().toJson(measurerecord)+"]" );
        List<Measurerecord>list=new ArrayList<>();
        list.add(measurerecord);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upTemperature")
                .addParams("token", token)
                .addParams("temperatureList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                tiwen_net_failcount++;
                shouldupinterface--;
                refreshData2();

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                // Only an exact match of this literal body counts as success; any other body,
                // including the same JSON with different spacing, is treated as a failure.
                if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    shouldupinterface --;
                    tiwen_net_succcount++;
                    // Persisting upNet 1 keeps the record out of the next query; if the save
                    // throws, the record still counts as a success here but stays 0 in the
                    // database and is loaded again next time.
                    measurerecord.upNet = 1;
                    oldcount--;
                    try {
                        dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "res1=" );
                    tiwen_net_failcount++;
                    shouldupinterface --;
                    // This tip appears for each failed record, on top of the category tip that
                    // refreshData2 shows once the whole category has finished.
                    showTip("体温数据同步失败，请重新操作！");
                }
                refreshData2();
            }
        });

    }

    /**
     * Sends records with no preparation, unlike the blood pressure, blood oxygen and blood sugar
     * paths, which first set token and hub.
     */
    private void upFeigongneng(){
        if (feigongdatas.size()>0){
            for (int i=0;i<feigongdatas.size();i++){
                upFeigongnengNet(feigongdatas.get(i));

            }
        }
    }
    /**
     * Uses the same callback accounting as upTiwenNet against the lung endpoint, with the
     * library's default timeouts.
     */
    private void upFeigongnengNet(final Measurerecord measurerecord){
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl +"/API/V2.1/upLung")
                .addParams("token", token)
                .addParams("lungList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                feigongneng_net_failcount++;
                shouldupinterface--;
                refreshData2();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    feigongneng_net_succcount++;
                    measurerecord.upNet = 1;
                    shouldupinterface--;
                    oldcount--;
                    try {
                        dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    feigongneng_net_failcount++;
                    shouldupinterface--;
                    showTip("肺功能数据同步失败，请重新操作！");
                }
                refreshData2();
            }
        });
    }

    /**
     * Sets token and hub on every record before any request is sent. If highhanded or lowpressure
     * is not a number, parseInt throws, the exception is only printed, hub keeps its earlier value
     * and the record is still uploaded.
     */
    private void upXueya(){

        if (xuyadatas.size()>0){
            if (xuyadatas.size() >0 ) {
                for (int i=0;i<xuyadatas.size();i++){
                    xuyadatas.get(i).token = token;
                    try {
                        // The result of SystemConfig.jisuanXueya is stored as a string in hub, so
                        // it goes into the JSON built by Gson in upXueyaNet.
                        int re = SystemConfig.jisuanXueya(Integer.parseInt(xuyadatas.get(i).highhanded), Integer.parseInt(xuyadatas.get(i).lowpressure));
                        xuyadatas.get(i).hub=re+"";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i=0;i<xuyadatas.size();i++){
                    upXueyaNet(xuyadatas.get(i));
                }
            }

        }
    }
    private void upXueyaNet(final Measurerecord measurerecord){
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodPressure")
                .addParams("token", token)
                .addParams("bloodPressureList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                xueya_net_failcount++;
                shouldupinterface--;
                refreshData2();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    xueya_net_succcount++;
                    measurerecord.upNet = 1;
                    shouldupinterface--;
                    oldcount--;
                    try {
                        dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    xueya_net_failcount++;
                    shouldupinterface--;
                    showTip("血压数据同步失败，请重新操作！");
                }
                refreshData2();
            }
        });
    }

    /**
     * Same preparation as upXueya, but hub is derived from oxygen alone; a value that does not
     * parse leaves hub unchanged and the record is still sent.
     */
    private void upXueyang(){

        if (xueyangdatas.size()>0){
            for (int i=0;i<xueyangdatas.size();i++){
                xueyangdatas.get(i).token = token;
                try {

                    int res = SystemConfig.jisuanxueyang(Integer.parseInt(xueyangdatas.get(i).oxygen));
                    xueyangdatas.get(i).hub = res + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i=0;i<xueyangdatas.size();i++){
                upXueyangNet(xueyangdatas.get(i));
            }
        }
    }
    private void upXueyangNet(final Measurerecord measurerecord){
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen")
                .addParams("token", token)
                .addParams("bloodOxygenList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                xueyang_net_failcount++;
                shouldupinterface--;
                refreshData2();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    xueyang_net_succcount++;
                    measurerecord.upNet = 1;
                    shouldupinterface--;
                    oldcount--;
                    try {
                        dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    xueyang_net_failcount++;
                    shouldupinterface--;
                    showTip("血氧数据同步失败，请重新操作！");
                }
                refreshData2();
            }
        });

    }

    /**
     * The preparation loop runs before the size check; with an empty list it does nothing, so the
     * behaviour matches the other categories.
     */
    private void upXuetang(){
        for (int i=0;i<xuetangdatas.size();i++){
            xuetangdatas.get(i).token = token;
            try {
                // bsbefore is turned into a string by concatenation before it is passed along with
                // bloodsugar.
                int re = SystemConfig. jisuanxuetang(xuetangdatas.get(i).bloodsugar, xuetangdatas.get(i).bsbefore + "");
                xuetangdatas.get(i).hub = re + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (xuetangdatas.size()>0){
            for (int i=0;i<xuetangdatas.size();i++){
                upXuetangNet(xuetangdatas.get(i));
            }
        }

    }
    private void upXuetangNet(final Measurerecord measurerecord) {
        OkHttpUtils.getInstance();
        // Connect, read and write timeouts are set to 30 seconds here and in upShenghuaNet; a
        // timeout arrives through onError and counts as a failure.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBloodSugar")
                .addParams("token", token)
                .addParams("bloodSugarList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        xuetang_net_failcount++;
                        shouldupinterface--;
                        refreshData2();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "upLoadXueTangCache res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            xuetang_net_succcount++;
                            measurerecord.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            xuetang_net_failcount++;
                            shouldupinterface--;
                            showTip("血糖数据同步失败，请重新操作！");
                        }
                        refreshData2();
                    }
                });

    }

    /**
     * Like upTiwen, this sends each record unchanged, with no token or hub step.
     */
    private void upShenghua(){
        if (shenghuadatas.size()>0){
            for (int i=0;i<shenghuadatas.size();i++){
                upShenghuaNet(shenghuadatas.get(i));
            }
        }
    }
    /**
     * Same accounting as the other *Net methods, against the biochemistry endpoint, with 30-second
     * timeouts.
     */
    private void upShenghuaNet(final Measurerecord measurerecord) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                .addParams("token", token)
                .addParams("biochemistryList", "[" + (new Gson().toJson(measurerecord)) + "]")
                .build()
                .connTimeOut(30 * 1000)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .execute(new StringCallback()

                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        shenghua_net_failcount++;
                        shouldupinterface--;
                        refreshData2();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "生化 res=" + response);
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            shenghua_net_succcount++;
                            measurerecord.upNet = 1;
                            shouldupinterface--;
                            oldcount--;
                            try {
                                dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().createOrUpdate(measurerecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            shenghua_net_failcount++;
                            shouldupinterface--;
                            showTip("生化数据同步失败，请重新操作！");
                        }
                        refreshData2();
                    }
                });


    }
    /**
     * Sends every request without waiting for any response; replies can come back in any order, so
     * completion is judged from the counters, not from the order of calls.
     */
    public void goAllNoUpDatas(){
        upTiwen();
        upFeigongneng();
        upXueya();
        upXueyang();
        upXuetang();
        upShenghua();
    }

    private void refreshData() {
        txnoup.setText(""+count);
        if (shouldupinterface==0){
            disProgressDialog();
            stopRotate();
            if (count==0){
                showTip(oldcount+"条数据同步成功");
            }
        }
    }

    /**
     * The Integer parameter is passed through to onPostExecute unchanged and decides whether
     * uploading follows the query.
     */
    class LoadNoUpDataTask extends AsyncTask<Integer,Void,Integer>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible while the
            // queries run.
            showProgressDialog("正在查询未同步数据...");
        }

        @Override
        protected Integer doInBackground(Integer... integers) {

            // Each query returns rows with the given type and upNet 0 whose username is not
            // suijiUser, newest date first; each one replaces its list with a new object.
            try {
                tiwendatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .eq("type", 21).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

                feigongdatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .eq("type", 22).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

                xuyadatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .eq("type", 0).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

                xueyangdatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .eq("type", 2).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

                // This list collects several types: the range 4 to 20 and the types 24 and 23, all
                // combined with the same user and upNet conditions.
                shenghuadatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .between("type", 4, 20)
                        .or().eq("type", 24)
                        .or().eq("type", 23)
                        .and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

                xuetangdatas = dataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder().orderBy("date", false).where()
                        .eq("type", 1).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet",0).query();

            } catch (SQLException e) {
                e.printStackTrace();
                // The queries run in sequence, so after an exception the lists assigned before it
                // hold new results and the rest keep their earlier contents; the dialog is closed
                // here only for the initial load.
                if (integers[0]==0){
                    disProgressDialog();
                }
            }

            // The argument is returned even if a query failed, so an upload round can still run on
            // whatever the lists contain.
            return integers[0];
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Resets everything before counting, so the counters from an earlier round cannot
            // combine with the new list sizes in refreshData2.
            count = 0;
            oldcount = 0;
            tiwen_net_succcount = tiwen_net_failcount = feigongneng_net_succcount = feigongneng_net_failcount = xueya_net_succcount = xueya_net_failcount = xueyang_net_succcount = xueyang_net_failcount = xuetang_net_succcount = xuetang_net_failcount = shenghua_net_succcount = shenghua_net_failcount = 0;
            Log.e(TAG, "onPostExecute: " + tiwendatas.size() + feigongdatas.size() + xuyadatas.size() + xueyangdatas.size());
            count +=tiwendatas.size();
            count +=feigongdatas.size();
            count +=xuyadatas.size();
            count +=xueyangdatas.size();
            count +=shenghuadatas.size();
            count +=xuetangdatas.size();

            // Both start at the total; after that, oldcount drops only on success and
            // shouldupinterface on every reply.
            oldcount = count;
            shouldupinterface = count;

            txnoup.setText(""+count);
            // For argument 1 the progress dialog stays open; refreshData2 closes it once
            // shouldupinterface reaches 0.
            if (integer!=0){
                goAllNoUpDatas();
            }else {
                disProgressDialog();
            }


        }
    }


    /**
     * 每次上传返回后刷新剩余数量，并提示各类数据的同步结果
     */
    private void refreshData2() {

        // Shows oldcount, the number still not uploaded, rather than count, which stays fixed
        // during a round.
        txnoup.setText(""+oldcount);

        // Example: with three blood pressure records, two successes and then one failure give 2+1
        // == 3 with a failure count above 0, so the tip shows on that last reply and again on any
        // later call while the sums stay the same.
        if (xueya_net_failcount+xueya_net_succcount==xuyadatas.size()&&xueya_net_failcount>0)
            showTip("血压数据同步失败，请重新操作！");
        if (tiwen_net_failcount+tiwen_net_succcount==tiwendatas.size()&&tiwen_net_failcount>0)
            showTip("体温数据同步失败，请重新操作！");
        if (feigongneng_net_failcount+feigongneng_net_succcount==feigongdatas.size()&&feigongneng_net_failcount>0)
             showTip("肺功能数据同步失败，请重新操作！");
        if (xueyang_net_failcount+xueyang_net_succcount==xueyangdatas.size()&&xueyang_net_failcount>0)
             showTip("血氧数据同步失败，请重新操作！");
        if (xuetang_net_failcount+xuetang_net_succcount==xuetangdatas.size()&&xuetang_net_failcount>0)
            showTip("血糖数据同步失败，请重新操作！");
        if (shenghua_net_failcount+shenghua_net_succcount==shenghuadatas.size()&&shenghua_net_failcount>0)
            showTip("生化数据同步失败，请重新操作！");
        Log.e(TAG, "refreshData2: "+shouldupinterface );
        // Reaches 0 only after every request has called back, so the dialog stays open until the
        // slowest reply arrives.
        if (shouldupinterface==0){
            disProgressDialog();
            stopRotate();
        }
        // Example: with count 5, the fifth success makes the sum 5, the tip reads 5 records
        // synced, and count becomes 0, so upload() then shows the all-synced tip without querying
        // again.
        if (xueya_net_succcount+xueyang_net_succcount+tiwen_net_succcount+feigongneng_net_succcount+xuetang_net_succcount+shenghua_net_succcount==count){

            showTip(count+"条数据同步成功");
            count = 0;
        }
    }
    /**
     * 自定义旋转动画
     */
    public void startRotate() {
        // Loads the rotation resource and sets a linear interpolator so the icon turns at a
        // constant speed while uploads run.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        image_rotate.startAnimation(animation);
        if (image_rotate != null) {
            image_rotate.startAnimation(animation);
        }
    }

    /**
     * Called from refreshData2 once no requests are still outstanding.
     */
    public void stopRotate() {
        image_rotate.clearAnimation();
    }
}

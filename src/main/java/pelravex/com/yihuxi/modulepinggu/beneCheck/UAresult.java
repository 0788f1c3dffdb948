/*
 * Shows a value with a normal or abnormal label and, for a named user, saves it as a record and
 * uploads that user's unsent records. Launch carries a sex code, so onCreate classifies the value
 * through jisuan. LaunchForShow passes a ready result and no username, so nothing is saved.
 * onCreate sets the show and onlyDb flags, and savedata reads them to decide whether to insert and
 * whether to upload. The upload callback then marks the records it sent.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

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

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;

public class UAresult extends MyBaseActivity {
    @BindView(R.id.title_bar) EaseTitleBar titleBar;
    @BindView(R.id.tx_ua_value)TextView tx_value;
    @BindView(R.id.tx_ua_tip) TextView tx_tip;
    /**
     * result indexes SystemConfig.colors_shenghua; jisuan sets 0 or 2, while LaunchForShow can
     * pass any int.
     */
    String value;int result;
    String date;String sex,username,testid;
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static void Launch(Activity activity,String av,String uname,String testid,String date,String sex){
        Intent t=new Intent(activity,UAresult.class);
        t.putExtra("value",av);
        t.putExtra("username",uname);
        t.putExtra("testid",testid);
        t.putExtra("date",date);
        t.putExtra("sex",sex);
        activity.startActivity(t);
    }
    /**
     * Sets no username or date, so onCreate takes the display-only path and result comes from
     * showres.
     */
    public static void LaunchForShow(Activity activity,String value,int result){
        Intent t=new Intent(activity,UAresult.class);
        t.putExtra("value",value);
        t.putExtra("showres",result);
        t.putExtra("forshow",true);
        activity.startActivity(t);
    }
    /**
     * show skips saving; onlyDb saves locally but skips the upload.
     */
    boolean show=false;
    boolean onlyDb=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ua_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodHistory.Launch(UAresult.this,username,3);
            }
        });
        username=getIntent().getStringExtra("username");
        sex=getIntent().getStringExtra("sex");
        value=getIntent().getStringExtra("value");
        testid=getIntent().getStringExtra("testid");
        date=getIntent().getStringExtra("date");
        // Defaults to 0 when absent, as on the Launch path, until jisuan overwrites it.
        result=getIntent().getIntExtra("showres",0);
        // An empty date sets show, but the username branch below resets it to false, so a named
        // user is still saved with the current time.
        if (TextUtils.isEmpty(date)){
            show=true;
            date=format.format(new Date());
        }
        // Without a username the history action is removed and the result is neither recomputed
        // nor saved.
        if (TextUtils.isEmpty(username)){
            show=true;
            titleBar.setRightText("");
            titleBar.setRightLayoutClickListener(null);
        }
        else {
            // The username "suiji" is stored locally only.
            if (username.equals("suiji")){
                show=false;onlyDb=true;
            }
            else show=false;
            jisuan();
        }
        // Colour and label both follow result: 0 shows the normal text, any other value the
        // abnormal text.
        tx_value.setText(value);tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        tx_tip.setText(result==0?"正常":"异常");
        savedata();
    }
    /**
     * Inserts one type 23 record in mmol/L with upNet 0 as not yet sent; the upload is tried only
     * after the insert succeeds.
     */
    private void savedata(){
        if (show) return;
        Measurerecord t=new Measurerecord();
            t.shegnhuaID=testid;
            t.date=date;
            t.type=23;
            t.result=result;
            t.value=value;
            t.unit="mmol/L";
            t.username=username;
            t.getuuId();
            t.upNet=0;

        try {
            dataBaseHelper.getHelper(this).getMeasureDao().create(t);
            Toast("存储成功！");
            // Running after the insert puts the new record into the unsent query.
            if (!onlyDb)  upLoadNiaosuan();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    List<Measurerecord> datas=new ArrayList<>();
    /**
     * Collects every type 23 record of this user with upNet 0, newest date first, and posts them
     * in one request.
     */
    private void upLoadNiaosuan() {
        try {
            // If the query throws, datas keeps its earlier contents, which start empty, so the
            // size check returns.
            datas = dataBaseHelper.getHelper(UAresult.this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 23)
                    .and().eq("username", username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datas.size()==0) return;
        Log.e(TAG, "3333333333333333");
        String token = NimUIKit.token;
        // The token is copied onto each record so the Gson JSON carries it, besides the separate
        // token parameter.
        for (int i=0;i<datas.size();i++) {
            datas.get(i).token = token;
        }
        // the serialized records carry the session token, so only the count is logged
        Log.e(TAG, "upload count=" + datas.size());
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+"/API/V2/upBiochemistry")
                .addParams("token",token)
                .addParams("biochemistryList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        // Only this exact body counts as success. Any other reply, or onError,
                        // leaves the records at upNet 0 so the next upload sends them again.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            showTip("同步服务器成功！");
                            for (int i=0;i<datas.size();i++) {
                                datas.get(i).upNet=1;
                                try {
                                    dataBaseHelper.getHelper(UAresult.this).getMeasureDao().createOrUpdate(datas.get(i));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sex "1" is normal from 0.14 to 0.36 inclusive, any other code from 0.2 to 0.42; outside
     * gives 2. For example, 0.40 gives 2 for "1" and 0 for "0".
     */
    private void jisuan() {
        float fvalue=Float.parseFloat(value);Log.e(TAG,"value="+fvalue);
        if (sex.equals("1")){
            if (fvalue>0.36F||fvalue<0.14F){
                result=2;
            }
            else result=0;
        }
        else {
            if (fvalue>0.42F||fvalue<0.2F){
                result=2;
            }
            else {
                result=0;
            }
        }
    }

}

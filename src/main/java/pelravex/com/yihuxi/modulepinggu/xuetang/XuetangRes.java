/*
 * Shows one blood-sugar reading with its time of day, its fasting state and a rated hint whose
 * text and colour come from SystemConfig tables indexed by jisuanxuetang. LaunchForshow opens the
 * screen read-only. Launch also carries a user name, so onCreate adds a history button and stores
 * the reading as an unsynced local row. Except for the random user, it then uploads every unsynced
 * row of that user. Rows are marked synced only after the server answers with the exact success
 * reply, so a failed upload is retried on the next save.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;

public class XuetangRes extends MyBaseActivity
{

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_xuetang_value)
    TextView xuetangvalue;
    @BindView(R.id.tx_xuetang_time)
    TextView xuetangtime;
    @BindView(R.id.tx_xuetang_tip)
    TextView xuetangtip;

    /**
     * Holds the time-of-day label, not the index; save reads the index from the intent again.
     */
    String str_xttime;
    String str_xtva;
    /**
     * 0 means fasting and any other value non-fasting, as cau shows.
     */
    int str_xtbefore;
    String date;
    String username = "";
    /**
     * True only when started by LaunchForshow; then nothing is saved and no history button
     * appears.
     */
    boolean show = false;
    public static void LaunchForshow(Activity from, int xttime, String xtva, int xtbefore, String date)
    {
        Intent intent = new Intent(from, XuetangRes.class);
        intent.putExtra("xttime",xttime);
        intent.putExtra("xtva",xtva);
        intent.putExtra("xtbefore",xtbefore);
        intent.putExtra("date",date);
        intent.putExtra("show",true);
        from.startActivity(intent);
    }
    public static void Launch(Activity from, int xttime, String xtva, int xtbefore, String date,String username)
    {
        Intent intent = new Intent(from, XuetangRes.class);
        intent.putExtra("xttime",xttime);
        intent.putExtra("xtva",xtva);
        intent.putExtra("xtbefore",xtbefore);
        intent.putExtra("date",date);
        intent.putExtra("username",username);
        from.startActivity(intent);
    }
    /**
     * Set for the user named "suiji", whose readings are kept only in the local database.
     */
    boolean onlyDb = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuetang_res);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        // LaunchForshow passes no user name, so username can be null here.
        if(username!=null)
        {
            if(username.equals("suiji"))
            {
                onlyDb = true;
            }
        }
        str_xtbefore = getIntent().getIntExtra("xtbefore",0);
        str_xtva = getIntent().getStringExtra("xtva");
        // The intent's time index, default 0, selects the label from SystemConfig.xuetangtime.
        str_xttime = SystemConfig.xuetangtime[getIntent().getIntExtra("xttime",0)];
        date = getIntent().getStringExtra("date");
        show = getIntent().getBooleanExtra("show",false);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(!show)
        {
            titleBar.setRightText("查看历史");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodHistory.Launch(XuetangRes.this,username,2);
                }
            });
        }
        // cau runs before save, so a value that Float.valueOf cannot parse throws here and nothing
        // is stored.
        cau();
        save();

    }

    /**
     * Stores the reading as a type-1 row with upNet 0; Measurerecord derives the uuid and the mill
     * value from the date, the time index and the user. The upload starts only if create
     * succeeded.
     */
    void save()
    {
        if(!show){
            Measurerecord cache = new Measurerecord();
            cache.date = date;
            cache.type = 1;
            cache.bloodsugar = str_xtva;
            cache.bsbefore = str_xtbefore;
            cache.xuetangtime = getIntent().getIntExtra("xttime",0);
            cache.username = username;
            cache.getxuetangUUID(date,getIntent().getIntExtra("xttime",0),username);
            cache.getxuetangmill();
            cache.upNet = 0;
            try {
                DataBaseHelper.getHelper(this).getMeasureDao().create(cache);
                if(!onlyDb)
                {
                    upLoadXueTangCache();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }
    List<Measurerecord> datas = new ArrayList<>();
    /**
     * Sends, as one JSON list, every unsynced row of this user with the newest date first,
     * including rows left by earlier failed uploads.
     */
    void upLoadXueTangCache()
    {
        try {
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                    .orderBy("date",false)
                    .where().eq("type", 1)
                    .and().eq("username",username)
                    .and().eq("upNet",0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(datas.size()==0)
        {
            return;
        }
            String token = NimUIKit.token;
            for(int i = 0;i<datas.size();i++)
            {
                // Token and hub are set on each row before Gson serialises the list, so they
                // travel with every record; a failing rating leaves hub unchanged.
                datas.get(i).token = token;
                try {
                    int re = SystemConfig.jisuanxuetang(datas.get(i).bloodsugar,""+datas.get(i).bsbefore);
                    datas.get(i).hub = ""+ re;
                }catch (Exception e)
                {
                    e.printStackTrace();;
                }

            }
        Log.e(TAG, "upLoadXueTangCache count="+datas.size());
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/API/V2/upBloodSugar")

                .addParams("token", token)
                .addParams("bloodSugarList", new Gson().toJson(datas))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "upLoadXueTangCache res="+response);
                // Only this exact reply text counts as success; any other response, like a network
                // error, leaves the rows at upNet 0 for the next upload.
                if(response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                    for (int i = 0; i < datas.size(); i++) {
                        // createOrUpdate writes each row back with upNet 1, so the next query
                        // skips it.
                        datas.get(i).upNet = 1;
                        try {
                            DataBaseHelper.getHelper(XuetangRes.this).getMeasureDao().createOrUpdate(datas.get(i));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast("保存成功！");
                }


            }
        });

    }


    /**
     * Shows the value and the time label with the fasting state, then rates the value; the rating
     * indexes both the hint text and the colour array, whose entries Color.parseColor must accept.
     */
    void cau()
    {
        float floatxuetang = Float.valueOf(str_xtva);

        xuetangvalue.setText(str_xtva);
        xuetangtime.setText(str_xttime+"("+(str_xtbefore==0?"空腹":"非空腹")+")");
        int re = SystemConfig.jisuanxuetang(str_xtva,""+str_xtbefore);
        xuetangtip.setText(SystemConfig.xuetanghub[re]);
        xuetangtip.setTextColor(Color.parseColor(SystemConfig.colors_xuetang[re]));

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}

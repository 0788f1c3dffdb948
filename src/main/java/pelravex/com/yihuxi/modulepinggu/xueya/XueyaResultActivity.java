/*
 * Shows the assessment of one blood pressure reading and, unless opened for display only, records
 * it. onCreate reads the systolic and diastolic values, heart rate, date, user name and show flag
 * from the intent. cau then fills the text views, takes a grade index from
 * SystemConfig.jisuanXueya and passes it to setBg, which styles the card and then calls save. save
 * stores the reading locally and posts a SuifangEvent. Unless the user name is "suiji",
 * upLoadXueYaCache then sends every unsent reading of that user to the server and marks them sent
 * when the server reports success.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.util.DensityUtil;

public class XueyaResultActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_measure_time)
    TextView txtime;
    @BindView(R.id.tx_measure_hub)
    TextView txhub;
    @BindView(R.id.tx_measure_h)
    TextView txh;
    @BindView(R.id.tx_measure_l)
    TextView txl;
    @BindView(R.id.tx_measure_heart)
    TextView txheart;
    @BindView(R.id.tx_measure_re1)
    TextView txre1;
    @BindView(R.id.tx_measure_re2)
    TextView txre2;
    @BindView(R.id.tx_measure_re3)
    TextView txre3;
    @BindView(R.id.tx_measure_re4)
    TextView txre4;
    @BindView(R.id.lin_measure_bg)
    LinearLayout linbgl;
    @BindView(R.id.lin_hub)
    LinearLayout linhub;
    @BindView(R.id.view_cur0)
    View cur0;
    @BindView(R.id.view_cur1)
    View cur1;
    /**
     * Readings taken from the intent extras h, l and heart; each defaults to 0 when its extra is
     * absent.
     */
    int h;
    int l;
    int heart;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formatted once, when the activity instance is created, so a reading without a supplied date
     * is stamped with the minute the screen opened.
     */
    String date = format.format(new Date());


    String username="";
    /**
     * Advice lines indexed by the grade from SystemConfig.jisuanXueya. res, eatres and spotres
     * each have six entries, so the grade must fall in 0 to 5. The first three entries of spotres
     * are empty, which leaves the fourth line blank for those grades.
     */
    String res[] = new String[]{
            "1.您本次测量血压偏低，可能是低血压，请多补充营养，注意身体恢复~",
            "1.您本次测量血压正常，非常棒哦！请继续保持~",
            "1.您本次测量血压正常偏高，请多多注意哦",
            "1.您本次测量血压偏高，可能是轻度高血压，一定要注意了！请多多关注自己的血压~",
            "1.您本次测量血压偏高，可能是中度高血压，请一定注意！必要时，请咨询您的医生吧~",
            "1.您本次测量血压偏高，可能是重度高血压，建议您在医生的指导下合理降压，祝您健康~",


    };
    String eatres[] = new String[]{
            "3. 请询问医生是否需要用药。同时，多吃绿色蔬菜，戒烟、戒酒，坚持经常运动及慢跑，应尽量避免紧张的情绪及焦虑，并每天坚持测量血压",
            "3. 请坚持经常运动及慢跑，并继续保持良好生活习惯",
            "3. 坚持经常运动及慢跑，多吃绿色蔬菜，戒烟、戒酒，并控制体重",
            "3. 请询问医生是否需要用药，并每天坚持测量血压",
            "3. 尽快就医，建议用药干预。每天坚持测量血压",
            "3. 请尽快就医，听取医生的建议。 每天坚持测量血压",


    };
    String spotres[] = new String[]{
            "",
            "",
            "",
            "4. 控制体重多吃绿色蔬菜，戒烟、戒酒，坚持经常运动及慢跑，并避免紧张的情绪及焦虑",
            "4.  改变生活方式，消除不利于身体和心理健康的行为，同时控制体重，合理膳食、有氧运动、避免紧张的情绪及焦虑",
            "4.  改变生活方式，消除不利于身体和心理健康的行为，同时控制体重，合理膳食、有氧运动、避免紧张的情绪及焦虑",


    };

    /**
     * Date passed by the caller; when it is null or empty, the current date is shown and saved
     * instead.
     */
    String fromedate="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueya_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        h = getIntent().getIntExtra("h", 0);
        l = getIntent().getIntExtra("l", 0);
        heart = getIntent().getIntExtra("heart", 0);
        fromedate = getIntent().getStringExtra("date");
        username=getIntent().getStringExtra("username");
        // show is true only when the screen is started through LaunchForshow; it hides the history
        // button and stops save from writing anything.
        show=getIntent().getBooleanExtra("show",false);
        // The user name "suiji" keeps readings in the local database only, with no upload.
        if(username!=null&&username.equals("suiji")){
            onlyDb=true;
        }

        if(!show) {

            titleBar.setRightText("查看历史");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BloodHistory.Launch(XueyaResultActivity.this, username,0);
                }
            });
        }
        // cau must run after the extras are read, since it uses them and ends by saving through
        // setBg.
        cau();
    }

    boolean show=false;
    boolean onlyDb=false;

    /**
     * Opens the screen for display only, with no user name. Each numeric string goes through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException before the activity
     * starts.
     */
    public static void LaunchForshow(Activity from, String h, String l, String heart, String date) {
        Intent intent = new Intent(from, XueyaResultActivity.class);
        intent.putExtra("h", Integer.parseInt(h));
        intent.putExtra("l", Integer.parseInt(l));
        intent.putExtra("date", date);
        intent.putExtra("heart", Integer.parseInt(heart));
        intent.putExtra("show",true);
        from.startActivity(intent);
    }


    public static void Launch(Activity from,int h,int l,int heart,String date,String username) {
        Intent intent = new Intent(from, XueyaResultActivity.class);
        intent.putExtra("h", h);
        intent.putExtra("l", l);
        intent.putExtra("date", date);
        intent.putExtra("heart",heart);
        intent.putExtra("username",username);
        from.startActivity(intent);
    }

    /**
     * Variant without a date: the activity then uses its own current time for both display and
     * storage.
     */
    public static void Launch(Activity from,int h,int l,int heart,String username) {
        Intent intent = new Intent(from, XueyaResultActivity.class);
        intent.putExtra("h", h);
        intent.putExtra("l", l);
        intent.putExtra("heart",heart);
        intent.putExtra("username",username);
        from.startActivity(intent);
    }

    /**
     * Colours the card with the grade's entry in SystemConfig.colors_xueya and moves the grade
     * marker. The top margin is 300-(j+1)*50 dp, so grade 0 sits at 250 dp and grade 5 at 0 dp.
     * Saving is triggered here, so every path through cau ends in save.
     */
    void setBg(int j) {
        int strokeWidth = DensityUtil.dip2px(this, 1);
        int strokeColor = Color.parseColor(SystemConfig.colors_xueya[j]);
        int fillColor = Color.parseColor("#ffffff");//内部填充颜色
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setStroke(strokeWidth,strokeColor);
        txhub.setTextColor(strokeColor);
        linbgl.setBackgroundDrawable(gd);
        cur0.setBackgroundColor(strokeColor);
        cur1.setBackgroundColor(strokeColor);
        // The cast requires linhub's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams para=(RelativeLayout.LayoutParams)linhub.getLayoutParams(); //取linhub当前的布局参数
        para.setMargins(0,DensityUtil.dip2px(this,300-(j+1)*50),0,0);
        linhub.setLayoutParams(para);
        save();
    }

    private void cau() {
        if(!TextUtils.isEmpty(fromedate)){
            txtime.setText(fromedate);
        }else{
            txtime.setText(date);
        }
        txheart.setText(heart+"");
        txh.setText(h+"");
        txl.setText(l+"");
        // Heart rate bands: 60 or below is slow, 61 to 100 is normal and above 100 is fast. A
        // missing extra gives 0, which lands in the slow band.
        if (heart <= 60) {
            txre2.setText("2.您的心率过缓");
        } else if (heart <= 100) {
            txre2.setText("2.您的心率正常");
        } else if (heart > 100) {
            txre2.setText("2.您的心率过块");
        }

        // The same grade index selects the label and the three advice lines here, and the colour
        // and marker position in setBg.
        int re = SystemConfig.jisuanXueya(h, l);
        txhub.setText(SystemConfig.hubs[re]);
        txre1.setText(res[ re ]);
        txre3.setText(eatres[re]);
        txre4.setText(spotres[re]);

        setBg(re);


    }

    /**
     * Builds a record with type 0 and upNet 0, which marks it as not yet sent, using the same date
     * rule as the display.
     */
    void save(){
        if(!show) {

            final Measurerecord measurerecord = new Measurerecord();

            if (!TextUtils.isEmpty(fromedate)) {
                measurerecord.date = fromedate;
            } else {
                measurerecord.date = date;
            }

            measurerecord.type = 0;
            measurerecord.highhanded = h + "";
            measurerecord.lowpressure = l + "";
            measurerecord.heartrate = heart + "";
            measurerecord.username= username;
            measurerecord.getuuId();
            measurerecord.upNet = 0;

            // The event is posted before the database insert, so listeners receive the reading
            // even if the insert then fails.
            EventBus.getDefault().post(new SuifangEvent(h + "", l + "", heart + "", measurerecord.date));


            try {
                dataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
                // The upload runs only after a successful insert, so the new record is part of the
                // pending set.
                if(!onlyDb) {
                    upLoadXueYaCache();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    List<Measurerecord> datas = new ArrayList<>();

    /**
     * Gathers all of this user's type 0 readings still marked upNet 0, newest first, and sends
     * them in one request as a JSON list.
     */
    private void upLoadXueYaCache() {
        try {
            // If the query throws, datas keeps its previous contents, which start as an empty
            // list, and the size check may then return early.
            datas = dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 0).and().eq("username",username).and().eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datas.size() == 0) {
            return;
        }
        String token = NimUIKit.token;
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).token = token;
            try{
                // hub is recomputed from the stored strings. A value that is not an integer is
                // logged, and the record is still sent with its old hub.
                int re=SystemConfig.jisuanXueya(Integer.parseInt(datas.get(i).highhanded),Integer.parseInt(datas.get(i).lowpressure));
                datas.get(i).hub=re+"";
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Log.e(TAG, "upload count=" + datas.size());
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/upBloodPressure")
                .addParams("token", token)
                .addParams("bloodPressureList", new Gson().toJson(datas))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        // Only this exact response text counts as success. Any other body leaves
                        // the records at upNet 0, so the next upload picks them up again.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            for (int i = 0; i < datas.size(); i++) {
                                // Each record is marked sent and written back with createOrUpdate,
                                // and the toast is shown once per record written.
                                datas.get(i).upNet = 1;
                                try {
                                    dataBaseHelper.getHelper(XueyaResultActivity.this).getMeasureDao().createOrUpdate(datas.get(i));
                                    Toast("保存成功！");
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

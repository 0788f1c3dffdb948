/*
 * Shows one blood-oxygen and heart-rate reading with advice. For a fresh measurement it also
 * stores the reading locally and uploads pending ones. Launch passes a username, so the reading is
 * saved and a history button appears. LaunchForshow sets show, so a stored reading is only
 * displayed. onCreate fills the views, then runs updateResultTips before save. save writes the row
 * with upNet 0, and unless onlyDb, upLoadXueYangCache sends this user's unsent rows and marks them
 * 1 once the server confirms.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import android.app.Activity;
import android.content.Intent;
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

public class XueyangResult extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_xueyang_tip)
    TextView tipxueyang;
    @BindView(R.id.tx_xueyangzhi)
    TextView xueyang;
    @BindView(R.id.tx_xinlvzhi)
    TextView xinlv;
    @BindView(R.id.tx_measure_re1)
    TextView tips1;
    @BindView(R.id.tx_measure_re2)
    TextView tips2;
    /**
     * Readings from the intent extras; each is 0 when its extra is missing.
     */
    int oxy, heart;
    /**
     * Also formats date, the time the screen was created, used when no date extra arrives.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = format.format(new Date()), username = "";
    /**
     * Advice texts indexed by SystemConfig.jisuanxueyang. That index also picks the headline from
     * SystemConfig.xueyanghub, so it must fall within these three entries.
     */
    String[] res = new String[]{"1.您的血氧已低于90%，在临床上诊断为低氧血症，已经很危险，请尽快联系您的医生采取措施，以便血氧尽快恢复90%以上。祝您健康~",
            "1.您的血氧偏低，有供氧不足的情况，必要时请与您的医生联系。祝您健康~",
            "1.您的血氧饱和度正常，请继续保持~~"
    };
    /**
     * Set only for the literal username "suiji"; the reading is then stored locally and never
     * uploaded.
     */
    boolean onlyDb = false;
    boolean show = false;//如果是查看历史则为true
    /**
     * The "date" extra; updateResultTips falls back to date when it is empty.
     */
    String fromedate = "";

    List<Measurerecord> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueyang_result);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        // A null username, as LaunchForshow sends none, leaves onlyDb false; that path also sets
        // show, so nothing is saved.
        if (username != null && username.equals("suiji")) {
            onlyDb = true;
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oxy = getIntent().getIntExtra("oxy", 0);
        heart = getIntent().getIntExtra("heart", 0);

        fromedate = getIntent().getStringExtra("date");
        show = getIntent().getBooleanExtra("show", false);


        xueyang.setText("" + oxy);
        xinlv.setText("" + heart);
        // Only a new measurement gets the history button, which opens BloodHistory with this
        // username and 1.
        if (!show) {

            titleBar.setRightText("查看历史");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodHistory.Launch(XueyangResult.this, username, 1);
                }
            });
        }
        // Must run before save, because it fills fromedate, which save stores as the record's
        // date.
        updateResultTips();
        save();
    }


    /**
     * Used for stored rows. The values arrive as strings and are parsed here, so a non-numeric
     * string throws before the activity starts. No username is passed, and show makes onCreate
     * skip saving and the history button.
     */
    public static void LaunchForshow(Activity from, String oxy, String heart, String date) {
        Intent intent = new Intent(from, XueyangResult.class);
        intent.putExtra("oxy", Integer.parseInt(oxy));
        intent.putExtra("heart", Integer.parseInt(heart));
        intent.putExtra("date", date);
        intent.putExtra("show", true);
        from.startActivity(intent);
    }

    /**
     * Opens a fresh measurement with a given timestamp; onCreate saves the reading.
     */
    public static void Launch(Activity from, int oxy, int heart, String date, String username) {
        Intent intent = new Intent(from, XueyangResult.class);
        intent.putExtra("oxy", oxy);
        intent.putExtra("heart", heart);
        intent.putExtra("date", date);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    /**
     * Variant without a date; the record then gets the time the screen was created.
     */
    public static void Launch(Activity from, int oxy, int heart, String username) {
        Intent intent = new Intent(from, XueyangResult.class);
        intent.putExtra("oxy", oxy);
        intent.putExtra("heart", heart);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    private void updateResultTips() {
        // Boundaries: 60 or less is slow, 61 to 100 normal, above 100 fast. For example, heart 60
        // gives the slow text and 101 the fast one; a missing extra gives 0 and so the slow text.
        if (heart <= 60) {
            tips2.setText("2.您的心率过缓");
        } else if (heart <= 100) {
            tips2.setText("2.您的心率正常");
        } else if (heart > 100) {
            tips2.setText("2.您的心率过块");
        }

        int re = SystemConfig.jisuanxueyang(oxy);
        tipxueyang.setText(SystemConfig.xueyanghub[re]);
        tips1.setText(res[re]);
        if (TextUtils.isEmpty(fromedate)) {
            fromedate = date;
        }
    }

    /**
     * Skipped when only showing a stored reading, so reopening history never duplicates rows.
     */
    void save() {
        if (!show) {
            Measurerecord measurerecord = new Measurerecord();
            if (!TextUtils.isEmpty(fromedate)) {
                measurerecord.date = fromedate;
            } else
                measurerecord.date = date;
            measurerecord.type = 2;
            measurerecord.oxygen = "" + oxy;
            measurerecord.heartrate = "" + heart;
            measurerecord.username = username;
            measurerecord.getuuId();
            // upNet 0 marks a row not yet confirmed by the server. upLoadXueYangCache picks up
            // exactly such rows, and the history list's server refresh leaves them in place.
            measurerecord.upNet = 0;
            try {
                DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
                // Uploading happens only after the local insert succeeds; if the insert throws,
                // nothing is sent.
                if (!onlyDb) {
                    upLoadXueYangCache();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void upLoadXueYangCache() {
        try {
            // Collects every type-2 row of this user still at upNet 0, latest date first. That
            // includes rows left by earlier failed uploads, so each save retries them all.
            datas = dataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 2).and().eq("username", username).and().eq("upNet", 0).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        final String token = NimUIKit.token;
        if (datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                // Each row gets the session token and a hub index computed from its stored oxygen;
                // a non-numeric oxygen only leaves hub unset for that row.
                datas.get(i).token = token;
                try {
                    int re = SystemConfig.jisuanxueyang(Integer.parseInt(datas.get(i).oxygen));
                    datas.get(i).hub = "" + re;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            OkHttpUtils.getInstance()
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/upBloodOxygen")
                    .addParams("token", token)
                    .addParams("bloodOxygenList", new Gson().toJson(datas))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "upLoadXueYangCache res=" + response);
                            //{“type”:"0",“msg”:"同步成功"}
                            if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).upNet = 1;
                                    try {
                                        // createOrUpdate writes each row back with upNet 1; the
                                        // toast is shown once per row.
                                        dataBaseHelper.getHelper(XueyangResult.this).getMeasureDao().createOrUpdate(datas.get(i));
                                        Toast("保存成功！");
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });


        }
    }
}

/*
 * Lists the care reminders stored for one patient. It fetches them from careRemindList by the
 * patient's IM account and renders each as a two-line text row. Loading runs in onResume, so the
 * list is fetched on first show and again after returning from the care menu that the right title
 * button opens.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * 院外随访 of one patient: the care reminders set for them. The right title button opens the
 * care menu (Entry_OutHos) for the patient; the list reloads on return.
 */
public class YuanWaiChaKanActivity extends MyBaseActivity {

    /**
     * Indexed by a reminder's type minus one, in the same order that CareActivity uses when
     * saving.
     */
    private static final String[] KINDS = {"复诊提醒", "用药提醒", "换药提醒", "其他提醒"};

    ListView listView;
    TextView txempty;
    String username;

    public static void Launch(Activity from, String username) {
        Intent intent = new Intent(from, YuanWaiChaKanActivity.class);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanwai);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        txempty = (TextView) findViewById(R.id.tx_empty);
        username = getIntent().getStringExtra("username");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Entry_OutHos.Launch(YuanWaiChaKanActivity.this, username);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so reminders added in the care menu appear without
        // a manual refresh.
        load();
    }

    private void load() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/careRemindList")
                .addParams("userEmchatId", username)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only shows a tip, and rows from an earlier load stay on screen.
                showTip("服务器异常！请求失败!");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                res_care res = new Gson().fromJson(response, res_care.class);
                // A type other than "0" shows the server's msg and leaves the list unchanged.
                if (!"0".equals(res.type)) {
                    showTip(res.msg);
                    return;
                }
                List<String> rows = new ArrayList<>();
                for (res_care.InfoBean care : res.info) {
                    // Relies on type being "1" to "4", the values CareActivity sends.
                    int kind = Integer.parseInt(care.type) - 1;
                    // remindDays "0" reads as 当天, and "3" reads as 提前3天, matching the index that
                    // CareActivity saves.
                    String when = "0".equals(care.remindDays) ? "当天" : "提前" + care.remindDays + "天";
                    // For example, type "2", remindDays "3", remindTime "08:00" and content X give
                    // 用药提醒  就诊日期：<visitDate>, then a new line with 提前3天 08:00 提醒：X.
                    rows.add(KINDS[kind] + "  就诊日期：" + care.visitDate + "\n" + when + " " + care.remindTime + " 提醒：" + care.content);
                }
                listView.setAdapter(new ArrayAdapter<>(YuanWaiChaKanActivity.this, android.R.layout.simple_list_item_1, rows));
                // The empty view shows only when the server returns no reminders.
                txempty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

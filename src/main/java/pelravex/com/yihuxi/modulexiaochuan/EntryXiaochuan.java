/*
 * Shows the answers of one saved asthma questionnaire. onCreate reads the questionnaireMill from
 * the intent and shows it as a time when it parses as epoch milliseconds. getData then fetches
 * every type "5" questionnaire of the static username and picks the one whose mill matches, and
 * show turns its answer JSON into one text row per key. The static username must be set before
 * Launch, since the request reads it and nothing here sets it.
 */
package pelravex.com.yihuxi.modulexiaochuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudlecopd.BeanNetCopd;

/**
 * One saved asthma questionnaire (type "5") of the user in the static username: Launch opens the one
 * whose questionnaireMill is given and lists its saved answers.
 */
public class EntryXiaochuan extends MyBaseActivity {

    /**
     * Shared by all instances and read when the request is built, not when Launch is called.
     */
    public static String username = "";

    TextView txtime;
    ListView listView;
    /**
     * The mill string serves both as the time display and as the match key in getData.
     */
    String mill;

    public static void Launch(Activity from, String questionnaireMill) {
        Intent intent = new Intent(from, EntryXiaochuan.class);
        intent.putExtra("mill", questionnaireMill);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xiaochuan);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txtime = (TextView) findViewById(R.id.tx_entry_time);
        listView = (ListView) findViewById(R.id.listview);
        titleBar.setTitle("哮喘问卷");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mill = getIntent().getStringExtra("mill");
        try {
            // If mill is null or not a number, parseLong throws and the raw text is shown instead.
            txtime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(mill))));
        } catch (Exception e) {
            txtime.setText(mill);
        }
        getData();
    }

    void getData() {
        // Dismissed first in both callbacks, before any parsing, so it does not stay up after a
        // reply.
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", username)
                .addParams("type", "5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                        // Matches by exact string equality on the mill. The first match wins and
                        // ends the search, so a later duplicate is ignored.
                        if (res != null && res.getInfo() != null) {
                            for (BeanNetCopd.InfoBean info : res.getInfo()) {
                                if (info.getQuestionnaireMill() != null && info.getQuestionnaireMill().equals(mill)) {
                                    show(info.getQuestionnaireJson());
                                    return;
                                }
                            }
                        }
                        // Reached for a null answer, a missing info list, or no matching mill.
                        showTip("未找到该问卷！");
                    }
                });
    }

    /** One row per saved answer: "item：answer". */
    void show(String json) {
        List<String> rows = new ArrayList<>();
        // A null json gives an empty list, and so does JSON that is not an object, such as an
        // array.
        JsonElement root = json == null ? null : JsonParser.parseString(json);
        if (root != null && root.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
                JsonElement v = e.getValue();
                // Primitive values show as their text, so strings lose their quotes, while arrays
                // and objects show as raw JSON. Example: {"q1":"yes","q2":[1,2]} gives "q1：yes"
                // and "q2：[1,2]".
                rows.add(e.getKey() + "：" + (v.isJsonPrimitive() ? v.getAsString() : v.toString()));
            }
        }
        // The rows keep the key order of the parsed JSON object.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_xiaochuan_answer, R.id.tx_answer, rows));
    }
}

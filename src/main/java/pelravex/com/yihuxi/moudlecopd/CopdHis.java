/*
 * Lists a user's past questionnaires fetched from the server and reopens one when it is tapped.
 * Launch passes the username in the intent, and onCreate copies it into the static
 * EntryCopd.username, which getData then reads as the request parameter, so that assignment must
 * come first. The list adapter is built only once a successful response arrives. A tap posts a
 * CloseEvent and starts EntryCopd with the tapped entry's questionnaireMill.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;

public class CopdHis extends MyBaseActivity {
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    CopdHisAdapter adapter;
    String username = "";

    public static void Launch(Activity from, String username) {
        Intent intent = new Intent(from, CopdHis.class);
        // Concatenating with an empty string turns a null username into the text "null" instead of
        // leaving the extra out.
        intent.putExtra("user", "" + username);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copd_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("历史问卷");
        username = getIntent().getStringExtra("user");
        EntryCopd.username = username;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // adapter is set by the time this runs, because the list has no items to tap until
                // onResponse has installed it.
                String mill = ((BeanNetCopd.InfoBean) adapter.getItem(i)).getQuestionnaireMill();

                EventBus.getDefault().post(new CloseEvent(5));
                EntryCopd.Launch(CopdHis.this, mill);

            }
        });
        getData();
    }


    void getData() {

        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")//
                .addParams("username", EntryCopd.username)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                        // Only status code "0" builds the list; any other code leaves it empty
                        // with no message, while a network failure shows a tip in onError.
                        if (res.getStatuscode().equals("0")) {

                            // The server's list is reversed in place, so the adapter shows the
                            // entries in the opposite order to the response.
                            Collections.reverse(res.getInfo());
                            adapter = new CopdHisAdapter(CopdHis.this, res.getInfo());
                            listView.setAdapter(adapter);
                        }
                    }
                });

    }
}

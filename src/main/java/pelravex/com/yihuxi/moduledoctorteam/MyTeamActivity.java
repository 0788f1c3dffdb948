/*
 * Lists the teams of the logged-in IM account from selectDocTeamByDocEmchatId. load posts the
 * request and, when type is "0", stores the result in list, rebuilds the adapter and toggles the
 * empty label. Item taps read the same list and open DoctorTeamActivity with the tapped team's id.
 * Three paths refresh the screen: the first load in onCreate, a TeamEvent on the EventBus after a
 * team is created, and result code 1 from the join screen opened with request code 1.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduledoctorteam.bean.ChangeTeamBean;
import pelravex.com.yihuxi.moduledoctorteam.event.TeamEvent;

/**
 * 我的团队: the teams the logged-in doctor belongs to. A tap opens the team; the right title
 * button creates a team (CreateDocTeam), the bottom button joins one (ChangeDocTeamActivty).
 * The list reloads after a team was created or joined.
 */
public class MyTeamActivity extends MyBaseActivity {

    EaseTitleBar titleBar;
    ListView listView;
    TextView txempty;
    /**
     * Set only by a successful load; item taps read it by position, so it must be the same list
     * the current adapter shows.
     */
    List<ChangeTeamBean.ResultBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        txempty = (TextView) findViewById(R.id.tx_team_empty);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyTeamActivity.this, CreateDocTeam.class));
            }
        });
        findViewById(R.id.btn_join_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // any flag but "0": the chosen team comes back as the result
                startActivityForResult(new Intent(MyTeamActivity.this, ChangeDocTeamActivty.class).putExtra("flag", "1"), 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, which holds because the adapter is always
                // built from this same list object.
                startActivity(new Intent(MyTeamActivity.this, DoctorTeamActivity.class).putExtra("teamId", list.get(position).getTeamId()));
            }
        });
        // Registered in onCreate and unregistered in onDestroy, so team-creation events reach this
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * CreateDocTeam created a team.
     */
    public void onEventMainThread(TeamEvent event) {
        // The event's teamId is not used; the whole list is fetched again.
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChangeDocTeamActivty answers 1 with "teamid" once the choice was recorded
        if (requestCode == 1 && resultCode == 1) {
            load();
        }
    }

    private void load() {
        // No progress dialog is shown here, and a failed request only shows a tip while the
        // previous list and adapter stay in place.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectDocTeamByDocEmchatId")
                .addParams("docEmchatId", NimUIKit.getAccount())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("请求失败，服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                ChangeTeamBean bean = new Gson().fromJson(response, ChangeTeamBean.class);
                // On any type other than "0", list keeps its previous value and the server message
                // is shown.
                if ("0".equals(bean.getType())) {
                    list = bean.getResult();
                    listView.setAdapter(new ChangeTeamAdapter(MyTeamActivity.this, list));
                    // An empty result still gets an adapter and then shows the empty label; any
                    // entry hides the label.
                    txempty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    showTip(bean.getMsg());
                }
            }
        });
    }
}

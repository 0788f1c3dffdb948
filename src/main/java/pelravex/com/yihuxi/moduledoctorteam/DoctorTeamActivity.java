/*
 * Shows one doctor team, fetched from selectDocTeamByTeamId using the teamId extra. onCreate wires
 * the title bar and registers with EventBus, then load posts the request. The callback fills the
 * title, the introduction with a grade suffix, the administrator name and the member list. The
 * add-member button stays hidden until a load shows that the current IM account is the team
 * administrator. teamName, set by each load, is passed to DocSearch. A MemberAddEvent runs load
 * again, so the registration lasts until onDestroy unregisters it.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduledoctorteam.bean.SeachBean;
import pelravex.com.yihuxi.moduledoctorteam.bean.TeamDetailBean;
import pelravex.com.yihuxi.moduledoctorteam.event.MemberAddEvent;

/**
 * One doctor team (extra "teamId"): its introduction, grade, administrator and members. The
 * administrator can add members through DocSearch; the list reloads when a member was added.
 */
public class DoctorTeamActivity extends MyBaseActivity {

    EaseTitleBar titleBar;
    TextView txintro;
    TextView txadmin;
    ListView listView;
    String teamId;
    /**
     * Starts empty so the add-member button passes a non-null name even before the first load
     * answers; each successful load overwrites it.
     */
    String teamName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_team);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txintro = (TextView) findViewById(R.id.tx_team_intro);
        txadmin = (TextView) findViewById(R.id.tx_team_admin);
        listView = (ListView) findViewById(R.id.listview);
        teamId = getIntent().getStringExtra("teamId");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden by default; load reveals it only for the administrator, so a failed request
        // leaves it hidden.
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocSearch.Launch(DoctorTeamActivity.this, teamId, teamName);
            }
        });
        // Registered before the first load so that a MemberAddEvent posted while this screen is
        // open reloads it; onEventMainThread is delivered on the main thread, so it may touch
        // views.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * DocSearch added a member to a team: show the new member list.
     */
    public void onEventMainThread(MemberAddEvent event) {
        load();
    }

    private void load() {
        // The dialog is shown on every load, including reloads after an event, and both callbacks
        // dismiss it before anything else.
        showProgressDialog("正在加载...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectDocTeamByTeamId")
                .addParams("teamId", teamId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("请求失败，服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                TeamDetailBean bean = new Gson().fromJson(response, TeamDetailBean.class);
                // Any type other than "0", including a missing one, shows the server message and
                // leaves the previous screen state as it was.
                if (!"0".equals(bean.getType())) {
                    showTip(bean.getMsg());
                    return;
                }
                TeamDetailBean.ResultBean team = bean.getResult();
                teamName = team.getTeamName();
                titleBar.setTitle(teamName);
                // Grade "1" appends "  三甲", "2" appends "  二甲", and any other value appends
                // nothing; e.g. intro "呼吸科团队" with grade "2" shows "呼吸科团队  二甲".
                String grade = "1".equals(team.getTeamGrade()) ? "  三甲" : "2".equals(team.getTeamGrade()) ? "  二甲" : "";
                txintro.setText(team.getTeamIntroduce() + grade);
                String admin = "";
                // Scans every member without stopping, so if several share the administrator's IM
                // account the last one's name wins; with no match the label reads "管理员：" with
                // nothing after it.
                for (SeachBean.ResultBean member : team.getMembers()) {
                    if (member.getUserDocExtId().equals(team.getAdminEmchatId())) {
                        admin = member.getUserName();
                    }
                }
                txadmin.setText("管理员：" + admin);
                // only the administrator adds members
                titleBar.setRightLayoutVisibility(NimUIKit.getAccount().equals(team.getAdminEmchatId()) ? View.VISIBLE : View.GONE);
                // A new adapter is built on each load, replacing the previous list rather than
                // updating it.
                listView.setAdapter(new DocSearchAdapter(DoctorTeamActivity.this, team.getMembers()));
            }
        });
    }
}

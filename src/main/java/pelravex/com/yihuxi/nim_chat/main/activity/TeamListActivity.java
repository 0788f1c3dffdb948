/*
 * Shows the doctors' groups in a ListView. start puts the item type into the intent, and onCreate
 * reads it back to pick the title. onCreate then binds a TeamAdapter over the activity's teams
 * list and calls loadTeams. loadTeams posts to the backend behind a progress dialog, parses the
 * answer with Gson into TeamRes and replaces teams with its result. The adapter reads teams
 * directly, so every change to that list must be followed by notifyDataSetChanged.
 */
package pelravex.com.yihuxi.nim_chat.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * The doctors' groups (teams) from POST /API/V2.1/selectAllOfDocTeam: logo, name and
 * introduction of each. itemType NORMAL_TEAM (131073) lists them as discussion groups, any
 * other type as advanced groups (the title says which).
 */
public class TeamListActivity extends MyBaseActivity {
    /**
     * Compared only with the intent extra. It is also the default when the extra is missing, so a
     * launch without it shows the discussion-group title.
     */
    public static final int NORMAL_TEAM = 131073;
    private static final String EXTRA_TYPE = "EXTRA_DATA_ITEM_TYPES";

    /**
     * Shared by loadTeams, which fills it, and TeamAdapter, which reads it for every row; it is
     * final so the adapter always sees the same list object.
     */
    private final List<Team> teams = new ArrayList<>();
    private TeamAdapter adapter;
    private TextView txempty;

    public static void start(Context context, int itemType) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra(EXTRA_TYPE, itemType);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context, and throws without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_team_list);
        // Any value other than NORMAL_TEAM gives the advanced-group title; the request in
        // loadTeams is the same for both types.
        int itemType = getIntent().getIntExtra(EXTRA_TYPE, NORMAL_TEAM);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(itemType == NORMAL_TEAM ? "讨论组" : "高级群");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txempty = (TextView) findViewById(R.id.tx_empty);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new TeamAdapter();
        listView.setAdapter(adapter);
        // Called after the adapter is set, so the answer always finds an adapter to notify.
        loadTeams();
    }

    private void loadTeams() {
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectAllOfDocTeam")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is closed first on both paths, so a failed request never leaves it
                // showing.
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                TeamRes res = null;
                // A body that Gson can't read as TeamRes leaves res null, and the check below then
                // shows the same tip as a network error.
                try {
                    res = new Gson().fromJson(response, TeamRes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only type "0" counts as success. Any other value, or a missing type, keeps the
                // rows already shown.
                if (res == null || !"0".equals(res.type)) {
                    showTip("服务器异常！");
                    return;
                }
                // Clearing before adding makes a reload replace the rows instead of appending. A
                // null result leaves the list empty, which shows the empty text.
                teams.clear();
                if (res.result != null) {
                    teams.addAll(res.result);
                }
                adapter.notifyDataSetChanged();
                txempty.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The answer of /API/V2.1/selectAllOfDocTeam.
     */
    static class TeamRes {
        /**
         * Gson maps JSON keys to these fields by name, so they must match the answer's keys
         * exactly.
         */
        String type;
        String msg;
        List<Team> result;
    }

    static class Team {
        String teamId;
        String teamName;
        String teamIcon;
        String teamIntroduce;
    }

    private class TeamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since teams carry no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as given. Its logo, name and introduction are all
            // overwritten below, so nothing from the previous team stays.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.nim_team_item, parent, false);
            }
            Team team = teams.get(position);
            // Loads the team's logo into the row's image view through the shared MyUserInfoCache
            // helper.
            MyUserInfoCache.getInstance().setUserAvatarTemp(TeamListActivity.this, team.teamIcon,
                    (android.widget.ImageView) convertView.findViewById(R.id.img_avator));
            ((TextView) convertView.findViewById(R.id.tx_name)).setText(team.teamName);
            ((TextView) convertView.findViewById(R.id.tx_des)).setText(team.teamIntroduce);
            return convertView;
        }
    }
}

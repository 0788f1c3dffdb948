/*
 * Lists every doctor team fetched from the server and lets the user pick one. On open it posts to
 * selectAllOfDocTeam; when the reply's type is "0", it fills both the ListView and the list field
 * used by taps. A tap sends recordDocTeamOfTeamId for the chosen team and, depending on the "flag"
 * extra, either opens DoctorTeamActivity with that team id or hands the team id and name back to
 * the caller with result code 1. Both paths then close this screen.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.moduledoctorteam.bean.ChangeTeamBean;

public class ChangeDocTeamActivty extends AppCompatActivity {

    @BindView(R.id.listiview)
    ListView mlistiview;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Team rows from the last successful reply. It is null until then, and the click handler
     * indexes into it by row position.
     */
    List<ChangeTeamBean.ResultBean> list;
    /**
     * The "flag" extra. "0" opens the team screen; any other value, including a missing extra,
     * returns a result.
     */
    String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_doc_team_activty);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        queryDoctorTeame();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mlistiview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Calling equals on the literal avoids a null dereference when flag is absent.
                if ("0".equals(flag)){
                    startActivity(new Intent(ChangeDocTeamActivty.this, DoctorTeamActivity.class).putExtra("teamId",list.get(position).getTeamId()));
                    // The record request is only started here; its reply is just logged, so the
                    // screen closes whatever the server answers.
                    addDoctor(list.get(position).getTeamId());
                    finish();
                }else {
                    Intent intent = new Intent();
                    // Callers must read the keys "teamid" and "hosptalName" exactly as spelled;
                    // "hosptalName" carries the team name.
                    intent.putExtra("teamid",list.get(position).getTeamId());
                    intent.putExtra("hosptalName",list.get(position).getTeamName());
                    // Result code 1 is used rather than RESULT_OK (-1), so callers must test for
                    // 1.
                    setResult(1,intent);
                    addDoctor(list.get(position).getTeamId());
                    finish();
                }

            }
        });
    }

    private void queryDoctorTeame() {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+ "/API/V2.1/selectAllOfDocTeam")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the response is only logged, so no adapter is set and
                        // list stays null.
                        Log.e("selectAllOfDocTeam",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("selectAllOfDocTeam",response);
                        ChangeTeamBean changeTeamBean = new Gson().fromJson(response,ChangeTeamBean.class);
                        // Any type other than "0" leaves the list empty and list unset.
                        if (changeTeamBean.getType().equals("0")){
                            list = changeTeamBean.getResult();
                            // The adapter receives the same list of rows that list holds, so a
                            // click position maps to the same team shown in that row.
                            ChangeTeamAdapter adapter = new ChangeTeamAdapter(ChangeDocTeamActivty.this,changeTeamBean.getResult());
                            mlistiview.setAdapter(adapter);
                        }
                    }
                });

    }
    private void addDoctor(String teamid) {
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+ "/API/V2.1/recordDocTeamOfTeamId")
                .addParams("teamId", teamid)
                .addParams("docEmchatId", NimUIKit.getAccount())
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("selectAllOfDocTeam",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("selectAllOfDocTeam",response);
                    }
                });

    }


}

/*
 * Lets the user search doctors by keyword and add the tapped doctor to a team. Launch passes
 * teamid and teamname as extras, and onCreate reads them back. The right title-bar button sends
 * the trimmed keyword to findDocByStr; a reply with type "0" fills list and a new adapter from the
 * same result, so list positions match row positions. Tapping a row posts addDocTeamMember for
 * that doctor; on success it posts MemberAddEvent, sends an invitation message naming teamname,
 * and finishes.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import pelravex.com.yihuxi.moduledoctorteam.bean.SeachBean;
import pelravex.com.yihuxi.moduledoctorteam.event.MemberAddEvent;
import pelravex.com.yihuxi.response.ResultBean;

public class DocSearch extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.edit_note)
    EditText ed;
    @BindView(R.id.listview)
    ListView listView;
    SeachBean bean;
    /**
     * Kept next to the adapter so the item click can map a row position back to its doctor.
     */
    List<SeachBean.ResultBean> list;
    String teamid;
    String teamname;
    private DocSearchAdapter adapter;

    /**
     * Callers must use this so the teamid and teamname extras that onCreate reads are present.
     */
    public static void Launch(Activity from, String teamid, String teamname) {
        Intent intent = new Intent(from, DocSearch.class);
        intent.putExtra("teamid", teamid);
        intent.putExtra("teamname", teamname);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docsearch);
        ButterKnife.bind(this);

        teamid = getIntent().getStringExtra("teamid");
        teamname = getIntent().getStringExtra("teamname");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = ed.getEditableText().toString().trim();
                // Input made only of spaces, such as "   ", trims to empty: a tip is shown and no
                // request is sent.
                if (TextUtils.isEmpty(temp)) {
                    showTip("请输入关键字！");
                } else {
                    search(temp);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's userDocExtId is sent as the docEmchatId of the member to add.
                addDoc(teamid,list.get(position).getUserDocExtId());
            }
        });
    }

    private void search(String se) {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/findDocByStr")
                .addParams("str", se)
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("请求失败，服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                bean = new Gson().fromJson(response, SeachBean.class);
                if (bean.getType().equals("0")) {
                    list = bean.getResult();
                    // Each successful search builds a new adapter, so results replace the previous
                    // ones instead of adding to them.
                    adapter = new DocSearchAdapter(DocSearch.this, bean.getResult());
                    listView.setAdapter(adapter);
                } else {
                    showTip("请求失败，服务器异常！");
                }
            }
        });
    }

    /**
     * 添加成员
     */
    private  void addDoc(String teamId,String docEmchatId){

        OkHttpUtils.getInstance().post().url(SystemConfig.BaseUrl + "/API/V2.1/addDocTeamMember")
                .addParams("teamId",teamId).addParams("docEmchatId", docEmchatId)
                .addParams("adminEmchatId", NimUIKit.getAccount()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and the screen stays open so another
                        // row can be tapped.
                        Log.e("addDocTeamMember",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("addDocTeamMember",response);
                        ResultBean res = new Gson().fromJson(response, ResultBean.class);
                        // With the constant first, a reply with no type goes to the else branch
                        // and shows res.msg instead of throwing.
                        if ("0".equals(res.type)) {
                            showTip("添加成员成功！");
                            EventBus.getDefault().post(new MemberAddEvent());

                            // The invitation goes to the added doctor and uses the team name
                            // passed in at launch.
                            SystemConfig.sentMessage(docEmchatId,"“我已邀请您加入到 " + teamname +" 分级诊疗团队”");
                            finish();
                        } else {
                            showTip(res.msg);
                        }
                    }
                });
    }
}

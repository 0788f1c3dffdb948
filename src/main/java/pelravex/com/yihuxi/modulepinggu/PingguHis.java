/*
 * Shows one user's questionnaire history in six tabs and opens a detail screen when a row is
 * tapped. The launching type picks the first tab. Selecting a tab sets the shared type field and
 * fetches records from the getQuestionnaire endpoint. Tabs 0 and 2 go through getCopdData into
 * CopdHisAdapter, and the other tabs go through getData into datas and PingguHisAdapter. The click
 * listener reads the same type field to decide which adapter holds the row and which screen to
 * launch, so type must always match the list currently shown.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.moduleasthma.AsthmaTestResult;
import pelravex.com.yihuxi.moduleasthma.SleepTestResult;
import pelravex.com.yihuxi.modulehome.TestActivityMy;
import pelravex.com.yihuxi.modulepinggu.bean.PingguFormInNet;
import pelravex.com.yihuxi.modulepinggu.bean.PingguNetRes;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.modulexiaochuan.EntryXiaochuan;
import pelravex.com.yihuxi.moudlecopd.BeanNetCopd;
import pelravex.com.yihuxi.moudlecopd.CopdHisAdapter;
import pelravex.com.yihuxi.moudlecopd.EntryCopd;

public class PingguHis extends MyBaseActivity {

    /**
     * These values are the switch keys here and are also sent to the server as the type parameter;
     * 0 has no constant and stands for tab 0. Tab mapping: BMITYPE to tab 3, ACTTYPE to 5, MANZU
     * to 1, SLEEPTYPE to 4, XIAOCHUAN to 2.
     */
    public static final int BMITYPE = 1;
    public static final int ACTTYPE = 2;
    public static final int MANZU = 3;
    public static final int SLEEPTYPE = 4;
    public static final int XIAOCHUAN = 5;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Stays -1 until read from the intent, then is rewritten on every tab selection; the item
     * click listener relies on it to pick the data source.
     */
    int type = -1;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Holds rows for types 1 to 4, while copdadapter holds rows for tab 0 and XIAOCHUAN.
     */
    private PingguHisAdapter adapter;
    String username = "";
    CopdHisAdapter copdadapter;

    /**
     * The type should be 0 or one of the constants above. -1 or a missing extra stops onCreate
     * after a tip, and any other value selects no tab, so nothing loads until the user taps one.
     */
    public static void Launch(Activity from, int type, String username) {
        Intent intent = new Intent(from, PingguHis.class);
        intent.putExtra("username", username);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    /**
     * Reused across loads: getData clears and refills it, so its positions match the rows of
     * adapter.
     */
    List<PingguFormInNet> datas = new ArrayList<>();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinggu_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = getIntent().getStringExtra("username");
        // getCopdData reads EntryCopd.username, so these static copies must be set before any tab
        // is selected below.
        EntryCopd.username = username;
        EntryXiaochuan.username = username;
        type = getIntent().getIntExtra("type", -1);
        // Returning here skips the tab and list setup, leaving an empty screen.
        if (type == -1) {
            showTip("不支持的问卷类型！");
            return;
        }
        addEmptyView();
        // Tabs are added unselected so that no load starts yet. The index checks in the listener
        // and in the switch below depend on this exact tab order.
        tabLayout.addTab(tabLayout.newTab().setText("慢阻肺问卷调查"), false);
        tabLayout.addTab(tabLayout.newTab().setText("慢阻肺综合评估"), false);
        tabLayout.addTab(tabLayout.newTab().setText("哮喘问卷调查"), false);
        tabLayout.addTab(tabLayout.newTab().setText("BMI身体指标"), false);
        tabLayout.addTab(tabLayout.newTab().setText("Epworth嗜睡量表"), false);
        tabLayout.addTab(tabLayout.newTab().setText("ACT哮喘控制测试"), false);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        tabLayout.setSelectedTabIndicatorHeight(4);
        // The listener is registered before the switch so that the programmatic select() fires it
        // and triggers the first fetch. Example: type ACTTYPE (2) selects tab 5, the listener sets
        // type to ACTTYPE, and getData posts type "2".
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    type = 0;
                    // The server type for tab 0 is an empty string and for tab 2 it is "5"; the
                    // field type is set first so that clicks branch correctly.
                    getCopdData("");
                } else if (tab.getPosition() == 2) {
                    type = XIAOCHUAN;
                    getCopdData("5");
                } else {
                    if (tab.getPosition() == 1) {
                        type = MANZU;
                    }
                    if (tab.getPosition() == 5) {
                        type = ACTTYPE;
                    }
                    if (tab.getPosition() == 3) {
                        type = BMITYPE;
                    }
                    if (tab.getPosition() == 4) {
                        type = SLEEPTYPE;
                    }
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        switch (type) {
            case 0:
                tabLayout.getTabAt(0).select();
                break;
            case BMITYPE:
                tabLayout.getTabAt(3).select();
                break;
            case ACTTYPE:
                tabLayout.getTabAt(5).select();
                break;
            case MANZU:
                tabLayout.getTabAt(1).select();
                break;
            case SLEEPTYPE:
                tabLayout.getTabAt(4).select();
                break;
            case XIAOCHUAN:
                tabLayout.getTabAt(2).select();
                break;
            default:
                break;
        }

        // Rows of tab 0 and XIAOCHUAN come from copdadapter and post CloseEvent(5) before
        // launching. The other cases index datas, which is in the same order as the rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 0:
                        BeanNetCopd.InfoBean info = (BeanNetCopd.InfoBean) copdadapter.getItem(position);
                        String mill = info.getQuestionnaireMill();
                        EventBus.getDefault().post(new CloseEvent(5));
                        EntryCopd.Launch(PingguHis.this, mill);
                        break;
                    case XIAOCHUAN:
                        BeanNetCopd.InfoBean info1 = (BeanNetCopd.InfoBean) copdadapter.getItem(position);
                        String mills = info1.getQuestionnaireMill();
                        EventBus.getDefault().post(new CloseEvent(5));
                        EntryXiaochuan.Launch(PingguHis.this, mills);
                        break;

                    case BMITYPE:
                        BmiActivity.Launch(PingguHis.this, datas.get(position).bmih, datas.get(position).bmiw,
                                datas.get(position).result, datas.get(position).value);
                        break;
                    case ACTTYPE:
                        // Types 2, 4 and 3 expect value to be integer text; Integer.parseInt
                        // throws on anything else.
                        AsthmaTestResult.Launch(PingguHis.this, Integer.parseInt(datas.get(position).value));
                        break;
                    case SLEEPTYPE:
                        SleepTestResult.Launch(PingguHis.this, Integer.parseInt(datas.get(position).value));
                        break;
                    case MANZU:
                        TestActivityMy.Launch(PingguHis.this, Integer.parseInt(datas.get(position).value), datas.get(position).result);
                        break;
                    default:
                        break;
                }

            }
        });
    }


    /**
     * Clearing the adapter first hides another tab's rows while the request runs, so the empty
     * view shows meanwhile. The field type is sent as text, for example "1" for BMI.
     */
    void getData() {
        listView.setAdapter(null);
        showProgressDialog("请稍后...");
        Log.e(TAG, username + " " + type);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", username)
                .addParams("type", type + "")
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
                listView.setAdapter(null);
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                LogUtil.e(TAG, response);
                PingguNetRes res = new Gson().fromJson(response, PingguNetRes.class);
                // Only a response type of "0" fills the list; a null result or any other type
                // empties it.
                if (res == null || !res.getType().equals("0")) {
                    listView.setAdapter(null);
                } else {
                    datas.clear();
                    List<PingguNetRes.InfoBean> infos = res.getInfo();
                    for (int i = 0; i < infos.size(); i++) {
                        // Each questionnaireJson is itself a JSON string, so it goes through a
                        // second Gson parse.
                        datas.add(gson.fromJson(infos.get(i).getQuestionnaireJson(), PingguFormInNet.class));
                    }
                    // Reverses the server order, for example [A, B, C] becomes [C, B, A], before
                    // it is handed to the adapter.
                    Collections.reverse(datas);
                    adapter = new PingguHisAdapter(PingguHis.this, datas);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * The parameter shadows the field type and is sent unchanged; the field was already set by the
     * tab listener. The user name comes from the static copy set in onCreate.
     */
    void getCopdData(final String type) {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", EntryCopd.username)
                .addParams("type", type)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
                listView.setAdapter(null);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                // A null parse shows a tip but keeps whatever adapter was set.
                if (res == null) {
                    showTip("服务器异常！");
                } else if (res.getType().equals("0")) {
                    // Reverses the info list in place, then wraps that same list in the adapter.
                    Collections.reverse(res.getInfo());
                    copdadapter = new CopdHisAdapter(PingguHis.this, res.getInfo());
                    listView.setAdapter(copdadapter);
                } else {
                    listView.setAdapter(null);
                }
            }
        });
    }

    /**
     * Builds a centered placeholder text and puts it in the ListView's parent. Once it is set as
     * the empty view, the ListView shows it whenever the adapter is null or has no rows. The
     * parent must be a ViewGroup for the cast.
     */
    private void addEmptyView() {
        TextView tip = new TextView(this);
        tip.setText("暂无历史问卷");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }
}

/*
 * Shows a doctor's follow-up patients, grouped by program in five tabs. The tab position sets
 * curtype, which is a program code. getList uses curtype to choose the endpoint, posts the doctor
 * account, and on success replaces the list with a new adapter built for that code. onResume
 * reloads the list, so coming back from a patient's follow-ups or from search always refreshes it.
 * Tapping a row opens that patient's follow-up list with the current code.
 */
package pelravex.com.yihuxi.module_followup;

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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.bean.FollowuplistBean;

public class AllFollowUpList extends MyBaseActivity {


    @BindView(R.id.tablayout)
    MyTabLayout tabLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_search)
    TextView txsearch;

    /**
     * Each successful response replaces this whole list, and the new adapter is built on it.
     */
    List<FollowuplistBean.InfoBean> list = new ArrayList<FollowuplistBean.InfoBean>();
    AllFollowListAdapter adapter;
    /**
     * Starts at "1" to match tab 0, which is selected first.
     */
    String curtype = "1";

    /**
     * This order fixes the tab positions that onTabSelected turns into the codes "1", "2", "3",
     * "5" and "6".
     */
    private String[] titles = {"高血压", "2型糖尿病", "重性精神病", "孕产妇","新生儿&儿童"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allfollowup);
        ButterKnife.bind(this);
        // This runs after setContentView, because the empty view is added to the list view's
        // parent.
        addEmptyView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once a load has succeeded, so the adapter seen here is always
                // the one set for the current list.
                FollowuplistBean.InfoBean infoBean = (FollowuplistBean.InfoBean) adapter.getItem(position);
                UserFollowUpList.Launch(AllFollowUpList.this, infoBean.getPatientId(), curtype);
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tabs are added unselected, and tab 0 is selected before the listener is attached.
        // That first selection sends no request; the first load comes from onResume.
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]),false);
        tabLayout.addTab(tabLayout.newTab().setText(titles[1]),false);
        tabLayout.addTab(tabLayout.newTab().setText(titles[2]),false);
        tabLayout.addTab(tabLayout.newTab().setText(titles[3]),false);
        tabLayout.addTab(tabLayout.newTab().setText(titles[4]),false);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"),Color.parseColor("#00acff"));
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.getTabAt(0).select();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map to codes 0→"1", 1→"2", 2→"3", 3→"5", 4→"6". Tapping the tab that
                // is already selected does nothing, because onTabReselected is empty.
                int page=tab.getPosition();
                if (page == 2) {
                    curtype = "3";
                    getList();
                }
                if (page == 0) {
                    curtype = "1";
                    getList();
                }
                if (page ==1) {
                    curtype = "2";
                    getList();
                }
                if (page == 3) {
                    curtype = "5";
                    getList();
                }
                if (page ==4) {
                    curtype = "6";
                    getList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this one call covers the first load and
        // every return to the screen.
        getList();
    }

    @OnClick(R.id.tx_search)
    void goSearch() {
        startActivity(new Intent(this,UserSearchForFollow.class));
    }


    private void getList() {
        showProgressDialog("正在请求数据...");
        // Each of the five tab codes sets a url below. Codes "1" and "2" share one endpoint and
        // are told apart by the type parameter.
        String url="";
        if(curtype.equals("3")){
            url = SystemConfig.BaseUrl + "/v2.1/dmsmi/user/list";
        }
        if(curtype.equals("6")){
            url = SystemConfig.BaseUrl + "/v2.1/chv/user/list";
        }
        if(curtype.equals("5")){
            url = SystemConfig.BaseUrl + "/v2.1/womanPreFirstVisit/user/list";
        }
        if(curtype.equals("1")||curtype.equals("2")){
            url = SystemConfig.BaseUrl + "/API/V2.1/followUp/user/list";
        }

        // Clearing the adapter while loading empties the list, so the empty-view tip shows until
        // the reply arrives.
        listView.setAdapter(null);
        // The code is copied at request time so the reply can be checked against the tab selected
        // when it arrives.
        final String reqType = curtype;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("doctorID", NimUIKit.getAccount())
                .addParams("type",curtype.equals("1")?"0":"1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If the user switched tabs after this request was sent, its reply is
                        // dropped without closing the progress dialog. The reply for the newer
                        // request closes it.
                        if (!reqType.equals(curtype)) {
                            return;
                        }
                        disProgressDialog();
                        Log.e(TAG, response);
                        FollowuplistBean bean = new Gson().fromJson(response, FollowuplistBean.class);
                        // A type of "0" means success. Any other type shows the server message,
                        // and the list stays empty.
                        if (bean.getType().equals("0")) {
                            list = bean.getInfo();
                            // Replies for a tab that is no longer selected are ignored above,
                            // so the rows are drawn with the format of the type requested.
                            adapter = new AllFollowListAdapter(AllFollowUpList.this, list,reqType);
                            listView.setAdapter(adapter);
                        } else {
                            showTip("服务器请求错误：" + bean.getMsg());
                        }
                    }
                });
    }
    /**
     * Builds a centered tip that fills the list's parent. setEmptyView shows it whenever the list
     * has no adapter or an empty one, which includes the time while a load is running.
     */
    private void addEmptyView(){
        TextView tip = new TextView(this);
        tip.setText("尚无历史随访");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1,.2f,.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }


}

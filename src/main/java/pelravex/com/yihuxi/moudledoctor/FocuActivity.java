/*
 * Lists the users a doctor follows, filtered by category tabs. Selecting a tab stores its position
 * and, after a short delay, loadFromNet requests the follow list for that type. That response
 * string is handed to getImpDoc, which first fetches the follow-reason dictionary and then parses
 * both responses into a new FocuAdapter and a count label. The starting tab comes from the "page"
 * intent extra. Tapping a row opens that user's profile by their chat ID.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import pelravex.com.yihuxi.moudledoctor.adapter.FocuAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.Beanpooldic;
import pelravex.com.yihuxi.moudledoctor.bean.res_focu_bean;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

public class FocuActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;


    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.activity_focu_num)
    TextView tvFocuNum;

    /**
     * Keeps an Activity reference for use inside anonymous listeners and callbacks, where "this"
     * is the listener object.
     */
    private Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focu);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tabs are added unselected, so the first load only happens when select() below fires
        // onTabSelected. The tab index is sent as the type: 0 for the first tab up to 7 for the
        // last.
        tabLayout.addTab(tabLayout.newTab().setText("全部"), false);
        tabLayout.addTab(tabLayout.newTab().setText("高血压"), false);
        tabLayout.addTab(tabLayout.newTab().setText("2型糖尿病"), false);
        tabLayout.addTab(tabLayout.newTab().setText("重性精神病"), false);
        tabLayout.addTab(tabLayout.newTab().setText("65岁以上老人"), false);
        tabLayout.addTab(tabLayout.newTab().setText("孕产妇"), false);
        tabLayout.addTab(tabLayout.newTab().setText("0-6岁儿童"), false);
        tabLayout.addTab(tabLayout.newTab().setText("其他"), false);
        // Eight tabs are too many for a fixed row, so the row scrolls.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        tabLayout.setSelectedTabIndicatorHeight(4);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The runnable reads the page field when it runs, not when it is posted. If two
                // tabs are tapped within 300 ms, both runnables load the later tab.
                page = tab.getPosition();
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        loadFromNet(page);
                    }
                }, 300);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping the active tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Defaults to 0, the first tab. A value of -1 skips selection, leaving no tab selected and
        // nothing loaded.
        page = getIntent().getIntExtra("page", 0);
        if (page != -1)
            tabLayout.getTabAt(page).select();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be FollowUsersBean for this cast to hold.
                res_focu_bean.InfoBean.FollowUsersBean bean= (res_focu_bean.InfoBean.FollowUsersBean) listView.getItemAtPosition(position);


                String username =bean.getEmchatID();

                Log.e("setOnItemClickListener","username="+username);
                UserOtherProfileActivity.Launch(context,username,true);
            }
        });
    }

    /**
     * Shared between the tab listener and the delayed runnable. loadFromNet gets its type from its
     * parameter, which is passed from this field.
     */
    int page = 0;
    /**
     * Holds the parsed follow-reason dictionary, which is passed to every new adapter.
     */
    Beanpooldic beanfollow;
    List<res_focu_bean.InfoBean.FollowUsersBean> list = new ArrayList<>();
    private void loadFromNet(int page) {
        Log.e(TAG, "loadFromNet: " + page + "docEmchatID" + NimUIKit.getAccount());
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/follow/statistics")
                .addParams("docEmchatID", NimUIKit.getAccount())
                .addParams("type", String.valueOf(page))
                .build()
                .execute(new StringCallback() {
                    // On failure nothing changes, so the list keeps showing the previous tab's
                    // data.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse: " + response);
                        list.clear();
                        // The follow-list response is held as a string and parsed only after the
                        // dictionary request returns. Rows therefore appear only when both
                        // requests succeed.
                        getImpDoc(response);
                    }
                });
    }

    private void getImpDoc(String response) {
        // The progress dialog covers only the dictionary request, not the follow-list request
        // before it.
        showProgressDialog("正在加载。。。");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectBaseDataByName")
                .addParams("name", "YJ_FOLLOW_REASON")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response2, int id) {
                        Log.e(TAG, response2);
                        disProgressDialog();
                        beanfollow = new Gson().fromJson(response2, Beanpooldic.class);
                        res_focu_bean res=new Gson().fromJson(response, res_focu_bean.class);
                        // Only type "0" replaces the rows. Any other type leaves the previous
                        // adapter and count on screen.
                        if (res.getType().equals("0")){
                            list=res.getInfo().getFollowUsers();
                            // A new adapter is built on each load rather than updating the old
                            // one. The count comes from the list size, so 12 users display as
                            // 共12人.
                            FocuAdapter mFocuAdapter=new FocuAdapter(context,list,beanfollow);
                            listView.setAdapter(mFocuAdapter);
                            tvFocuNum.setText("共"+list.size()+"人");
                        }
                    }
                });
    }

}

/*
 * Shows one patient's follow-up schedule: a fixed user-info fragment on top and one tab per
 * follow-up category below, each tab loading its category's fragment into the content area. Every
 * onResume asks the server for the patient's category list, upDateTab rebuilds the tabs from it
 * and selects one, and toggleTab swaps in the matching fragment. followType carries the category
 * to select across these rebuilds, alltype keeps the raw server list so each fragment learns
 * whether its category is marked END, and a RefreshEvent for page 6 triggers the same reload.
 */
package pelravex.com.yihuxi.module_followup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.module_followup.bean.typelistBean;
import pelravex.com.yihuxi.module_followup.followup_chronic.Fragment_followup_chroniclist;
import pelravex.com.yihuxi.module_followup.maternal.Fragment_followup_maternal;
import pelravex.com.yihuxi.module_followup.onetosixchild.ChildFollowFragmnet;

/**
 * 用户随访选择界面
 */
public class UserFollowUpList extends MyBaseActivity {

    String username;
    String followType;

    /**
     * Starts this screen for the given patient; followtype is the category code whose tab should
     * open first, or empty for the first tab.
     */
    public static void Launch(Activity from, String username, String followtype) {

        Intent intent = new Intent(from, UserFollowUpList.class);
        intent.putExtra("username", username);
        intent.putExtra("followType", followtype);
        from.startActivity(intent);

    }

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tablayout)
    MyTabLayout tabLayout;

    /**
     * Maps the category codes the server may return to tab titles; codes missing here get no tab.
     */
    Map<String, String> titles = new HashMap<>();

    /**
     * Set in onDestroy so a server reply arriving afterwards is dropped.
     */
    private boolean pageDestroyed;

    @Override
    public void onDestroy() {
        pageDestroyed = true;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus; page 6 reruns onResume, which reloads the category list and rebuilds the
     * tabs.
     */
    public void onEvent(RefreshEvent event) {
        if (event.page == 6)
            onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfollowup);
        ButterKnife.bind(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        username = getIntent().getStringExtra("username");
        followType = getIntent().getStringExtra("followType");

        getSupportFragmentManager().beginTransaction().replace(R.id.user_content, FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();

        titles.put("1", "高血压");
        titles.put("2", "2型糖尿病");
        titles.put("3", "重性精神病");
        titles.put("5", "孕产妇");
        titles.put("6", "新生儿&儿童");


        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setTitle(MyUserInfoCache.getInstance().setUserNickTitle(username, "的随访日程"));

        // Selecting a tab, by the user or from upDateTab, maps its position back to a category
        // code through pertitle and loads that fragment.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = tab.getPosition();
                String type = pertitle.get(page);
                toggleTab(type);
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
        getAlltype();

    }

    /**
     * Position of the selected tab, used as an index into pertitle.
     */
    int page;
    List<String> pertitle = new ArrayList<>();

    String alltype = "";

    private void getAlltype() {
        showProgressDialog("正在请求数据");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/follow/type/list")
                .addParams("patientID", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (pageDestroyed) return;
                        disProgressDialog();
                        Log.e("type list", response);
                        typelistBean typelistBean = new Gson().fromJson(response, typelistBean.class);
                        // A type of 0 marks success; the follow-reason string is a comma list of
                        // category codes, some with an END suffix. An empty list closes the
                        // screen.
                        if (typelistBean.getType().equals("0")) {
                            alltype=typelistBean.getInfo().getFollowReason();
                            if (alltype.equals(""))finish();
                            upDateTab(typelistBean.getInfo().getFollowReason());
                        } else {
                            showTip("请求失败！" + typelistBean.getMsg());
                        }
                    }
                });


    }

    /**
     * Rebuilds the tabs from a list such as 3END,1,5: the entries are sorted as strings to
     * 1,3END,5, END is stripped and only codes found in titles are kept, giving tabs 1, 3 and 5 in
     * that order. If none remain, the old tabs stay removed and the content fragment is left
     * unchanged.
     */
    private void upDateTab(String typelist) {

        tabLayout.removeAllTabs();
        pertitle.clear();
        tabLayout.setVisibility(View.VISIBLE);
        String[] types = typelist.split("\\,");

        Arrays.sort(types);

        for (int i = 0; i < types.length; i++) {
            if (TextUtils.isEmpty(types[i])) continue;

            if (titles.containsKey(types[i].replaceAll("END", "")))
                pertitle.add(types[i].replaceAll("END", ""));

        }

        if (pertitle.size() == 0) return;
        for (int i = 0; i < pertitle.size(); i++) {

            tabLayout.addTab(tabLayout.newTab().setText(titles.get(pertitle.get(i))), false);
        }

        // Up to three tabs share the width evenly; four or more scroll.
        if (pertitle.size() < 4) {
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00acff"));
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#00acff"));
        tabLayout.setSelectedTabIndicatorHeight(4);

        // The tab for followType is selected if that code is still in the list, otherwise the
        // first tab.
        if (!TextUtils.isEmpty(followType)) {
            if (pertitle.contains(followType)) {
                int index = pertitle.indexOf(followType);
                tabLayout.getTabAt(index).select();
            } else tabLayout.getTabAt(0).select();
        } else tabLayout.getTabAt(0).select();
        page = tabLayout.getSelectedTabPosition();
        String type = pertitle.get(page);
        toggleTab(type);
    }

    /**
     * Puts the fragment for the category into the content area and records the code in followType
     * so the next reload reselects it. The third argument tells the fragment whether alltype
     * contains the code followed by END; for alltype 1,3END tab 3 gets true and tab 1 false. Codes
     * other than 1, 2, 3, 5 and 6 change nothing.
     */
    private void toggleTab(String type) {
        Log.e(TAG, "点击了" + titles.get(type) + "标签");
        switch (type) {
            case "1":
                followType = "1";
                getSupportFragmentManager().beginTransaction().replace(R.id.content, Fragment_followup_chroniclist.newInstance(username, "1", alltype.contains("1END"))).commitAllowingStateLoss();
                break;
            case "2":
                followType = "2";
                getSupportFragmentManager().beginTransaction().replace(R.id.content, Fragment_followup_chroniclist.newInstance(username, "2", alltype.contains("2END"))).commitAllowingStateLoss();
                break;
            case "3":
                followType = "3";
                getSupportFragmentManager().beginTransaction().replace(R.id.content, Fragment_followup_chroniclist.newInstance(username, "3", alltype.contains("3END"))).commitAllowingStateLoss();
                break;
            case "5":
                followType = "5";
                Log.e(TAG, "toggleTab: " + username);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, Fragment_followup_maternal.newInstance(username, "5", alltype.contains("5END"))).commitAllowingStateLoss();
                break;
            case "6":
                followType = "6";
                getSupportFragmentManager().beginTransaction().replace(R.id.content, ChildFollowFragmnet.newInstance(username, "6", alltype.contains("6END"))).commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

}

/*
 * Shows a paged list of past medical records for the username passed in the intent, ten records
 * per request. A pull-to-refresh, started once automatically shortly after creation, loads page 1.
 * Scrolling until the footer is the last visible row and letting the list come to rest loads the
 * next page. Each response is kept in res, which the scroll listener reads for hasNextPage and the
 * page number, and the loading flag stops the scroll listener from starting a second request while
 * one is pending. The footer switches between a spinner with a loading message and a finished
 * message.
 */
package pelravex.com.yihuxi.sickmodule;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.sickmodule.bean.sickres;

/**
 * 历史诊疗记录列表
 */
public class SickShowActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listview)
    ListView listView;

    private SickAdapter adapter;

    //正在加载更多的底部
    View footer;
    /**
     * Footer spinner, shown while a page loads and hidden once no pages remain.
     */
    ProgressBar loadpb;
    TextView loadtx;
    /**
     * Index of the last visible list row, updated on every scroll and compared with the adapter's
     * count to tell when the footer is in view.
     */
    int lastItemIndex;
    /**
     * Latest parsed response. The adapter is only created after this is assigned, so code that
     * first checks adapter != null can read it.
     */
    private sickres res;
    String username;
    // True while a list request is waiting for its response.
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_show);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before any adapter is set; on older platform versions ListView accepts footer views
        // only before setAdapter.
        initFooter();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "click item=" + position);
            }
        });

        // Posted to the main thread with a 300 ms delay so it runs after onCreate returns. Through
        // the notify flag it shows the spinner and calls the refresh listener, which loads page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(mSwipeRefreshLayout, true, true);
            }
        }, 300);
    }

    /**
     * Calls the layout's non-public two-argument setRefreshing by reflection, since the public
     * one-argument form does not notify the listener. getDeclaredMethod looks only at the runtime
     * class itself, so a subclass of SwipeRefreshLayout makes the lookup fail, and every failure
     * is only printed.
     */
    public static void setRefreshing(SwipeRefreshLayout refreshLayout, boolean refreshing, boolean notify) {
        final Class<? extends SwipeRefreshLayout> refreshLayoutClass = refreshLayout.getClass();
        if (refreshLayoutClass != null) {
            try {
                final Method setRefreshing = refreshLayoutClass.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
                setRefreshing.setAccessible(true);
                setRefreshing.invoke(refreshLayout, refreshing, notify);
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取更多数据，首次加载数据
     */
    private void loadData(final int page) {
        Log.e(TAG, "username=" + username);
        Log.e(TAG, "page=" + page);
        // Set before the request so the scroll listener skips further loads until one of the
        // callbacks clears it.
        loading = true;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/medicalRecordsList")
                .addParams("page", "" + page)
                .addParams("rows", "10")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks clear the flag and stop the spinner, so a failed request
                        // does not block later loads.
                        loading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        loading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        res = new Gson().fromJson(response, sickres.class);

                        // With no page info, an empty adapter is made if none exists yet, so the
                        // adapter != null check in the scroll listener passes and a later scroll
                        // retries page 1; the footer is marked finished.
                        if (res.pageInfo == null) {
                            if (adapter == null) {
                                adapter = new SickAdapter(SickShowActivity.this, null);
                                listView.setAdapter(adapter);
                            }
                            overFooter();
                        } else {
                            if (!res.pageInfo.hasNextPage) {
                                overFooter();
                            }
                            // Any page after the first is passed as loadmore, so refresh is told
                            // this is a later page rather than a fresh page 1.
                            updateUI(page == 1 ? false : true);
                        }

                    }
                });
    }

    private void updateUI(boolean loadmore) {
        if (res.pageInfo == null || res.pageInfo.list == null) {
            return;
        }

        // Each record's fixData runs before the list reaches the adapter.
        for (int i = 0; i < res.pageInfo.list.size(); i++) {
            res.pageInfo.list.get(i).fixData();
        }
        // The first response with data builds the adapter; later responses go through refresh.
        if (adapter == null) {
            adapter = new SickAdapter(SickShowActivity.this, res.pageInfo.list);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh(res.pageInfo.list, loadmore);
        }
    }


    @Override
    public void onRefresh() {
        loadData(1);
    }


    // ---------------------------加载更多的底部---------------------

    private void initFooter() {
        footer = LayoutInflater.from(this)
                .inflate(R.layout.item_loadmore, null);
        loadpb = (ProgressBar) footer.findViewById(R.id.customProgressBar);
        loadtx = (TextView) footer.findViewById(R.id.tx_loading);
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when scrolling has come to rest, no request is pending and the last
                // visible position equals the item count, which is the footer's position because
                // it follows the data rows. Example: with 10 rows, firstVisibleItem 4 and 7
                // visible rows give lastItemIndex 10, equal to the count, so the next page is
                // requested.
                if (adapter != null && !loading
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItemIndex == adapter.getCount()) {
                    if (res.pageInfo == null) {
                        loadData(1);
                        loadFooter();
                    } else {
                        if (res.pageInfo.hasNextPage) {
                            // res.page is the page number of the latest response, so this asks for
                            // the page after it.
                            loadData(res.page + 1);
                            loadFooter();
                        } else {
                            overFooter();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position of the last visible row, with the footer counted.
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

    }

    private void loadFooter() {
        loadpb.setVisibility(View.VISIBLE);
        loadtx.setText("正在加载中...");
    }

    private void overFooter() {
        loadpb.setVisibility(View.GONE);
        loadtx.setText("所有数据加载完毕");
    }

}

/*
 * Lists knowledge items fetched page by page from the server and returns a chosen item to the
 * caller. Pull-to-refresh reloads page 1, while scrolling to the footer row asks the adapter for
 * the next page number and appends it; both paths go through getVideoList, whose response either
 * creates the adapter or refreshes it. Tapping a row opens TechKnoActivity for that item. When
 * that screen returns RESULT_OK, its data is passed straight back to whoever launched this list,
 * which then closes. The footer switches between loading and finished text depending on the
 * adapter's hasMore flag.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import pelravex.com.yihuxi.moudleknowledge.bean.res_knowledge;

/**
 * 医生端，用来显示医学知识列表
 */

public class Entry_Techkno extends MyBaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrFrame;
    KnowledgeAdapter adapter = null;
    List<bean_knowledge> videos = new ArrayList<>();

    /**
     * Index of the last visible row, updated on every scroll. It counts the footer, so it equals
     * adapter.getCount() exactly when the footer is on screen: with 15 items, first visible 10 and
     * 6 rows shown, 10+6-1=15 matches the count.
     */
    int lastItemIndex;
    /**
     * Rows requested per page; it is also passed to the adapter's constructor.
     */
    int pagesize = 15;
    View footer;
    ProgressBar loadpb;
    TextView loadtx;
    boolean addfooter = false;
    int type = -1;
    public static void Launch(Activity from,int requestcode){
        Intent intent = new Intent(from,Entry_Techkno.class);
        from.startActivityForResult(intent,requestcode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techkno_list);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        initRefresh();
        initFooter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int i, long l) {
                if(i==adapter.getCount()){
                    //点击了加载更多,是加载数据的footer
                }
                // Position equal to the item count is the footer row, so only smaller positions
                // map to an item.
                if(i<adapter.getCount()){
                    bean_knowledge kno = (bean_knowledge) adapter.getItem(i);
                    TechKnoActivity.Launch(Entry_Techkno.this,kno.f02,kno.f03,kno.f04,33);
                }
            }
        });
        // On a fresh instance the adapter is still null here, so autoRefresh runs onRefreshBegin
        // and loads page 1.
        if (adapter == null) {
            Log.e(TAG, "adapter=null");
            ptrFrame.autoRefresh();
        } else {
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is forwarded, whatever the request code, so the picked item's extras reach
        // this list's caller unchanged.
        if(resultCode== RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    private void initRefresh() {

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.e(TAG, "refresh。。。begin");
                getVideoList(1, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrFrame.setLastUpdateTimeRelateObject(this);

    }


    /**
     * page is 1 for a refresh; loadmore tells the adapter whether to append or replace its rows,
     * and decides whether the pull-to-refresh header needs closing.
     */
    private void getVideoList(int page, final boolean loadmore) {

        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/hjzlList")
                .addParams("page", page + "").addParams("rows", pagesize + "").addParams("f12","0").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();

                // Closes the refresh header on failure too, so it does not keep spinning; the
                // footer text is left as it was.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "" + response);


                try {

                    // A parse failure or a missing pageInfo or list falls into the catch below and
                    // leaves the list unchanged.
                    res_knowledge ress = new Gson().fromJson(response,res_knowledge.class);
                    Log.e(TAG, ress.pageInfo.list.size() + "=size");
                    videos = ress.pageInfo.list;
                    if (adapter == null) {

                        // The first successful response creates the adapter, whatever loadmore
                        // was.
                        adapter = new KnowledgeAdapter(Entry_Techkno.this, ress.pageInfo.list, pagesize);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.refresh(ress.pageInfo.list, loadmore);
                    }
                    // Checked after every response, so the footer reports that all data is loaded
                    // as soon as the last page arrives.
                    if (!adapter.isHasMore()) {
                        overFooter();
                    }
                    // Load-more responses skip refreshComplete because no pull-to-refresh is
                    // running for them.
                    if (!loadmore) {
                        ptrFrame.refreshComplete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


    }

    private void initFooter() {
        // Inflated without a parent and added before any adapter is attached, as addFooterView
        // requires on older Android versions.
        footer = LayoutInflater.from(this).inflate(R.layout.item_loadmore, null);
        loadpb = (ProgressBar) footer.findViewById(R.id.customProgressBar);
        loadtx = (TextView) footer.findViewById(R.id.tx_loading);
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Acts only once scrolling stops with the footer as the last visible row; before
                // the first response the adapter is null, so nothing loads.
                if (adapter != null && (scrollState == SCROLL_STATE_IDLE && lastItemIndex == adapter.getCount())) {

                    if (adapter.isHasMore()) {
                        Log.e(TAG, "per get page=" + adapter.getPage());
                        getVideoList(adapter.getPage(), true);
                        // The footer shows loading text while the request is in flight; the
                        // response later switches it to finished if no pages remain.
                        loadFooter();
                    } else {
                        overFooter();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                lastItemIndex = i + i1 - 1;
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

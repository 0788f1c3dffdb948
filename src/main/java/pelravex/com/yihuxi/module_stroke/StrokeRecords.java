/*
 * Lists the stroke screening records for the current account, page by page, with pull-to-refresh,
 * load-more on scroll, and ways to open or start a screening. getList posts type, account id, page
 * number, page size and a filter text. Its callback switches between the empty view and the
 * refresh frame, creates or refreshes the adapter, and sets the footer state. Pull-to-refresh
 * resets to page 1. The scroll listener records the last visible index and, once scrolling stops
 * on the footer row, asks for adapter.getPage() if both the adapter and the last reply report more
 * pages. A row opens StrokeUserRecords when its status is "0" and StrokeContent otherwise. A
 * ContactChoseEvent also opens StrokeUserRecords.
 */
package pelravex.com.yihuxi.module_stroke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.MyLogUtil;

public class StrokeRecords extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * The last parsed reply; the scroll listener reads its page flags, so it reflects whichever
     * request returned most recently.
     */
    StrokeRecordsBean bean;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Load-more footer row, with its spinner (loadpb) and status text (loadtx); it sits after the
     * last data row.
     */
    View footer;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrFrame;
    ProgressBar loadpb;
    TextView loadtx;
    private PtrHandler ptrHandler;
    /**
     * pageNum is only ever set to 1 in this class; later pages are requested with
     * adapter.getPage() instead. pageSize 10 matches the adapter's setPagesize(10).
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Never changed here, so every request sends an empty filter; typing a search opens
     * UserSearchForStroke instead.
     */
    private String likeTextField = "";
    /**
     * Replaced by each reply's page rather than accumulated; the adapter receives it together with
     * the loadmore flag.
     */
    private List<StrokeRecordsBean.InfoBean.ListBean> list = new ArrayList<>();
    private StrokeRecordsAdapter adapter;
    /**
     * Index of the last visible row, footer included, updated on every onScroll.
     */
    int lastItemIndex;
    @BindView(R.id.ll_emptyview)
    LinearLayout llEmptyview;
    String userid = "";


    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, StrokeRecords.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_records);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs after initView so the list is already bound when its parent receives the extra
        // empty-state view.
        addEmptyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with pageNum, which is always 1, each time the screen returns to the front; on
        // first start this runs alongside the autoRefresh from initView, and both ask for page 1.
        getList(pageNum, pageSize, likeTextField, false);
    }


    private void initView() {

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("脑卒中筛查记录");
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightText("新建筛查");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button starts a new screening by opening the contact list.
                MyCntacts.Launch(StrokeRecords.this);
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, UserSearchForStroke.class));
            }
        });
        initRefresh();
        initFooter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The footer occupies index adapter.getCount(), so this check keeps footer taps
                // from being cast to a record.
                if (position < adapter.getCount()) {
                    StrokeRecordsBean.InfoBean.ListBean bean = (StrokeRecordsBean.InfoBean.ListBean) adapter.getItem(position);
                    // Status "0" (shown as unsubmitted by the adapter) opens the patient's record
                    // view; any other status opens the screening content.
                    if (bean.getStatus().equals("0")) {
                        StrokeUserRecords.LaunchForShow(mContext, bean.getPatientId(),bean.getUserName(),bean.getStrokeBaseInfoId());
                    } else {
                        StrokeContent.LaunchForShow(mContext, bean.getStrokeBaseInfoId(), bean.getPatientId(), bean.getUserName());
                    }
                }
            }
        });
        // On a fresh instance the adapter is null, so autoRefresh shows the header and triggers
        // onRefreshBegin, which loads page 1.
        if (adapter == null)
            ptrFrame.autoRefresh();
        else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Handles a ContactChoseEvent from the bus: it keeps the chosen user id and opens
     * StrokeUserRecords for that user with an empty record id.
     */
    public void onEvent(ContactChoseEvent event) {
        userid = event.userid;
        titleBar.setRightImageResource(R.color.transparent);
        Log.e(TAG, "onEvent: 1");
        StrokeUserRecords.LaunchForShow(mContext, userid, event.nick, "");
    }

    private void initData() {

    }


    /**
     * The pageNum parameter shadows the field, so the callback checks the page that was requested;
     * loadmore tells the callback whether this call came from paging or a refresh.
     */
    public void getList(int pageNum, int pageSize, final String likeTextField, final boolean loadmore) {
        OkHttpUtils.post().url(ApiService.startUrl + "/stroke/record/list")
                .addParams("type", "1")
                .addParams("id", MyUserInfoCache.getMyinfoBycache().getAccount())//当前用户id
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("likeTextField", likeTextField)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ptrFrame.refreshComplete();
                llEmptyview.setVisibility(View.VISIBLE);
                ptrFrame.setVisibility(View.GONE);
                disProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                MyLogUtil.e(TAG, response);
                bean = new Gson().fromJson(response, StrokeRecordsBean.class);
                // Type "0" marks success; any other type shows the empty view and a toast with the
                // server message.
                if (bean.getType().equals("0")) {
                    try {
                        list = bean.getInfo().getList();
                        // Only an empty first page shows the empty view; an empty later page
                        // leaves the current list visible.
                        if (pageNum == 1 && list.size() == 0) {
                            llEmptyview.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                        } else {
                            llEmptyview.setVisibility(View.GONE);
                            ptrFrame.setVisibility(View.VISIBLE);
                        }
                        // The first successful reply creates and binds the adapter; after that,
                        // each page goes through refresh along with loadmore.
                        if (adapter == null) {
                            adapter = new StrokeRecordsAdapter(mContext, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.refresh(list, loadmore);
                        }
                        // The footer switches to "all loaded" when the adapter reports no more
                        // items, or when the server marks this as the last page with no next page.
                        if (!adapter.isHasMore()) {
                            overFooter();
                        }
                        if (bean.getInfo().isIsLastPage()
                                && !bean.getInfo().isHasNextPage())
                            overFooter();
                        // Only refreshes started from the pull header are ended here; paging calls
                        // never started the header.
                        if (!loadmore)
                            ptrFrame.refreshComplete();
                    } catch (Exception e) {
                        llEmptyview.setVisibility(View.VISIBLE);
                        ptrFrame.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                } else {
                    llEmptyview.setVisibility(View.VISIBLE);
                    ptrFrame.setVisibility(View.GONE);
                    showTip("服务器请求错误：" + bean.getMsg());
                }
            }
        });
    }

    /**
     * Adds a centred "no records" text to the list's parent and registers it as the ListView's
     * empty view; -1 is MATCH_PARENT for both sizes.
     */
    private void addEmptyView() {
        TextView mEmptyView = new TextView(mContext);
        mEmptyView.setText("无筛查记录");
        mEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEmptyView.setTextColor(getResources().getColor(R.color.shadow1));
        mEmptyView.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mEmptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(mEmptyView);
        listView.setEmptyView(mEmptyView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRefresh() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.e(TAG, "refresh。。。begin");
                pageNum = 1;
                getList(pageNum, pageSize, likeTextField, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Keys the header's "last updated" time to this activity.
        ptrFrame.setLastUpdateTimeRelateObject(this);
    }


    private void initFooter() {
        // The footer is added here, before any adapter is set, which older ListView versions
        // require for addFooterView.
        footer = LayoutInflater.from(mContext).inflate(R.layout.item_loadmore, null);
        loadpb = (ProgressBar) footer.findViewById(R.id.customProgressBar);
        loadtx = (TextView) footer.findViewById(R.id.tx_loading);
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (adapter == null)
                    return;
                // the footer sits at index adapter.getCount(), so reaching it means the list end is visible
                if (scrollState == SCROLL_STATE_IDLE &&
                        lastItemIndex == adapter.getCount()) {
                    // Loads more only when all three agree: the adapter expects more, and the last
                    // reply is neither the last page nor without a next page.
                    if (adapter.isHasMore() && !bean.getInfo().isIsLastPage()
                            && bean.getInfo().isHasNextPage()) {
                        Log.e(TAG, "per get page=" + adapter.getPage());
                        // The next page number comes from the adapter; loadmore=true passes the
                        // rows on as a further page and skips refreshComplete.
                        getList(adapter.getPage(), pageSize, likeTextField, true);
                        loadFooter();
                    } else {
                        overFooter();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with first=5 and 6 rows visible this gives 10; it equals
                // adapter.getCount() when the footer is the last visible row.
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

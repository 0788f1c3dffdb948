/*
 * Shows a pull-to-refresh list of knowledge entries, with the kind of entry fixed by the type
 * argument. The values 0, 1 and 2 each select one of three POST requests to the same knowledgeList
 * endpoint; the requests differ only in their type and f12 parameters. A pull, or the automatic
 * pull started when no adapter exists yet, asks for page 1. Scrolling to the footer asks for the
 * page the adapter reports. Each parsed response either builds the adapter or goes to
 * adapter.refresh. Tapping a row opens KnowledgeDetailActivity.
 */
package pelravex.com.yihuxi.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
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
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.moudleknowledge.KnowledgeDetailActivity;
import pelravex.com.yihuxi.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import pelravex.com.yihuxi.moudleknowledge.bean.res_knowledge;

public class KnowledgeFragment extends MyBaseFragment {
    View view = null;
    KnowledgeAdapter adapter = null;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrFrame;
    List<bean_knowledge> videos = new ArrayList<>();

    View footer;
    ProgressBar loadpb;
    TextView loadtx;
    /**
     * Sent as the rows parameter with every request and passed to each new adapter.
     */
    int pagesize = 15;
    /**
     * Adapter position of the last visible row, recomputed on every scroll. It counts the footer,
     * which sits at position adapter.getCount() because no header is added.
     */
    int lastItemIndex;
    boolean addfooter = false;
    /**
     * Holds -1 until onCreateView reads the argument; any value other than 0, 1 or 2 makes both
     * refresh and load-more send no request.
     */
    int type = -1;

    /**
     * Stores type in the arguments bundle that onCreateView reads back; a fragment built without
     * these arguments gets null from getArguments() there and fails.
     */
    public static KnowledgeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_knowledge, container, false);
        ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        // initRefresh must run before autoRefresh below so the pull has a handler. initFooter adds
        // the footer before any setAdapter call, which older ListView versions require.
        initRefresh();
        initFooter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == adapter.getCount()) {

                }
                // Positions at or past adapter.getCount() belong to the footer and are ignored.
                // With 15 rows the footer is position 15, so only positions 0 to 14 open the
                // detail screen.
                if (position < adapter.getCount()) {
                    bean_knowledge kno = (bean_knowledge) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), KnowledgeDetailActivity.class);
                    intent.putExtra("data", kno);
                    intent.putExtra("canfav", true);//是否允许收藏
                    startActivity(intent);
                }
            }
        });
        // The adapter outlives a recreated view, so existing rows are shown again without a
        // request. Only a fragment with no data yet starts a refresh, which leads to
        // onRefreshBegin.
        if (adapter == null) {
            Log.e(TAG, "adapter=null");
            ptrFrame.autoRefresh();
        } else {
            listView.setAdapter(adapter);
        }
        return view;
    }

    private void initRefresh() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.e(TAG, "refresh。。。begin");
                // Every pull reloads page 1 with loadmore false, so the header is completed once a
                // response is handled.
                if (type == 0) {
                    getDataList(1, false);
                } else if (type == 1) {
                    getVideoList(1, false);
                } else if (type == 2) {
                    getDocTec(1, false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Keys the last-updated time shown in the refresh header to this fragment.
        ptrFrame.setLastUpdateTimeRelateObject(this);
    }

    /**
     * Requests the given page of type 1 entries with f12 set to 0. loadmore is final so the
     * callback can pass it on to the adapter and decide whether to complete the header.
     */
    private void getVideoList(int page, final boolean loadmore) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", page + "").addParams("rows", pagesize + "").addParams("type", "1")
                .addParams("f12", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs for refresh and load-more failures alike: it completes the header and shows
                // a tip. The footer keeps whatever text it had.
                ptrFrame.refreshComplete();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response + "");
                try {
                    // A malformed body, or a missing pageInfo or list, throws here and is only
                    // printed, so the adapter and footer stay as they were.
                    res_knowledge ress = new Gson().fromJson(response, res_knowledge.class);
                    Log.e(TAG, ress.pageInfo.list.size() + "=size");
                    videos = ress.pageInfo.list;
                    // The first successful response creates the adapter from this page's rows.
                    // Later responses, from a refresh or a load-more, go through refresh with the
                    // loadmore flag.
                    if (adapter == null) {
                        adapter = new KnowledgeAdapter(getActivity(), ress.pageInfo.list, pagesize);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.refresh(ress.pageInfo.list, loadmore);
                    }
                    // Once the adapter reports no more pages, the footer hides its spinner and
                    // shows its finished text.
                    if (!adapter.isHasMore()) {
                        overFooter();
                    }
                    // Load-more requests never open the pull header, so only a page-1 request
                    // completes it here.
                    if (!loadmore) {
                        ptrFrame.refreshComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as getDataList but with f12 set to 1. The response is used only when
     * its own type field equals "0" and the fragment is still attached to an activity.
     */
    private void getDocTec(int page, final boolean loadmore) {
        Log.e(TAG, "getDataList");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", page + "").addParams("rows", pagesize + "").addParams("type", "0")
                .addParams("f12", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrFrame.refreshComplete();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response + "");
                        try {
                            res_knowledge knows = new Gson().fromJson(response, res_knowledge.class);
                            // Any other type ends paging by showing the finished footer, without
                            // touching the adapter or the header. A null type throws and lands in
                            // the catch below.
                            if (!knows.type.equals("0")) {
                                overFooter();
                            } else {
                                // getActivity() returns null once the fragment is detached, and
                                // the adapter needs it as a context, so a response that arrives
                                // late is dropped.
                                if (getActivity() != null) {
                                    if (adapter == null) {
                                        adapter = new KnowledgeAdapter(getActivity(), knows.pageInfo.list, pagesize);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.refresh(knows.pageInfo.list, loadmore);
                                    }
                                    if (!adapter.isHasMore()) {
                                        overFooter();
                                    }
                                    if (!loadmore) {
                                        ptrFrame.refreshComplete();
                                    }
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Requests type 0 entries with f12 set to 0; the response is handled the same way as in
     * getVideoList.
     */
    private void getDataList(int page, final boolean loadmore) {
        Log.e(TAG, "getDataList");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", page + "").addParams("rows", pagesize + "").addParams("type", "0")
                .addParams("f12", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrFrame.refreshComplete();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response + "");
                        try {
                            res_knowledge knows = new Gson().fromJson(response, res_knowledge.class);
                            Log.e(TAG, knows.pageInfo.list.size() + "=size");
                            if (adapter == null) {
                                adapter = new KnowledgeAdapter(getActivity(), knows.pageInfo.list, pagesize);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(knows.pageInfo.list, loadmore);
                            }
                            if (!adapter.isHasMore()) {
                                overFooter();
                            }
                            if (!loadmore) {
                                ptrFrame.refreshComplete();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Adds a footer row, holding a spinner and a text view, below the list and starts load-more
     * from scroll events. It must run after ButterKnife has bound listView.
     */
    private void initFooter() {
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_loadmore, null);
        loadpb = footer.findViewById(R.id.customProgressBar);
        loadtx = footer.findViewById(R.id.tx_loading);
        loadpb.setVisibility(View.VISIBLE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more starts when scrolling stops with the footer as the last visible row.
                // For example, with 15 rows and 11 rows visible from position 5, lastItemIndex is
                // 5 + 11 - 1 = 15, which equals adapter.getCount(). Nothing happens until the
                // first response has created the adapter.
                if (adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastItemIndex == adapter.getCount()) {
                    if (adapter.isHasMore()) {
                        // The page number comes from the adapter; this fragment keeps no page
                        // counter of its own.
                        Log.e(TAG, "per get page=" + adapter.getPage());
                        if (type == 0) {
                            getDataList(adapter.getPage(), true);
                        } else if (type == 1) {
                            getVideoList(adapter.getPage(), true);
                        } else if (type == 2) {
                            getDocTec(adapter.getPage(), true);
                        }

                        // The footer switches to its loading text as soon as the request has been
                        // sent.
                        loadFooter();
                    } else {
                        overFooter();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Recomputed on every scroll so onScrollStateChanged can tell whether the footer
                // is on screen.
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    private void loadFooter() {
        loadpb.setVisibility(View.VISIBLE);
        loadtx.setText("正在加载中...");
    }

    /**
     * Hides the spinner and sets the finished text. It is called whenever the adapter reports no
     * more pages, and also when a type 2 response carries a type other than "0".
     */
    private void overFooter() {
        loadpb.setVisibility(View.GONE);
        loadtx.setText("所有数据加载完毕");
    }
}

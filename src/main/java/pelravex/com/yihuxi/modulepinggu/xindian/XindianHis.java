/*
 * A fragment that lists the ECG history records of one account, passed in through newInstatnce's
 * arguments. loadFromNet asks the server for records between BloodHistory's start and today. It
 * writes each returned record into the local database, then loadCache reads the matching rows back
 * and rebuilds the adapter. The database is the only source for the list, so a failed request
 * still shows earlier rows. Swiping a row offers a delete that removes it on the server, then
 * locally; tapping a row opens XinDianResult for it.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.XindianReport;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.bean.xindianres;
import pelravex.com.yihuxi.modulepinggu.xindian.adapter.XinDianAdapter;
import pelravex.com.yihuxi.util.DensityUtil;

/**
 * 心电历史界面
 */
public class XindianHis extends MyBaseFragment {
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    /**
     * Rows on screen; loadCache replaces this reference with each query result, and the adapter it
     * builds shares that list, so deleteRecord removing from it changes what the adapter shows.
     */
    List<XindianReport> datas = new ArrayList<>();
    /**
     * username comes from the arguments. start and today are copied from BloodHistory on every
     * loadFromNet and serve as both the request range and the cache query range.
     */
    String username, today, start;
    /**
     * Null until the first loadCache that runs with an attached activity, which is why refresh
     * checks it.
     */
    private XinDianAdapter adapter;

    /**
     * The only place the "username" argument is set; a fragment built another way has no
     * arguments, and onCreateView's getArguments().getString would throw.
     */
    public static XindianHis newInstatnce(String account) {
        Bundle bundle = new Bundle();
        bundle.putString("username", account);
        XindianHis newFragment = new XindianHis();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Empties the current rows, then reloads. The list is refilled when the request finishes,
     * because loadCache runs from the response and error callbacks.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadFromNet();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xindian_his, null);
        ButterKnife.bind(this, view);
        username = getArguments().getString("username");
        datas.clear();
        // The creator adds exactly one item per row, so that item always arrives as menu index 0
        // below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //操作一：设置，红色背景
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                //设置宽度：110dp
                openItem.setWidth(DensityUtil.dip2px(getActivity(), 110));
                //设置标题：删除
                openItem.setTitle("删除记录");
                //设置标题文字尺寸：16dp
                openItem.setTitleSize(16);
                //设置标题文字颜色:白色
                openItem.setTitleColor(Color.WHITE);
                //添加到菜单
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //获取模型
                        XindianReport report = (XindianReport) adapter.getItem(position);
                        //删除此模型对应的数据
                        deleteRecord(report.uuid, position);
                        break;
                }
                // With this library, returning false lets the swipe menu close after the click.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records whose fileurl contains ".ecgn" open. The record goes through the
                // static XinDianResult.report field, not the intent; only the "model" extra, set
                // to 1, travels in the intent.
                if (datas.get(position).fileurl.contains(".ecgn")) {
                    XinDianResult.report = datas.get(position);
                    startActivity(new Intent(getActivity(), XinDianResult.class).putExtra("model", 1));
                } else
                    showTip("旧版心电文件已废弃使用！");
            }
        });
        // Rows appear only after the request finishes, through loadCache in either callback.
        loadFromNet();
        return view;
    }

    //删除某条测量记录
    private void deleteRecord(String uuid, final int position) {
        // The uuid and the NimUIKit login token are the two parameters of the delete request.
        final String token = NimUIKit.token;
        Log.e(TAG, "uuid=" + uuid);
        final XindianReport report = (XindianReport) adapter.getItem(position);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/delElectrocardio").
                addParams("uuid", uuid).addParams("token", token).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "del res=" + response);
                        // Success means the reply text equals this exact JSON string; a reply
                        // differing in any character, such as spacing or field order, leaves the
                        // row in the database and the list.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"删除成功\"}")) {
                            // The row was captured when it was swiped, so later changes to the
                            // list do not change which one is removed.
                            try {
                                // The database delete comes first; if it throws, the row is not
                                // removed from datas, but the list is still refreshed below.
                                DataBaseHelper.getHelper(getActivity()).getXinDianDao().delete(report);
                                datas.remove(report);
                                showTip("删除成功！");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    //从数据库缓存加载
    private void loadCache() {
        try {
            // Selects rows of this account with upNet 1, newest uuid first. The upper bound
            // appends " 23:59" to today, so rows stamped later on that day still fall inside the
            // between range.
            datas = DataBaseHelper.getHelper(getActivity()).getXinDianDao().queryBuilder().orderBy("uuid", false).where().
                    eq("username", username).and().
                    eq("upNet", 1).and().
                    between("date", start, today + " 23:59").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // When the fragment is detached by the time a callback arrives, getActivity() is null, and
        // no adapter is built.
        if (getActivity() != null) {
            adapter = new XinDianAdapter(getActivity(), datas);
            listView.setAdapter(adapter);
            if (datas.size() == 0) {
                addEmptyView();
            }
        }
    }

    //从网络加载数据
    private void loadFromNet() {
        // The range is taken from BloodHistory's static fields at each call, so a refresh uses
        // whatever range that screen holds at that moment.
        start = BloodHistory.start;
        today = BloodHistory.today;
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/electrocardioList").
                addParams("username", username).
                addParams("beginTime", start).
                addParams("endTime", today).
                build().
                execute(new StringCallback() {
                    // On a network error the list is reloaded from the local cache.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        xindianres xyres = null;
                        try {
                            xyres = new Gson().fromJson(response, xindianres.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only type "0" carries records to store. loadCache still runs for any
                        // other type or an unreadable reply, so rows already cached stay visible.
                        if (xyres != null && "0".equals(xyres.type)) {
                            try {
                                //更新数据库
                                for (int i = 0; i < xyres.info.size(); i++) {
                                    NimUIKit.getAccount();
                                    XindianReport measurerecord = new XindianReport();
                                    measurerecord.date = xyres.info.get(i).createDate;
                                    measurerecord.result = xyres.info.get(i).result;
                                    measurerecord.resulttip = xyres.info.get(i).resulttip;
                                    measurerecord.avg = xyres.info.get(i).avg;
                                    measurerecord.high = xyres.info.get(i).high;
                                    measurerecord.low = xyres.info.get(i).low;
                                    measurerecord.sec = xyres.info.get(i).sec;
                                    measurerecord.fileurl = xyres.info.get(i).fileurl;
                                    measurerecord.username = xyres.info.get(i).username;
                                    measurerecord.uuid = xyres.info.get(i).id;
                                    // Setting upNet to 1 is what lets loadCache's upNet filter
                                    // return this row.
                                    measurerecord.upNet = 1;
                                    measurerecord.isUpload = xyres.info.get(i).isUpload;
                                    try {
                                        // A failed write of one record is only logged; the loop
                                        // goes on with the next.
                                        DataBaseHelper.getHelper(getActivity()).getXinDianDao().createOrUpdate(measurerecord);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                loadCache();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadCache();
                            }
                        }
                        loadCache();
                    }
                });
    }

    /**
     * The tip is added to the list's parent and registered as its empty view, so the ListView
     * shows it only while it has no rows. It is added on the first empty load only.
     */
    private void addEmptyView() {
        // The tip is created once; later empty loads reuse the registered empty view.
        if (listView.getEmptyView() != null)
            return;
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1.0f, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }
}

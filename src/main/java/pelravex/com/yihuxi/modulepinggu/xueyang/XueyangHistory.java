/*
 * Lists a user's blood-oxygen records (type 2) for the range in BloodHistory.start and today, with
 * swipe-to-delete and tap-to-view. load picks the source. For HealthJiance.suijiUser it reads only
 * the local database. For other users it fetches the server list, replaces the already-uploaded
 * local rows in the range with it, then reads locally through loadCache, which also runs on any
 * network or parse failure. loadCache replaces datas and either builds a new BloodPressureAdapter
 * or shows an empty-list tip. Deleting removes a row locally, and for server users only after the
 * server confirms.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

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
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.bean.xueyangres;
import pelravex.com.yihuxi.modulepinggu.xueya.BloodPressureAdapter;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.util.DensityUtil;

public class XueyangHistory extends MyBaseFragment {
    /**
     * Rows shown by the list; loadCache replaces this reference with its query result, and
     * refresh, deleteRecord and the item click work on whichever list it holds at that moment.
     */
    List<Measurerecord> datas = new ArrayList<>();
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    private BloodPressureAdapter adapter;
    /**
     * Read from the fragment arguments; it filters every local query and is sent with the server
     * list request.
     */
    String username;
    /**
     * True only for HealthJiance.suijiUser; then loading and deleting touch the local database and
     * never the server.
     */
    boolean onlyDb = false;
    /**
     * Copied from BloodHistory's static fields at each load, so a changed range there applies on
     * the next refresh.
     */
    String start, today;

    /**
     * load() rereads BloodHistory.start and today, so a call after those fields change lists the
     * new range.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        load();

    }

    /**
     * Puts the username in the arguments bundle that onCreateView reads; the framework keeps
     * arguments when it recreates the fragment.
     */
    public static XueyangHistory newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        XueyangHistory yashihistory = new XueyangHistory();
        yashihistory.setArguments(bundle);
        return yashihistory;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xueyang_his, null);
        ButterKnife.bind(this, view);
        // This comparison fixes the data source for the whole fragment; the username must be in
        // the arguments, as newInstatnce puts it there.
        username = getArguments().getString("username");
        if (username.equals(HealthJiance.suijiUser)) {
            onlyDb = true;
        }
        datas.clear();

        // Builds one swipe item: a red background, 110 dp wide converted to pixels by DensityUtil,
        // labelled for deleting the record. It becomes index 0 in the click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width

                openItem.setWidth(DensityUtil.dip2px(getActivity(), 110));

                // set item title
                openItem.setTitle("删除记录");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds. The record is taken from the adapter,
                // so its uuid and position match the swiped row.
                switch (index) {
                    case 0:
                        Measurerecord record = (Measurerecord) adapter.getItem(position);
                        deleteRecord(record.uuid, position);
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's stored oxygen, heart-rate and date strings. LaunchForshow
                // parses the first two with Integer.parseInt, so a non-numeric stored value throws
                // there.
                XueyangResult.LaunchForshow(getActivity(), datas.get(position).oxygen, datas.get(position).heartrate, datas.get(position).date);
            }
        });
        load();
        return view;
    }

    private void load() {
        start = BloodHistory.start;
        today = BloodHistory.today;
        if (onlyDb) {
            loadCache();
        } else {
            loadFromNet();
        }
    }


    private void deleteRecord(final String uuid, final int position) {
        final String token = NimUIKit.token;
        Log.e(TAG, "uuid=" + uuid);
        // For the local-only user the row is deleted from the database and then removed from datas
        // by position. If the delete throws, datas stays as it was, but the adapter is still
        // notified.
        if (onlyDb) {
            Measurerecord record = (Measurerecord) adapter.getItem(position);
            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                datas.remove(position);
                showTip("删除成功！");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else {
            // Server delete. The local row and the list entry are removed in onResponse only when
            // the reply has type "0"; on error or a failure reply nothing is removed.
            final Measurerecord record = (Measurerecord) adapter.getItem(position);
            OkHttpUtils.getInstance()
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/delBloodOxygen")
                    .addParams("uuid", uuid)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure is only logged, so the row stays both on the
                            // server and locally.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "del res=" + response);
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            if (res == null || !"0".equals(res.type))
                                return;
                            // The record was captured when the menu was clicked, so later changes
                            // to the list do not change which one is removed.
                            try {
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                                datas.remove(record);
                                showTip("删除成功！");
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();

                        }
                    });
        }


    }

    private void loadCache() {
        try {
            // Selects this user's type-2 rows whose date string lies between start and today plus
            // " 23:59", ordered by uuid descending. The suffix lets time-stamped entries on the
            // last day pass the upper bound. If the query throws, datas keeps its previous
            // contents.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().orderBy("uuid", false).where().eq("type", 2).and().eq("username", username).and().between("date", start, today + " 23:59").query();
            String gson = new Gson().toJson(datas);
            Log.e(TAG, "gson=" + gson);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A network callback may arrive after the fragment has lost its activity; then nothing is
        // drawn.
        if (getActivity() != null) {
            if (datas.size() > 0) {
                // Each load creates a new adapter over the list just queried.
                adapter = new BloodPressureAdapter(getActivity(), datas, 2);
                listView.setAdapter(adapter);

            } else {
                addEmptyView();
            }
        }
    }

    private void loadFromNet() {
        // Asks the server for this user's records between start and today. Every reply or failure
        // path ends in loadCache, so the list is always drawn from the local database.
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodOxygenList")
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A failed request still shows what is stored locally.
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        try {
                            xueyangres xyres = new Gson().fromJson(response, xueyangres.class);
                            // A null info list throws here, before anything is deleted; the outer
                            // catch then falls back to loadCache().
                            int count = xyres.info.size();
                            // Deletes this user's type-2 rows with upNet 1 dated in the requested
                            // range, then re-inserts the server list. Rows with upNet 0 (not yet
                            // uploaded) survive the wipe.
                            List<Measurerecord> res = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().where().eq("type", 2).and().eq("upNet", 1).and().eq("username", username).and().between("date", start, today + " 23:59").query();
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(res);
                            // Each server entry becomes a local row with upNet 1 and the server id
                            // as uuid, so the next successful load wipes and replaces it; a
                            // failing insert skips only that entry.
                            for (int i = 0; i < count; i++) {
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                measurerecord.type = 2;
                                measurerecord.oxygen = xyres.info.get(i).bloodOxygen;
                                measurerecord.heartrate = xyres.info.get(i).heartRate;
                                measurerecord.username = xyres.info.get(i).username;
                                measurerecord.uuid = xyres.info.get(i).id;
                                measurerecord.upNet = 1;
                                measurerecord.isUpload = xyres.info.get(i).isUpload;
                                try {
                                    DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            loadCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse, null or database error lands here, and the list shows
                            // whatever the database holds at that point. If the failure came after
                            // the delete, that may already lack the wiped rows.
                            loadCache();
                        }
                    }
                });

    }

    private void addEmptyView() {
        // Only the first empty load adds the tip; later empty loads reuse it.
        if (listView.getEmptyView() != null)
            return;
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));

        // -1 for both sizes is MATCH_PARENT, so the tip fills the list's parent and is centred in
        // it.
        tip.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) (listView.getParent())).addView(tip);
        listView.setEmptyView(tip);
    }
}

/*
 * Shows one user's temperature records (type 21) within the date range taken from
 * BloodHistory.start and BloodHistory.today, in a swipe-to-delete list. The list is always filled
 * from the local measurement table. In network mode the server list is fetched first and each
 * entry is written into that table before the table is read back. A network error or a non-"0"
 * response also falls back to the table. Local-only mode is chosen once in onCreateView, when the
 * username equals HealthJiance.suijiUser, and it decides both how rows are loaded and how they are
 * deleted.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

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
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.util.DensityUtil;

public class TiwenHis extends MyBaseFragment {

    @BindView(R.id.listView)
    SwipeMenuListView listView;
    private TiwenAdapter adapter;
    /**
     * Backing list for the adapter; loadCache replaces it with the query result and builds a new
     * adapter around that list, so this field and the adapter share one list only after a load
     * that found rows.
     */
    List<Measurerecord> datas = new ArrayList<>();

    /**
     * Set once in onCreateView; selects database-only loading and deleting instead of the server
     * round trip.
     */
    boolean onlyDb = false;

    /**
     * Query range, copied from BloodHistory's static fields at every load, so a refresh picks up a
     * range changed elsewhere.
     */
    String username;
    String start;
    String today;

    /**
     * The old rows disappear before the asynchronous reload finishes, because the current adapter
     * is notified after the clear.
     */
    public void refresh(){
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        load();
    }


    /**
     * onCreateView reads the username back through getArguments, and calls equals on it, so a null
     * username would fail there.
     */
    public static TiwenHis newInstatnce(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        TiwenHis nav = new TiwenHis();
        nav.setArguments(bundle);
        return nav;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tiwen_his, null);
        ButterKnife.bind(this,view);
        username = getArguments().getString("username");
        // Must come after the username is read and before load(), because load and deleteRecord
        // both branch on onlyDb.
        if (username.equals(pelravex.com.yihuxi.modulepinggu.HealthJiance.suijiUser)) onlyDb = true;

        datas.clear();

        // Needs listView already bound by ButterKnife, since the empty view is attached to the
        // list's parent.
        addEmptyView();

        // The menu holds a single item, so index 0 in the click listener below always means
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(getActivity(),110));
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
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        // A swipe menu exists only for a shown row, so an adapter is present
                        // whenever this runs.
                        final Measurerecord record = (Measurerecord) adapter.getItem(position);
                        deleteRecord(record.uuid, position);
                        break;

                }
                return false;
            }
        });

        load();

        return view;
    }

    private void load() {

        start = BloodHistory.start;
        today = BloodHistory.today;

        if(onlyDb){
            loadCache();
        }else {
            loadFromNet();
        }
    }

    /**
     * In local mode only the database row is removed. Otherwise the server call comes first, and
     * the local row and list entry go only once a response with type "0" arrives.
     */
    private void deleteRecord(String uuid, final int position) {
        // The messaging UI kit's login token is sent as the credential for the delete request.
        String token = NimUIKit.token;

        Log.e(TAG, "uuid="+uuid);

        if(onlyDb){
            // Local mode removes the row by its position in datas, and the list is redrawn even
            // when the database delete threw.
            final Measurerecord record = (Measurerecord) adapter.getItem(position);

            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                datas.remove(position);
                showTip("删除成功！");
            } catch (SQLException e) {
                e.printStackTrace();
            }

            adapter.notifyDataSetChanged();

        }else {
            final Measurerecord record = (Measurerecord) adapter.getItem(position);
            OkHttpUtils.getInstance();
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/delTemperature")
                    .addParams("uuid", uuid)
                    .addParams("token", token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.e(TAG, "del res=" + response);
                    BaseRes res = new Gson().fromJson(response, BaseRes.class);
                    // A missing body or any type other than "0" leaves the database and the list
                    // untouched, with no message to the user.
                    if (res == null || !"0".equals(res.type))
                        return;

                    // The item was captured when the menu was clicked, so the record deleted here
                    // is the one the user swiped.
                    try {
                        DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);

                        // Removal is by object rather than index, so rows shifting before the
                        // response arrives do not remove the wrong entry.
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
            // ORMLite query: newest first (orderBy with false is descending), matching type and
            // username, with dates compared as stored strings. The end bound is today plus "
            // 23:59", so records stamped during the last day, up to 23:59, still fall inside the
            // range.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                    .orderBy("date", false).where().eq("type", 21)
                    .and().eq("username", username)
                    .and().between("date",start,today + " 23:59")
                    .query();

            String str = new Gson().toJson(datas);
            Log.e(TAG, "gson="+str);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // getActivity is null when a network callback lands after the fragment is detached. With
        // no rows no adapter is set, so the empty view stays visible and any adapter from an
        // earlier load is kept.
        if(getActivity() != null && datas.size() > 0) {
            adapter = new TiwenAdapter(getActivity(), datas);
            listView.setAdapter(adapter);
        }
    }

    private void loadFromNet() {
        OkHttpUtils.getInstance();
        // Server dates are sent without the " 23:59" suffix that the local query adds.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/temperatureList")
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();

                // On a network failure, rows saved earlier are still shown.
                loadCache();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e(TAG, "res=" + response);
                tiwenres xyres = null;
                try {
                    xyres = new Gson().fromJson(response,tiwenres.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed response with type "0" is stored; a parse error leaves xyres null
                // and goes to the else branch.
                if(xyres != null && "0".equals(xyres.getType())){

                    try {
                        for (int i = 0; i < xyres.getInfo().size(); i++) {
                            Measurerecord measurerecord = new Measurerecord();

                            measurerecord.date = xyres.getInfo().get(i).getCreateDate();
                            measurerecord.type = 21;
                            measurerecord.temperature = xyres.getInfo().get(i).getTemperature();
                            // The server id becomes the uuid, which deleteRecord later sends to
                            // delTemperature.
                            measurerecord.uuid = xyres.getInfo().get(i).getId();
                            // Marks the record as already present on the server.
                            measurerecord.upNet = 1;
                            measurerecord.username = xyres.getInfo().get(i).getUsername();

                            try {
                                // A failed insert is logged and the loop goes on with the next
                                // entry.
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }

                        // The list is rebuilt from the table, so it shows the merged local and
                        // server rows rather than the raw response.
                        loadCache();

                    }catch (Exception e){
                        e.printStackTrace();

                        loadCache();
                    }

                }else {
                    loadCache();
                }

            }
        });
    }

    /**
     * Builds a centred "no history yet" label, adds it to the list's parent and registers it as
     * the ListView's empty view, which ListView shows while it has no adapter or no items.
     */
    private void addEmptyView() {
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1.0F, 0.2F, 0.2F, getResources().getColor(R.color.shadow2));

        tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }
}

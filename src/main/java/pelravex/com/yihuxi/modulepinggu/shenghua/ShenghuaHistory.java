/*
 * Shows a user's stored measurement records in a swipeable list. Server data is copied into the
 * local database, and the list is read back from that database. onCreateView sets up a
 * swipe-to-delete menu and a tap handler that opens a detail screen chosen by record type, then
 * starts a server fetch. loadFromNet posts a date range taken from BloodHistory's static fields,
 * writes each returned record into the Measurerecord table, and calls loadCache, which queries
 * that table and rebuilds the adapter. For the user equal to HealthJiance.suijiUser, refresh and
 * delete work on the local table alone; for any other user, a delete goes to the server first.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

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
import pelravex.com.yihuxi.modulepinggu.bean.shenghuares;
import pelravex.com.yihuxi.modulepinggu.beneCheck.UAresult;
import pelravex.com.yihuxi.modulepinggu.shenghua.adapter.ShenghuaAdapter;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.util.DensityUtil;

public class ShenghuaHistory extends MyBaseFragment {


  @BindView(R.id.listView)
  SwipeMenuListView listView;
  ShenghuaAdapter adapter;

  /**
   * loadCache replaces this list with a new query result each time instead of filling it in place.
   * The tap handler reads this field, so it sees the latest result.
   */
  List<Measurerecord> datas = new ArrayList<>();
  /**
   * Set only when the username equals HealthJiance.suijiUser. It then sends refresh and delete to
   * the local table instead of the server.
   */
  boolean onlyDb = false;
  String username;
  /**
   * Both are copied from BloodHistory at each load. loadCache compares the date column against
   * them.
   */
  String start, today;

  /**
   * onCreateView reads the username from these arguments, so the fragment must be created through
   * this method.
   */
  public static ShenghuaHistory newInstatnce(String username) {
    Bundle bundle = new Bundle();
    bundle.putString("username", username);
    ShenghuaHistory fragment = new ShenghuaHistory();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The adapter is notified of the cleared list before reloading. An empty reload does not replace
   * the adapter, so without this step the old rows would stay on screen.
   */
  public void refresh() {
    datas.clear();
    if (adapter != null) adapter.notifyDataSetChanged();
    load();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.activity_his_shenghua, null);
    ButterKnife.bind(this, v);
    username = getArguments().getString("username");
    if (username.equals(HealthJiance.suijiUser)) {
      onlyDb = true;
    }
    if (username.equals("")) {
      datas.clear();
    }

    // The menu has a single item, so the click listener below only ever sees index 0.
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {

        SwipeMenuItem openItem = new SwipeMenuItem(
                getActivity());
        openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // The width is given as 110 dp and converted to pixels for the current screen density.
        openItem.setWidth(DensityUtil.dip2px(getActivity(), 110));
        openItem.setTitle("删除记录");
        openItem.setTitleSize(16);
        openItem.setTitleColor(Color.WHITE);

        menu.addMenuItem(openItem);

      }
    };

    listView.setMenuCreator(creator);
    listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
          case 0:
            // The record comes from the adapter at the swiped position. deleteRecord gets both its
            // uuid and that position, because the local branch removes by position.
            Measurerecord record = (Measurerecord) adapter.getItem(position);
            String uuid = record.uuid;
            deleteRecord(uuid, position);
            break;
        }
        return false;
      }
    });


    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 23 opens UAresult with only the value and result. Type 26 opens ShenghuaTongxing,
        // and any other type opens ShenghuaResult; both of those also get the type and unit.
        int type = datas.get(position).type;
        if (type == 23) {
          UAresult.LaunchForShow(getActivity(), datas.get(position).value, datas.get(position).result);
        } else if (type == 26) {
          ShenghuaTongxing.LaunchForShow(getActivity(), datas.get(position).value, datas.get(position).type
                  , datas.get(position).result, datas.get(position).unit);
        } else {
          ShenghuaResult.LaunchForShow(getActivity(), datas.get(position).value, datas.get(position).type
                  , datas.get(position).result, datas.get(position).unit);
        }
      }
    });

    // The first load always asks the server, even when onlyDb is set. Only refresh goes through
    // load and honours onlyDb.
    loadFromNet();
    return v;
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

  /**
   * For server users, the local row is deleted only in onResponse, and only when the reply has
   * type "0". A failure reply or onError leaves both the list and the database as they were.
   */
  private void deleteRecord(String uuid, final int position) {
    String token = NimUIKit.token;
    // If the local delete throws, the record stays in the list. The adapter is notified either
    // way.
    if (onlyDb) {
      Measurerecord record = (Measurerecord) adapter.getItem(position);
      {
        try {
          DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
          datas.remove(position);
          showTip("删除成功！");
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
      adapter.notifyDataSetChanged();
    } else {
      final Measurerecord record = (Measurerecord) adapter.getItem(position);
      OkHttpUtils
              .post()
              .url(SystemConfig.BaseUrl + "/API/V2/delBiochemistry")
              .addParams("uuid", uuid)
              .addParams("token", token)
              .build()
              .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                  e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {

                  Log.e(TAG, "del res=" + response);
                  BaseRes res = new Gson().fromJson(response, BaseRes.class);
                  if (res == null || !"0".equals(res.type))
                    return;

                  // The record was captured when the menu was swiped, so later changes to the
                  // list do not change which one is removed.
                  {
                    try {
                      DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                      datas.remove(record);
                      showTip("删除成功！");
                    } catch (SQLException e) {
                      e.printStackTrace();
                    }
                  }
                  adapter.notifyDataSetChanged();
                }
              });
    }

  }

  /**
   * Sends the username, the date range and an empty type to the list endpoint.
   */
  private void loadFromNet() {
    start = BloodHistory.start;
    today = BloodHistory.today;
    Log.e(TAG, "beginTime=" + start);
    Log.e(TAG, "endTime=" + today);
    Log.e(TAG, "username=" + username);
    // The request runs asynchronously. The loadCache call after it runs at once with what the
    // table already holds, and the callbacks reload the table again when the reply or error
    // arrives.
    OkHttpUtils
            .post()
            .url(SystemConfig.BaseUrl + "/API/V2/biochemistryList")
            .addParams("username", username)
            .addParams("beginTime", start)
            .addParams("endTime", today)
            .addParams("type", "")
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // On a network error, only local records are shown.
                loadCache();
              }

              @Override
              public void onResponse(String response, int id) {
                Log.e(TAG, "res=" + response);
                shenghuares xyres = null;
                try {
                  xyres = new Gson().fromJson(response, shenghuares.class);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                // Records are written only when the reply parses and its type is "0". Otherwise
                // the list comes from the table alone.
                if (xyres != null && "0".equals(xyres.type)) {
                  try {
                    for (int i = 0; i < xyres.info.size(); i++) {
                      // Each server item becomes a row with upNet 1 and the server's id as uuid. A
                      // failing insert is logged, and the remaining items are still written.
                      Measurerecord measurerecord = new Measurerecord();
                      measurerecord.date = xyres.info.get(i).createDate;
                      measurerecord.type = xyres.info.get(i).type;
                      measurerecord.result = xyres.info.get(i).result;
                      measurerecord.unit = xyres.info.get(i).unit;
                      measurerecord.value = xyres.info.get(i).value;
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
                    loadCache();
                  }
                }
                loadCache();
              }
            });
    loadCache();
  }


  private void loadCache() {

    try {
      // Rows are sorted by date, newest first, and filtered by type (4 to 20, or 23 to 26),
      // username and date range through ORMLite's chained or/and calls. The upper bound adds "
      // 23:59" to the end date, so for an end date D a record stamped D 18:30 still falls inside
      // the range.
      datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao()
              .queryBuilder().orderBy("date", false).where()
              .between("type", 4, 20).or().eq("type", 23).or().eq("type", 24).or().eq("type", 25).or().eq("type", 26).and().eq("username", username)
              .and().between("date", start, today + " 23:59").query();

      // Logs the query result as JSON.
      String str = new Gson().toJson(datas);
      Log.e(TAG, "gson=" + str);

    } catch (SQLException e) {
      e.printStackTrace();
    }
    // The network callbacks can run after the fragment has left its activity. In that case
    // getActivity is null and no views are touched.
    if (getActivity() != null) {
      if (datas.size() > 0) {
        // A new adapter is built on each load over the list just queried, with the mode value 2
        // passed through.
        adapter = new ShenghuaAdapter(getActivity(), datas, 2);
        listView.setAdapter(adapter);
      } else {
        // The first empty load adds a TextView to the list's parent and sets it as the empty
        // view; later empty loads reuse it.
        addEmptyView();
      }
    }
  }

  private void addEmptyView() {
    // The empty-view check makes sure the tip is added only once, however many empty loads occur.
    if (getActivity() != null && listView.getEmptyView() == null) {
      TextView tip = new TextView(getActivity());
      tip.setText("尚无历史记录");
      tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
      tip.setTextColor(getResources().getColor(R.color.shadow1));
      tip.setShadowLayer(1f, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
      // The tip fills its parent and is centered, so the message sits in the middle of the area
      // the list would use.
      tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      tip.setGravity(Gravity.CENTER);
      ((ViewGroup) listView.getParent()).addView(tip);
      listView.setEmptyView(tip);
    }
  }

}

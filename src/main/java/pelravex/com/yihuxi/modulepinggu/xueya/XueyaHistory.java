/*
 * Shows one user's blood-pressure history in a swipeable list, backed by a local measurement
 * database and a server. onCreateView reads the username and follow-up flag from the arguments,
 * starts a user-info request, wires the swipe-to-delete menu and row taps, then calls load. load
 * takes its date range from BloodHistory and either queries the database directly or first fetches
 * from the server, inserts every returned record into the database, and then queries it. In both
 * cases the rows shown always come from the database query. Deleting goes straight to the database
 * for the local-only user; otherwise the server delete must succeed before the row is removed
 * locally.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.bean.SuiFangChoseEvent;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.bean.xueyares;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_user;
import pelravex.com.yihuxi.util.DensityUtil;

public class XueyaHistory extends MyBaseFragment {
    private BloodPressureAdapter adapter;
    /**
     * Backing list for the adapter; loadCache replaces this reference with each query result and
     * builds a new adapter over it, so the click handlers' positions index the latest query.
     */
    List<Measurerecord> datas = new ArrayList<>();
    String username;
    private String Idcard, UsernameId;
    /**
     * Bounds of the date range, copied from BloodHistory's static fields on every load so a
     * changed range takes effect on refresh.
     */
    String start, today;
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    /**
     * When true, tapping a row picks that record for follow-up instead of opening its detail
     * screen.
     */
    boolean suifang = false;
    /**
     * Set when the username matches HealthJiance.suijiUser; both loading and deleting then skip
     * the server entirely.
     */
    boolean onlyDb =false;
    /**
     * Stores the two values in the arguments bundle, where onCreateView reads them back under the
     * same keys.
     */
    public static XueyaHistory newInstatnce(String username,boolean suifang) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("suifang", suifang);
        XueyaHistory fragment = new XueyaHistory();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clearing and notifying first removes the old rows from view while the reload runs, which
     * matters on the network path where the new list arrives later.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        load();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the returned view carries no container layout params.
        View view = inflater.inflate(R.layout.activity_xueya_his, null);
        ButterKnife.bind(this, view);

        username = getArguments().getString("username");
        suifang = getArguments().getBoolean("suifang");
        // The username argument must be non-null here, because equals is called on it.
        if (username.equals(HealthJiance.suijiUser))
            onlyDb =true;

        // Runs in the background and fills Idcard and UsernameId when the server answers; nothing
        // in the list setup waits for it.
        asyncGetCurrentUserInfo();
        datas.clear();

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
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
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index 0 is always the delete entry.
                switch (index) {
                    case 0:
                        // The record is read from the adapter at the swiped position; its uuid is
                        // the server id stored when the record was fetched.
                        Measurerecord record = (Measurerecord) adapter.getItem(position);
                        deleteRecord(record.uuid,position);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if(suifang){
                    // The record's local database id is sent as a string, then the host activity
                    // is closed.
                    EventBus.getDefault().post(new SuiFangChoseEvent("" + datas.get(position).id));
                    getActivity().finish();

                }else {

                    // Passes the tapped row's two pressure values, heart rate and date to the
                    // result screen for display.
                    XueyaResultActivity.LaunchForshow(getActivity(), datas.get(position).highhanded, datas.get(position).lowpressure, datas.get(position).heartrate, datas.get(position).date);
                }
            }
        });
        load();


        return view;
    }

    /**
     * Called from onCreateView and refresh; the choice between database and server is fixed by
     * onlyDb.
     */
    private void load() {

        start = BloodHistory.start;
        today = BloodHistory.today;

        if (onlyDb)
            loadCache();
        else
            loadFromNet();
    }

    private void deleteRecord(String uuid, final int position) {
        String token = NimUIKit.token;
        Log.e(TAG, "uuid=" + uuid);
        // Local-only path: the row is deleted from the database and removed by position
        // synchronously, with no server call.
        if (onlyDb) {
            final Measurerecord record = (Measurerecord) adapter.getItem(position);
            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                datas.remove(position);
                showTip("删除成功！");
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
            // The adapter is notified even when the delete threw, in which case the list is
            // unchanged.
            adapter.notifyDataSetChanged();

        } else {
            final Measurerecord record = (Measurerecord) adapter.getItem(position);
            // Server path: the local row is touched only after the server reports success.
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2/delBloodPressure")
                    .addParams("uuid", uuid)
                    .addParams("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "del res=" + response);
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            // A null parse result, as for an empty body, or any type other than
                            // "0" leaves both the database and the list untouched.
                            if (res == null || !"0".equals(res.type))
                                return;
                            // The record was captured when the menu was clicked, so later changes
                            // to the list do not change which one is removed.
                            try {
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                                datas.remove(record);
                                showTip("删除成功！");
                            } catch (SQLException e2) {
                                e2.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

        }
    }

    private void loadCache() {
        if(getActivity()!=null){
            try {
                // Selects type-0 rows for this username, newest first, with dates between start
                // and today plus " 23:59"; for dates stored as text in a date-then-time form, a
                // reading taken at 18:30 on the end day still sorts below that bound and is
                // included.
                datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao()
                        .queryBuilder().orderBy("date",false).where().eq("type", 0).and().eq("username",username)
                        .and().between("date",start,today+" 23:59").query();

                // The JSON form of the result is built only for logging.
                String str = new Gson().toJson(datas);
                Log.e(TAG, "gson=" + str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The activity can detach while the query runs, and the adapter and empty tip both
            // need it.
            if(getActivity()==null)
                return;
            if (datas.size() > 0) {
                adapter = new BloodPressureAdapter(getActivity(), datas);
                listView.setAdapter(adapter);
            } else {
                // On an empty result the previous adapter is kept; only the empty tip is attached.
                addEmptyView();
            }
        }

    }

    private void loadFromNet() {

        // The server receives today without the " 23:59" suffix that the database query adds.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/bloodPressureList")
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build()
                .execute(new StringCallback() {
                    // A network failure still shows whatever the database already holds for the
                    // range.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "res=" + response);
                        try {
                            xueyares xyres = new Gson().fromJson(response, xueyares.class);

                            // Each server record is inserted as a new database row; a failed
                            // insert is logged and the loop continues with the next record.
                            for (int i = 0; i < xyres.info.size(); i++) {
                                Measurerecord measurerecord = new Measurerecord();
                                measurerecord.date = xyres.info.get(i).createDate;
                                // Type 0 is the value loadCache filters on, so these rows appear
                                // in the list.
                                measurerecord.type = 0;
                                measurerecord.highhanded = xyres.info.get(i).breathHighPressure;
                                measurerecord.lowpressure = xyres.info.get(i).breathLowPressure;
                                measurerecord.heartrate = xyres.info.get(i).breathHeartRate;
                                measurerecord.username = xyres.info.get(i).username;
                                // The server id is kept as uuid, which deleteRecord sends back to
                                // identify the record.
                                measurerecord.uuid = xyres.info.get(i).id;
                                // upNet of 1 marks a row that came from the server.
                                measurerecord.upNet = 1;
                                measurerecord.isUpload = xyres.info.get(i).isUpload;
                               try{
                                   DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                               } catch (SQLException e1) {
                                   e1.printStackTrace();
                               }
                            }

                            // The list is always shown from the database, so server data and
                            // cached data pass through one query and one ordering.
                            loadCache();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // A parse failure, or a null info list, falls back to the cached rows.
                            loadCache();
                        }


                    }
                });
    }


    /**
     * The tip is added to the list's parent because setEmptyView only toggles visibility and does
     * not attach the view. Only the first empty load adds it; later empty loads reuse it.
     */
    private void addEmptyView() {
        if (listView.getEmptyView() != null)
            return;
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1f, .2f, .2f, getResources().getColor(R.color.shadow2));
        tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }
    /**
     * Posts a single record id for this patient under the signed-in doctor account with type "0",
     * and reports the outcome in a toast.
     */
    private void Upload(String dataID) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/XYH/uploadHealthRecord")
                .addParams("docEmchatID", NimUIKit.getAccount())
                .addParams("userEmchartID", username)
                .addParams("dataID", dataID)
                .addParams("type", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("response", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // Any type other than "0" is treated as a failed upload.
                if("0".equals(res.type))
                    Toast.makeText(getActivity(),"上传成功！", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(),"上传失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Warns that the patient's identity information is incomplete; the positive button opens the
     * profile screen for userName with the YJJK_USER user type.
     */
    private void dialog1(final String userName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("该患者的身份信息不完善");
        builder.setPositiveButton("帮他完善", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss the dialog explicitly before doing anything else.
                dialog.dismiss();
                UserCurrentProfileActivity.Launch(getActivity(), userName, true, "YJJK_USER");
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }
    /**
     * Looks up the user's profile with the session token and stores the identity card and chat id
     * only when type is "0" and info is present.
     */
    public void asyncGetCurrentUserInfo() {

        String token = NimUIKit.token;

        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", username)
                .addParams("token", token)
                .addParams("userType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Log.e("asyncGetCurrentUserInfo", "获取用户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("asyncGetCurrentUserInfo", "收到用户信息响应");
                        res_user ruser = new Gson().fromJson(response, res_user.class);
                        if ("0".equals(ruser.type))
                            if (ruser.info != null) {
                                Idcard = ruser.info.identityCard;
                                UsernameId = ruser.info.emchatID;
                            }
                    }
                });


    }


}

/*
 * Shows one user's lung-function records (measurement type 22) for the date range held in
 * BloodHistory.start and BloodHistory.today, newest first, and lets the user open or delete them.
 * When the username equals HealthJiance.suijiUser, only the local database is read. Otherwise the
 * list endpoint is posted, each returned entry is written into the database, and the list is then
 * read back from the database whether the request worked or not. The fields datas, adapter and
 * bottomDialog are shared by the load path, the long-press delete dialog and the asynchronous
 * delete reply, so deletes assume loadCache has already built the adapter.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.BottomDialog;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.bean.breathres;

public class FeigongnengHis extends MyBaseFragment{

    /**
     * The list also gets a centred empty-view tip, so an empty result shows text instead of a
     * blank area.
     */
    @BindView(R.id.lv_feigongneng_his)
    ListView listView;
    LinearLayout ll_yes;
    LinearLayout ll_no;
    TextView tv_yes;
    TextView tv_no;
    TextView tv_content;
    BottomDialog bottomDialog;

    private FeigongnengAdapter adapter;
    /**
     * Replaced by the database query result on each successful loadCache, and shrunk by deletes.
     */
    List<Measurerecord> datas = new ArrayList<Measurerecord>();

    /**
     * start and today are copied from BloodHistory's static fields on every load, so a changed
     * range takes effect on the next refresh.
     */
    String start;
    String today;
    String username;
    /**
     * Set once in onCreateView, and it chooses between the local-only path and the server path for
     * both loading and deleting.
     */
    boolean onlyDb = false;
    MyUserInfo user;

    /**
     * Empties the shown list and notifies the adapter first, so stale rows vanish while the reload
     * is still running.
     */
    public void refresh() {
        datas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        load();
    }

    /**
     * The username must be present: onCreateView calls equals on it, so a missing argument fails
     * there.
     */
    public static FeigongnengHis newInstatnce(String username){
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        FeigongnengHis fragment = new FeigongnengHis();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View view=inflater.inflate(R.layout.fragment_feigongneng_his,null);
        ButterKnife.bind(this,view);
        username = getArguments().getString("username");
        if (username.equals(HealthJiance.suijiUser)) {
            onlyDb = true;
        }
        // The empty view is attached before loading, so it already exists when loadCache finds no
        // rows.
        addEmptyView();

        load();

        return view;
    }

    private void load(){
        start = BloodHistory.start;
        today = BloodHistory.today;
        if(onlyDb){
            loadCache();
        }else{
            loadFromNet();
        }
    }

    /**
     * 从数据库加载数据
     */
    private void loadCache(){
        if (getActivity()==null) return;
        try {
            // Dates are compared as strings, and the upper bound has " 23:59" appended so the last
            // day is included. For today D, the bound is "D 23:59", which is above any "D hh:mm"
            // stamp earlier that day. If the query throws, datas keeps its previous contents.
            datas = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 22).and().eq("username", username).and().between("date", start, today + " 23:59").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity is checked again because this method can run from a network callback after
        // the fragment has detached.
        if (getActivity()==null) return;
        // When nothing matches, the existing adapter is left in place and only the empty view is
        // ensured.
        if (datas.size() > 0) {
            adapter = new FeigongnengAdapter(getActivity(), datas,username);
            listView.setAdapter(adapter);
        }else{
            addEmptyView();
        }

        // Listeners are set on every load. They read the adapter at event time, so they use
        // whichever adapter is current.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delet1(position);
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Measurerecord record = (Measurerecord) adapter.getItem(position);
                // HealthJiance.readonlyUser is passed through so the result screen can be opened
                // for viewing only.
                FeigongnengResultActivity.Launch(getActivity(),username,record.FVC,record.FEV1,record.PEF,record.pefper,record.fevper,record.fvcper, HealthJiance.readonlyUser,record.age,record.high,record.weight);
            }
        });
    }


    /**
     * Builds a confirmation dialog for the row at position. The record is taken now, so the later
     * delete acts on this object.
     */
    private void delet1(final int position) {

        bottomDialog = new BottomDialog(getActivity(),0);

        final Measurerecord record = (Measurerecord) adapter.getItem(position);
        if (record == null){
            showTip("删除失败，请重试！");
            return;
        }
        // The user's nickname is looked up from the cache and shown in red in the HTML-formatted
        // prompt, along with the record's date.
        user = MyUserInfoCache.getInstance().getUserInfo(username);
        String str = "是否确定删除<font color='#FF0000'>“" + user.userNickName + "”</font>于" + record.date + "的肺功能检测信息？";
        bottomDialog.setMessage(str);

        bottomDialog.setYesOnclickListener("确定", new BottomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                deleteRecord(record.uuid, position);
            }
        });

        bottomDialog.setNoOnclickListener("取消", new BottomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Only cancelling dismisses here. On confirm, deleteRecord dismisses the dialog
                // only on success, so after a failure it stays open for another try.
                bottomDialog.dismiss();
                showTip("取消");
            }
        });

        bottomDialog.show();
    }

    /**
     * Shows a centred dialog using the dialog_bottom layout, with a transparent background and a
     * width of three quarters of the screen. For example, a 1080-pixel-wide display gives 810.
     */
    private void delet(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        alertDialog.show();
        // The content view is set after show(), and the views are looked up only after that, so
        // findViewById searches the dialog_bottom layout.
        window.setContentView(R.layout.dialog_bottom);
        window.setBackgroundDrawable(new ColorDrawable(0));
        //获取屏幕宽度
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.75);    //宽度
        window.setAttributes(p);//设置生效


        ll_yes = (LinearLayout) alertDialog.findViewById(R.id.dialog_bottom_yes);
        ll_no = (LinearLayout) alertDialog.findViewById(R.id.dialog_bottom_no);
        tv_yes = (TextView) alertDialog.findViewById(R.id.dialog_bottom_tv_yes);
        tv_no = (TextView) alertDialog.findViewById(R.id.dialog_bottom_tv_no);
        tv_content = (TextView) alertDialog.findViewById(R.id.dialog_bottom_content);


        ll_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("1");
                alertDialog.dismiss();
            }
        });

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTip("2");
                alertDialog.dismiss();
            }
        });

    }


    /**
     * endTime is sent as the plain date here, while the local query extends it to " 23:59".
     */
    private void loadFromNet(){
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/bloodLungList")
                .addParams("username",username)
                .addParams("beginTime",start)
                .addParams("endTime",today)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        // A failed request still shows whatever the database already holds.
                        loadCache();
                    }

                    @Override
                    public void onResponse(String response, int z) {
                        Log.e(TAG,"res="+response);
                        try {
                            breathres xyres = new Gson().fromJson(response, breathres.class);
                            for(int i=0;i<xyres.getInfo().size();i++){
                                Measurerecord measurerecord=new Measurerecord();
                                measurerecord.type=22;
                                measurerecord.date = xyres.getInfo().get(i).getCreateDate();
                                measurerecord.age = xyres.getInfo().get(i).getAge();
                                measurerecord.high = xyres.getInfo().get(i).getHigh();
                                measurerecord.weight = xyres.getInfo().get(i).getWeight();
                                measurerecord.FEV1=xyres.getInfo().get(i).getFev1();
                                measurerecord.PEF=xyres.getInfo().get(i).getPef();
                                measurerecord.FVC=xyres.getInfo().get(i).getFvc();
                                // A percentage that does not parse throws into the outer catch.
                                // Entries stored before that point stay in the database, and the
                                // list is then loaded from cache.
                                measurerecord.pefper=Float.parseFloat(xyres.getInfo().get(i).getPefper());
                                measurerecord.fvcper=Float.parseFloat(xyres.getInfo().get(i).getFvcper());
                                measurerecord.fevper=Float.parseFloat(xyres.getInfo().get(i).getFevper());
                                measurerecord.username=xyres.getInfo().get(i).getUsername();
                                measurerecord.uuid = xyres.getInfo().get(i).getId();
                                // upNet = 1 marks the row as having come from the server.
                                measurerecord.upNet = 1;
                                try {
                                    // Each entry is stored on its own, so an SQLException skips
                                    // just that entry and the rest are still written.
                                    DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(measurerecord);
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // The list is rebuilt from the database rather than from the response,
                            // so both paths display the same source.
                            loadCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadCache();
                        }
                    }
                });
    }

    private void addEmptyView() {
        // The tip is added once; onCreateView and later empty loads reuse it.
        if (listView.getEmptyView() != null) return;
        TextView tip = new TextView(getActivity());
        tip.setText("尚无历史记录");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // The tip is added to the list's parent, which must be a ViewGroup, and it fills that
        // parent. The ListView then switches between itself and the tip as its item count changes.
        tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tip.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(tip);
        listView.setEmptyView(tip);
    }

    /**
     * uuid identifies the record to the server, and position identifies it locally. Only one of
     * the two branches below runs, depending on onlyDb.
     */
    private void deleteRecord(final String uuid, final int position) {

        // The NIM UIKit login token is sent with the delete request.
        String token = NimUIKit.token;
        Log.e(TAG,"uuid="+uuid);
        Log.e(TAG,"uuid11="+onlyDb);

        final Measurerecord record = (Measurerecord) adapter.getItem(position);
        if (!onlyDb)
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/delBloodLung")
                .addParams("uuid",uuid)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        showTip("删除失败,请重试！");
                    }

                    @Override
                    public void onResponse(String response, int z) {
                        Log.e(TAG,"del res="+response);
                        // If the reply is not JSON or lacks "type", type stays empty and the
                        // delete is reported as failed.
                        String type = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            type = (String) object.get("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only "0" counts as success. After that, the record taken when the
                        // delete was confirmed is removed from the database and from the backing
                        // list, so a reload before the reply does not change which one.
                        if (type.equals("0")) {
                            try {
                                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                                datas.remove(record);
                                showTip("删除成功！");
                                bottomDialog.dismiss();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                showTip("删除失败,请重试！");
                            }
                        }else{
                            showTip("删除失败,请重试！");
                        }
                        // The adapter is notified on every reply, success or failure.
                        adapter.notifyDataSetChanged();

                    }
                });

        // In local-only mode, the row is deleted from the database, and the list entry is removed
        // by index rather than by object. This assumes datas has not changed since the dialog was
        // opened.
        if(onlyDb){
            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(record);
                datas.remove(position);
                bottomDialog.dismiss();
                showTip("删除成功！");
            } catch (SQLException e) {
                e.printStackTrace();
                showTip("删除失败,请重试！");
            }
            adapter.notifyDataSetChanged();
        }
    }

}

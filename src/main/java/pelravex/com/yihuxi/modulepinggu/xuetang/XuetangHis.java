/*
 * Shows one user's blood-sugar history as a list with one row per calendar day, and lets a row be
 * picked, opened or deleted. load() either asks the server for the records between
 * BloodHistory.start and BloodHistory.today and merges them into the local measure table, or, for
 * the random user, skips the server. Both paths end in getCache(), which reads the user's type-1
 * rows from the local database and hands them to build(). build() groups the rows by the
 * yyyy-MM-dd prefix of their date, and insert() fills each day's eight time-of-day slots before
 * the adapter is replaced. Taps and delete requests arrive as XuetangEvent on EventBus, so the
 * fragment stays registered from onCreateView to onDestroy.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.event.XuetangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_followup.BottomDialog;
import pelravex.com.yihuxi.module_followup.bean.SuiFangChoseEvent;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.bean.xuetangres;
import pelravex.com.yihuxi.modulepinggu.xuetang.adapter.XuetangAdapter;
import pelravex.com.yihuxi.modulepinggu.xuetang.adapter.xuetangbean;
import pelravex.com.yihuxi.response.BaseRes;

public class XuetangHis extends MyBaseFragment
{
    /**
     * Recreated in every build pass and set on listView; it stays null until the first pass
     * finishes with an attached activity.
     */
    XuetangAdapter adapter;
    MyUserInfo user;
    BottomDialog bottomDialog;
    /**
     * The row that delet1 finds is read later by deleInNet and its callback, so delet1 must run
     * first; each new delete request overwrites it.
     */
    Measurerecord cache;

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Passes the user name and the follow-up flag through arguments, which onCreateView reads
     * back; suifang true makes a tap pick a record for the follow-up questionnaire instead of
     * opening it.
     */
    public static XuetangHis newInstatnce(String username, boolean suifang)
    {
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        bundle.putBoolean("suifang",suifang);
        XuetangHis fragment = new XuetangHis();
        fragment.setArguments(bundle);
        return fragment;
    }

    String username;
    String start;
    String today;
    Calendar calendar = Calendar.getInstance();
    /**
     * Parses and formats the yyyy-MM-dd day keys; the first ten characters of the date column are
     * expected in this form.
     */
    SimpleDateFormat forma1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day rows shown by the adapter; build passes only append to it, so every reload path clears
     * it first.
     */
    List<xuetangbean> data = new ArrayList<>();
    /**
     * Type-1 rows for the user inside the date range, highest xuetang_mill first, as returned by
     * the last getCache.
     */
    List<Measurerecord> records = new ArrayList<>();
    int fixyear = 0;
    int fixmouth = 0;
    /**
     * Number of days walked by build(String): the inclusive day count from start to its argument.
     */
    int turn = 0;
    boolean suifang=false;
    /**
     * Empties the list at once so stale rows vanish while the reload runs, then reloads through
     * the same path as the first load.
     */
    public void refresh(){
        data.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        load();
    }
    /**
     * True for the random user, whose records exist only locally, so load() never contacts the
     * server.
     */
    boolean onlyDb = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_xuetang_his,null);
        ButterKnife.bind(this,view);
        // Guarded because EventBus rejects registering the same subscriber twice, and the view can
        // be created again for the same fragment.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        username = getArguments().getString("username");
        suifang = getArguments().getBoolean("suifang");
        // A match with HealthJiance.suijiUser switches the fragment to local data only.
        if(username.equals(HealthJiance.suijiUser))
            onlyDb = true;
        data.clear();
        // onCreateView runs on the UI thread, so the runnable runs right away, after ButterKnife
        // has bound the listView that build later fills.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
        return view;
    }

    /**
     * EventBus handler for day-row actions. A delete request needs a non-empty local id. Any other
     * event either returns the record to the follow-up questionnaire or opens it in display-only
     * mode.
     */
    public void onEvent(XuetangEvent event){
        if(event.delete){
            if(!TextUtils.isEmpty(event.id))
            {
                delet1(event.id);
            }else{
                showTip("ID 为空");
            }
        }else{
            if(suifang){
                // In follow-up mode only fasting records can be chosen; kf 1 is the non-fasting
                // value, matching XuetangRes, where bsbefore 0 is shown as fasting.
                if(event.kf==1)
                {
                    Toast.makeText(getActivity(),"请选择一条空腹血糖记录！",Toast.LENGTH_LONG).show();
                }else {
                    // The record id is sent as text and the hosting activity is closed, which ends
                    // the selection.
                    EventBus.getDefault().post(new SuiFangChoseEvent(""+event.id));//发送事件回随访问卷
                    getActivity().finish();
                }
            }else {
                // LaunchForshow opens XuetangRes without a user name, so that screen only displays
                // the value and saves nothing.
                XuetangRes.LaunchForshow(getActivity(),event.testtime,event.va,event.kf,"");
            }
        }
    }
    /**
     * Looks up this user's local type-1 row by its local id and, if found, asks for confirmation
     * in a bottom dialog; only the yes button goes on to deleInNet.
     */
    private void delet1(final String id) {
        bottomDialog = new BottomDialog(getActivity(),0);
        try {
            Log.e(TAG, "delet1: "+id );
            Log.e(TAG, "delet2: "+username );
            // queryForFirst returns null when nothing matches; a SQLException leaves cache holding
            // the previous request's row or null, and the check below judges that value.
            cache = DataBaseHelper.getHelper(getActivity())
                    .getMeasureDao().queryBuilder()
                    .where().eq("type", 1)
                    .and().eq("username", username).and().eq("id",id).queryForFirst();
            Log.e(TAG, "delet3: "+cache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(cache==null){
            showTip("删除失败，请重试！");
        }else {
            String nick;
            // The random user has no cached profile, so a fixed label is used instead of a
            // nickname.
            if(username.equals("suiji")){
                nick="随机用户";
            }else {
                user = MyUserInfoCache.getInstance().getUserInfo(username);
                nick = user.userNickName;
            }
            // The message colours the nickname with a font tag, then names the day (the first ten
            // characters of the date) and the time-of-day label indexed by xuetangtime.
            String str = "是否确定删除<font color='#FF0000'>“"+nick+"”</font>于"+cache.date.substring(0,10)+ SystemConfig.xuetangtime[cache.xuetangtime]+"的血糖检测信息？";
            bottomDialog.setMessage(str);
            bottomDialog.setYesOnclickListener("确定", new BottomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    deleInNet(id);
                }
            });

            bottomDialog.setNoOnclickListener("取消", new BottomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    // Cancelling closes the dialog and leaves cache set; nothing is deleted.
                    bottomDialog.dismiss();
                    showTip("取消");
                }
            });
            bottomDialog.show();
        }

    }

    /**
     * The random user's rows are deleted only locally. For other users the server is sent
     * cache.uuid, and the local row is removed only after the server answers with type "0", so a
     * network error or a failure reply leaves both copies in place.
     */
    private void deleInNet(String id) {
        if(username.equals("suiji")){
            try {
                DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(cache);
                showTip("删除成功！");
                bottomDialog.dismiss();
                // After a local delete the list is emptied and rebuilt from the database; the
                // server is not asked again.
                data.clear();
                getCache();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }else {

        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/API/V2/delBloodSugar")

                .addParams("uuid", cache.uuid)
                .addParams("token", NimUIKit.token)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("删除失败，请重试！");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "del res="+response);
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        // A reply that parses to nothing, or carries any type other than "0", is
                        // dropped without a message and the dialog stays open.
                        if (res == null || !"0".equals(res.type))
                            return;
                        try {
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(cache);
                            showTip("删除成功！");
                            bottomDialog.dismiss();
                            data.clear();
                            getCache();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
        });
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed fragment and from
        // keeping a reference to it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the range from BloodHistory's static fields on every call, so a refresh picks up a
     * changed range; both ends are day strings that forma1 can parse.
     */
    private void load() {
        start = BloodHistory.start;
        today = BloodHistory.today;
        if(onlyDb){
            getCache();
        }else {
            getFromNet();
        }

    }


    /**
     * Posts the token, the user and the date range to the list endpoint. On a network error, or
     * any failure while reading the reply, it falls back to what is already stored, so every path
     * ends by rebuilding the list from the database.
     */
    void getFromNet()
    {
        Log.e(TAG, "doc username="+NimUIKit.getAccount());
        Log.e(TAG, "user username="+username);
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/API/V2/bloodSugarList")
                .addParams("token", NimUIKit.token)
                .addParams("username", username)
                .addParams("beginTime", start)
                .addParams("endTime", today)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                getCache();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "xuetang res="+response);
                try {
                    xuetangres xyres = new Gson().fromJson(response,xuetangres.class);
                    for(int i=0;i<xyres.info.size();i++)
                    {
                        // Each server item becomes a synced row: upNet is 1 and uuid is the server
                        // id, so a later delete can address it.
                        Measurerecord cache = new Measurerecord();
                        cache.date = xyres.info.get(i).createDate;
                        cache.type = 1;
                        cache.xuetang_mill=xyres.info.get(i).bloodMill;
                        // parseInt throws on a non-numeric time slot, which aborts the whole loop
                        // into the outer catch; rows created before that stay in the database.
                        cache.xuetangtime = Integer.parseInt(xyres.info.get(i).xuetangtime);
                        cache.bloodsugar = xyres.info.get(i).bloodSugar;
                        cache.bsbefore = xyres.info.get(i).bsbefore;
                        cache.username = xyres.info.get(i).username;
                        cache.uuid = xyres.info.get(i).id;
                        cache.upNet = 1;
                        cache.isUpload = xyres.info.get(i).isUpload;

                        Measurerecord cache2 = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                                .where().eq("type", 1)
                                .and().eq("username",username).and().eq("uuid",cache.uuid)
                                .queryForFirst();
                        // An existing local row with the same uuid is deleted only when the
                        // server's xuetang_mill is strictly larger, e.g. 1500 against 1200. The
                        // server item is created either way, and a failed create is only logged.
                        if(cache2!=null)
                        {
                            float nettime = Float.parseFloat(cache.xuetang_mill);
                            float cachetime = Float.parseFloat(cache2.xuetang_mill);
                                if(nettime> cachetime)
                                {
                                    DataBaseHelper.getHelper(getActivity()).getMeasureDao().delete(cache2);
                                }
                        }
                        try {
                            DataBaseHelper.getHelper(getActivity()).getMeasureDao().create(cache);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    getCache();
                }catch (Exception e)
                {
                    e.printStackTrace();
                    getCache();
                }

            }

        });

    }



    /**
     * Reloads this user's type-1 rows in the current range and rebuilds the list; the time taken
     * by build is logged in seconds.
     */
    void getCache()
    {
        try {
           // Rows come back with the highest xuetang_mill first, and insert overwrites slots in
           // this order. For two readings of the same day and slot, the one with the smaller
           // xuetang_mill is kept.
           records = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                    .orderBy("xuetang_mill",false)
                    .where().eq("type", 1)
                    .and().eq("username",username)
                    .and().between("date", start, today+" 23:59").query();
            long startTime = System.currentTimeMillis();
            build();
            long endTime = System.currentTimeMillis();
            float excTime = (float)(endTime - startTime)/1000;
            Log.e(TAG, "getCache: 执行时间："+excTime+"s");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    List<String> dates=new ArrayList<>();
    /**
     * The first ten characters of each date give the day keys, which are sorted newest first;
     * reverse string order works because yyyy-MM-dd is zero-padded and fixed width. Each key is
     * parsed for its year, month and day text and filled by insert, and the row is added only if
     * hasdata() reports a value.
     */
    private void build()
    {
        for (int i = 0; i <records.size() ; i++) {
            if(!dates.contains(records.get(i).date.substring(0,10))) {
                dates.add(records.get(i).date.substring(0, 10));//有待优化
            }
        }
        Collections.sort(dates, Collections.<String>reverseOrder());//降序排列

        for(int i = 0;i<dates.size();i++)
        {
            xuetangbean bean = new xuetangbean();
            try {
                // If parsing fails, calendar keeps the time of the previous key, so this row
                // repeats that day's year, month and day.
                calendar.setTime(forma1.parse(dates.get(i)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bean.year = ""+ calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1: January gives "1".
            bean.mouth = ""+(calendar.get(Calendar.MONTH) + 1);
            bean.day = ""+calendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "build data.day="+bean.day );
            bean.date = dates.get(i);
            Log.e(TAG, "build data.date="+bean.date );
            insert(bean);
            if(bean.hasdata())
            {
                data.add(bean);
            }
        }
        // Async callbacks can arrive after the fragment has detached; then no adapter is set, but
        // data still holds the rows.
        if(getActivity()!=null){
            adapter = new XuetangAdapter(getActivity(), data,username);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Copies every record whose date contains the row's day key into the slot chosen by
     * xuetangtime 0 to 7, storing the value, the upload flag and the local id. Any other
     * xuetangtime is ignored.
     */
    void insert(xuetangbean bean)
    {
        if (records==null) //查询数据时，记录为空
            return;
        if(records.size()!=0)
        for(int i = 0;i<records.size();i++)
        {
            // contains rather than equals, because the stored date carries a time after the
            // ten-character day.
            if(records.get(i).date.contains(bean.date))
            {
                Log.e("date",records.get(i).date+"---"+bean.date+"---"+records.get(i).uuid+"---id="+ records.get(i).id);
                switch(records.get(i).xuetangtime)
                {
                    case 0:
                        bean.va_mor = records.get(i).bloodsugar;
                        bean.va_mor_up = records.get(i).isUpload;
                        bean.va_mor_id=records.get(i).id+"";
                        break;
                    case 1:
                        bean.va_b_bre = records.get(i).bloodsugar;
                        bean.va_b_bre_up = records.get(i).isUpload;
                        bean.va_b_bre_id = records.get(i).id+"";
                        break;
                    case 2:
                        bean.va_a_bre = records.get(i).bloodsugar;
                        bean.va_a_bre_up = records.get(i).isUpload;
                        bean.va_a_bre_id = records.get(i).id+"";
                        break;
                    case 3:
                        bean.va_b_lau = records.get(i).bloodsugar;
                        bean.va_b_lau_up = records.get(i).isUpload;
                        bean.va_b_lau_id = records.get(i).id+"";
                        break;
                    case 4:
                        bean.va_a_lau = records.get(i).bloodsugar;
                        bean.va_a_lau_up = records.get(i).isUpload;
                        bean.va_a_lau_id = records.get(i).id+"";
                        break;
                    case 5:
                        bean.va_b_din = records.get(i).bloodsugar;
                        bean.va_b_din_up = records.get(i).isUpload;
                        bean.va_b_din_id = records.get(i).id+"";
                        break;
                    case 6:
                        bean.va_a_din = records.get(i).bloodsugar;
                        bean.va_a_din_up = records.get(i).isUpload;
                        bean.va_a_din_id = records.get(i).id+"";
                        break;
                    case 7:
                        bean.va_sleep = records.get(i).bloodsugar;
                        bean.va_sleep_up = records.get(i).isUpload;
                        bean.va_sleep_id = records.get(i).id+"";
                        break;
                }
            }
        }
    }




    /**
     * Walks back one day at a time from the given day to start, creating a row for every day but
     * keeping only those with data; the parameter and the local calendar shadow the fields of the
     * same names.
     */
    void build(String today)
    {
        Calendar startc = Calendar.getInstance();
        Calendar endc = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        try {
            startc.setTime(forma1.parse(today));
            endc.setTime(forma1.parse(start));
            // Inclusive day count: two days apart gives 172800000 ms / 86400000 = 2, plus 1 = 3
            // rows. If either parse fails, turn keeps its old value.
            turn = (int)((startc.getTimeInMillis()-endc.getTimeInMillis())/(1000 * 3600 * 24))+1;
            calendar.setTime(forma1.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for(int i = 0;i<turn;i++)
        {
            xuetangbean bean = new xuetangbean();
            bean.year = ""+ calendar.get(Calendar.YEAR);
            bean.mouth = ""+(calendar.get(Calendar.MONTH) + 1);
            bean.day = ""+calendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "build data.day="+bean.day );
            bean.date = forma1.format(calendar.getTime());
            Log.e(TAG, "build data.date="+bean.date );
            // Steps back one day only after the key is formatted, so the first row is the given
            // day itself.
            calendar.add(Calendar.DATE, -1);
            insert(bean);
            if(bean.hasdata())
            {
                data.add(bean);
            }
        }
        if(getActivity()!=null){
        adapter = new XuetangAdapter(getActivity(), data,username);
        listView.setAdapter(adapter);
        }
    }
}

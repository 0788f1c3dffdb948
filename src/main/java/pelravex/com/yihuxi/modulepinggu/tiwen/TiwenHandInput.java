/*
 * Screen for entering one temperature by hand for the user named in the "username" extra. Saving
 * stores a type-21 Measurerecord marked upNet 0. For any user other than HealthJiance.suijiUser,
 * it then sends every unsynced type-21 record of that user to the server as JSON. When the reply
 * matches a fixed success body, those records are rewritten with upNet 1. For suijiUser, the
 * title's right button opens a contact chooser, and the chosen contact arrives through EventBus
 * and replaces username. The progress dialog opened on save is closed on every completion path.
 */
package pelravex.com.yihuxi.modulepinggu.tiwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;

public class TiwenHandInput extends MyBaseActivity{

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_time)
    TextView time;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_tiwen)
    EditText ed_tiwen;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Used both to show the picked time and to build the stored date, so stored dates keep minutes
     * and drop seconds.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = "";
    String username = "";


    @BindView(R.id.lin_piliang)LinearLayout piliang;
    @BindView(R.id.piliang_avatar)CircleImageView avatar;
    @BindView(R.id.piliang_nick)TextView nick;

    /**
     * username must be non-null, because onCreate calls equals on it directly.
     */
    public static void Launch(Activity from,String username){
        Intent intent = new Intent(from,TiwenHandInput.class);
        intent.putExtra("username",username);
        from.startActivity(intent);
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void gosave(){
        // Trimming means whitespace-only input counts as empty and shows the toast. There is no
        // numeric check, so the trimmed text is stored exactly as typed.
        String tiwen = ed_tiwen.getEditableText().toString().trim();
        if (TextUtils.isEmpty(tiwen)){
            Toast("请填写体温值");
        }else {
            saveTiwen(tiwen);
        }
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_time)
    void cTime() {
        InputUtil.hideinpput(this);
        // The picker is built once on first use and then reused. Its listener keeps writing into
        // the same cstart instance.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Fields are copied one by one into cstart instead of replacing it, so
                    // saveTiwen reads the picked moment from the same object.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));

                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime1.show();
    }
    TimePickerView pvTime1;

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_his)
    void gohis(){
        // Passes the current username, which may already have been replaced by a contact chosen
        // through onEvent.
        BloodHistory.Launch(this,username,5);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_tiwenhandinput);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so ContactChoseEvent reaches onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        username = getIntent().getStringExtra("username");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on every tap. Once a contact has replaced username, the button no
                // longer opens the chooser.
                israndom = username.equals(HealthJiance.suijiUser);
                if (israndom) {
                    MyCntacts.Launch(TiwenHandInput.this);
                }
            }
        });
        // Defaults to the moment the screen opened. A save made without picking a time records
        // that moment, not the time of saving.
        cstart = Calendar.getInstance();
        time.setText(format.format(cstart.getTime()));

        // For suijiUser the right icon invites choosing a contact and the user panel stays as the
        // layout sets it. Any other user gets a blank icon and a visible panel with avatar and
        // nickname.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        }else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this,username,avatar);
            MyUserInfoCache.getInstance().setUserNick(username,nick);
        }
    }

    boolean israndom = false;
    Calendar cstart = Calendar.getInstance();

    /**
     * The greenrobot EventBus used here dispatches to public methods named onEvent, matched by
     * parameter type. Later saves and history views then use the chosen user.
     */
    public void onEvent(ContactChoseEvent event){
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this,username,avatar);
        MyUserInfoCache.getInstance().setUserNick(username,nick);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    void saveTiwen(String tiwen){
        showProgressDialog("正在同步体温数据");

        // The date is taken from cstart at save time, so it reflects the last picked time or the
        // open time.
        date = format.format(cstart.getTime());
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = date;
        measurerecord.type = 21;
        measurerecord.temperature = tiwen;
        measurerecord.username = username;
        measurerecord.getuuId();
        // 0 marks the record as not yet sent; upLoadTiwenCache selects on this value.
        measurerecord.upNet = 0;
        try {
            DataBaseHelper.getHelper(TiwenHandInput.this).getMeasureDao().create(measurerecord);
            // Records of suijiUser stay local only. If the local insert throws, nothing is
            // uploaded and a failure tip is shown.
            if (!username.equals(HealthJiance.suijiUser)){
                upLoadTiwenCache();
            }else {
                showTip("体温存储成功！");
                disProgressDialog();
            }

        } catch (SQLException e) {
            disProgressDialog();
            showTip("体温本地存储失败");
            e.printStackTrace();
        }

    }

    /**
     * Holds the last query result. onResponse iterates this field, so it is the same list that was
     * posted.
     */
    List<Measurerecord> datas = new ArrayList<>();

    private void upLoadTiwenCache() {

        try {
            // Selects type 21, this username and upNet 0, newest date first. Earlier failed
            // uploads are included, so one save can send several records.
            datas =   DataBaseHelper.getHelper(TiwenHandInput.this).getMeasureDao().queryBuilder().orderBy("date",false).where().eq("type", 21).and().eq("username",username).and().eq("upNet",0).query();
        } catch (SQLException e) {
            disProgressDialog();
            e.printStackTrace();
        }
        // An empty list (nothing pending, or the query failed and the list kept its old contents)
        // only closes the dialog.
        if (datas.size() != 0) {
            String token = NimUIKit.token;
            OkHttpUtils.getInstance();
            // Posts the login token together with the whole pending list, serialized by Gson into
            // the temperatureList parameter.
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upTemperature")
                    .addParams("token", token)
                    .addParams("temperatureList", new Gson().toJson(datas))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disProgressDialog();
                            Toast("同步服务器失败！");
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disProgressDialog();
                            LogUtil.e(TAG, "upLoadTiwenCache res=" + response);
                            // Success is recognised only by an exact match of the response text.
                            // Any other body, even equivalent JSON with different spacing, leaves
                            // the records at upNet 0 with no message, so they are sent again on
                            // the next save.
                            if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                showTip("保存成功！");
                                for (int i =0;i<datas.size();i++){
                                    // Each record is written back with upNet 1. If one write
                                    // throws, the error is only printed and the loop continues, so
                                    // that record stays pending and is resent later.
                                    datas.get(i).upNet = 1;
                                    try {
                                        DataBaseHelper.getHelper(TiwenHandInput.this).getMeasureDao().createOrUpdate(datas.get(i));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    });
        }else {
            disProgressDialog();
        }
    }
}

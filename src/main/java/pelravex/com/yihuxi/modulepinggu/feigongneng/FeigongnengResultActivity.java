/*
 * Shows one lung-function measurement (PEF, FEV1 and FVC values with their percentages) received
 * through the Intent that Launch builds. It grades each percentage into a coloured verdict and
 * fills in the person's height, age, sex and nickname. onCreate runs the steps in order: read the
 * extras, set up the title bar for random/batch or single-person mode, fill the profile from the
 * cache and then from a remote fetch, and render the measurements. Unless the caller marker is
 * missing or read-only, it then saves the record locally and uploads every pending record for that
 * user. Choosing a contact arrives through the EventBus onEvent handler, which reopens the entry
 * screen for that person.
 */
package pelravex.com.yihuxi.modulepinggu.feigongneng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

public class FeigongnengResultActivity extends MyBaseActivity {

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.iv_question_mark)
    ImageView iv_questionmark;
    private Context context = this;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_name)
    TextView tv_name;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_high)
    TextView tv_high;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_sex)
    TextView tv_sex;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_age)
    TextView tv_age;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_pef_num)
    TextView tv_pef_num;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_pef_percent)
    TextView tv_pef_percent;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_pef_result)
    TextView tv_pef_result;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fev1_num)
    TextView tv_fev1_num;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fev1_percent)
    TextView tv_fev1_percent;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fev1_result)
    TextView tv_fev1_result;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fvc_num)
    TextView tv_fvc_num;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fvc_percent)
    TextView tv_fvc_percent;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tv_fvc_result)
    TextView tv_fvc_result;
    /**
     * Raw measurement strings from the Intent, shown and stored exactly as received.
     */
    String FEV1,FVC,PEF;
    /**
     * Each measured value as a fraction of its predicted value; 0.85 is displayed as 85%.
     */
    float fev1per,fvcper,pefper;
    String username = "";
    String age = "";
    String high = "";
    String weight="";
    /**
     * Caller marker. A null value skips saving, and HealthJiance.readonlyUser displays without
     * saving. HealthJiance.suijiUser keeps the contact picker active on a named-person screen.
     */
    String from="";
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    /**
     * The date is formatted once when the activity is constructed, so the saved record carries the
     * time the screen opened, to the minute. This pattern sorts as text in time order, so ordering
     * by the date column is chronological.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String date = format.format(new Date());
    /**
     * Pending records loaded by upLoadBreathCache; the upload callback reads this same list later
     * to mark them uploaded.
     */
    List<Measurerecord> datas = new ArrayList<>();

    /**
     * Stores each argument under the key onCreate reads; fromUser goes under "from". The
     * percentages are floats, so they must be read back with getFloatExtra.
     */
    public static void Launch(Activity activity, String username, String FVC, String FEV1, String PEF,
                              float pefper, float fev1per, float fvcper,String fromUser,String age,String high,String weight) {
        Intent intent = new Intent(activity, FeigongnengResultActivity.class);
        intent.putExtra("FVC", FVC);
        intent.putExtra("FEV1", FEV1);
        intent.putExtra("PEF", PEF);
        intent.putExtra("pefper", pefper);
        intent.putExtra("fev1per", fev1per);
        intent.putExtra("fvcper", fvcper);
        intent.putExtra("username", username);
        intent.putExtra("age", age);
        intent.putExtra("high", high);
        intent.putExtra("weight", weight);
        intent.putExtra("from", fromUser);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives contact choices only
        // while this screen exists.
        EventBus.getDefault().register(this);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_feigongneng_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        username = getIntent().getStringExtra("username");
        from = getIntent().getStringExtra("from");
        FVC =  getIntent().getStringExtra("FVC");
        PEF =  getIntent().getStringExtra("PEF");
        FEV1 =  getIntent().getStringExtra("FEV1");
        // A missing percentage defaults to 0, which lands in the worst band of all three verdicts.
        pefper =  getIntent().getFloatExtra("pefper",0);
        fev1per =  getIntent().getFloatExtra("fev1per",0);
        fvcper =  getIntent().getFloatExtra("fvcper",0);
        age = getIntent().getStringExtra("age");
        high = getIntent().getStringExtra("high");
        weight=getIntent().getStringExtra("weight");
        Log.e(TAG, "收到数据："+FVC+" "+FEV1+" "+PEF+" "+pefper+" "+fev1per+" "+fvcper);
        //个人测量还是批量
        if (username.equals(HealthJiance.suijiUser)) {
            // Random/batch mode: the right icon opens MyCntacts, and the contact chosen there
            // comes back through onEvent.
            titleBar.setTitle("随机/批量测量-肺功能仪");
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCntacts.Launch(FeigongnengResultActivity.this);
                }
            });
        } else {
            // Named person: the right icon becomes a transparent image and the avatar/nick strip
            // is shown. The contact picker stays active only when the caller marker is the random
            // user.
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
            if (from != null && from.equals(HealthJiance.suijiUser)) {
                titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyCntacts.Launch(FeigongnengResultActivity.this);
                    }
                });
            }

        }
        MyUserInfo myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        //先显示再请求,如果本地没有则从服务器拿
        filldata(myUserInfo);
        // On success the remote fetch redraws the same profile fields. A null user or a failure
        // shows a toast and closes the screen.
        asyncFetchUserInfo(username);
        setData();
        Log.e(TAG, "onCreate: "+from);
        // Saving needs a caller marker, and the read-only marker displays the result without
        // writing it.
        if (from!=null)
        {
            if (!from.equals(HealthJiance.readonlyUser)) {
                save();
            }
        }
    }

    /**
     * Percentages are rounded to whole numbers before display and grading. For example, pefper
     * 0.734 becomes 73.4, then 73; it is shown as 73% and graded 警告 (60–79). An exception stops
     * the remaining fields from being filled but does not crash the screen.
     */
    private void setData() {
        try {
            tv_pef_num.setText(PEF);
            tv_pef_percent.setText(Math.round(pefper * 100) + "%");
            setPefResultColor(Math.round(pefper * 100));
            tv_fev1_num.setText(FEV1);
            tv_fev1_percent.setText(Math.round(fev1per * 100) + "%");
            setFev1ResultColor(Math.round(fev1per * 100));
            tv_fvc_num.setText(FVC);
            tv_fvc_percent.setText(Math.round(fvcper * 100) + "%");
            setFvcResultColor(Math.round(fvcper * 100), Math.round(fev1per * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从服务器获取用户信息
    public void asyncFetchUserInfo(final String account) {
        // The dialog is dismissed in all three callback paths.
        showProgressDialog("请稍后...");
        MyUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {

                disProgressDialog();
                if (user != null) {
                    // Skips redrawing if the screen is already closing, for example after onEvent
                    // has called finish.
                    if (!isFinishing()) {
                        Log.e(TAG, "onSuccess: " + user);
                        filldata(user);
                    }
                } else {
                    // A null user is treated as a missing contact: a toast appears and the screen
                    // closes.
                    Toast("联系人不存在！");
                    finish();
                }
            }

            @Override
            public void onFailed(int code) {
                disProgressDialog();
                Toast("服务器异常！");
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                disProgressDialog();
            }
        });
    }

    /**
     * Height and age come from the Intent-backed fields, and sex and nick come from the cache
     * lookup by username. The userInfo argument only feeds the log line.
     */
    private void filldata(MyUserInfo userInfo) {
        try {
            if (!TextUtils.isEmpty(high)) {
                // An empty or null value shows 未设置 (not set) instead of a unit suffix.
                tv_high.setText(high + "CM");
            } else {
                tv_high.setText("未设置");
            }
            Log.e(TAG, "filldata: " + age);
            if (!TextUtils.isEmpty(age)) {
                tv_age.setText(age + "岁");
            } else {
                tv_age.setText("未设置");
            }
            Log.e(TAG, "filldata: " + username);
            MyUserInfoCache.getInstance().setUserSex(username, tv_sex);
            MyUserInfoCache.getInstance().setUserNick(username, tv_name);
            // A null userInfo throws here and is caught, after the profile text has already been
            // set.
            Log.e(TAG, "filldata: --" + userInfo.userHeight + "--" + userInfo.userWeight + "--" + userInfo.userBirthday);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    /**
     * EventBus calls this when a contact is chosen. It closes this screen and opens
     * EntryFeigongneng with the chosen username and the same caller marker.
     */
    public void onEvent(ContactChoseEvent event) {
        Log.e(TAG, "onEvent: " + event.user);
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        finish();
        startActivity(new Intent(this, EntryFeigongneng.class).putExtra("username", username).putExtra("from", from));
    }

    /**
     * Click handling for this method is wired by the binding class through a debouncing listener.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.iv_question_mark)
    void mQuestionMark()
    {
        startActivity(new Intent(context,FeigongnengExplanation.class));
    }

    /**
     * PEF预计值百分比：
     * >=80%，正常
     * 60%-80%，警告
     * <60%，危险
     */
    private void setPefResultColor(float pefPercent) {
        // setData passes whole numbers, so these bands cover every value: 80 and up is normal,
        // 60–79 is a warning, and below 60 is danger.
        if (pefPercent >= 80) {
            tv_pef_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_1));
            tv_pef_result.setText("正常");
        } else if (pefPercent >= 60 && pefPercent < 80) {
            tv_pef_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_3));
            tv_pef_result.setText("警告");
        } else if (pefPercent < 60) {
            tv_pef_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_5));
            tv_pef_result.setText("危险");
        }
    }

    /**
     * FEV1预计值百分比：
     * >=80%，正常
     * 50%-80%，轻度阻塞
     * 30%-50%，中度阻塞
     * <30%，重度阻塞
     */
    public void setFev1ResultColor(float fev1Percent) {
        // Example: fev1per 0.456 rounds to 46, which gives 中度阻塞 (moderate obstruction) in colour
        // feigongneng_4.
        if (fev1Percent >= 80) {
            tv_fev1_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_1));
            tv_fev1_result.setText("正常");
        } else if (fev1Percent >= 50 && fev1Percent < 80) {
            tv_fev1_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_3));
            tv_fev1_result.setText("轻度阻塞");
        } else if (fev1Percent >= 30 && fev1Percent < 50) {
            tv_fev1_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_4));
            tv_fev1_result.setText("中度阻塞");
        } else if (fev1Percent < 30) {
            tv_fev1_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_5));
            tv_fev1_result.setText("重度阻塞");
        }
    }

    /**
     * FVC预计值百分比：
     * fvc大于70%：正常
     * fvc小于70%时，按fev1的范围判定慢阻肺程度：
     * 轻度：>=80%
     * 中度：50%-80%
     * 重度：30%-50%
     * 极重度：小于30%
     */
    public void setFvcResultColor(float fvcPercent, float fev1Percent) {
        // 70 and above counts as normal whatever FEV1 is.
        if (fvcPercent >= 70) {
            tv_fvc_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_1));
            tv_fvc_result.setText("正常");
        } else if (fvcPercent < 70 && fev1Percent >= 80) {
            tv_fvc_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_2));
            tv_fvc_result.setText("慢阻肺轻度");
        } else if (fvcPercent < 70 && fev1Percent < 80 && fev1Percent >= 50) {
            tv_fvc_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_3));
            tv_fvc_result.setText("慢阻肺中度");
        } else if (fvcPercent < 70 && fev1Percent < 50 && fev1Percent >= 30) {
            tv_fvc_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_4));
            tv_fvc_result.setText("慢阻肺重度");
        } else if (fvcPercent < 70 && fev1Percent < 30) {
            tv_fvc_result.setTextColor(getResources().getColor(com.xyjtech.phms.jkpt.doctor.R.color.feigongneng_5));
            tv_fvc_result.setText("慢阻肺极重度");
        }
    }

    /**
     * Builds a record with upNet 0 (not yet uploaded) and type 22. upLoadBreathCache filters on
     * both values, so they must stay in step with that query.
     */
    private void save(){
        Measurerecord measurerecord=new Measurerecord();
        measurerecord.date=date;
        measurerecord.type=22;
        measurerecord.FEV1=FEV1;
        measurerecord.FVC=FVC;
        measurerecord.PEF=PEF;
        measurerecord.fevper=fev1per;
        measurerecord.fvcper=fvcper;
        measurerecord.pefper=pefper;
        measurerecord.high=high;
        measurerecord.age=age;
        measurerecord.weight=weight;
        measurerecord.username=username;
        measurerecord.getuuId();
        measurerecord.upNet=0;
        try {
            // The upload runs only after the local insert succeeds; a SQLException skips both the
            // tip and the upload.
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            showTip("数据缓存本地成功！");
            upLoadBreathCache();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every pending record for this user, not just the one just saved. Records left unsent
     * by an earlier failure therefore go out with this one.
     */
    void upLoadBreathCache() {
        try {
            // If the query fails, datas stays as initialized (empty), so nothing is sent.
            datas=DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder().orderBy("date", false).where().eq("type", 22).and().eq("username", username).
                    and().eq("upNet", 0).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datas.size()!=0) {
            // OkHttpUtils同步数据
            String token = NimUIKit.token;
            for (int i = 0; i < datas.size(); i++) {
                // Each record carries the session token inside the JSON as well as in the token
                // form parameter.
                datas.get(i).token = token;
            }
            OkHttpUtils
                    .post()
                    .url(SystemConfig.BaseUrl + "/API/V2.1/upLung")
                    .addParams("token", token)
                    .addParams("lungList", new Gson().toJson(datas))
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showTip("数据同步失败！");
                    disProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "res=" + response);
                    disProgressDialog();
                    // Only this exact response body counts as success. Any other body leaves the
                    // records at upNet 0, so a later save resends them.
                    if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).upNet = 1;
                            try {
                                // createOrUpdate rewrites the existing rows with upNet 1, which
                                // removes them from the next pending query.
                                DataBaseHelper.getHelper(FeigongnengResultActivity.this).getMeasureDao().createOrUpdate(datas.get(i));
                                showTip("数据同步成功！");
                            } catch (SQLException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }


            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lets a doctor sign a family-doctor agreement for every member of one household. On each resume,
 * judge posts isSigning for the user given to Launch. Only a "NO" answer leads to getFamily, which
 * loads and sorts the members, lists them, stamps them with the chosen period and reapplies any
 * package held in cache. Package choices arrive through ItemChoseEvent; the list is fetched once
 * into packdatas, and setData copies the choice onto every member. The sign button needs the
 * agreement checkbox ticked; goSignNet then either posts the signing or, for a package with a
 * nonzero self price, hands the list to PaySureActivity.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.event.ItemChoseEvent;
import pelravex.com.yihuxi.module_familydoc.bean.FamilySignBean;
import pelravex.com.yihuxi.module_familydoc.bean.IssignBean;
import pelravex.com.yihuxi.module_familydoc.bean.PackageBean;
import pelravex.com.yihuxi.module_familydoc.bean.SignResultBean;
import pelravex.com.yihuxi.module_familydoc.bean.SignToUpload;
import pelravex.com.yihuxi.modulechat.ui.LookBangDingActivity;
import pelravex.com.yihuxi.moudleaccount.RegisterAgreementActivity;

/**
 * Registered with EventBus from onCreate to onDestroy, so list rows and other screens can reach it
 * through the two onEvent overloads.
 */
public class FamilyDoc_Sign_Demo extends MyBaseActivity{

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tx_sign_check)
    CheckBox checkBox;
    @BindView(R.id.btn_sign)
    Button sign;
    @BindView(R.id.tx_sign_plan)
    TextView signplan;


    /**
     * Household members shown in the list. It is null until the first getFamily success and is
     * replaced on each later one; the row handlers and setData index it directly, so they rely on
     * it having loaded.
     */
    private List<FamilySignBean.ResultBean> data;
    /**
     * Mirrors the agreement checkbox; sign() stops while it is false.
     */
    boolean agreeplan = false;
    /**
     * Account of the household user from the "user" extra. It is sent as userHealthExtId to
     * isSigning and signing, as userEmchart to the family query, and to the payment screen.
     */
    String username = "";
    Date today = new Date();
    /**
     * Period in yyyy.MM.dd form, copied onto every row by setTime for display; uploads format the
     * Calendars with dateTimeFormat instead.
     */
    String strstart = "";
    String strend = "";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Signing period. start defaults to now and end to one year later, and the picker keeps the
     * same one-year gap; a picked 29 February ends on 28 February of the next year, because
     * Calendar.add clamps the day.
     */
    Calendar start, end;
    /**
     * Package last chosen in the dialog, or null if none. It outlives list reloads so getFamily
     * can reapply it, and its self price decides in goSignNet whether payment is needed.
     */
    PackageBean.ResultBean cache = null;

    /**
     * Server package list plus the entries appended by makeData. It is null until getPackage
     * succeeds; after that the dialog reuses it without another request.
     */
    List<PackageBean.ResultBean> packdatas;

    /**
     * Starts this screen; user becomes username and must identify the household to check.
     */
    public static void Launch(Activity from, String user) {
        Intent intent = new Intent(from, FamilyDoc_Sign_Demo.class);
        intent.putExtra("user",user);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, matching the guarded register in onCreate, so neither
        // call is made twice.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    /**
     * Recreated on each getFamily success over the current data; setTime and setData only refresh
     * it.
     */
    FamilyDocAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familydoc_sign);
        ButterKnife.bind(this);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The title bar's right action opens a year-month-day picker that sets the period start.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(FamilyDoc_Sign_Demo.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //设置起始日期，结束日期为一年后
                        start.setTime(date);
                        // end is copied from start before the year is added, so both move
                        // together; the strings are then rebuilt and pushed to the rows.
                        end.setTime(start.getTime());
                        end.add(Calendar.YEAR,1);
                        strstart = dateFormat.format(start.getTime());
                        strend = dateFormat.format(end.getTime());
                        setTime();
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build();
                pvTime.show();
            }
        });
        // The picker listener above reads start and end only when clicked, so assigning them after
        // it is registered is enough.
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        end.add(Calendar.YEAR,1);
        strstart = dateFormat.format(start.getTime());
        strend = dateFormat.format(end.getTime());


        username = getIntent().getStringExtra("user");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreeplan = b;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the member list, and
        // getFamily then reapplies the cached package.
        judge();
    }

    //判断该用户之前是否已签约
    public void judge() {
        // Asks whether the household already has a family doctor. A type of "0" with isSigning
        // "NO" continues to getFamily; "0" with any other value shows a tip and closes the screen;
        // any other type only shows the error tip.
        showProgressDialog("请稍后...");
        Log.e(TAG,username);
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/isSigning")
                .addParams("userHealthExtId", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            showTip("是否签约获取失败！服务器异常！");
                        }

                    @Override
                    public void onResponse(String response, int id) {
                            Log.e(TAG, response);
                            disProgressDialog();
                            IssignBean issignBean = new Gson().fromJson(response,IssignBean.class);
                            if(issignBean.getType().equals("0")){
                                if(issignBean.getResult().getIsSigning().equals("NO")){
                                    //获取家庭成员信息

                                    getFamily();
                                }else{
                                    showTip("该户已有签约的家庭医生!");
                                    finish();
                                }
                            }else{
                                showTip("是否签约获取失败！服务器异常！");
                            }
                        }
                });
    }

    /**
     * Overwrites the start and end strings on every loaded member. Before data loads it changes no
     * rows, and until the adapter exists it skips the refresh.
     */
    private void setTime() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).starttime = strstart;
                data.get(i).endtime = strend;
            }
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    //获取家庭成员
    public void getFamily() {
        // Loads all members of the household for signing, using the session token. On type "0" it
        // sorts and lists them; otherwise it shows an error tip.
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getAllFamilyUserInfoBySigning")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            showTip("获取家庭成员失败！服务器异常！");
                        }

                    @Override
                    public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e(TAG, "getAllFamilyUserInfoBySigning:" + response);
                            FamilySignBean familySignBean = new Gson().fromJson(response,FamilySignBean.class);
                            if(familySignBean.getType().equals("0")){
                                data = familySignBean.getResult();
                                // Members without a family name are placed toward the front. Named
                                // members compare with String.compareTo, which orders by character
                                // code, not by pronunciation.
                                Collections.sort(data, new Comparator<FamilySignBean.ResultBean>() {
                                    @Override
                                    public int compare(FamilySignBean.ResultBean lhs, FamilySignBean.ResultBean rhs) {
                                        if (TextUtils.isEmpty(lhs.getFamilyName())) {
                                            return -1;
                                        } else if (TextUtils.isEmpty(rhs.getFamilyName())) {
                                            return 1;
                                        } else return lhs.getFamilyName().compareTo(rhs.getFamilyName());
                                    }
                                });
                                // setTime runs before the adapter is built, so it only stamps the
                                // rows. setData comes after, because it calls notifyDataSetChanged
                                // on the adapter.
                                setTime();
                                adapter = new FamilyDocAdapter(FamilyDoc_Sign_Demo.this,data);
                                listView.setAdapter(adapter);
                                // A non-null cache means packdatas was loaded earlier, which
                                // setData needs to look the id up again.
                                if(cache != null){
                                    setData(cache.getSigningPackage());
                                }
                            }else{
                                showTip("获取家庭成员失败！服务器异常！");
                            }
                        }
                });
    }


    public void getPackage(final String packid) {
        // Fetches the package list, extends it with makeData, then opens the choice dialog with
        // packid preselected, which is the tapped row's current package id. The chosen id goes to
        // setData.
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getSigningPackageList")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            showTip("查询签约包失败！服务器异常！");
                        }

                    @Override
                    public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e(TAG, "getSigningPackageList"+response);
                            PackageBean bean = new Gson().fromJson(response,PackageBean.class);
                            if(bean.getType().equals("0")){
                                packdatas = new ArrayList<PackageBean.ResultBean>();
                                // The list kept is the one returned by getResult; makeData appends
                                // to it, so that list must accept additions.
                                packdatas = bean.getResult();
                                makeData(); //追加本地签约包数据
                                //这里要弹框
                                new Package_Dialog().showDialog(FamilyDoc_Sign_Demo.this, packdatas,packid, new Package_Dialog.PackChoseListener() {
                                    @Override
                                    public void chosePackage(String packageid) {
                                        setData(packageid);
                                    }
                                });
                            }else{
                                showTip("查询签约包失败！服务器异常！");
                            }
                        }
                });
    }

    private void makeData() {
        // Sets the first server package's self price to "0", which sends it down the direct-upload
        // path in goSignNet, then appends three fixed packages with ids 12345a, 12345b and 12345c.
        // Their prices are 224, 286 and 480, and their self prices 20, 40 and 80. It needs at
        // least one server entry, or get(0) throws.
        packdatas.get(0).signingPackageSelfPrice = "0";
        PackageBean.ResultBean ben = new PackageBean.ResultBean();
        ben.setSigningPackageName("高血压服务包（初级）");
        ben.setSigningPackagePrice("224");
        ben.signingPackageSelfPrice = "20";
        ben.setSigningPackage("12345a");
        packdatas.add(ben);
        PackageBean.ResultBean ben1 = new PackageBean.ResultBean();
        ben1.setSigningPackageName("高血压服务包（中级）");
        ben1.setSigningPackagePrice("286");
        ben1.signingPackageSelfPrice = "40";
        ben1.setSigningPackage("12345b");
        packdatas.add(ben1);
        PackageBean.ResultBean ben2 = new PackageBean.ResultBean();
        ben2.setSigningPackageName("高血压服务包（高级）");
        ben2.setSigningPackagePrice("480");
        ben2.signingPackageSelfPrice = "80";
        ben2.setSigningPackage("12345c");
        packdatas.add(ben2);
    }

    private void setData(String packageid) {
        // Stores the matching package in cache, with the last match winning, then gives every
        // member its name, price, id and self price, so all members share one package.
        for (int i = 0; i < packdatas.size(); i++) {
            if (packdatas.get(i).getSigningPackage().equals(packageid)) {
                cache = packdatas.get(i);
            }
        }
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setSigningPackageName(cache.getSigningPackageName());
            data.get(j).setSigningPackagePrice(cache.getSigningPackagePrice());
            data.get(j).setSigningPackage(packageid);
            data.get(j).signingPackageSelfPrice = cache.signingPackageSelfPrice;
        }
        adapter.notifyDataSetChanged();
    }

    private void goSignNet() {
        // Signing proceeds only if the list has loaded and every member has an identity card
        // number. With cache self price "20", each row is packed with the cached price and id plus
        // the period and sent as JSON to PaySureActivity, with 20 as the amount; a self price of
        // "0" or "0.0", or no choice at all, posts directly.
        if(data != null){
            boolean goon = true;
            for(int i = 0;i<data.size();i++){
                if(TextUtils.isEmpty(data.get(i).getIdentityCard()) ){
                    goon = false;
                    break;
                }
            }
            if(goon){
                if(cache == null){
                    //未选择签约包
                    uploadSign();
                }else{
                    if(cache.signingPackageSelfPrice.equals("0.0") || cache.signingPackageSelfPrice.equals("0")){
                        //0元购
                        uploadSign();
                    }else{
                        //需支付的情况
                        List<SignToUpload> ups = new ArrayList<SignToUpload>();
                        // Full timestamps, built the same way as in uploadSign, so both paths send
                        // identical periods.
                        String signstart = dateTimeFormat.format(start.getTime());
                        String signend = dateTimeFormat.format(end.getTime());
                        for(int i = 0;i<data.size();i++){
                            SignToUpload bean = new SignToUpload();
                            bean.signingPackagePrice = cache.getSigningPackagePrice();
                            bean.signingPackageId = cache.getSigningPackage();
                            bean.userHealthExtId = data.get(i).getUserEmchart();   //用户ID，家庭成员的emchart
                            bean.signingStartTime = signstart;
                            bean.signingEndTime = signend;
                            ups.add(bean);
                        }

                        PaySureActivity.Launch(FamilyDoc_Sign_Demo.this, cache.signingPackageSelfPrice, username, new Gson().toJson(ups));
                    }
                }
            }else{
                showTip("家庭成员身份证信息不完善，无法签约！");
            }
        }else{
            showTip("无法签约！");
        }
    }

    private void uploadSign() {
        // Builds one entry per member from that member's own package fields, so with no choice the
        // ids and prices are whatever getFamily returned. These are posted with the household user
        // and the logged-in doctor account.
        showProgressDialog("请稍后...");
        List<SignToUpload> ups = new ArrayList<SignToUpload>();
        String signstart = dateTimeFormat.format(start.getTime());
        String signend = dateTimeFormat.format(end.getTime());
        for(int i = 0;i<data.size();i++){
            SignToUpload bean = new SignToUpload();
            bean.signingPackagePrice = data.get(i).getSigningPackagePrice();
            bean.signingPackageId = data.get(i).getSigningPackage();
            bean.userHealthExtId = data.get(i).getUserEmchart();   //用户ID，家庭成员的emchart
            bean.signingStartTime = signstart;
            bean.signingEndTime = signend;
            ups.add(bean);
        }
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/signing")
                .addParams("userHealthExtId", username)
                .addParams("userDocExtId", NimUIKit.getAccount())
                .addParams("signingList", new Gson().toJson(ups))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            disProgressDialog();
                            showTip("签约失败！服务器异常！");
                        }

                    @Override
                    public void onResponse(String response, int id) {
                            disProgressDialog();
                            Log.e(TAG,response);
                            SignResultBean signResultBean = new Gson().fromJson(response,SignResultBean.class);
                            if(signResultBean.getType().equals("0")){
                                // A result of "NO" shows the server's message and keeps the screen
                                // open. Any other value counts as success: it messages the user,
                                // refreshes the friend list from the server and closes.
                                if(signResultBean.getResult().getSigning().equals("NO")){
                                    showTip(signResultBean.getMsg());
                                }else{
                                    showTip("签约成功！");
                                    SystemConfig.sentMessageWithAttr(username, "您好，我跟您签订了家庭医生协议，请知晓~");
                                    MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                                    finish();
                                }
                            }else{
                                showTip("签约失败！服务器异常！");
                            }
                        }
                });
    }

    @OnClick(R.id.btn_sign)
    void sign() {
        // The agreement check runs before any validation or request.
        if (!agreeplan) {
            showTip("无法签约，请您查看并同意家庭医生签约协议！");
        } else {
            goSignNet();
        }
    }

    @OnClick(R.id.tx_sign_plan)
    void seeplan() {
        // Opens the agreement page under FileUrl in RegisterAgreementActivity.
        RegisterAgreementActivity.Launch(FamilyDoc_Sign_Demo.this, SystemConfig.FileUrl + "/services/yjjk_service_terms_sign.html", "签约协议");
    }


    public void onEvent(CloseEvent event) {
        // Only type 10 closes this screen; other types are ignored.
        if (event.type == 10) {
            finish();
        }
    }


    public void onEvent(ItemChoseEvent event) {
        // Row actions select the member by event.position in data. Type 4 chooses a package, 5
        // launches LookBangDingActivity with the member's identity card, account and "0", and 6
        // opens PackageDetailActivity; other types do nothing.
        switch (event.type) {
            case 4:
                // The row's current package id preselects the dialog; the package list is
                // requested only while packdatas is still null.
                String packid = data.get(event.position).getSigningPackage();
                if(packdatas != null){
                    new Package_Dialog().showDialog(FamilyDoc_Sign_Demo.this, packdatas, packid, new Package_Dialog.PackChoseListener() {
                        @Override
                        public void chosePackage(String packageid) {
                            setData(packageid);
                        }
                    });
                }else{
                    getPackage(packid);
                }
                break;
            case 5:
                //查看家庭成员详情
                LookBangDingActivity.Launch(FamilyDoc_Sign_Demo.this, data.get(event.position).getIdentityCard(), data.get(event.position).getUserEmchart(), "0");
                break;
            case 6:
                //查看签约包详情
                startActivity(new Intent(FamilyDoc_Sign_Demo.this,PackageDetailActivity.class));
                break;
        }
    }
}

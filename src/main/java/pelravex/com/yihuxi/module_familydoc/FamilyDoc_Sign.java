/*
 * Lets the logged-in doctor sign a family-doctor package for every member of one user's family. On
 * each resume, judge asks the server whether the family is already signed; if not, getFamily
 * loads, sorts and shows the members through FamilyDocAdapter, stamped with the current period.
 * The period starts now and lasts one year until the title bar's right button picks another start
 * date. Row taps arrive as ItemChoseEvent over EventBus. The sign button uploads one entry per
 * member, but only once the agreement box is checked and every member has an ID card number.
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
import pelravex.com.yihuxi.event.ItemChoseEvent;
import pelravex.com.yihuxi.module_familydoc.bean.FamilySignBean;
import pelravex.com.yihuxi.module_familydoc.bean.IssignBean;
import pelravex.com.yihuxi.module_familydoc.bean.PackageBean;
import pelravex.com.yihuxi.module_familydoc.bean.SignResultBean;
import pelravex.com.yihuxi.module_familydoc.bean.SignToUpload;
import pelravex.com.yihuxi.modulechat.ui.LookBangDingActivity;
import pelravex.com.yihuxi.moudleaccount.RegisterAgreementActivity;

public class FamilyDoc_Sign extends MyBaseActivity {
    @BindView(R.id.btn_sign)
    Button sign;
    @BindView(R.id.tx_sign_check)
    CheckBox checkBox;
    @BindView(R.id.tx_sign_plan)
    TextView signplan;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Package list from the server. It is fetched on the first package tap and reused for later
     * taps while the activity lives.
     */
    List<PackageBean.ResultBean> packdatas;

    /**
     * Mirrors the agreement checkbox; sign refuses to continue while this is false.
     */
    boolean agreeplan = false;
    /**
     * Account of the family's user, read from the "user" extra. It is sent as userHealthExtId and
     * userEmchart, and it receives the chat message after signing.
     */
    String username = "";
    Date today = new Date();
    /**
     * Period strings in sf1 format for display. onCreate and the date picker keep them in step
     * with start and end.
     */
    String strstart = "";
    String strend = "";
    /**
     * Calendars behind the period. goSignNet formats them with sf2 for upload.
     */
    Calendar start, end;

    /**
     * Callers pass the family user's account, which onCreate reads back under the same "user" key.
     */
    public static void Launch(Activity from, String username) {
        Intent intent = new Intent(from, FamilyDoc_Sign.class);
        intent.putExtra("user", username);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in onCreate, so row events
        // stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familydoc_sign);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen day becomes the new start, and end is recomputed as start plus one
                // calendar year, so the period stays one year long. setTime then pushes the new
                // strings into every member row.
                TimePickerView pvTime = new TimePickerView.Builder(FamilyDoc_Sign.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        start.setTime(date);
                        end.setTime(start.getTime());
                        end.add(Calendar.YEAR, 1);
                        strstart = sf1.format(start.getTime());
                        strend = sf1.format(end.getTime());
                        setTime();
                    }


                }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
                pvTime.show();

            }
        });
        // Default period runs from now to the same moment one year later; start and end differ
        // only by one in the year field.
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        strstart = sf1.format(start.getTime());
        strend = sf1.format(end.getTime());

        username = getIntent().getStringExtra("user");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps agreeplan equal to the box state on every toggle.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeplan = isChecked;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on every resume reloads the members after returning from the ID card or
        // agreement screen. The chosen period survives because setTime stamps the new beans with
        // strstart and strend.
        judge();
    }

    /**
     * Asks the server whether the family user is already signed. Only type "0" with isSigning "NO"
     * goes on to getFamily. Any other isSigning value shows a message and closes the screen. A
     * non-"0" type or a network error only shows a message and leaves the list as it was.
     */
    public void judge() {
        showProgressDialog("请稍后...");
        Log.e(TAG, username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/isSigning")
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
                        IssignBean issignBean=new Gson().fromJson(response,IssignBean.class);
                        if (issignBean.getType().equals("0")){
                            if (issignBean.getResult().getIsSigning().equals("NO")){
                                getFamily();
                            }else {
                                showTip("该户已有签约的家庭医生!");
                                finish();

                            }
                        }else{
                            showTip("是否签约获取失败！服务器异常！");
                        }
                    }
                });

    }

    FamilyDocAdapter adapter;

    /**
     * Writes the current period strings into every loaded member so FamilyDocAdapter can display
     * them, then redraws the list. Before getFamily has loaded anything, data and adapter are both
     * null and nothing happens.
     */
    private void setTime() {
        if (data!=null){
            for (int i=0;i<data.size();i++){
                data.get(i).starttime=strstart;
                data.get(i).endtime=strend;
            }
        }

        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the members for username with the session token. On type "0" it replaces data, orders
     * it, stamps the period and installs a fresh adapter over the same list.
     */
    public void getFamily() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/getAllFamilyUserInfoBySigning")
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
                        Log.e(TAG, response);
                        FamilySignBean familySignBean = new Gson().fromJson(response, FamilySignBean.class);
                        if (familySignBean.getType().equals("0")) {
                            data = familySignBean.getResult();
                            // Members with an empty family name go ahead of the rest, and the
                            // others are ordered by String.compareTo on the family name. For
                            // example, names B, A and one empty name end up as empty, A, B.
                            Collections.sort(data, new Comparator<FamilySignBean.ResultBean>() {
                                @Override
                                public int compare(FamilySignBean.ResultBean lhs, FamilySignBean.ResultBean rhs) {
                                    if (TextUtils.isEmpty(lhs.getFamilyName())) {
                                        return -1;
                                    } else if (TextUtils.isEmpty(rhs.getFamilyName())) {
                                        return 1;
                                    } else {
                                        return lhs.getFamilyName().compareTo(rhs.getFamilyName());
                                    }
                                }
                            });

                            // Runs before the adapter is created so that the first drawing already
                            // shows the period.
                            setTime();
                            adapter = new FamilyDocAdapter(FamilyDoc_Sign.this, data);
                            listView.setAdapter(adapter);
                        } else {

                            showTip("获取家庭成员失败！服务器异常！");
                        }
                    }
                });
    }


    /**
     * Fetches every signing package, caches the list in packdatas and opens Package_Dialog with
     * packid, the tapped member's current package id.
     */
    public void getPackage(final String packid) {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/getSigningPackageList")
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
                        Log.e(TAG, response);

                        PackageBean bean = new Gson().fromJson(response, PackageBean.class);
                        if (bean.getType().equals("0")) {
                            packdatas = bean.getResult();

                            new Package_Dialog().showDialog(FamilyDoc_Sign.this, packdatas, packid, null);
                        } else {

                            showTip("查询签约包失败！服务器异常！");
                        }
                    }
                });


    }

    /**
     * Uploads the signing for the whole family in one request. If any member lacks an ID card
     * number, it stops with a message and sends nothing. Otherwise each member becomes one
     * SignToUpload with its package price and id, its account and the shared period. The list goes
     * out as JSON together with the family user and the doctor's account.
     */
    private void goSignNet() {
        if (data != null) {
            boolean goon = true;
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.isEmpty(data.get(i).getIdentityCard())) {
                    goon = false;
                    break;
                }
            }
            if (!goon) {
                showTip("家庭成员身份证信息不完善，无法签约！");
                return;
            }

            showProgressDialog("请稍后...");
            List<SignToUpload> ups = new ArrayList<SignToUpload>();
            // Formatted once so that every member gets identical start and end strings.
            String signstart=sf2.format(start.getTime());
            String signend=sf2.format(end.getTime());
            for (int i = 0; i < data.size(); i++) {
                SignToUpload bean = new SignToUpload();
                bean.signingPackagePrice = data.get(i).getSigningPackagePrice();
                bean.signingPackageId = data.get(i).getSigningPackage();
                bean.userHealthExtId = data.get(i).getUserEmchart();
                bean.signingStartTime = signstart;
                bean.signingEndTime = signend;
                ups.add(bean);
            }

            OkHttpUtils.getInstance();
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/signing")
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
                            Log.e(TAG, response);

                            SignResultBean signResultBean = new Gson().fromJson(response, SignResultBean.class);
                            if (signResultBean.getType().equals("0")) {
                                // A "NO" result shows the server's own message and keeps the
                                // screen open for another try. Any other value counts as success.
                                if (signResultBean.getResult().getSigning().equals("NO")) {
                                    showTip(signResultBean.getMsg());
                                } else {
                                    showTip("签约成功！");
                                    // On success, the family user is told by chat message and the
                                    // friend list is refreshed before the screen closes.
                                    SystemConfig.sentMessageWithAttr(username, "您好，我跟您签订了家庭医生协议，请知晓~");
                                    MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                                    finish();
                                }
                            } else {

                                showTip("签约失败！服务器异常！");
                            }
                        }
                    });


        } else {
            showTip("无法签约！");
        }

    }

    /**
     * Members loaded by getFamily, in display order; event positions index into this list. It is
     * null until the first successful load.
     */
    private List<FamilySignBean.ResultBean> data;

    /**
     * Signing goes ahead only after the agreement box is ticked; otherwise a message asks for it.
     */
    @OnClick(R.id.btn_sign)
    void sign() {
        if (!agreeplan) {
            showTip("无法签约，请您查看并同意家庭医生签约协议！");

        } else {
            goSignNet();
        }
    }

    @OnClick(R.id.tx_sign_plan)
    void seeplan() {
        // Opens the agreement page. Reading it does not tick the checkbox; the user still has to
        // check it.
        RegisterAgreementActivity.Launch(this, SystemConfig.FileUrl + "/services/yjjk_service_terms_sign.html", "签约协议");
    }

    /**
     * Receives row taps posted by FamilyDocAdapter. Code 4 opens the package dialog for that
     * member, fetching the package list first only when none is cached. Code 5 opens
     * LookBangDingActivity with the member's ID card and account. The position indexes data, the
     * same list the adapter was built from.
     */
    public void onEvent(ItemChoseEvent event) {
        switch (event.type) {
            case 4: {
                String packid = data.get(event.position).getSigningPackage();
                if (packdatas != null) {
                    new Package_Dialog().showDialog(FamilyDoc_Sign.this, packdatas, packid, null);
                } else {
                    getPackage(packid);
                }
            }

            break;
            case 5: {
                LookBangDingActivity.Launch(this, data.get(event.position).getIdentityCard(), data.get(event.position).getUserEmchart(), "0");
            }
        }
    }

    /**
     * sf1 gives the dotted day format shown on screen; sf2 gives the full date-time format sent
     * when signing.
     */
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TimePickerView pvTime1;
}

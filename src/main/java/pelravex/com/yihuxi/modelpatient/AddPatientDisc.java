/*
 * Screen for a doctor to create, or only view, a record keyed by a group id: three text fields
 * plus one chosen patient, sent to the server. In edit mode the patient arrives as a
 * ContactChoseEvent, which sets username and starts asyncGetUserInfo to fill ruser and the patient
 * card; addDis then posts the fields and hands a summary back with setResult. In view mode findDis
 * loads the record by disid, fills the disabled fields and username, then also calls
 * asyncGetUserInfo. A progress dialog shown before a request is dismissed in that request's
 * callbacks, or in asyncGetUserInfo's when that call follows. The detail, data and medication
 * links all read the shared username field.
 */
package pelravex.com.yihuxi.modelpatient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.DiscBean;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepresc.PrescWithCalendarActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_user;

/**
 * Subscribed to the default EventBus from onCreate until onDestroy, so onEvent can receive contact
 * choices while the screen exists.
 */
public class AddPatientDisc extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Group id from the launch intent. View mode uses it as the lookup key, and addDis sends it as
     * EmchatGroupId.
     */
    String disid;
    @BindView(R.id.lin_chose_patient)
    LinearLayout linchose;
    @BindView(R.id.lin_user)
    LinearLayout linuser;
    @BindView(R.id.ed_zhusu)
    EditText edzhusu;
    @BindView(R.id.ed_linchuang)
    EditText edlinchuang;
    @BindView(R.id.ed_mudi)
    EditText edmudi;
    String zhusu;
    String linchuang;
    String mudi;
    /**
     * Account name of the selected patient. It stays empty until a ContactChoseEvent or findDis
     * sets it, and the confirm button will not submit while it is empty.
     */
    String username;
    /**
     * True only when the Context overload of Launch passes true; the other overloads leave it at
     * the false default.
     */
    boolean onlyshow;
    DiscBean disbean;
    @BindView(R.id.lin_data)
    LinearLayout lindata;
    @BindView(R.id.lin_detail)
    LinearLayout linde;
    @BindView(R.id.lin_med)
    LinearLayout linmed;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.sex_manorwom)
    ImageView sex_manorwom;
    @BindView(R.id.open_drug_user_head_avatar)
    ImageView user_head_avatar;
    @BindView(R.id.huanzhe_age)
    TextView huanzhe_age;
    @BindView(R.id.huanzhe_hight)
    TextView huanzhe_hight;
    @BindView(R.id.huan_zhe_weight)
    TextView huan_zhe_weight;
    /**
     * Last parsed patient info. onEvent resets it to null on each new choice, so addDis cannot
     * submit the previous patient's data while the new lookup is pending.
     */
    res_user ruser;
    String tochatuser;

    /**
     * Opens in view mode when onlyshow is true. No tochatuser is passed, so that extra reads as
     * null.
     */
    public static void Launch(Context from, String userOrGroup, boolean onlyshow) {
        Intent intent = new Intent(from, AddPatientDisc.class);
        intent.putExtra("disid", userOrGroup);
        intent.putExtra("onlyshow", onlyshow);
        from.startActivity(intent);
    }

    public static void Launch(Activity from, String userOrGroup, String tochatuser) {
        Intent intent = new Intent(from, AddPatientDisc.class);
        intent.putExtra("disid", userOrGroup);
        intent.putExtra("tochatuser", tochatuser);
        from.startActivity(intent);
    }

    /**
     * Uses startActivityForResult, so the caller's onActivityResult receives the content, pic and
     * disid extras that addDis sets on success.
     */
    public static void Launch(Activity from, String userOrGroup, String tochatuser, int requestid) {
        Intent intent = new Intent(from, AddPatientDisc.class);
        intent.putExtra("disid", userOrGroup);
        intent.putExtra("tochatuser", tochatuser);
        from.startActivityForResult(intent, requestid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpatientdisc);
        ButterKnife.bind(this);
        // Registration lets onEvent receive ContactChoseEvent posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        disid = getIntent().getStringExtra("disid");
        onlyshow = getIntent().getBooleanExtra("onlyshow", false);
        tochatuser = getIntent().getStringExtra("tochatuser");
        Log.e(TAG, "disid=" + disid);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // View mode disables the three fields and adds no confirm button, so addDis cannot be
        // reached from this screen.
        if (onlyshow) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            edzhusu.setEnabled(false);
            edlinchuang.setEnabled(false);
            edmudi.setEnabled(false);
            findDis(disid);
            Log.e(TAG, "disid=-" + disid);
        } else {
            titleBar.setRightText("确定");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(username)) {
                        showTip("请选择一位患者");
                    } else {
                        addDis();
                    }
                }
            });
        }
        // The three links read username when clicked, so they follow whichever patient was loaded
        // last.
        linde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCurrentProfileActivity.Launch(AddPatientDisc.this, username, false, "YJJK_USER");
            }
        });
        lindata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BloodHistory.Launch(AddPatientDisc.this, username);
            }
        });
        linmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrescWithCalendarActivity.Launch(AddPatientDisc.this, username, true);
            }
        });
        // Tapping the patient card opens the contact picker again only in edit mode, so the doctor
        // can swap patients.
        linuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!onlyshow) {
                    MyCntacts.Launch(AddPatientDisc.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The generated binding class attaches this with a debounced listener. The view is hidden once
     * a patient is chosen.
     */
    @OnClick(R.id.lin_chose_patient)
    void chosepatient() {
        MyCntacts.Launch(AddPatientDisc.this);
    }

    /**
     * Swaps the chooser for the patient card before the info arrives. The progress dialog shown
     * here is dismissed by asyncGetUserInfo's callbacks.
     */
    public void onEvent(ContactChoseEvent event) {
        linchose.setVisibility(View.GONE);
        linuser.setVisibility(View.VISIBLE);
        username = event.user;
        ruser = null;
        showProgressDialog("请稍后...");
        asyncGetUserInfo();
    }

    /**
     * Loads the stored record for findid. When type is "0" it fills the fields and username, then
     * chains to asyncGetUserInfo and leaves the dialog open for that call to dismiss.
     */
    public void findDis(String findid) {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectDoctorGroupByEmchatGroupId")
                .addParams("emchatGroupId", findid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("查询失败,服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disbean = new Gson().fromJson(response, DiscBean.class);
                // Any other type dismisses the dialog and leaves the fields empty and username
                // unset.
                if (disbean.getType().equals("0")) {
                    edzhusu.setText(disbean.getResult().getUserDes());
                    edlinchuang.setText(disbean.getResult().getUserClinical());
                    edmudi.setText(disbean.getResult().getGroupTarget());
                    username = disbean.getResult().getUserEmchatId();
                    asyncGetUserInfo();
                } else {
                    disProgressDialog();
                }

            }
        });
    }

    /**
     * All three fields are required after trimming, so whitespace-only input counts as empty.
     * Submission requires ruser and its info to be loaded already, because the success path reads
     * them.
     */
    public void addDis() {
        zhusu = edzhusu.getText().toString().trim();
        mudi = edmudi.getText().toString().trim();
        linchuang = edlinchuang.getText().toString().trim();
        if (TextUtils.isEmpty(zhusu)) {
            showTip("请完善信息后在提交！");
            return;
        }
        if (TextUtils.isEmpty(mudi)) {
            showTip("请完善信息后在提交！");
            return;
        }
        if (TextUtils.isEmpty(linchuang)) {
            showTip("请完善信息后在提交！");
            return;
        }
        if (ruser == null || ruser.info == null) {
            showTip("获取患者信息失败，请重新选择患者！");
            return;
        }
        // The logged-in account is sent as doctorEmchatId.
        String curid = NimUIKit.getAccount();
        showProgressDialog("请稍后");
        // disid from the launch intent is sent as EmchatGroupId, the same key findDis queries
        // with.
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/addDoctorGroup")
                .addParams("EmchatGroupId", disid)
                .addParams("userEmchatId", username)
                .addParams("userDes", zhusu + "")
                .addParams("doctorEmchatId", curid + "")
                .addParams("groupTarget", mudi + "")
                .addParams("userClinical", linchuang + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器端异常！");
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG, response);
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        if (res != null) {
                            if (res.type.equals("0")) {
                                showTip("提交成功！");
                                // Builds the summary returned to the caller. For example, nickname
                                // A, sex "0", a birthday giving age 30 and zhusu "x" produce "患者：A
                                // 男   30岁  主诉：x ". Any sex value other than "0" yields 女.
                                String temp = "患者：" + ruser.info.userNickName + "  " + (ruser.info.userSex.equals("0") ? "男" : "女") + "   ";
                                String olddata = ruser.info.userBirthday;
                                if (!TextUtils.isEmpty(olddata)) {
                                    try {
                                        // If age throws, olddata keeps the raw birthday string, so
                                        // the summary shows the date instead of an age.
                                        olddata = DateCalculationUtils.age(ruser.info.userBirthday) + "岁";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                temp += (olddata + "  " + "主诉：" + zhusu + " ");
                                // Posted before finish so listeners on the default bus can
                                // refresh. The argument 4 is passed through unchanged.
                                EventBus.getDefault().post(new RefreshEvent(4));
                                Intent intent = new Intent();
                                intent.putExtra("content", temp);
                                // The avatar path is prefixed with SystemConfig.FileUrl to form
                                // the full picture address.
                                intent.putExtra("pic", SystemConfig.FileUrl + ruser.info.userHeadPic);
                                intent.putExtra("disid", disid);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                showTip("提交服务器端失败！");
                            }
                        } else {
                            showTip("提交服务器端失败！");
                        }
                    }
                });
    }

    /**
     * Fetches the patient for username using the current token. It shows no dialog itself but
     * dismisses the one its callers opened. On failure ruser keeps its previous value; after
     * onEvent that value is null, so addDis refuses to submit.
     */
    public void asyncGetUserInfo() {
        String token = NimUIKit.token;
        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", username)
                .addParams("token", token)
                .addParams("userType", "YJJK_USER")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("asyncGetUserInfoERROR", "获取用户信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("tag", "收到用户信息响应");
                        // ruser is replaced whatever the response holds, and addDis checks only
                        // that ruser and its info are non-null.
                        ruser = new Gson().fromJson(response, res_user.class);
                        if (!"".equals(ruser.info) && ruser.info != null) {
                            linchose.setVisibility(View.GONE);
                            linuser.setVisibility(View.VISIBLE);
                            nick_name.setText(ruser.info.userNickName);
                            MyUserInfoCache.getInstance().setUserAvatarTemp(AddPatientDisc.this, ruser.info.userHeadPic, user_head_avatar);
                            // A missing or empty height or weight shows as 0CM or 0KG. For
                            // example, a height of "170" shows as 170CM.
                            if (ruser.info.userHeight != null && !"".equals(ruser.info.userHeight)) {
                                huanzhe_hight.setText(ruser.info.userHeight + "CM");
                            } else {
                                huanzhe_hight.setText("0CM");
                            }
                            if (ruser.info.userWeight != null && !"".equals(ruser.info.userWeight)) {
                                huan_zhe_weight.setText(ruser.info.userWeight + "KG");
                            } else {
                                huan_zhe_weight.setText("0KG");
                            }
                            // Only sex values other than "0" switch the icon; "0" keeps the image
                            // already shown.
                            if (!ruser.info.userSex.equals("0")) {
                                sex_manorwom.setImageDrawable(getResources().getDrawable(R.mipmap.icon_women));
                            }
                            String olddata = ruser.info.userBirthday;
                            // An empty birthday, or an age calculation that throws, leaves the age
                            // text unchanged.
                            if (!TextUtils.isEmpty(olddata)) {
                                try {
                                    huanzhe_age.setText(DateCalculationUtils.age(olddata) + "岁");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}

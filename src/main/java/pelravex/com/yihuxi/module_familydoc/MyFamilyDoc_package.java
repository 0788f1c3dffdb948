/*
 * Shows the family-doctor signing package for one user, identified by the "username" extra.
 * onCreate binds the views, hides the signing section and calls judge(). judge() posts to
 * isSigning; on a "0" type with any isSigning value other than "NO", it reveals the section and
 * calls getMySignInfo(). That method posts to getSigningInfo and, on a "0" type, stores the parsed
 * bean and renders it through fillUI(). Each request opens a progress dialog and closes it in both
 * its error and response callbacks.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_familydoc.bean.IssignBean;
import pelravex.com.yihuxi.module_familydoc.bean.MyPackageBean;

public class MyFamilyDoc_package extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.package_list)
    ListView listView;
    @BindView(R.id.tx_package_subname)
    TextView packagesubname;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.tx_user_name)
    TextView txusername;
    @BindView(R.id.tx_user_releation)
    TextView txreleation;
    @BindView(R.id.tx_user_info)
    TextView txinfo;
    @BindView(R.id.tx_docname)
    TextView tx_docname;
    @BindView(R.id.tx_package)
    TextView txpackage;
    @BindView(R.id.tx_all_pay)
    TextView txallpay;
    @BindView(R.id.tx_self_pay)
    TextView txselfpay;
    @BindView(R.id.tx_use_date)
    TextView txdate;
    @BindView(R.id.lin_sign)
    LinearLayout linsign;
    /**
     * A new adapter is created on every fillUI() call rather than updating an old one.
     */
    private FamilyDocPackageAdapter adapter;
    /**
     * Read from the launch intent and sent as userHealthExtId in both requests.
     */
    String username;
    /**
     * Assigned only in getMySignInfo's response and read by fillUI(), so fillUI() runs only after
     * a successful fetch.
     */
    private MyPackageBean myPackageBean;

    /**
     * Copies the stored signing result into the header views, the date range and the service item
     * list. It expects myPackageBean and its result to be present.
     */
    private void fillUI() {
        txusername.setText(myPackageBean.getResult().getUserNickName());
        tx_docname.setText(myPackageBean.getResult().docName);
        MyUserInfoCache.getInstance().setUserAvatarTemp(this, myPackageBean.getResult().getUserHeadPicture(), avatar);
        txpackage.setText(myPackageBean.getResult().getSigningPackageName());
        txallpay.setText(myPackageBean.getResult().getSigningPackagePrice());
        // An empty or null family name shows the fixed head-of-household label; otherwise the name
        // is wrapped in parentheses, for example "A" becomes "(A)".
        txreleation.setText(TextUtils.isEmpty(myPackageBean.getResult().getFamilyName()) ? "(户主)" : "(" + myPackageBean.getResult().getFamilyName() + ")");
        // The self-pay amount is fixed text and does not come from the response.
        txselfpay.setText("0.0元");
        txinfo.setText("性别：" + myPackageBean.getResult().getUserSex() + "    年龄：" + myPackageBean.getResult().getUserAge() + "    " + myPackageBean.getResult().getDisease());
        // The server times are parsed with the sf2 pattern yyyy-MM-dd HH:mm:ss and shown with the
        // sf1 pattern yyyy.MM.dd, joined by a separator.
        try {
            Date start = sf2.parse(myPackageBean.getResult().getSigningStartTime());
            Date end = sf2.parse(myPackageBean.getResult().getSigningEndTime());
            txdate.setText(sf1.format(start) + "  至  " + sf1.format(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new FamilyDocPackageAdapter(this, myPackageBean.getResult().getSigningServiceItem());
        listView.setAdapter(adapter);
    }


    /**
     * The extra key "username" must match the key that onCreate reads.
     */
    public static void Launch(Activity from, String username) {
        Intent intent = new Intent(from, MyFamilyDoc_package.class);
        intent.putExtra("username", username);
        from.startActivity(intent);
    }

    /**
     * These are instance field initializers, so both formats exist before onCreate and fillUI use
     * them.
     */
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfamilydoc_package);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        username = getIntent().getStringExtra("username");
        // The section stays hidden unless isSigning confirms that a signing record exists.
        linsign.setVisibility(View.GONE);
        judge();
    }

    public void judge() {
        showProgressDialog("请稍后...");
        Log.e(TAG, username);
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/isSigning")
                .addParams("userHealthExtId", username)
                .build().execute(new StringCallback() {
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
                IssignBean issignBean = new Gson().fromJson(response, IssignBean.class);
                // A type of "0" is treated as success; any other type shows the failure tip.
                if (issignBean.getType().equals("0")) {
                    // Only the exact value "NO" keeps the section hidden, and no tip is shown in
                    // that case.
                    if (!issignBean.getResult().getIsSigning().equals("NO")) {
                        linsign.setVisibility(View.VISIBLE);
                        getMySignInfo();
                    }
                } else {
                    showTip("是否签约获取失败！服务器异常！");
                }
            }
        });
    }

    /**
     * Runs only after judge() confirms that a signing record exists.
     */
    private void getMySignInfo() {
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/getSigningInfo")
                .addParams("userHealthExtId", username)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("获取用户签约信息失败，服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is closed before parsing, so it also closes if parsing or rendering
                // fails.
                disProgressDialog();
                Log.e(TAG, response);
                myPackageBean = new Gson().fromJson(response, MyPackageBean.class);
                if (myPackageBean.getType().equals("0")) {
                    fillUI();
                } else {
                    showTip("获取用户签约信息失败，服务器异常");
                }
            }
        });
    }
}

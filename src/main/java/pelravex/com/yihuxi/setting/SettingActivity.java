/*
 * Settings screen that shows the app version, a push-notification switch kept in step with the
 * server, and a count of local measurements not yet uploaded. It also has entries that open other
 * screens, run an update check, test ID-card scanning or log out. The switch sends its new state
 * to the server and stores it in the preference cache only on success; on failure it flips itself
 * back, and the update flag stops that reversal from posting again. LoadNoUpDataTask recomputes
 * the unsent count on each onResume by querying the measurement table off the main thread, then
 * writes the total into txnoupload. EventBus registration is made on demand for scan results and
 * dropped in onDestroy.
 */
package pelravex.com.yihuxi.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.MainActivity;
import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.UpdateModule.UpdateChecker;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.module_autosys.AutoSys_Upload;
import pelravex.com.yihuxi.module_idscan.IdCardEvent;
import pelravex.com.yihuxi.module_idscan.IdCardScanActivity;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.nim_chat.config.preference.Preferences;

public class SettingActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar; //标题栏
    @BindView(R.id.tx_version)
    TextView txversion;
    @BindView(R.id.switch_btn)
    SwitchCompat switchCompat;
    @BindView(R.id.tx_noupload)
    TextView txnoupload;//自动上传信息
    /**
     * True when the next switch change comes from the user and must be sent. It is set false just
     * before a programmatic revert, and the listener sets it back to true when it swallows that
     * revert.
     */
    boolean update = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        PackageManager manager;
        PackageInfo info = null;
        // This fallback stays in place when the package lookup fails.
        String VersionName = "V 1.0";
        manager = mContext.getPackageManager();
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            VersionName = info.versionName;
            Log.e(TAG, "versionName！=" + VersionName);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "无法获得版本号！");
        }
        txversion.setText("V " + VersionName);
        // The initial state comes from the cached KEY_GETPUSH: "1" means checked, and any other
        // value means unchecked. It is set before the listener is attached, so it does not send a
        // request.
        switchCompat.setChecked(MyPreferenceManager.getInstance().getStringCache("KEY_GETPUSH").equals("1"));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // a change made to undo a failed request is not sent again
                if (!update) {
                    update = true;
                    return;
                }
                showProgressDialog("请稍后...");
                Log.e(TAG, "****" + NimUIKit.getAccount());
                OkHttpUtils.getInstance();
                // The request carries the NimUIKit token and account, plus isAcceptMessage "1" or
                // "0" for the new switch state.
                OkHttpUtils.post()
                        .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                        .addParams("token", NimUIKit.token)
                        .addParams("userEmchartID", NimUIKit.getAccount())
                        .addParams("isAcceptMessage", isChecked ? "1" : "0")
                        .addParams("clientType", "YJJK_DOC")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                disProgressDialog();
                                // update must be false before setChecked, because
                                // CompoundButton.setChecked calls this listener synchronously.
                                // Example: the user turns the switch on and the request fails.
                                // update becomes false, and setChecked(false) re-enters the
                                // listener with isChecked false; the listener sees update false,
                                // restores it to true and returns without posting.
                                update = false;
                                switchCompat.setChecked(!isChecked);
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                disProgressDialog();
                                // Success is an exact match on the whole body. The same JSON with
                                // other spacing or key order counts as a failure and reverts the
                                // switch.
                                if (response.equals("{\"type\":\"0\",\"msg\":\"成功!\"}")) {
                                    // The cache is written only here, so KEY_GETPUSH holds the
                                    // last state the server accepted.
                                    MyPreferenceManager.getInstance().setStringCache("KEY_GETPUSH", isChecked ? "1" : "0");
                                    showTip(isChecked ? "通知已开启" : "通知已关闭");
                                } else {
                                    update = false;
                                    switchCompat.setChecked(!isChecked);
                                }

                            }
                        });

            }
        });
    }

    @OnClick(R.id.lin_account)
    void goaccount() {
        startActivity(new Intent(this, AccountManager.class));
    }

    @OnClick(R.id.lin_help)
    void help() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @OnClick(R.id.lin_version)
    void goversion() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.checkForDialog();
    }

    @OnClick(R.id.lin_about)
    void goabout() {
        startActivity(new Intent(this, AboutUs.class));
    }

    @OnClick(R.id.lin_feedback)
    void gofeedback() {
        startActivity(new Intent(this, Feedback.class));
    }

    @OnClick(R.id.lin_test)
    void gettest() {
        // Registering before starting the scanner lets onEventMainThread receive its IdCardEvent.
        // The isRegistered check avoids a second registration, which EventBus rejects, when the
        // entry is tapped again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startActivity(new Intent(this, IdCardScanActivity.class));
    }

    /**
     * EventBus picks this method by its name and calls it on the main thread. It shows either the
     * scanned name, birth date, number and address, or a failure tip.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (event.success) {
            showTip("扫描成功\r姓名：" + event.name + "\r生日：" + event.birth
                    + "\r身份证号：" + event.num + "\r地址:" + event.address);
        } else {
            showTip("身份证识别失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded because the subscriber exists only if gettest was tapped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        // The saved password is cleared first, then MainActivity logs out and CloseEvent(4) is
        // posted. This screen is finished next, and the IM session is logged out last.
        removeLoginState();
        MainActivity.logout(this, false);
        EventBus.getDefault().post(new CloseEvent(4));
        finish();
        NIMClient.getService(AuthService.class).logout();
    }


    private void removeLoginState() {
        Preferences.saveUserPass("");
    }

    /**
     * These lists start empty so onPostExecute can add up their sizes even if a query throws
     * before assigning them. After a failure, any list not reassigned keeps its result from the
     * previous run.
     */
    List<Measurerecord> xuyadatas = new ArrayList<>();
    List<Measurerecord> tiwendatas = new ArrayList<>();
    List<Measurerecord> shenghuadatas = new ArrayList<>();
    List<Measurerecord> xueyangdatas = new ArrayList<>();
    List<Measurerecord> xuetangdatas = new ArrayList<>();
    List<Measurerecord> feigongdatas = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The task runs on every resume, so the count refreshes after returning from the upload
        // screen. A new task object is needed each time because an AsyncTask instance can execute
        // only once.
        LoadNoUpDataTask loadNoUpDataTask = new LoadNoUpDataTask();
        loadNoUpDataTask.execute();
    }

    @OnClick(R.id.lin_upload)
    void goNoUpLoad() {
        Intent intent = new Intent(this, AutoSys_Upload.class);
        startActivity(intent);
    }

    /**
     * count is written only in onPreExecute and onPostExecute, both of which run on the main
     * thread.
     */
    int count = 0;

    // counts the local measurement records not yet uploaded to the server
    class LoadNoUpDataTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            count = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Each query selects records of one type value that do not belong to
                // HealthJiance.suijiUser and have upNet 0, newest first. Only the sizes of the
                // resulting lists are used on this screen.
                tiwendatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("type", 21).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();
                feigongdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("type", 22).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();

                xuyadatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("type", 0).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();
                xueyangdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("type", 2).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();
                // shenghuadatas matches type between 4 and 20 inclusive, or 24, or 23. These are
                // chained with the same user and upNet conditions.
                shenghuadatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().between("type", 4, 20).or().eq("type", 24).or().eq("type", 23).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();
                xuetangdatas = DataBaseHelper.getHelper(MyApplication.getInstance()).getMeasureDao().queryBuilder()
                        .orderBy("date", false)
                        .where().eq("type", 1).and().not().eq("username", HealthJiance.suijiUser).and().eq("upNet", 0).query();

            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Example: 2 records in tiwendatas, 3 in xuyadatas and none elsewhere give a count of
            // 5, shown as "5" followed by the unsynced suffix. A total of zero shows the
            // all-synced message instead.
            count = 0;
            count += tiwendatas.size();
            count += feigongdatas.size();
            count += xuyadatas.size();
            count += xueyangdatas.size();
            count += shenghuadatas.size();
            count += xuetangdatas.size();
            if (count == 0) {
                txnoupload.setText("所有数据已同步至服务器");
            } else {
                txnoupload.setText(count + "条数据未同步");
            }
        }
    }
}

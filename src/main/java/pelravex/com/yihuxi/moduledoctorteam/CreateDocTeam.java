/*
 * Builds a new doctor team from a hospital name taken from the cached user info, a grade picked in
 * an action sheet, a fixed introduction and a logo image. Creation runs as two chained POST
 * requests: create() uploads the image at zoompath, and only when that reply has type "0" does
 * upload() send the team fields, with the returned URL as teamIcon. The progress dialog opened in
 * create() is closed on each failure branch of either request and when the second reply arrives.
 * On success a TeamEvent carrying the new team id is posted on EventBus, and then the activity
 * finishes.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduledoctorteam.bean.createbean;
import pelravex.com.yihuxi.moduledoctorteam.event.TeamEvent;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.FileUtil;

public class CreateDocTeam extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.profile_image)
    CircleImageView icon;
    @BindView(R.id.tx_team_hos)
    TextView txteamhos;
    @BindView(R.id.tx_team_level)
    TextView txteamlevel;
    @BindView(R.id.tx_team_intro)
    TextView txteamintro;
    String teamhos = "";
    /**
     * Sent as teamGrade when the user never picks a grade, while the label shows the placeholder
     * set in onCreate.
     */
    String teamlevel = "0";
    String teamlogo = "";
    /**
     * Shown in onCreate and sent unchanged as teamIntroduce, since nothing on this screen edits
     * it.
     */
    String teamIntroduce = "分级诊疗团队";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_docteam);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txteamintro.setText(teamIntroduce);
        // The cached hospital name is both the label and the teamName parameter sent by upload().
        teamhos = MyUserInfoCache.getMyinfoBycache().userHospitall;
        txteamhos.setText(teamhos);
        txteamlevel.setText("暂无");
    }

    @OnClick(R.id.lin_team_level)
    void chosLevel() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("三甲", "二甲")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 (first option) stores grade "1" and index 1 stores "2". Cancel
                        // does not reach this method, so teamlevel keeps its earlier value.
                        switch (index) {
                            case 0:
                                txteamlevel.setText("三甲");
                                teamlevel = "1";
                                break;
                            case 1:
                                txteamlevel.setText("二甲");
                                teamlevel = "2";
                                break;
                        }
                    }
                })
                .show();

    }

    @OnClick(R.id.lin_team_icon)
    void choseIcon() {
        startPic();
    }

    @OnClick(R.id.btn_create)
    void create() {
        // A logo is required: with no image path the request is never sent and only a tip is
        // shown.
        if (TextUtils.isEmpty(zoompath)) {
            showTip("请选择团队logo");
        } else {
            showProgressDialog("正在创建团队...");
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/uploadFile")
                    .addParams("token", NimUIKit.token)
                    .addFile("file", FileUtil.getFileName(zoompath), new File(zoompath))
                    .addParams("type", "3")
                    .addParams("clientType", "YJJK_DOC")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    showTip("服务器异常！LOGO上传失败！");
                    e.printStackTrace();
                    disProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "uploadFile res=" + response);
                    // The upload reply is parsed as res_login, where type "0" marks success and
                    // url holds the stored logo address.
                    res_login bean = new Gson().fromJson(response, res_login.class);
                    if (bean.type.equals("0")) {
                        // Must be set before upload(), which reads teamlogo as the teamIcon
                        // parameter.
                        teamlogo = bean.url;
                        upload();
                    } else {
                        showTip("上传失败,请重试！");
                        disProgressDialog();
                    }
                }
            });
        }

    }

    private void upload() {
        // Sends the four collected fields and the current NimUIKit account as userDocExtId. The
        // dialog from create() is still showing and is closed in both callbacks.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/addDocTeam")
                .addParams("teamName", teamhos)
                .addParams("teamIcon", teamlogo)
                .addParams("teamIntroduce", teamIntroduce)
                .addParams("teamGrade", teamlevel)
                .addParams("userDocExtId", NimUIKit.getAccount()).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("团队创建失败！服务器异常");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                createbean bean = new Gson().fromJson(response, createbean.class);
                if (bean.getType().equals("0")) {
                    // Subscribers receive the teamId of the created team. It is posted before
                    // finish() so it goes out while this screen is still alive.
                    EventBus.getDefault().post(new TeamEvent(bean.getResult().getTeamId()));
                    finish();
                    showTip("团队创建成功！");
                } else {
                    showTip("团队创建失败！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For request code 52 the image at zoompath is decoded and shown in the round
                // icon. Any other code, or a result other than RESULT_OK, leaves the icon as it
                // was.
                case 52:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bm = BitmapFactory.decodeFile(zoompath, options);
                    icon.setImageBitmap(bm);
                    break;
            }
        }
    }
}

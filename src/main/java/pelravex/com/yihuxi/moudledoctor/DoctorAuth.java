/*
 * Collects a doctor's hospital, department, title and ID photo, then submits them through two
 * chained requests. The picker screens report each choice back as a ChoseEvent handled in onEvent,
 * and the photo arrives through onActivityResult. auth checks the four values, compresses the
 * photo and uploads it. When the upload succeeds, upload posts the returned URL together with the
 * chosen ids. On success it posts ChoseEvent(3), closes this screen and opens DocAuthing. One
 * progress dialog stays open across both requests and is dismissed by whichever callback ends the
 * chain.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.adapter.ChoseEvent;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.BitmapUtil;
import pelravex.com.yihuxi.util.FileUtil;

public class DoctorAuth extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.img_status)
    ImageView imgstatus;

    @BindView(R.id.doc_hos)
    TextView txhos;

    @BindView(R.id.doc_home)
    TextView txhome;

    @BindView(R.id.doc_level)
    TextView txlevel;
    private ProgressDialog dialog;
    /**
     * An empty string means "not chosen yet". onEvent fills hosid, homeid and levleid, and auth
     * rejects the form while any of them is still empty.
     */
    private String hosid = "";
    private String homeid = "";
    private String levleid = "";
    /**
     * photopath is the local absolute path of the picked image, set in onActivityResult. neturl is
     * the server URL returned by the file upload and is only read by upload.
     */
    private String photopath = "";
    private String neturl = "";
    /**
     * Copied from NimUIKit.token when the form is submitted, then reused by both the file upload
     * and the info request.
     */
    String token = "";

    @OnClick(R.id.lin_doc_hos)
    void choseHos() {
        // The launch codes 0, 1 and 2 used by the three pickers line up with the event type cases
        // in onEvent (hospital, department, title).
        ChoseActivity.Launch(this, 0);
    }


    @OnClick(R.id.btn_auth)
    void auth() {
            // Checks run in order hospital, department, title, photo. The first empty value shows
            // its tip and nothing is sent, so a user missing both hospital and photo only sees the
            // hospital tip.
            if (TextUtils.isEmpty(hosid)) {
                showTip("请选择您的所在医院！");
            } else if (TextUtils.isEmpty(homeid)) {
                showTip("请选择您的所在科室！");
            } else if (TextUtils.isEmpty(levleid)) {
                showTip("请选择您的职称！");
            } else if (TextUtils.isEmpty(photopath)) {
                showTip("请选择您的证件照片！");
            } else {
                token = NimUIKit.token;
                // This dialog spans both requests. It is dismissed by either error callback, by a
                // failed upload response, or by upload's response.
                dialog = ProgressDialog.show(this, "正在上传资料，请稍后！", getString(R.string.dl_waiting));
                Log.e(TAG, photopath);
                Log.e(TAG, FileUtil.getFileName(photopath));
                File file = new File(photopath);
                String name="temp.jpg";
                // Builds a sibling path by stripping the file name and appending temp.jpg. For
                // example, /sdcard/DCIM/a.jpg becomes /sdcard/DCIM/temp.jpg. String.replace
                // removes every occurrence of the name, not only the last one.
                String newpath=photopath.replace(FileUtil.getFileName(photopath),"")+name;
                Log.e(TAG, "auth:1 "+photopath );
                Log.e(TAG, "auth: 2"+newpath );
                // The compressed copy at newpath is what gets uploaded. The exists check below
                // looks at the original file, not the copy.
                BitmapUtil.compressPicture(photopath,newpath,mContext);
                Log.e(TAG, file.exists() + "");
                OkHttpUtils
                        .post()
                        .url(SystemConfig.BaseUrl + "/API/V2.1/uploadFile")
                        .addParams("token", token)
                        .addFile("file", FileUtil.getFileName(newpath), new File(newpath))
                        .addParams("type", "1")
                        .addParams("clientType", "YJJK_DOC")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showTip("服务器异常！证件上传失败！");
                                e.printStackTrace();
                                dialog.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e(TAG, response + "");
                                res_login bean = new Gson().fromJson(response, res_login.class);
                                // Type "0" marks success. The URL is kept and the second request
                                // is chained from here, so the doctor info is only sent once the
                                // photo is stored on the server.
                                if (bean.type.equals("0")) {
                                    neturl = bean.url;
                                    upload();
                                } else {
                                    showTip("上传失败,请重试！");
                                    dialog.dismiss();
                                }
                            }
                        });
            }

    }

    /**
     * Sends the server-side photo URL rather than the file itself, along with the three ids and
     * the token captured in auth.
     */
    private void upload() {
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/doctorInfo")
                .addParams("imgA", neturl)
                .addParams("hospital", hosid)
                .addParams("department", homeid)
                .addParams("title", levleid)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dialog.dismiss();
                        showTip("认证信息提交失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        // Dismissed before parsing, so the dialog closes whichever branch follows.
                        dialog.dismiss();
                        res_login bean = new Gson().fromJson(response, res_login.class);
                        // Success shows the msg field, while failure shows the info field of the
                        // same response class.
                        if (bean.type.equals("0")) {
                            showTip(bean.msg);
                            // Type 3 matches no case in this class's onEvent, so the event only
                            // has an effect on other subscribers.
                            EventBus.getDefault().post(new ChoseEvent(3));
                            finish();
                            startActivity(new Intent(DoctorAuth.this,DocAuthing.class));
                        } else {
                            showTip(bean.info);
                        }
                    }
                });
    }

    @OnClick(R.id.lin_doc_home)
    void chosehome() {
        // Department uses a different picker from hospital and title, but still reports back as
        // type 1.
        ChooseDepartmentActivity.Launch(this, 1);
    }

    @OnClick(R.id.lin_doc_level)
    void choseLevel() {
        ChoseActivity.Launch(this, 2);

    }

    @OnClick(R.id.img_status)
    void choseImg() {
        startPic();
    }

    public static int REQUEST_CODE_CONTACT = 101;

    /**
     * EventBus calls this method by its onEvent name while the activity is registered. Each case
     * stores the id that auth checks and shows the chosen name, and types without a case are
     * ignored.
     */
    public void onEvent(ChoseEvent event) {
        switch (event.type) {
            case 0:
                hosid = event.id;
                Log.e("tag", hosid);
                txhos.setText(event.name);
                break;
            case 1:
                homeid = event.id;
                Log.e("tag", homeid);
                txhome.setText(event.name);
                break;
            case 2:
                levleid = event.id;
                txlevel.setText(event.name);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docauth);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered after ButterKnife.bind so the text views exist when an event arrives. It is
        // unregistered in onDestroy so a finished screen stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//50 -> 拍照 ,51 ->从相册选择
        // Case 50 ignores data and loads photoUri from the base activity, while case 51 takes the
        // Uri from the returned intent. A cancelled or empty result leaves photopath unchanged.
        switch (requestCode) {
            case 50: {
                if (resultCode == Activity.RESULT_OK) {
                    Glide.with(this).load(photoUri).dontAnimate().into(imgstatus);
                    photopath = getAbsPath(photoUri);
                    Log.e(TAG, photopath);
                }
            }
            break;
            case 51: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {

                        Glide.with(this).load(uri).dontAnimate().into(imgstatus);
                        photopath = getAbsPath(uri);
                        Log.e(TAG, photopath);
                    }
                }
            }
            break;
        }
    }
}

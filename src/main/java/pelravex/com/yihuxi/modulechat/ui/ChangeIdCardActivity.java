/*
 * Lets the user edit an ID card number, which can be typed, read by the camera-and-OCR flow, or
 * delivered by an IdCardEvent, then checks its format and sends it to the server. onCreate reads
 * the username, current number and jump type from the intent and starts the native camera model.
 * Tapping scan registers for events and opens CameraActivity, whose result recIDCard passes to
 * OCR. sub() checks 15- or 18-character numbers by regex before updateInfofinal() uploads the
 * number, updates the cached user info, may open LookBangDingActivity, broadcasts an
 * IdcardComEvent and closes.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.util.FileUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.IdcardComEvent;
import pelravex.com.yihuxi.module_idscan.IdCardEvent;
import pelravex.com.yihuxi.response.res_user_update;

public class ChangeIdCardActivity extends MyBaseActivity{

    @BindView(R.id.idcard_ed)
    EditText idcard_ed;
    /**
     * All three are set once in onCreate from the username, idcard and jumpType extras; username
     * picks the account to update, and a non-empty tiaozhuan makes a successful update open
     * LookBangDingActivity.
     */
    String username;
    String idcard;
    String tiaozhuan;
    /**
     * 调用baidu scan
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @OnClick(R.id.img_scan)
    void goScan() {
        // Registration happens on the first scan tap, not in onCreate, and the check keeps a
        // second tap from registering twice; onEventMainThread receives IdCardEvent only after
        // this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        idcard();


    }

    private void idcard(){
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera writes the picture to this file, and onActivityResult later takes the same
        // path from FileUtil, not from the result intent.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        // 设置了之后CameraActivity中不再自动初始化和释放模型
        // 需手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra("nativeEnableManual",
                true);
        // Only the front side is requested here, so in practice recIDCard receives "front",
        // although onActivityResult also handles IDCardBack.
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Frees the native model that CameraNativeHelper.init started in onCreate; this has to be
        // done by hand because nativeEnableManual is set when the camera is opened.
        CameraNativeHelper.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for REQUEST_CODE_CAMERA that carries result data is processed;
        // a cancelled capture does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK && data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        param.setIdCardSide(idCardSide);

        param.setDetectDirection(true);

        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result shows no message at all; a result without an ID number still shows
                // the success tip and leaves the field unchanged.
                if (result != null) {
                    try {
                        if (result.getIdNumber() != null){
                            idcard_ed.setText(result.getIdNumber().getWords());
                        }
                        showTip("身份证识别成功，请核对信息后提交！");

                    }catch (Exception e){
                        e.printStackTrace();
                        showTip("身份证识别失败！");
                    }

                }
            }

            @Override
            public void onError(OCRError error) {
                Log.e(TAG, "onError: " + error);
                try {
                    // Error code 216633 gets a fixed message suggesting a retry or manual entry;
                    // every other code shows the SDK's own message.
                    if (error.getErrorCode() == 216633){
                        Toast("身份证识别失败！请重新识别或手动输入");
                    }else {
                        Toast(error.getMessage());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Called on the main thread once goScan has registered this activity; a success fills the
     * field with event.num, and a failure only shows a tip.
     */
    public void onEventMainThread(IdCardEvent event) {
        if (event.success) {
            idcard_ed.setText(event.num);
            showTip("身份证识别成功，请核对信息后提交！");
        }else {
            showTip("身份证识别失败！请重新识别或手动输入");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_id_card);
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        idcard = getIntent().getStringExtra("idcard");
        tiaozhuan = getIntent().getStringExtra("jumpType");
        // The passed-in number fills the field only when one was given; otherwise the field keeps
        // its layout content.
        if (!TextUtils.isEmpty(idcard)){
            idcard_ed.setText(idcard);
        }
        // Starts the native camera model with the OCR license; failures are only logged, so the
        // scan button stays usable afterwards.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e(TAG, "onError: " + msg);
                    }
                });

    }

    @OnClick(R.id.left_layout)
    void back(){
        finish();
    }

    @OnClick(R.id.bang_ding_card)
    void sub(){
        String finalphone =idcard_ed.getText().toString();
        // Empty input is ignored with no message; any length other than 15 or 18 shows the format
        // error.
        if (!TextUtils.isEmpty(finalphone)){
            Log.e("no","长度 ："+ String.valueOf(finalphone.length()) + "    " +finalphone);
            if (finalphone.length() == 15){
                Log.e("no","长度 ："+ String.valueOf(finalphone.length()) + "    " +finalphone);
                // Fifteen digits: a nonzero digit, seven digits, a month group (0 plus a digit, or
                // 10 to 12), a day group, then three digits; for example 110105491231002 splits
                // into 1, 1010549, 12, 31, 002 and matches.
                Pattern p = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                Matcher strMachter = p.matcher(finalphone);
                if (strMachter.matches()){
                    Log.e("sure",finalphone + "");
                    updateInfofinal(finalphone);
                }else {
                    Toast.makeText(ChangeIdCardActivity.this,"格式不正确",Toast.LENGTH_SHORT).show();
                }

            }
            else if ( finalphone.length() == 18){
                Log.e("no","长度 ："+ String.valueOf(finalphone.length()) + "    " +finalphone);
                // Eighteen characters: six digits led by a nonzero digit, a four-digit group led
                // by a nonzero digit, month, day, three digits, then a digit or X/x; for example
                // 11010519491231002X splits into 110105, 1949, 12, 31, 002, X.
                Pattern p = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                Matcher strMachter = p.matcher(finalphone);
                if (strMachter.matches()){
                    Log.e("sure",finalphone + "");
                    updateInfofinal(finalphone);
                }else {
                    Toast.makeText(ChangeIdCardActivity.this,"格式不正确",Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(ChangeIdCardActivity.this,"格式不正确",Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void updateInfofinal(String identityCard){
        // clientType stays YJJK_DOC only when username is the logged-in account, and becomes
        // YJJK_USER for anyone else.
        String type = "YJJK_DOC";
        if(!NimUIKit.getAccount().equals(username)){
            type = "YJJK_USER";
        }
        String token = NimUIKit.token;
        Log.e("username",username);

        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/updateInfo")
                .addParams("token",token)
                .addParams("userEmchartID",username)
                .addParams("clientType",type)
                .addParams("identityCard",identityCard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", call.toString() + "===================" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        res_user_update ress = new Gson().fromJson(response, res_user_update.class);
                        // Type "0" means success; any other type shows the server's msg and keeps
                        // the screen open.
                        if(ress.type.equals("0")){
                            if (!TextUtils.isEmpty(identityCard)){
                                // The cached entry is changed in place so it carries the new
                                // number; nothing happens when the user isn't cached.
                                if (MyUserInfoCache.getInstance().getUserInfo(username) != null){
                                    MyUserInfoCache.getInstance().getUserInfo(username).identityCard = identityCard;
                                }

                            }
                            if (!TextUtils.isEmpty(tiaozhuan)){
                                LookBangDingActivity.Launch(ChangeIdCardActivity.this,identityCard,username,"0");
                            }
                            // Posted before finishing so that any registered IdcardComEvent
                            // subscriber gets the username and the new number.
                            EventBus.getDefault().post(new IdcardComEvent(username,identityCard));
                            finish();
                        }else {
                            showTip(ress.msg);
                        }
                    }
                });
    }
}

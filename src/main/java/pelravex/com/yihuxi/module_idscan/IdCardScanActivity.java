/*
 * Opens the OCR camera for an ID card front, then sends the saved picture to the OCR service,
 * posts one IdCardEvent and finishes. The camera writes to the app's OCR save file, and
 * recognition reads that same file back. Each path through the OCR callbacks posts exactly one
 * event and then finishes. The local quality check is set up in onCreate and released in
 * onDestroy.
 */
package pelravex.com.yihuxi.module_idscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.util.FileUtil;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.io.File;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Scans the front of an ID card: takes the picture with the OCR camera screen, has it read by the
 * OCR service and posts the outcome as an IdCardEvent (read fields, or success false), then
 * closes. Leaving the camera without a picture closes without an event.
 */
public class IdCardScanActivity extends MyBaseActivity {
    /**
     * Used to pick the camera's reply out of onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private TextView txstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_scan);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("身份证识别");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txstate = (TextView) findViewById(R.id.tx_state);
        // A failed setup is only reported as a toast, and the camera is still started below.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                Toast("本地质量控制初始化失败：" + errorCode);
            }
        });
        // Runs only on first creation, so a recreated screen keeps waiting for the existing camera
        // result instead of opening a second camera.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, CameraActivity.class);
            // The camera saves the picture to this path, and recognize later reads the same file
            // from FileUtil.getSaveFile.
            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("nativeEnable", true);
            intent.putExtra("nativeEnableManual", true);
            intent.putExtra("contentType", "IDCardFront");
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onDestroy() {
        CameraNativeHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // Cancelling or leaving the camera ends here, with no event posted.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        txstate.setText("正在识别身份证...");
        recognize(FileUtil.getSaveFile(getApplicationContext()));
    }

    private void recognize(File file) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        param.setIdCardSide("front");
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A reply without an ID number counts as a failed read, even if other fields were
                // found.
                if (result == null || result.getIdNumber() == null) {
                    EventBus.getDefault().post(new IdCardEvent(false));
                } else {
                    EventBus.getDefault().post(new IdCardEvent(words(result.getName()), words(result.getIdNumber()),
                            words(result.getGender()), words(result.getBirthday()), words(result.getAddress())));
                }
                // Finishes after either event, so the caller gets control back once it has the
                // result.
                finish();
            }

            @Override
            public void onError(OCRError error) {
                EventBus.getDefault().post(new IdCardEvent(false));
                finish();
            }
        });
    }

    private static String words(Word word) {
        // Turns a field missing from the card into "" so the event never holds null text after a
        // successful read.
        return word == null ? "" : word.getWords();
    }
}

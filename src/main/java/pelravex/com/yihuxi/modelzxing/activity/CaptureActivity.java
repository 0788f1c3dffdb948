/*
 * Scan screen. The camera and album buttons start the inherited picture flows, and the result
 * arrives in onActivityResult under request 52 with the picture at zoompath. decode() runs ZXing's
 * multi-format reader over the bitmap's pixels. The text is shown, then handle() routes it: an
 * http or https address opens RegisterAgreementActivity, and any other text opens
 * UserOtherProfileActivity as an account. The screen then finishes.
 */
package pelravex.com.yihuxi.modelzxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.RGBLuminanceSource;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.EnumMap;
import java.util.Map;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudleaccount.RegisterAgreementActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

/**
 * Scan screen: the code is photographed (or taken from the album) and cropped to it, then
 * decoded (QR and other barcodes). A web address opens as a page; any other text is taken as a
 * user's account (e.g. a doctor's own QR card) and opens that user's profile.
 */
public class CaptureActivity extends MyBaseActivity {
    /**
     * Shows either the decoded text or the retry message.
     */
    private TextView txresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("扫一扫");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txresult = (TextView) findViewById(R.id.tx_result);
        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysphoto();
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sysablum();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 52 with RESULT_OK is handled; other results and cancellations are ignored.
        if (resultCode == RESULT_OK && requestCode == 52) {
            // decodeFile returns null for a missing or unreadable file, and that case shows the
            // same retry text as a picture without a code.
            Bitmap bitmap = BitmapFactory.decodeFile(zoompath);
            String text = bitmap == null ? null : decode(bitmap);
            if (TextUtils.isEmpty(text)) {
                txresult.setText("未识别到二维码，请重试");
            } else {
                txresult.setText(text);
                // Trimmed before routing, so leading whitespace does not defeat the prefix check
                // and a trailing newline does not end up in an account.
                handle(text.trim());
            }
        }
    }

    /**
     * The text of the code in the picture, or null when none is found.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Reads the whole bitmap as ARGB ints, row by row with stride width, into the format
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader slower but more thorough, which helps with photographed
        // codes. The character set tells it how to read the code's bytes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handle(String text) {
        // The prefix check is case-sensitive, so an upper-case scheme is treated as an account.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            RegisterAgreementActivity.Launch(this, text, "扫描结果");
        } else {
            UserOtherProfileActivity.Launch(this, text, true);
        }
        // Finishing after the launch means Back from the opened page skips the scan screen.
        finish();
    }
}

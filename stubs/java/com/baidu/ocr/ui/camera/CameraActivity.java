// Stand-in for the Baidu OCR UI's CameraActivity (com.baidu.ocr.ui.camera): a plain screen; this
// build cannot photograph an ID card, so it says so and returns RESULT_CANCELED (back or "返回").
// Extras read: "contentType" (passed back unchanged).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView tip = new TextView(this);
        tip.setText("无法使用相机识别身份证，请手动输入");
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
        // KEY_OUTPUT_FILE_PATH is never read and nothing is written to it, unlike the Baidu camera
        // screen, which saves its photo of the card to that path and returns RESULT_OK.
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        setResult(RESULT_CANCELED, data);
    }
}

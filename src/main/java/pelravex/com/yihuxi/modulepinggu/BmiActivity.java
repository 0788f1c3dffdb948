/*
 * Computes a body mass index from the typed height and weight and shows its value, grade and
 * advice. When opened with the show extra, it instead displays a stored reading, with the inputs
 * locked and no count button. The count button runs count, which checks the inputs, rounds the
 * index to one decimal and grades that rounded value with grade. The grade then indexes both
 * RESULTS and TIPS.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.util.InputUtil;

/**
 * Body mass index: height (cm) and weight (kg) in, BMI = weight / height(m)² with its grade out
 * (Chinese adult bands: under 18.5 thin, 18.5 to under 24 normal, 24 to under 28 overweight,
 * 28 and over obese). Opened from the history list it shows a saved form instead.
 */
public class BmiActivity extends MyBaseActivity {

    /** Grade labels and advice, by {@link #grade(float)}. */
    static final String[] RESULTS = new String[]{"偏瘦", "正常", "超重", "肥胖"};
    /**
     * Same order as RESULTS and indexed by the same grade, so both arrays must keep four entries.
     */
    static final String[] TIPS = new String[]{
            "您的体重偏轻，请注意均衡饮食，适当增加营养~",
            "您的体重正常，请继续保持~",
            "您的体重超重，请控制饮食，坚持运动~",
            "您已属于肥胖，请在医生指导下控制体重~"
    };

    EaseTitleBar titleBar;
    EditText edHeight;
    EditText edWeight;
    Button btnCount;
    LinearLayout linResult;
    TextView txValue;
    TextView txResult;
    TextView txTip;

    /**
     * Shows a saved BMI form (read only): height, weight, its verdict and its value.
     */
    public static void Launch(Activity from, String bmih, String bmiw, String result, String value) {
        Intent intent = new Intent(from, BmiActivity.class);
        intent.putExtra("bmih", bmih);
        intent.putExtra("bmiw", bmiw);
        intent.putExtra("result", result);
        intent.putExtra("value", value);
        // The show flag switches onCreate into the read-only path; the normal entry starts the
        // screen without it.
        intent.putExtra("show", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        edHeight = (EditText) findViewById(R.id.ed_bmi_height);
        edWeight = (EditText) findViewById(R.id.ed_bmi_weight);
        btnCount = (Button) findViewById(R.id.btn_bmi_count);
        linResult = (LinearLayout) findViewById(R.id.lin_bmi_result);
        txValue = (TextView) findViewById(R.id.tx_bmi_value);
        txResult = (TextView) findViewById(R.id.tx_bmi_result);
        txTip = (TextView) findViewById(R.id.tx_bmi_tip);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In show mode the stored result text is displayed as given and no advice is shown. The
        // count button is hidden, so nothing is recomputed.
        if (getIntent().getBooleanExtra("show", false)) {
            edHeight.setText(getIntent().getStringExtra("bmih"));
            edWeight.setText(getIntent().getStringExtra("bmiw"));
            edHeight.setEnabled(false);
            edWeight.setEnabled(false);
            btnCount.setVisibility(View.GONE);
            linResult.setVisibility(View.VISIBLE);
            txValue.setText(getIntent().getStringExtra("value"));
            txResult.setText(getIntent().getStringExtra("result"));
            txTip.setText("");
        } else {
            btnCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    count();
                }
            });
        }
    }

    void count() {
        InputUtil.hideinpput(this);
        String h = edHeight.getText().toString().trim();
        String w = edWeight.getText().toString().trim();
        if (TextUtils.isEmpty(h)) {
            showTip("请输入您的身高！");
            return;
        }
        if (TextUtils.isEmpty(w)) {
            showTip("请输入您的体重！");
            return;
        }
        float height;
        float weight;
        // A value that does not parse as a number, such as one with two decimal points, stops with
        // a single tip covering both fields.
        try {
            height = Float.parseFloat(h);
            weight = Float.parseFloat(w);
        } catch (NumberFormatException e) {
            showTip("请输入正确的身高和体重！");
            return;
        }
        // The limits are inclusive: 50 and 250 cm, and 10 and 300 kg, all pass. They also keep the
        // height far from zero in the division.
        if (height < 50 || height > 250) {
            showTip("身高应在50～250cm之间！");
            return;
        }
        if (weight < 10 || weight > 300) {
            showTip("体重应在10～300kg之间！");
            return;
        }
        // graded on the value shown, one decimal
        float bmi = Math.round(bmi(height, weight) * 10) / 10f;
        // Example: 170 cm and 65 kg give 65 / 1.7² ≈ 22.49, shown as 22.5 and graded normal. A raw
        // 23.96 shows as 24.0 and grades as overweight, so the value and the grade always agree.
        int re = grade(bmi);
        linResult.setVisibility(View.VISIBLE);
        txValue.setText(String.valueOf(bmi));
        txResult.setText(RESULTS[re]);
        txTip.setText(TIPS[re]);
    }

    /** BMI of a height in cm and a weight in kg. */
    static float bmi(float heightCm, float weightKg) {
        // Centimetres become metres before squaring.
        float m = heightCm / 100f;
        return weightKg / (m * m);
    }

    /** 0 thin, 1 normal, 2 overweight, 3 obese. */
    static int grade(float bmi) {
        // Each test is a strict less-than, so a boundary value goes up a grade: 18.5 is normal,
        // 24.0 overweight and 28.0 obese.
        if (bmi < 18.5f) return 0;
        if (bmi < 24f) return 1;
        if (bmi < 28f) return 2;
        return 3;
    }
}

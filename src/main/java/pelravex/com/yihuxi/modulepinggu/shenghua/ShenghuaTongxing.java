/*
 * Shows one stored measurement result in display mode. LaunchForShow packs the value, type, result
 * index and unit into intent extras, and onCreate reads them back to fill the four text views. The
 * result index chooses the colour for the value and the tip, and for type 26 it also chooses the
 * tip text. The title bar's left area closes the screen.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

public class ShenghuaTongxing extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;


    @BindView(R.id.tx_shenghua_type)TextView tx_leixing;
    @BindView(R.id.tx_shenghua_danwei)TextView tx_danwei;
    @BindView(R.id.tx_shenghua_value)TextView tx_value;
    @BindView(R.id.tx_shenghua_tip)TextView tx_tip;



    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String unit;

    int result;
    float value;
    String save;
    int testtype;

    int testchildtype;

    String testid;
    String date;
    /**
     * Starts this screen in display mode. onCreate indexes SystemConfig.shenghuaName by type and
     * SystemConfig.colors_shenghua by result with no bounds check, and for type 26 it also indexes
     * SystemConfig.shenghua_tanghuadanbai by result. Both values must therefore be valid indexes
     * into those arrays.
     */
    public static void LaunchForShow(Activity from, String va, int type, int result, String unit){
        Intent intent = new Intent(from,ShenghuaTongxing.class);
        intent.putExtra("showva",va);
        intent.putExtra("showtype",type);
        intent.putExtra("showres",result);
        intent.putExtra("showunit",unit);
        intent.putExtra("forshow",true);
        from.startActivity(intent);
    }

    /**
     * Taken from the "forshow" extra. Only when it is true does onCreate fill the views; otherwise
     * they keep whatever the layout defines.
     */
    boolean show = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_shenghua_tongxing);
        // Binding has to follow setContentView so the annotated fields can find their views, and
        // titleBar is used on the next line.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        show = getIntent().getBooleanExtra("forshow",false);
         date = getIntent().getStringExtra("date");
        // isEmpty treats both a missing extra (null) and an empty string as absent. In either case
        // date falls back to the current time in yyyy-MM-dd HH:mm form.
        if (TextUtils.isEmpty(date)){
            date =  format.format(new Date());
        }

        if (show){
            testchildtype = getIntent().getIntExtra("showtype",0);
            tx_leixing.setText(SystemConfig.shenghuaName[getIntent().getIntExtra("showtype",0)]);
            tx_value.setText(getIntent().getStringExtra("showva"));
            tx_danwei.setText(getIntent().getStringExtra("showunit"));
            // This local shadows the field of the same name, so the field is left unchanged. A
            // missing extra gives index 0.
            int result =getIntent().getIntExtra("showres",0);
            tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
            tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
            // Only type 26 sets tip text. For any other type tx_tip keeps the layout's text,
            // though it is still recoloured above.
            if (testchildtype == 26) {
                tx_tip.setText(SystemConfig.shenghua_tanghuadanbai[result]);
            }
        }

    }


}

/*
 * Shows a screen of seven assessment image tiles, sizes them from the display width when the
 * screen is created, and has each tile start a different assessment screen when tapped. Views come
 * from ButterKnife once the layout is set, and the title bar's left area closes the screen.
 */
package pelravex.com.yihuxi.modulepinggu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduleasthma.AsthmaDaily;
import pelravex.com.yihuxi.moduleasthma.AsthmaTest;
import pelravex.com.yihuxi.moduleasthma.SleepTest;
import pelravex.com.yihuxi.modulehome.TestStep1ActivityMy;
import pelravex.com.yihuxi.modulehome.WalkActivityMy;
import pelravex.com.yihuxi.util.DensityUtil;

/**
 * Fields are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class HealthPinggu extends MyBaseActivity {
    @BindView(R.id.img_pinggu_6fenzhong)
    ImageView img6fenzhong;
    @BindView(R.id.img_pinggu_bmi)
    ImageView imgbmi;
    @BindView(R.id.img_pinggu_manzufei)
    ImageView imgmanzu;
    @BindView(R.id.img_pinggu_shuimian)
    ImageView imgshuimian;
    @BindView(R.id.img_pinggu_xiaochuan)
    ImageView imgxiaochuan;
    @BindView(R.id.img_pinggu_xiaochuanrizhi)
    ImageView imgxiaochuanrizhi;
    @BindView(R.id.img_pinggu_xinzang)
    ImageView imgxinzang;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_pinggu);
        // Must follow setContentView, since the binding searches the window's views and throws if
        // a required id is not there yet.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen; screens it started through the tiles are not
                // affected.
                HealthPinggu.this.finish();
            }
        });

        // Two images per row, sized to keep the 474:315 aspect ratio
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int W = mDisplay.getWidth();
        // Example: on a display 1080 px wide, where dip2px(this,48) returns 144, imgw = (1080 -
        // 144) / 2 = 468.
        int imgw = (W-DensityUtil.dip2px(this,48))/2;
        // Height is scaled from imgw and truncated. For example, 468 / 474.0 * 315 = 311.01, so
        // imgh = 311.
        int imgh = (int) (imgw/474.0*315);
        Log.e("imgw","w="+imgw);
        Log.e("imgh","h="+imgh);
        // Two separate objects are used so the margin set on params2 does not reach the tiles
        // using params1. params1 is shared by four tiles and params2 by three.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imgw,imgh);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imgw,imgh);
        // Only the tiles given params2 get this left margin; the params1 tiles have none.
        params2.setMargins(DensityUtil.dip2px(this,16),0,0,0);
        imgbmi.setLayoutParams(params1);
        imgbmi.setImageResource(R.mipmap.img1);
        imgbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthPinggu.this,BmiActivity.class));
            }
        });

        imgmanzu.setLayoutParams(params1);
        imgmanzu.setImageResource(R.mipmap.img3);
        imgmanzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthPinggu.this,TestStep1ActivityMy.class));
            }
        });

        imgshuimian.setLayoutParams(params1);
        imgshuimian.setImageResource(R.mipmap.img5);
        imgshuimian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SleepTest and AsthmaTest are started through their own Launch helpers with 0 as
                // the second argument, rather than through a plain Intent as the other tiles are.
                SleepTest.Launch(HealthPinggu.this,0);
            }
        });

        img6fenzhong.setLayoutParams(params1);
        img6fenzhong.setImageResource(R.mipmap.img7);
        img6fenzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthPinggu.this,WalkActivityMy.class));
            }
        });

        imgxinzang.setLayoutParams(params2);
        imgxinzang.setImageResource(R.mipmap.img2);
        imgxinzang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthPinggu.this,HeartTestEntry.class));
            }
        });

        imgxiaochuan.setLayoutParams(params2);
        imgxiaochuan.setImageResource(R.mipmap.img4);
        imgxiaochuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsthmaTest.Launch(HealthPinggu.this,0);
            }
        });
        imgxiaochuanrizhi.setLayoutParams(params2);
        imgxiaochuanrizhi.setImageResource(R.mipmap.img6);
        imgxiaochuanrizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthPinggu.this,AsthmaDaily.class));
            }
        });


    }
}

/*
 * An activity that ButterKnife binds to its layout in onCreate. It sets the title and the back
 * action, and shows the version name read from the package manager. ButterKnife routes a click on
 * the terms row to gotip, which opens the terms page from the file server through
 * RegisterAgreementActivity.
 */
package pelravex.com.yihuxi.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudleaccount.RegisterAgreementActivity;

/**
 * About page: app name and installed version; the terms row opens the service terms page.
 */
public class AboutUs extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Must run after setContentView, because binding looks up titleBar in the inflated layout;
        // titleBar is null until then.
        ButterKnife.bind(this);
        titleBar.setTitle("关于我们");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txversion = (TextView) findViewById(R.id.tx_version);
        try {
            txversion.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            txversion.setText("");
        }
    }

    @OnClick(R.id.lin_tip)
    void gotip() {
        RegisterAgreementActivity.Launch(this, SystemConfig.FileUrl + "/services/yjys_service_terms.html", "服务条款");
    }
}

/*
 * Shows a menu for either one patient name or a group of names, forwards the chosen option to
 * another screen, and closes itself. Launch stores a single name under "user" or an array under
 * "users"; onCreate reads both, and a non-null array takes precedence. The first two options
 * accept either form and pass a distinct code to OutHightBloodActivity. The other four accept only
 * a single name and show a tip instead when an array was supplied.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * 院外关爱提醒主页面
 */

public class Entry_OutHos extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    String username;
    String [] users;

    public static void Launch(Activity from,String [] usernames){
        Intent intent = new Intent(from,Entry_OutHos.class);
        intent.putExtra("users",usernames);
        from.startActivity(intent);
    }
    public static void Launch(Activity from,String username){
        Intent intent = new Intent(from,Entry_OutHos.class);
        intent.putExtra("user",username);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outhos);
        ButterKnife.bind(this);
        // Each Launch overload sets only one of these extras, so the other one reads as null.
        username = getIntent().getStringExtra("user");
        users = getIntent().getStringArrayExtra("users");

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick(R.id.lin_hight_blood)
    void hightBloodYuanWai(){
        // The array form wins even if a single name is also present.
        if(users!=null){
            OutHightBloodActivity.Launch(this,users,"0",true);
        }else{
            OutHightBloodActivity.Launch(this,username,"0",true);
        }
        finish();

    }
    @OnClick(R.id.lin_tow_sugar)
    void towSugarYuanWai(){
        if(users!=null){
            OutHightBloodActivity.Launch(this,users,"1",true);
        }else{
            OutHightBloodActivity.Launch(this,username,"1",true);
        }

        finish();
    }

    /**
     * Returns true whenever users is null, whatever username holds; otherwise it shows the tip and
     * returns false.
     */
    private boolean nogroup(){
        if(users!=null){
            showTip("关爱提醒暂不支持群发！");
            return false;
        }

        return true;
    }
    @OnClick(R.id.lin_fu_zhen)
    void fuZhenYuanWai(){
        if(nogroup()){
            // finish only schedules the close, so the launch below still runs and starts
            // CareActivity from this activity.
            finish();
            CareActivity.Launch(this,username,"1");
        }

    }

    @OnClick(R.id.lin_yong_yao)
    void yongYaoYuanWai(){
        if(nogroup()){
            finish();
            CareActivity.Launch(this,username,"2");
        }
    }

    @OnClick(R.id.lin_huan_yao)
    void huanYaoYuanWai(){
        if(nogroup()){
            finish();
            CareActivity.Launch(this,username,"3");
        }

    }

    @OnClick(R.id.lin_other)
    void qiTaYuanWai(){

        if(nogroup()){
            finish();
            CareActivity.Launch(this,username,"4");
        }

    }
}

/*
 * Makes the user pick a sex before a result is shown. It takes four strings from its caller. A tap
 * on either image passes them unchanged to UAresult with a sex code, then closes this screen so it
 * is not left behind.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class SexChose extends MyBaseActivity {
    public static void Launch(Activity from, String value, String username,String testid,String date){
        Intent t=new Intent(from,SexChose.class);
        t.putExtra("value",value);
        t.putExtra("username",username);
        t.putExtra("testid",testid);
        t.putExtra("date",date);
        from.startActivity(t);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_chose);
        ButterKnife.bind(this);

    }

    /**
     * Men map to sex code "0" and women to "1"; UAresult.jisuan gives "1" the narrower normal
     * range.
     */
    @OnClick(R.id.img_men) void choseMen(){
        Intent t=getIntent();
        UAresult.Launch(this,t.getStringExtra("value"),t.getStringExtra("username"),t.getStringExtra("testid"),t.getStringExtra("date"),"0");
        finish();
    }
    @OnClick(R.id.img_women) void choseWomen(){
        Intent t=getIntent();
        UAresult.Launch(this,t.getStringExtra("value"),t.getStringExtra("username"),t.getStringExtra("testid"),t.getStringExtra("date"),"1");
        finish();
    }

    /**
     * Back does not call super, so the only way out of this screen is to choose a sex.
     */
    @Override
    public void onBackPressed() {
        showTip("请选择用户性别！");
    }
}

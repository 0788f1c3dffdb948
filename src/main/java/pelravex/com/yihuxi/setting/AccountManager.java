/*
 * Account settings screen. It shows the phone number cached under KEY_PHONE, and its
 * lin_change_pass row opens UpdatePassActivity. Tapping the title bar's left area closes the
 * screen.
 */
package pelravex.com.yihuxi.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class AccountManager extends MyBaseActivity {
  @BindView(R.id.title_bar) EaseTitleBar titleBar;
  @BindView(R.id.tx_usernmae) TextView username;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_accountmanager);
    // bind must come after setContentView, because the views are looked up in the inflated layout;
    // titleBar and username stay null until then.
    ButterKnife.bind(this);
    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    username.setText(MyPreferenceManager.getInstance().getStringCache("KEY_PHONE"));
  }


  @OnClick(R.id.lin_myusername)
  void myuser(){

  }

  @OnClick(R.id.lin_change_pass)
  void changepass(){
    // The password screen opens on top of this one, so returning from it comes back here.
    startActivity(new Intent(this, UpdatePassActivity.class));
  }
}

/*
 * Shows a confirmation screen with the avatar and nickname passed in the launching intent, and
 * opens the profile screen of the user named in that intent when the detail row is tapped. The
 * extras "ava", "nick" and "username" are read once in onCreate. username is kept in a field so
 * the click handler can use it later.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

public class RegOverForPa extends MyBaseActivity {
    String username = "";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.img_avator)
    RoundedImageView avatar;
    @BindView(R.id.nick)
    TextView txnick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_over_forpa);
        // Binding must come after setContentView, because the binding looks views up in the
        // window's decor view and throws when a required one is missing.
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegOverForPa.this.finish();
            }
        });
        String url = getIntent().getStringExtra("ava");
        String nick = getIntent().getStringExtra("nick");
        username = getIntent().getStringExtra("username");
        Log.e(TAG,"url="+url);
        txnick.setText(nick);
        MyUserInfoCache.getInstance().setUserAvatarTemp(this, url,avatar);
    }

    @OnClick(R.id.lin_userdetail)
    void godetail(){
        UserOtherProfileActivity.Launch(this,username,true);
    }
}

/*
 * Lets a signed-in user change their password. The title bar's left button closes the screen, and
 * the confirm button runs updatepass, which checks the three fields and posts the old and new
 * password with the session token. The server's JSON reply decides the outcome: on failure a
 * message is shown and the screen stays open, and on success a message is shown and the activity
 * finishes.
 */
package pelravex.com.yihuxi.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.gson.Gson;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.BaseRes;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

public class UpdatePassActivity extends MyBaseActivity {

    @BindView(R.id.ed_first_pass)
    EditText fir_pass;
    @BindView(R.id.ed_sec_pass)
    EditText sec_pass;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.ed_old_pass)
    EditText ed_old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated; titleBar is null before this call.
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @OnClick(R.id.btn_ensure)
    void updatepass(){
        // Every field is trimmed, so input of only spaces counts as empty and surrounding spaces
        // never reach the server.
        String old =ed_old.getText().toString().trim();
       String pass1 = fir_pass.getText().toString().trim();
        String pass2=sec_pass.getText().toString().trim();


       // Checks run in a fixed order (old password, new password, confirmation) and only the first
       // empty field is reported; no request is sent until all three are filled and the two new
       // entries match exactly.
       if(TextUtils.isEmpty(old)){
           showTip("请您填写初始密码");
       }else if(TextUtils.isEmpty(pass1)){
           showTip("请您填写");
       }else if(TextUtils.isEmpty(pass2)){
           showTip("请您填写初始密码");
       }else{
           if(pass1.equals(pass2)){
            // password carries the current password and newPassword the new one, while
            // NimUIKit.token identifies the session and clientType is a fixed value.
            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/updatePassword").addParams("token", NimUIKit.token).addParams("password", old).addParams("newPassword", pass1).addParams("clientType",
                    "YJJK_DOC").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showTip("修改失败，服务器异常！");
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.e(TAG, response);
                    BaseRes res = new Gson().fromJson(response, BaseRes.class);
                    // Success requires type to equal the string "0". Gson yields null for an empty
                    // body, which falls into the failure branch. On failure the server's msg is
                    // shown when present, otherwise a generic failure text.
                    if (res == null || !"0".equals(res.type)) {
                        showTip(res == null || TextUtils.isEmpty(res.msg) ? "修改失败！" : res.msg);
                        return;
                    }
                    showTip("密码修改成功！");
                    // Closing only after a confirmed success keeps the form open, with its input,
                    // for a retry after any error.
                    UpdatePassActivity.this.finish();
                }
            });

           }else{
               showTip("两次输入密码不一致");
           }
       }


    }
}

/*
 * Feedback form. submit trims the typed text and, if it is empty, shows a tip and sends nothing.
 * Otherwise it posts the text to /API/V2/addFeedback along with the NimUIKit token and fixed model
 * and version values. The reply is parsed as BaseRes: a type of "0" shows a thank-you tip and
 * closes the screen. Any other reply, or a network error, shows a tip and leaves the typed text in
 * place so the user can try again.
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

public class Feedback extends MyBaseActivity {

  @BindView(R.id.title_bar) EaseTitleBar titleBar;
  @BindView(R.id.ed_feed) EditText edfeed;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);
    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @OnClick(R.id.bn_ok) void submit() {
    // Trimming means input made only of spaces is treated as empty.
    String feed=edfeed.getEditableText().toString().trim();
    if (TextUtils.isEmpty(feed)){
      showTip("请输入意见或者建议！");
      return;
    }
    OkHttpUtils
            .post()
            .url(SystemConfig.BaseUrl + "/API/V2/addFeedback")
            .addParams("token", NimUIKit.token)
            .addParams("model","android")
            .addParams("version","5.0")
            .addParams("feedback",feed)
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showTip("提交失败！");
              }

              @Override
              public void onResponse(String response, int id) {
                // Only a success reply closes the screen; otherwise its message is shown.
                Log.e(TAG, response);
                // Gson returns null for an empty body, and the null check below covers that case.
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                if (res == null || !"0".equals(res.type)) {
                  // The server's msg is shown when present; a null result or an empty msg falls
                  // back to the generic failure tip.
                  showTip(res == null || TextUtils.isEmpty(res.msg) ? "提交失败！" : res.msg);
                  return;
                }
                showTip("您提交的意见我们已经收到，感谢您的支持！");
                finish();
              }
            });


  }
}

/*
 * Plays the answer video for a Problems.InfoBean passed in the intent extra "info". onCreate binds
 * the views, reads the bean and calls load. load configures the WebView and, when the TBS player
 * can be used, opens a video at an address made from BaseUrl and the answer path. The WebView is
 * destroyed in onDestroy.
 */
package pelravex.com.yihuxi.setting;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.setting.bean.Problems;

public class FunctionActivity extends MyBaseActivity {

  @BindView(R.id.title_bar) EaseTitleBar titleBar;
  @BindView(R.id.webView ) WebView webView;
  private View loadingView;
  private Context context=this;
  private Problems.InfoBean info;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_funcition);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    ButterKnife.bind(this);
    // The caller must put a Problems.InfoBean under "info"; loadUrl dereferences it without a
    // check.
    info=(Problems.InfoBean) getIntent().getSerializableExtra("info");
    loadingView = getLayoutInflater().inflate(R.layout.view_loading_video,null);
    titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    load();
  }

  private void load() {
    loadUrl();
  }

  private void loadUrl() {
    WebSettings webSettings = webView.getSettings();
    // JavaScript and DOM storage are turned on, and pages are fitted to the view width.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setDomStorageEnabled(true);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
      }
    });
    Log.e(TAG, "loadUrl: "+TbsVideo.canUseTbsPlayer(context));
    // When the TBS player is not available, no video is opened.
    if (TbsVideo.canUseTbsPlayer(context)) {
      // replaceAll deletes every "/yihuxi" in BaseUrl before the answer path is added. For
      // example, a base ending in /yihuxi with answer /v/1.mp4 becomes the same base without
      // /yihuxi, followed by /v/1.mp4.
      TbsVideo.openVideo(context, SystemConfig.BaseUrl.replaceAll("/yihuxi","")+info.getAnswer());
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // The WebView is released after the superclass teardown so that its resources are freed when
    // the activity ends.
    webView.destroy();

  }
}

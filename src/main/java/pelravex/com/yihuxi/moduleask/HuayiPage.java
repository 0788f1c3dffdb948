/*
 * Shows one of two training pages in a WebView, requested by a form POST that carries the
 * signed-in account, ID card number and real name. Launch puts the page number into the intent;
 * onCreate reads it back, sets the title and builds the POST body, while the chrome client keeps a
 * progress dialog up until loading reaches 100. The back key steps through the WebView history
 * before leaving the screen.
 */
package pelravex.com.yihuxi.moduleask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Training web pages for the verified doctor: page 1 基层培训, page 2 继续教育. Callers open it only
 * once the ID card number and real name are cached; both are posted with the page request.
 */
public class HuayiPage extends MyBaseActivity {

    EaseTitleBar titleBar;
    WebView webView;

    public static void Launch(Activity from, int page) {
        Intent intent = new Intent(from, HuayiPage.class);
        intent.putExtra("page", page);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.webView);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to 1; only 2 gives the 继续教育 title, but the raw number is
        // still posted as type, so page 3 shows 基层培训 and sends type=3.
        int page = getIntent().getIntExtra("page", 1);
        titleBar.setTitle(page == 2 ? "继续教育" : "基层培训");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress step below 100 calls showProgressDialog again; reaching 100
                // dismisses it.
                if (newProgress == 100) {
                    disProgressDialog();
                } else {
                    showProgressDialog("加载中...");
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Each value is URL-encoded as UTF-8 for a form body; all three must be non-null, since
        // URLEncoder.encode throws NullPointerException on null and only
        // UnsupportedEncodingException is caught here.
        try {
            String postData = "type=" + page
                    + "&userEmchatId=" + URLEncoder.encode(NimUIKit.getAccount(), "UTF-8")
                    + "&identityCard=" + URLEncoder.encode(MyUserInfoCache.getMyinfoBycache().identityCard, "UTF-8")
                    + "&realName=" + URLEncoder.encode(MyUserInfoCache.getMyinfoBycache().realName, "UTF-8");
            webView.postUrl(SystemConfig.BaseUrl + "/API/V2.1/huayi/index", postData.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back walks the page history first
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

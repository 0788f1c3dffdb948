/*
 * Shows a web page in a WebView and can hand that page's title, icon and url back to the screen
 * that opened it. The first Launch starts it for a result and leaves the title bar's right action
 * active, which returns the three extras with RESULT_OK. The second Launch sets onlyshow, which
 * blanks the right text and attaches no action. onCreate turns off caching, enables JavaScript,
 * prefixes relative urls with SystemConfig.FileUrl and loads the page. The back key walks the
 * WebView history before closing.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * 医学知识，用来显示url链接
 */

public class TechKnoActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;
    String title;
    String icon;
    String url;
    public static void Launch(Activity from, String title, String icon,String url,int requestcode){
        Intent intent = new Intent(from,TechKnoActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("icon",icon);
        intent.putExtra("url",url);
        from.startActivityForResult(intent,requestcode);
    }
    /**
     * Accepts any Context and uses startActivity, so no result is delivered to the caller.
     */
    public static void Launch(Context from,String url){
        Intent intent = new Intent(from,TechKnoActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("onlyshow",true);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techkno);
        ButterKnife.bind(this);
        progressBar.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        icon = getIntent().getStringExtra("icon");
        url = getIntent().getStringExtra("url");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(getIntent().getBooleanExtra("onlyshow",false)){
            // Empty right text hides the choose action, and with no listener set nothing is
            // returned.
            titleBar.setRightText("");
        }else{
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The listener reads the url field at click time, so it sends back the url
                    // after any FileUrl prefix added below.
                    intent.putExtra("url",url);
                    intent.putExtra("title",title);
                    intent.putExtra("icon",icon);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        // Fetches fresh content on each load instead of serving cached pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Any url without the substring http gets FileUrl prepended, so "/doc/a.html" becomes
        // FileUrl followed by "/doc/a.html", while a url starting with https is left as is.
        if(!url.contains("http")){
            url = SystemConfig.FileUrl + url;
        }
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back presses step through the page history first, so after following two links it takes
        // three presses to leave.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();//goback()表示返回webView的上一页面
                    } else {
                        finish();
                    }
                    // Returning true consumes the key, so the base class does not also finish the
                    // activity.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}

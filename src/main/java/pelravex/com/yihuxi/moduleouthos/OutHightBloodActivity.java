/*
 * Shows a follow-up questionnaire page in a WebView with JavaScript on and caching off. With
 * send=true it loads the blank questionnaire for the type and adds a send button that messages
 * each patient in users a personal link. Otherwise it loads the given url, prefixing relative ones
 * with the file host, or the blank questionnaire when no url is given. Back walks the WebView
 * history before it closes the screen.
 */
package pelravex.com.yihuxi.moduleouthos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * 院外关爱随访 questionnaire, type "0" 高血压, "1" 糖尿病. With send=true the doctor previews the
 * questionnaire and the right title button sends its link to one patient or to a group; opened
 * from a chat message (url given) it shows the questionnaire the patient filled in.
 */
public class OutHightBloodActivity extends MyBaseActivity {

    EaseTitleBar titleBar;
    WebView webView;
    /**
     * The single-user launchers wrap their one patient into this array; send messages every entry.
     */
    String[] users;
    String type;
    String title;

    public static void Launch(Activity from, String[] users, String type, boolean send) {
        Intent intent = new Intent(from, OutHightBloodActivity.class);
        intent.putExtra("users", users);
        intent.putExtra("type", type);
        intent.putExtra("send", send);
        from.startActivity(intent);
    }

    /**
     * Wraps one patient into the array form and keeps the send flag.
     */
    public static void Launch(Activity from, String user, String type, boolean send) {
        Launch(from, new String[]{user}, type, send);
    }

    /**
     * Shows the questionnaire at url (relative urls are on the file host).
     */
    public static void Launch(Context from, String user, String type, String url) {
        Intent intent = new Intent(from, OutHightBloodActivity.class);
        intent.putExtra("users", new String[]{user});
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.webView);
        users = getIntent().getStringArrayExtra("users");
        type = getIntent().getStringExtra("type");
        // Any type other than "1" gets the 高血压 title. title is also reused in the text that is
        // sent.
        title = "1".equals(type) ? "糖尿病随访" : "高血压随访";
        titleBar.setTitle(title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        // The send extra decides the mode, and the url extra is ignored while sending.
        if (getIntent().getBooleanExtra("send", false)) {
            titleBar.setRightText("发送");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            webView.loadUrl(SystemConfig.BaseUrl + "/API/V2.1/loveVisit/index?type=" + type);
        } else {
            titleBar.setRightText("");
            if (url == null) {
                url = SystemConfig.BaseUrl + "/API/V2.1/loveVisit/index?type=" + type;
            } else if (!url.contains("http")) {
                url = SystemConfig.FileUrl + url;
            }
            webView.loadUrl(url);
        }
    }

    /**
     * Sends every patient the link of their own questionnaire as an IM text.
     */
    private void send() {
        // Each link carries the doctor's and that patient's IM accounts, so every patient receives
        // a different link. The screen closes after all messages are handed off.
        for (String user : users) {
            String link = SystemConfig.BaseUrl + "/API/V2.1/loveVisit/index?type=" + type
                    + "&docEmchatId=" + NimUIKit.getAccount() + "&userEmchatId=" + user;
            SystemConfig.sentMessage(user, "请填写" + title + "问卷：" + link);
        }
        showTip("已发送！");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and closes the screen only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

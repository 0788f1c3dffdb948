/*
 * Shows one of two web questionnaires in a WebView and lets the user share the result to WeChat.
 * The "page" extra picks the title, the address and how it is requested, and onCreate also fixes
 * shareUrl at that point. After each page load, injected JavaScript hands the page markup to
 * InJavaScriptLocalObj, which looks for result-page text, pulls out a description into sharedes
 * and posts message 1 or 2 to mhandle. The handler then adds or clears the title bar's share
 * action. Picking a target in the action sheet calls share, which sends shareUrl and sharedes as a
 * WeChat webpage message.
 */
package pelravex.com.yihuxi.moduleask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xyjtech.phms.jkpt.doctor.R;

import org.apache.http.util.EncodingUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.wxapi.Util;

public class Askpage extends MyBaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Selects the questionnaire; onCreate sets it from the intent extra, and share reads it again
     * to pick the message title.
     */
    int page = -1; //1 中医体质辨识 2 缺血性心血管病风险评估

    String URL = "";

    private IWXAPI api;
    /**
     * Fixed in onCreate from the page and user id. share does nothing while it is empty.
     */
    private String shareUrl;
    /**
     * Set on the JavaScript bridge thread from the parsed result page, and read later by share as
     * the WeChat description.
     */
    private String sharedes;


    public static void Launch(Activity from, int page) {

        Intent intent = new Intent(from, Askpage.class);
        intent.putExtra("page", page);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        // A missing extra counts as 1. Any value other than 1 or 2 keeps the layout title and
        // leaves URL empty, so the else branch below loads only the query string.
        page = getIntent().getIntExtra("page", 1);

        if (page == 1) {
            titleBar.setTitle("中医体质辨识");
            URL = SystemConfig.BaseUrl + "/v2.1/questionnaire/zyttbs/index";
        } else if (page == 2) {
            titleBar.setTitle("缺血性心血管病风险评估");
            URL = SystemConfig.BaseUrl + "/API/V2.1/accaha/index";
        }


        // Only the label is set here; the click listener that opens the share sheet is attached
        // when mhandle receives message 1.
        titleBar.setRightText("分享");

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress step below 100 asks for the loading dialog, and reaching 100
                // dismisses it.
                if (newProgress == 100) {
                    disProgressDialog();
                } else {
                    showProgressDialog("加载中...");
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The name "java_obj" must match the window.java_obj call injected in onPageFinished, or
        // getSource is never reached.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        // Questionnaire 1 is sent as a POST with userID in the body, while questionnaire 2 is a
        // GET with the chat account in the query. Its share link is the same address plus
        // "&type=fx".
        if (page == 1) {

            String postData = "userID=" + MyUserInfoCache.getMyinfoBycache().userID;

            shareUrl = SystemConfig.BaseUrl + "/v2.1/questionnaire/zyttbs/share?" + postData;
            webView.postUrl(URL, EncodingUtils.getBytes(postData, "BASE64"));

        } else {

            String postData = "userEmchatId=" + NimUIKit.getAccount();

            shareUrl = URL + "?" + postData + "&type=fx";
            webView.loadUrl(URL + "?" + postData);
        }
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {

                // Runs after every page load, including pages reached inside the questionnaire, so
                // the share action is re-evaluated on each navigation.
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                super.onPageFinished(view, url);

            }

        });
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(String html) {
            Log.d("html=", html);

            // Questionnaire 1's result page is recognised by this marker text. The page must then
            // contain an element with class tz-txt, and the text of its h1 elements becomes the
            // share description.
            if (html.contains("体质评测结果")) {


                Document document = org.jsoup.Jsoup.parse(html);

                Element element = document.getElementsByClass("tz-txt").get(0);

                sharedes = element.select("h1").text();

                mhandle.sendEmptyMessage(1);

            } else if (html.contains("这是结果页")) {

                Document document = org.jsoup.Jsoup.parse(html);
                String value = document.getElementById("risk").val();

                sharedes = "您的危险几率为：" + value + "%";

                mhandle.sendEmptyMessage(1);
            } else {
                // Any other page is not a result, so message 2 hides sharing.
                mhandle.sendEmptyMessage(2);
            }


        }
    }

    ;
    /**
     * Created on the main thread with that thread's looper, so handleMessage runs where views may
     * be changed. What 1 enables sharing and 2 disables it.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    titleBar.setRightText("分享");


                    titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionSheet.createBuilder(Askpage.this, getSupportFragmentManager())
                                    .setCancelButtonTitle("取消")
                                    .setOtherButtonTitles("分享至朋友圈",
                                            "分享至微信好友").setCancelableOnTouchOutside(true)
                                    .setListener(new ActionSheet.ActionSheetListener() {
                                        @Override
                                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                        }

                                        @Override
                                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                                            // Button 0 (moments) maps to share(1), and button 1
                                            // (friend chat) to share(2).
                                            switch (index) {

                                                case 0:

                                                    share(1);
                                                    break;
                                                case 1:

                                                    share(2);

                                                    break;
                                            }

                                        }
                                    }).show();
                        }
                    });

                    break;

                case 2:
                    titleBar.setRightText("");
                    titleBar.setRightLayoutClickListener(null);
                    break;
            }
        }
    };


    /**
     * A value of 1 for to posts to the WeChat timeline, and any other value to a single chat. The
     * title follows page, so a page other than 1 or 2 leaves it unset.
     */
    void share(int to) {

        if (!TextUtils.isEmpty(shareUrl)) {

            api = WXAPIFactory.createWXAPI(this, SystemConfig.WX_ID);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            if (page == 1) {
                msg.title = "中医体质辨识";
            }

            if (page == 2) {
                msg.title = "心血管病风险评估";

            }
            msg.description = sharedes;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.doctor_logo);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is "webpage" followed by the current milliseconds, which keeps
            // tags for successive requests distinct.
            req.transaction = buildTransaction("webpage");
            req.message = msg;

            if (to == 1) {


                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {


                req.scene = SendMessageToWX.Req.WXSceneSession;


            }

            api.sendReq(req);


        }
    }


    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}

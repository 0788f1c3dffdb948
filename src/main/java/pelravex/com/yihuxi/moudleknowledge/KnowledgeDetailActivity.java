/*
 * Shows one article or page in a web view, and for articles lets the user save it as a favourite
 * in the local database or remove it. onCreate takes the first source that applies: a push payload
 * in the JPush extra, then a bean_knowledge passed as "data", and otherwise a fixed shop page with
 * the favourite button hidden. Every path shows a progress dialog before calling loadUrl(String),
 * whose chrome client closes it once loading reaches 100. The favourite state is held in hasfav
 * and cache: loadZhishi sets them from a database lookup, and the right title button flips them.
 */
package pelravex.com.yihuxi.moudleknowledge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.xyjtech.phms.jkpt.doctor.R;

import java.sql.SQLException;

import pelravex.com.yihuxi.MyReceiver;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;

public class KnowledgeDetailActivity extends MyBaseActivity{
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;

    @BindView(R.id.nonVideoLayout)
    RelativeLayout nonVideoLayout;

    /**
     * Article passed under the key "data". It is null when the screen is opened from a push or for
     * the shop page.
     */
    bean_knowledge article;
    private View loadingView;
    /**
     * Every load path must create this dialog before calling loadUrl(String), because the progress
     * callback dismisses it.
     */
    ProgressDialog pd;
    /**
     * True while the current article has a stored favourite row. It decides whether a tap on the
     * right button deletes or saves, and which icon that button shows.
     */
    boolean hasfav = false;
    /**
     * The stored row that is deleted when the favourite is removed. It comes from the lookup in
     * loadZhishi, or is set to article after a save.
     */
    bean_knowledge cache = null;
    String upload = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        ButterKnife.bind(this);
        article = (bean_knowledge) getIntent().getSerializableExtra("data");
        loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle mbBundle = getIntent().getExtras();
        // The push extra is checked before article, so a screen opened from a push never gets the
        // favourite listener.
        if (mbBundle != null && !TextUtils.isEmpty(mbBundle.getString(JPushInterface.EXTRA_EXTRA, ""))){
            String data = mbBundle.getString(JPushInterface.EXTRA_EXTRA, "");
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            pd.setMessage("请稍后...");
            pd.show();
            // The payload is JSON parsed into MyReceiver.pushBean. A NEWS_URL without "http", such
            // as "/n/1.html", becomes SystemConfig.FileUrl + "/n/1.html"; a full URL is loaded
            // unchanged.
            MyReceiver.pushBean bean = new Gson().fromJson(data, MyReceiver.pushBean.class);
            if (!bean.getNEWS_URL().contains("http"))
                loadUrl(SystemConfig.FileUrl+bean.getNEWS_URL());
            else
                loadUrl(bean.getNEWS_URL());
        }else if (article != null){
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and hasfav change only after the database call returns without an
                    // exception.
                    if (hasfav) {
                        try {
                            DataBaseHelper.getHelper(KnowledgeDetailActivity.this).getKnoDao()
                                    .delete(cache);
                            titleBar.setRightImageResource(R.mipmap.icon_colleg);
                            hasfav = false;
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            DataBaseHelper.getHelper(KnowledgeDetailActivity.this)
                                    .getKnoDao().createOrUpdate(article);
                            cache = article;
                            Toast("已成功加入收藏！");
                            hasfav = true;
                            titleBar.setRightImageResource(R.mipmap.icon_colle);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            loadZhishi();
        }else{
            titleBar.setRightLayoutVisibility(View.GONE);
            titleBar.setTitle("购药");
            pd = new ProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            pd.setMessage("请稍后...");
            pd.show();
            loadUrl("http://shop.example/_shop/default/index.shtml");
        }
    }

    private void loadUrl(String url){
        WebSettings webSettings = webView.getSettings();
        // Turns on JavaScript and DOM storage, and uses wide viewport with overview mode so the
        // page fits the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Only the final value, 100, closes the dialog; earlier progress values leave it
                // showing.
                if (i>99) {
                    pd.dismiss();
                }
                super.onProgressChanged(webView, i);
            }
        });
        webView.loadUrl(url);
    }

    private void loadZhishi(){
        // Defaults to true; Favactivity passes false, which skips the lookup and leaves hasfav
        // false.
        boolean addfav = getIntent().getBooleanExtra("canfav", true);
        if (addfav && article != null) {
            String username = NimUIKit.getAccount();
            // Stamps the current account on the article, so a later save appears in Favactivity's
            // usernmae query.
            article.usernmae = username;
            try {
                // Looks for this account's row with the same f02. queryForFirst gives null when
                // there is none, which leaves hasfav false.
                cache = DataBaseHelper.getHelper(this).getKnoDao().queryBuilder().where().eq("usernmae", username)
                        .and().eq("f02", article.f02).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (cache != null && cache.f02.equals(article.f02)) {
                hasfav = true;
                titleBar.setRightImageResource(R.mipmap.icon_colle);
            }
        }
        loadUrl();
    }

    /**
     * Loads the article's f04, adding the SystemConfig.FileUrl prefix when it lacks "http". It
     * opens the progress dialog that the overload above closes.
     */
    private void loadUrl(){
        String url = article.f04;
        if (!url.contains("http"))
            url = SystemConfig.FileUrl+url;
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        pd.setMessage("请稍后...");
        pd.show();
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history and leaves the screen only when there is
        // no page to go back to.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}

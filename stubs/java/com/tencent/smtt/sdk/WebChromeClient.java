// Stand-in for the Tencent TBS (X5) WebChromeClient (com.tencent.smtt.sdk): page events of the
// stand-in WebView, forwarded from android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

/**
 * Only progress is forwarded here, while the X5 client also has callbacks such as onReceivedTitle.
 */
public class WebChromeClient {

    /** Loading progress, 0..100. */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}

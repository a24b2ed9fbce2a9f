// Stand-in for Tencent X5 (TBS): the X5 WebView is a frame around the system android.webkit
// WebView, to which every call and callback is handed on.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebChromeClient chromeClient = new WebChromeClient();
    private WebViewClient viewClient = new WebViewClient();

    public WebView(Context context) { this(context, null); }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        settings = new WebSettings(web.getSettings());
        addView(web, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only these four page events reach the set client, and the system view's other callbacks,
        // such as SSL errors or resource requests, keep their system defaults, whereas X5 hands
        // each one to its client.
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return viewClient.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                viewClient.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                viewClient.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                viewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
        web.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                chromeClient.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                chromeClient.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
                chromeClient.onReceivedIcon(WebView.this, icon);
            }
        });
    }

    public WebSettings getSettings() { return settings; }

    public WebChromeClient getWebChromeClient() { return chromeClient; }

    public void setWebChromeClient(WebChromeClient client) { chromeClient = client == null ? new WebChromeClient() : client; }

    public WebViewClient getWebViewClient() { return viewClient; }

    public void setWebViewClient(WebViewClient client) { viewClient = client == null ? new WebViewClient() : client; }

    /** X5's hook for its own scroll callbacks; the system WebView has none. */
    public void setWebViewCallbackClient(Object client) { }

    public void loadUrl(String url) { if (url != null) web.loadUrl(url); }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) { web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl); }

    public void reload() { web.reload(); }

    public boolean canGoBack() { return web.canGoBack(); }

    public void goBack() { web.goBack(); }

    public void stopLoading() { web.stopLoading(); }

    @android.annotation.SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) { web.addJavascriptInterface(object, name); }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) { web.evaluateJavascript(script, callback); }

    public void destroy() {
        removeView(web);
        web.destroy();
    }
}

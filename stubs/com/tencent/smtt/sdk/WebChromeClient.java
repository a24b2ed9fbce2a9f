// Stand-in for Tencent X5 (TBS): page progress, title and icon callbacks.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) { }
    public void onReceivedTitle(WebView view, String title) { }
    public void onReceivedIcon(WebView view, Bitmap icon) { }
}

/*
 * Callbacks forwarded by X5ProgressBarWebView from its WebViewClient and WebChromeClient after it
 * updates its own bar and error view.
 */
package com.zt.commonlib.widget.webview

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView

/** Page events of an X5ProgressBarWebView. */
interface X5Listener {
    fun onProgressChanged(view: WebView?, progress: Int?)
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
    fun onPageFinished(view: WebView?, url: String?)
    fun onReceivedTitle(view: WebView?, title: String?)
    fun onReceivedError(view: WebView?)
    fun onReceivedIcon(view: WebView?, icon: Bitmap?)
}

/*
 * Frame holding an X5 WebView, a progress bar and an optional error view, added in that order so
 * later ones draw on top. The WebViewClient and WebChromeClient set up in init first update the
 * bar and error view, then pass each event to the single X5Listener. Events that arrive before
 * setListener are dropped. callJsMethod evaluates a function call in the page.
 */
package com.zt.commonlib.widget.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.zt.commonlib.R
import org.json.JSONObject

/**
 * A WebView with a thin loading bar along its top (hidden once the page is loaded) and an optional
 * error page (error_view_res_id) shown when loading fails; page events go to the X5Listener.
 */
class X5ProgressBarWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val webView: WebView = WebView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var errorView: View? = null
    private var listener: X5Listener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.X5ProgressBarWebView)
        // Defaults are a 2dp bar, a transparent track and a blue progress colour; without
        // error_view_res_id there is no error view.
        val barHeight = a.getDimensionPixelSize(R.styleable.X5ProgressBarWebView_progress_bar_height,
            (2 * resources.displayMetrics.density).toInt())
        val bg = a.getColor(R.styleable.X5ProgressBarWebView_progress_bar_bg_color, 0x00000000)
        val fg = a.getColor(R.styleable.X5ProgressBarWebView_progress_bar_progress_color, 0xFF2196F3.toInt())
        val errorRes = a.getResourceId(R.styleable.X5ProgressBarWebView_error_view_res_id, 0)
        a.recycle()
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressBar.max = 100
        // The ids let ProgressBar find the track and progress layers; the ClipDrawable shows the
        // colour from the start edge in proportion to progress out of max 100.
        progressBar.progressDrawable = LayerDrawable(arrayOf(ColorDrawable(bg),
            ClipDrawable(ColorDrawable(fg), Gravity.START, ClipDrawable.HORIZONTAL))).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP))
        if (errorRes != 0) {
            errorView = LayoutInflater.from(context).inflate(errorRes, this, false).apply {
                visibility = View.GONE
                // A tap hides the error view and reloads; onPageStarted also hides it again.
                setOnClickListener {
                    visibility = View.GONE
                    webView.reload()
                }
            }
            addView(errorView)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                errorView?.visibility = View.GONE
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar.visibility = View.GONE
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // The bar is left as it is here; only the error view and the listener react.
                errorView?.visibility = View.VISIBLE
                listener?.onReceivedError(view)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides at 100 even before onPageFinished, and shows again if progress
                // restarts.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                listener?.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                listener?.onReceivedTitle(view, title)
            }

            override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
                listener?.onReceivedIcon(view, icon)
            }
        }
    }

    fun setListener(listener: X5Listener) {
        // Replaces any earlier listener.
        this.listener = listener
    }

    /** Calls the page's JavaScript function [name] with [arg]; [callback] gets what it returns. */
    fun callJsMethod(name: String, arg: String, callback: (String) -> Unit) {
        // JSONObject.quote turns arg into a JavaScript string literal, e.g. a"b becomes "a\"b", so
        // quotes in arg cannot break the call; a null result reaches callback as an empty string.
        webView.evaluateJavascript("javascript:$name(${JSONObject.quote(arg)})") { callback(it ?: "") }
    }
}

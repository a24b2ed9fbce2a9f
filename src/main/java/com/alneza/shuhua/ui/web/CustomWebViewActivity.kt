/*
 * Shows either a remote page or an inline HTML string in an X5 web view, with a shortened title, a
 * refresh action and back navigation through page history. Callers launch it through start, which
 * packs the content, an optional title and an isUrl flag into intent extras. The lazy properties
 * read those extras and the bound view on first use in initView. initView configures the settings
 * and registers the JavaScript bridge, keeps the bridge's pageUrl in step with page starts, and
 * then loads the content. onDestroy tears the web view down and still hands off to the superclass
 * if that fails.
 */
package com.alneza.shuhua.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.binding.CustomWebviewBinding
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.widget.webview.X5Listener
import com.zt.commonlib.widget.webview.X5ProgressBarWebView

class CustomWebViewActivity : BaseActivity<NoViewModel, CustomWebviewBinding>() {
    companion object {
        /**
         * The extra keys "name", "isUrl" and "url" must match what the lazy properties and
         * initView read. isUrl defaults to true, so content is treated as a URL unless the caller
         * says otherwise.
         */
        fun start(activity: FragmentActivity, urlContent: String, name: String? = null,isUrl: Boolean = true) {
            val intent = Intent(activity, CustomWebViewActivity::class.java).apply {
                putExtra("name",name)
                putExtra("isUrl",isUrl)
                putExtra("url",urlContent)
            }
            activity.startActivity(intent)
        }
        /**
         * Builds the same intent as the overload above; Kotlin picks that overload when the
         * argument is statically a FragmentActivity.
         */
        fun start(activity: Context, urlContent: String, name: String? = null,isUrl: Boolean = true) {
            val intent = Intent(activity, CustomWebViewActivity::class.java).apply {
                putExtra("name",name)
                putExtra("isUrl",isUrl)
                putExtra("url",urlContent)
            }
            activity.startActivity(intent)
        }
    }
    private val mUrlContent: String? by lazy { intent.getStringExtra("url") }
    private val mViewTitle: String? by lazy { intent.getStringExtra("name") }
    /**
     * A lazy value is computed once on first read and then cached, so it must first be read after
     * mBinding is set; a null read stays null for the activity's life.
     */
    private val mX5ProgressBarWebView: X5ProgressBarWebView? by lazy { mBinding?.webView }
    private val mWebView by lazy { mX5ProgressBarWebView?.webView }

    override fun layoutId(): Int {
        return R.layout.activity_custom_webview
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // The !! makes a layout without btn_close throw during setup instead of skipping the
        // listener.
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // A title longer than six characters keeps its first six plus "...", so "Settings page"
        // becomes "Settin..."; a title of six or fewer characters is kept whole.
        if (!TextUtils.isEmpty(mViewTitle)) {
            title = if (mViewTitle.toString().length > 6) {
                mViewTitle.toString().subSequence(0, 6).toString().plus("...")
            } else {
                mViewTitle
            }
        }
        //透明背景
        window.setFormat(PixelFormat.TRANSLUCENT)
        mWebView?.settings?.javaScriptEnabled = true // 支持js
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.builtInZoomControls = true
        mWebView?.settings?.allowFileAccess = true // 允许访问文件
        mWebView?.settings?.setAppCacheEnabled(true) // 设置缓存可用
        // The bridge receives this activity and is exposed to page scripts under the given name.
        val bridge = JsInterfaceLogic(this)
        mWebView?.addJavascriptInterface(bridge,"androidWkSh")
        // 设置缓存模式
        mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        /**
         * 自定义X5的内核加载监听
         */
        mX5ProgressBarWebView?.setListener(object :X5Listener{
            override fun onPageStarted(webView: WebView?, bar: String?, bitmap: Bitmap?) {
                // bar holds the URL of the page being started, so the bridge's pageUrl follows
                // each new navigation.
                bridge.pageUrl = bar
            }
            override fun onPageFinished(webView: WebView?, title: String?)=Unit
            override fun onReceivedIcon(webView: WebView?, bitmap: Bitmap?)=Unit
            override fun onReceivedError(webView: WebView?) {

            }

            override fun onProgressChanged(webView: WebView?, progress: Int?) {

            }

            // A name from the intent wins over the page's own title, and the same six-character
            // cut applies to both. A null page title leaves the activity title null.
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                if (TextUtils.isEmpty(mViewTitle)) {
                    this@CustomWebViewActivity.title = if ((title?.length ?:0 ) > 6) {
                        title?.subSequence(0, 6).toString().plus("...")
                    } else {
                        title
                    }
                } else {
                    this@CustomWebViewActivity.title = if (mViewTitle.toString().length > 6) {
                        mViewTitle.toString().subSequence(0, 6).toString().plus("...")
                    } else {
                        mViewTitle
                    }
                }
            }
        })
        mWebView?.webChromeClient = WebChromeClient()
        // When isUrl is false, mUrlContent is raw HTML, loaded with a null base URL as UTF-8.
        if (intent.getBooleanExtra("isUrl", true)) {
            mWebView?.loadUrl(mUrlContent)
        } else {
            mWebView?.loadDataWithBaseURL(null, mUrlContent, "text/html", "utf-8", null)
        }
    }

    override fun onBackPressed() {
        // If the web view is null, the press is consumed and the activity stays open.
        val webView = mWebView ?: return
        when {
            webView.canGoBack() -> mWebView?.goBack()
            else -> super.onBackPressed()
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_custom_webview, menu)
        // The refresh item gets a custom action view, so the click is handled by its ImageView,
        // which reloads the current page.
        val menuItem = menu.findItem(R.id.action_refresh)
        menuItem?.setActionView(R.layout.layout_refresh)
        val refreshView = menuItem?.actionView
        val imageView = refreshView?.findViewById<ImageView>(R.id.image)
        imageView?.apply {
            setImageResource(R.mipmap.icon_refresh)
            setOnClickListener {
                mWebView?.reload()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Loading is stopped and child views and callbacks are cleared before destroy. Any
        // throwable is printed, and super.onDestroy still runs in finally.
        try {
            mWebView?.stopLoading()
            mWebView?.removeAllViewsInLayout()
            mWebView?.removeAllViews()
            mWebView?.setWebViewCallbackClient(null)
            CookieSyncManager.getInstance()
                    .stopSync()
            mWebView?.destroy()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }
}

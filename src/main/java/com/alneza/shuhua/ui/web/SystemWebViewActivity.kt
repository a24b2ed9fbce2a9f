/*
 * Shows either a web address or an HTML string inside an in-app WebView, depending on the extras
 * that start writes into the intent. initView reads those extras, configures the WebView and
 * exposes a JsInterfaceLogic bridge to page scripts. The WebView client callbacks keep the
 * bridge's pageUrl set to the page being loaded, and the chrome client sets the screen title. Back
 * steps through the WebView history, a menu icon reloads the page, and onDestroy tears the WebView
 * down before the activity finishes.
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
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.binding.SystemWebviewBinding
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel

/**
 * 内置webivew,适合多页面跳转
 */
class SystemWebViewActivity : BaseActivity<NoViewModel, SystemWebviewBinding>() {

    /**
     * 获取链接
     */
    private val mUrlContent by lazy {
        // A missing "url" extra becomes an empty string, so the load calls at the end of initView
        // never receive null.
        intent.getStringExtra("url") ?: ""
    }

    /**
     * 获取 title
     */
    private val mViewTitle by lazy {
        // This value may be null. When it is null or empty, the title is taken from the page in
        // onReceivedTitle instead.
        intent.getStringExtra("name")
    }

    /* 加载layout布局*/
    override fun layoutId(): Int {
        return R.layout.activity_system_webview
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        if (!TextUtils.isEmpty(mViewTitle)) {
            // Titles longer than six characters keep their first six and gain "...". For example,
            // "Help Center" (11 characters) becomes "Help C...", while a title of exactly six
            // characters stays whole.
            if (mViewTitle!!.length > 6) {
                setTitle(mViewTitle!!.subSequence(0, 6).toString() + "...")
            } else {
                setTitle(mViewTitle!!)
            }
        }
        window.setFormat(PixelFormat.TRANSLUCENT)
        val webView = findViewById<WebView>(R.id.webview)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.savePassword = false
        webView?.settings?.setSupportZoom(false)
        // This overrides the true set above, so the built-in zoom controls end up off.
        webView?.settings?.builtInZoomControls = false
        webView?.settings?.displayZoomControls = false
        webView?.settings?.setAppCacheEnabled(true)
        val bridge = JsInterfaceLogic(this)
        // Page scripts reach the bridge as window.androidWkSh. The same instance is updated with
        // pageUrl by the client below.
        webView?.addJavascriptInterface(bridge,"androidWkSh")
        // Every load goes to the network rather than the WebView cache.
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
            }

            // Returning false lets the WebView follow the link itself, so navigation stays in this
            // screen and enters its back history.
            override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
                bridge.pageUrl = p1
                return false
            }

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                // This also records the URL for loads that skip shouldOverrideUrlLoading, such as
                // the first loadUrl call.
                bridge.pageUrl = p1
            }

            override fun onReceivedError(
                p0: WebView?,
                p1: Int,
                p2: String?,
                p3: String?
            ) {
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(p0: WebView?, p1: String?) {
                super.onReceivedTitle(p0, p1)
                // The page title is used only when no name extra was given. Otherwise the name is
                // applied again with the same six-character cut.
                if (TextUtils.isEmpty(mViewTitle)) {
                    if (p1 != null && p1.length > 6) {
                        setTitle(p1.subSequence(0, 6).toString() + "...")
                    } else {
                        setTitle(p1 ?: "")
                    }
                } else {
                    if (mViewTitle!!.length > 6) {
                        setTitle(mViewTitle!!.subSequence(0, 6).toString() + "...")
                    } else {
                        setTitle(mViewTitle!!)
                    }
                }
            }
        }
        // A missing "isUrl" extra means true. When it is false, mUrlContent is treated as HTML
        // markup and loaded with a null base URL.
        if (intent.getBooleanExtra("isUrl", true)) {
            webView?.loadUrl(mUrlContent)
        } else {
            webView?.loadDataWithBaseURL(null, mUrlContent, "text/html", "utf-8", null)
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * 界面回退的实现
     */
    override fun onBackPressed()
    {
        val webView = findViewById<WebView>(R.id.webview)
        if (webView != null) {
            // Back walks the WebView history first. Only on the first page does the activity
            // handle it and close.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    //添加刷新按钮
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.system_webview, menu)

        //找到菜单项
        val menuItem = menu.findItem(R.id.menu_do)
        // The menu item shows a custom layout, and the image in that layout acts as the refresh
        // button.
        menuItem?.setActionView(R.layout.menu_item_layout)
        //找到菜单项中的imageview
        val imageview = menuItem?.actionView?.findViewById<ImageView>(R.id.image)
        //设置按钮的图标
        if (imageview != null) {
            imageview?.setImageResource(R.mipmap.icon_refresh)
            //设置监听
            imageview?.setOnClickListener {
                // With LOAD_NO_CACHE set, the reload fetches the current page from the network
                // again.
                findViewById<WebView>(R.id.webview)?.reload()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The WebView stops loading and loses its child views before it is destroyed. Any throw is
        // printed, and the finally block still runs super.onDestroy.
        try {
            findViewById<WebView>(R.id.webview)?.stopLoading()
            findViewById<WebView>(R.id.webview)?.removeAllViewsInLayout()
            findViewById<WebView>(R.id.webview)?.removeAllViews()
            val cookieSyncManager = CookieSyncManager.getInstance()
            cookieSyncManager.stopSync()
            findViewById<WebView>(R.id.webview)?.destroy()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }


    companion object {
        /**
         * Both overloads build the same intent. The extra keys must match the ones read above:
         * "url", "name" and "isUrl".
         */
        fun start(activity: FragmentActivity, urlContent: String, name: String? = null, isUrl: Boolean = true) {
            val intent = Intent(activity, SystemWebViewActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("isUrl", isUrl)
            intent.putExtra("url", urlContent)
            activity.startActivity(intent)
        }

        fun start(activity: Context, urlContent: String, name: String? = null, isUrl: Boolean = true) {
            val intent = Intent(activity, SystemWebViewActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("isUrl", isUrl)
            intent.putExtra("url", urlContent)
            activity.startActivity(intent)
        }
    }
}

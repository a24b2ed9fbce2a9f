/*
 * Shows either a web address or an HTML string in the platform WebView. The companion start
 * methods pack the content, an optional title and a URL-or-HTML flag into Intent extras. The
 * activity reads these lazily and sets up the WebView in initView, then calls loadUrl or
 * loadDataWithBaseURL. The title is cut to six characters plus "..." whether it comes from the
 * extra or, when the extra is empty, from the page. Back walks the web history first, a toolbar
 * action reloads the page, and onDestroy stops and destroys the WebView before the superclass
 * runs.
 */
package com.zt.commonlib.base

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

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.zt.commonlib.R

/**
 * 使用Android系统默认的WebView作为容器
 */
class BaseSystemWebViewActivity : BaseActivity<NoViewModel,ViewDataBinding>() {

    /**
     * Both overloads write the same three extra keys that the lazy fields and initView read back,
     * so a key renamed here must be renamed there too.
     */
    companion object{
        fun start(activity:FragmentActivity, urlContent:String, title:String? = null,isUrl:Boolean = true){
            var intent = Intent(activity,BaseSystemWebViewActivity::class.java)
            intent.putExtra("KEY_WEB_VIEW_TITLE",title)
            intent.putExtra("KEY_WEB_VIEW_IS_URL",isUrl)
            intent.putExtra("KEY_WEB_VIEW_CONTENT",urlContent)
            activity.startActivity(intent)
        }

        /**
         * Same extras as the FragmentActivity version, but any Context can launch the page.
         */
        fun start(activity:Context, urlContent:String, title:String? = null,isUrl:Boolean = true){
            var intent = Intent(activity,BaseSystemWebViewActivity::class.java)
            intent.putExtra("KEY_WEB_VIEW_TITLE",title)
            intent.putExtra("KEY_WEB_VIEW_IS_URL",isUrl)
            intent.putExtra("KEY_WEB_VIEW_CONTENT",urlContent)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once on first access; a missing content extra becomes an empty string, so the load
     * calls never receive null.
     */
    private val mUrlContent:String  by lazy { intent.getStringExtra("KEY_WEB_VIEW_CONTENT")?:"" }
    /**
     * Null or empty means the caller gave no title, which lets onReceivedTitle show the page's own
     * title instead.
     */
    private val mViewTitle:String?  by lazy { intent.getStringExtra("KEY_WEB_VIEW_TITLE") }

    override fun layoutId(): Int {
        return R.layout.comm_activity_system_webview
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // With no caller title nothing is set here and the page title fills it in later. Otherwise
        // long titles are cut, so a nine-character title becomes its first six characters plus
        // "...".
        if (TextUtils.isEmpty(mViewTitle)){

        }else{
            val title = mViewTitle!!;
            if (title.length>6)
                setTitle(title.subSequence(0,6).toString()+"...")
            else
                setTitle(title)
        }

        window.setFormat(PixelFormat.TRANSLUCENT)
        //enable Javascript
        var webview = findViewById<WebView>(R.id.webview)
        // JavaScript and DOM storage are switched on for pages that need them, and LOAD_NO_CACHE
        // makes each load skip the cache.
        webview?.getSettings()?.setJavaScriptEnabled(true)
        webview?.getSettings()?.setDomStorageEnabled(true)
        webview?.getSettings()?.setBuiltInZoomControls(true)
        webview?.getSettings()?.setAllowFileAccess(true)
        webview?.getSettings()?.setSavePassword(false)
        webview?.getSettings()?.setSupportZoom(false)
        webview?.getSettings()?.setBuiltInZoomControls(false)
        webview?.getSettings()?.setDisplayZoomControls(false)
        webview?.getSettings()?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // The callbacks do nothing, but setting a WebViewClient keeps link navigation inside this
        // WebView rather than handing it to another app.
        webview?.setWebViewClient(object :WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {



            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

            }

        })

        webview?.setWebChromeClient( object : WebChromeClient(){

            // Runs when the page reports its title. A caller-supplied title still takes priority
            // and gets the same six-character cut. A null page title shows as an empty string.
            override fun onReceivedTitle(view: WebView?, receivedTitle: String?) {
                super.onReceivedTitle(view, receivedTitle)
                if (TextUtils.isEmpty(mViewTitle)){
                    if (receivedTitle!=null&&receivedTitle.length>6)
                        setTitle(receivedTitle.subSequence(0,6).toString()+"...")
                    else setTitle(receivedTitle ?: "")
                }else{
                    val title = mViewTitle!!;
                    if (title.length>6)
                        setTitle(title.subSequence(0,6).toString()+"...")
                    else
                        setTitle(title)
                }

            }

        });

        // The "is URL" extra written by start decides whether the content string is loaded as a
        // URL or shown as HTML text; an empty string is used when the content extra is missing.
        if (intent.getBooleanExtra("KEY_WEB_VIEW_IS_URL", true))
            webview?.loadUrl(mUrlContent)
        else
            webview?.loadDataWithBaseURL(null, mUrlContent, "text/html", "utf-8", null)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * The close button finishes the activity at once and skips the web history, unlike the back
     * key.
     */
    override fun initListener(saveInstanceState: Bundle?) {
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            finish()
        }
    }

    /**
     * Back steps through the page history first and closes the activity only when there is nothing
     * left to go back to. If the view is not found, back does nothing.
     */
    override fun onBackPressed() {
        val webview = findViewById<WebView>(R.id.webview)
        if (webview==null) return
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Turns item_1 into an image action view that shows the refresh icon; tapping it reloads the
     * current page.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        // 添加菜单项
        menuInflater.inflate(R.menu.menu_1, menu)
        //找到menu上的item group
        val item = menu.findItem(R.id.item_1)
        item?.let {
            it.setActionView(R.layout.toolbar_action_view_image)
            val imageView:ImageView? = it.actionView?.findViewById<ImageView>(R.id.image)
            imageView?.setImageResource(R.mipmap.comm_icon_refresh)
            imageView?.setOnClickListener {
                findViewById<WebView>(R.id.webview)?.reload()
            }

        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Loading is stopped and the child views are removed before destroy is called. Any error is
     * printed, and super.onDestroy still runs from the finally block so the base lifecycle
     * completes.
     */
    override fun onDestroy() {
        try {
            val webview = findViewById<WebView>(R.id.webview)
            webview?.stopLoading()
            if (webview != null) {
                webview!!.removeAllViewsInLayout()
                webview!!.removeAllViews()
            }
            CookieSyncManager.getInstance().stopSync()
            webview?.destroy()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }

}

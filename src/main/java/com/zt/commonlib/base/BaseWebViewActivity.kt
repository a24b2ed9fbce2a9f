/*
 * Opens a screen that shows either a web address or an HTML string in an X5 WebView, with the
 * content, title and an isUrl flag passed in the intent by the two start helpers. initView reads
 * those extras through lazy properties, sets a title cut to six characters, turns off caching,
 * registers a listener that sets the title again when the page reports one, and then loads the
 * content. The lazy WebView references cache whatever mBinding holds when they are first read, so
 * they must not be touched before the binding exists. The back key, the close button, a toolbar
 * refresh item and onDestroy all act on that same cached WebView.
 */
package com.zt.commonlib.base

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
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.zt.commonlib.R
import com.zt.commonlib.databinding.ActivityBaseWebviewBinding
import com.zt.commonlib.widget.webview.X5Listener
import com.zt.commonlib.widget.webview.X5ProgressBarWebView

class BaseWebViewActivity : BaseActivity<NoViewModel, ActivityBaseWebviewBinding>() {
    companion object {

        /**
         * Extras are read back by the same key strings in the lazy properties below, so both sides
         * must change together. The content is passed to loadUrl as is when isUrl is true, else rendered as HTML.
         */
        fun start(activity: FragmentActivity, urlContent: String, title: String? = null, isUrl: Boolean = true) {
            val intent = Intent(activity, BaseWebViewActivity::class.java)
            intent.putExtra("KEY_WEB_VIEW_TITLE", title)
            intent.putExtra("KEY_WEB_VIEW_IS_URL", isUrl)
            intent.putExtra("KEY_WEB_VIEW_CONTENT", urlContent)
            activity.startActivity(intent)
        }

        /**
         * Same as the FragmentActivity overload, but accepts any Context as the launcher.
         */
        fun start(activity: Context, urlContent: String, title: String? = null, isUrl: Boolean = true) {
            val intent = Intent(activity, BaseWebViewActivity::class.java)
            intent.putExtra("KEY_WEB_VIEW_TITLE", title)
            intent.putExtra("KEY_WEB_VIEW_IS_URL", isUrl)
            intent.putExtra("KEY_WEB_VIEW_CONTENT", urlContent)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once on first access and null if the extra was never put.
     */
    private val mUrlContent: String? by lazy {
        intent.getStringExtra("KEY_WEB_VIEW_CONTENT")
    }
    private val mViewTitle: String? by lazy {
        intent.getStringExtra("KEY_WEB_VIEW_TITLE")
    }

    /**
     * If mBinding is still null at first access, null is cached for good and every later WebView
     * call becomes a no-op.
     */
    private val mX5ProgressBarWebView: X5ProgressBarWebView? by lazy {
        mBinding?.webview
    }

    private val mWebView: WebView? by lazy {
        mX5ProgressBarWebView?.webView
    }

    override fun layoutId(): Int {
        return R.layout.activity_base_webview
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (!TextUtils.isEmpty(mViewTitle)) {
            // A title longer than six characters keeps its first six plus "...", so "Privacy
            // Policy" becomes "Privac...".
            title = if (mViewTitle!!.length > 6) "${mViewTitle?.subSequence(0, 6)}..." else mViewTitle
        }

        window.setFormat(PixelFormat.TRANSLUCENT)

        // LOAD_NO_CACHE makes each load come from the network rather than the cache.
        mWebView?.settings?.run {
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        mX5ProgressBarWebView?.setListener(object : X5Listener {
            override fun onProgressChanged(view: WebView?, progress: Int?) {
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                //intent中没有标题时显示网页中标题；否则显示intent中标题内容
                if (TextUtils.isEmpty(mViewTitle)) {
                    // Falls back to the page's own title, cut the same way; a null page title
                    // leaves the screen title null, since its length counts as 0.
                    this@BaseWebViewActivity.title = if ((title?.length ?: 0) > 6) "${title?.subSequence(0, 6).toString()}..." else
                        title
                } else {
                    // An intent title always wins, so the page's title never replaces it.
                    this@BaseWebViewActivity.title = if (mViewTitle!!.length > 6) "${mViewTitle?.subSequence(0, 6)}..." else mViewTitle
                }
            }

            override fun onReceivedError(view: WebView?) {
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
            }

        })

        // The flag defaults to true when the extra is missing, so the content is then loaded as a
        // URL.
        if (intent.getBooleanExtra("KEY_WEB_VIEW_IS_URL", true)) {
            mWebView?.loadUrl(mUrlContent)
        } else {
            // With a null base URL the string is rendered as UTF-8 HTML.
            mWebView?.loadDataWithBaseURL(null, mUrlContent, "text/html", "utf-8", null)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

        // The !! throws at startup if the layout has no btn_close.
        findViewById<ImageButton>(R.id.btn_close)!!.setOnClickListener {
            finish()
        }

    }

    /**
     * Goes back through the WebView history first and leaves the screen only once no history
     * remains; if mWebView is null, run is skipped and the key does nothing.
     */
    override fun onBackPressed() {
        mWebView?.run {
            (if (canGoBack()) {
                mWebView?.goBack()
            } else {
                super.onBackPressed()
            })
        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val item = menu.findItem(R.id.item_1)

        item?.run {
            // The refresh image sits as item_1's action view, so clicks reach this listener rather
            // than the item selection callback.
            setActionView(R.layout.toolbar_action_view_image)
            actionView?.findViewById<ImageView>(R.id.image)?.run {
                setImageResource(R.mipmap.comm_icon_refresh)
                setOnClickListener {
                    mWebView?.reload()
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }
    /**
     * Stops loading, detaches child views and the callback client, and stops cookie sync before
     * destroy; any throwable is printed, and finally still calls super.onDestroy.
     */
    override fun onDestroy() {
        try {
            if (mWebView != null) {
                mWebView!!.stopLoading()
            }
            mWebView?.removeAllViewsInLayout()
            mWebView?.removeAllViews()
            mWebView?.setWebViewCallbackClient(null)
            CookieSyncManager.getInstance().stopSync()
            mWebView?.destroy()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }
}

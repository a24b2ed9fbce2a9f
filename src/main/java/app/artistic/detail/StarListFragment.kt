package app.artistic.detail

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.web.JsInterfaceLogic
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel

/**
 * The star tab's second page: the exhibition hall, the app's H5 page (AppH5Info.exhibitionHallPage).
 * Its style rooms call "changeStyleRoom" on the app's JS bridge "androidWkSh" (JsInterfaceLogic,
 * which opens HotStyleActivity), added here as the other web screens add it.
 */
class StarListFragment : BaseFragment<NoViewModel, ViewDataBinding>() {

    companion object {
        fun newInstance() = StarListFragment()
    }

    override fun layoutId() = R.layout.fragment_star_web

    override fun initStatusBar() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        val webView = requireView().findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val bridge = JsInterfaceLogic(mContext!!)
        webView.addJavascriptInterface(bridge, "androidWkSh")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                bridge.pageUrl = url
            }
        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        AppViewModel.instance.loadAppH5Info(false) {
            view?.findViewById<WebView>(R.id.webview)?.loadUrl(it.exhibitionHallPage)
        }
    }
}

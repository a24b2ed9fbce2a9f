/*
 * Drives BaseActivity through a minimal subclass. The base class must put the intent's title into
 * the toolbar and switch LoadSir's pages whenever its view model's defUI events fire.
 * LoadPagesActivity wraps the web view of the library's web layout in LoadSir, with loading as the
 * default page. The test fires the defUI events in turn and idles the main looper so the observers
 * run. It then checks which callback is current and which page views are in the tree.
 */
package com.zt.commonlib.base

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.zt.commonlib.R
import com.zt.commonlib.TestApp
import com.zt.commonlib.widget.loadstatus.callback.SuccessCallback
import com.zt.commonlib.widget.loadstatus.core.LoadSir
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A screen on the base class: the web page layout, its content under LoadSir's pages. */
class LoadPagesActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    /**
     * The layout is reused because it already has a toolbarTitle and a view with the id webview.
     */
    override fun layoutId() = R.layout.comm_activity_system_webview
    override fun initData(savedInstanceState: Bundle?) {}
    override fun initListener(savedInstanceState: Bundle?) {}
    /**
     * initView must assign loadService, because the test reads the base class switching it after
     * each defUI event. Registering on the web view makes LoadSir's pages take its place while
     * they are shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // LoadingCallback is both registered and the default, so the screen opens on the loading
        // page with ll_loading in the tree.
        loadService = LoadSir.beginBuilder().addCallback(LoadingCallback()).addCallback(ErrorCallback())
            .addCallback(EmptyCallback()).setDefaultCallback(LoadingCallback::class.java).build()
            .register(findViewById<View>(R.id.webview)!!)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BaseActivityTest {

    @Test
    fun showsLayoutTitleAndTheLoadPagesTheViewModelAsksFor() {
        // The toolbar text is taken from the "title" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoadPagesActivity::class.java).putExtra("title", "作品详情")
        val activity = Robolectric.buildActivity(LoadPagesActivity::class.java, intent).setup().get()
        val ui = activity.viewModel.defUI
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        assertEquals("作品详情", activity.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
        assertEquals(LoadingCallback::class.java, activity.loadService!!.currentCallback)
        assertNotNull(activity.findViewById(R.id.ll_loading))

        // The event only reaches the base class's observer once the main looper is idled.
        ui.errorPage.call()
        idle()
        assertEquals(ErrorCallback::class.java, activity.loadService!!.currentCallback)
        assertNotNull(activity.findViewById(R.id.ll_error))

        // Both events fire in one turn. Afterwards success is still current, so emptyPage does not
        // switch away from the success page here.
        ui.successPage.call()
        ui.emptyPage.call()
        idle()
        assertEquals(SuccessCallback::class.java, activity.loadService!!.currentCallback)
        assertNull(activity.findViewById(R.id.ll_error))
        // Under SuccessCallback the wrapped content, the web view, is shown again.
        assertEquals(View.VISIBLE, activity.findViewById<WebView>(R.id.webview)!!.visibility)

        // postValue delivers on the main looper, hence the idle. The base class turns the value
        // into a Toast.
        ui.toastEvent.postValue("已保存")
        idle()
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
    }
}

package app.artistic.detail

import android.webkit.WebView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.ui.star.HotStyleActivity
import com.alneza.shuhua.ui.web.JsInterfaceLogic
import com.zt.commonlib.TestApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StarListFragmentTest {

    @After
    fun end() = StandIn.end()
    @Test
    fun theSecondStarPageShowsTheExhibitionHallWhoseRoomOpensItsHotStyle() {
        StandIn.connect()
        val page = StarListFragment.newInstance()
        val host = host()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val view = page.requireView().findViewById<WebView>(R.id.webview)!!
        val web = shadowOf(view)
        StandIn.waitFor { web.lastLoadedUrl?.endsWith("/h5/exhibitionHall") == true }
        web.webViewClient.onPageStarted(view, web.lastLoadedUrl, null) // as the web view reports the page

        // the WebView here runs no script: the test taps the "油画" room as the hall's script calls the bridge
        val hall = OkHttpClient().newCall(Request.Builder().url(web.lastLoadedUrl).build()).execute().body!!.string()
        val style = Regex("""room\((\d+)\)">油画<""").find(hall)!!.groupValues[1].toLong()
        (web.getJavascriptInterface("androidWkSh") as JsInterfaceLogic)
            .jsCallNative("""{"method":"changeStyleRoom","params":{"drawStyleId":$style}}""")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(HotStyleActivity::class.java.name, started.component!!.className)
        assertEquals(style, started.getLongExtra("drawStyleId", 0))
    }

    /** The app-wide model keeps the pages it fetched; later tests start, as a new process would, without it. */
    @After
    fun dropTheAppWideModel() = AppViewModel::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }
}

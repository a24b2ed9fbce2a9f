package app.artistic.detail

import android.webkit.WebView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.application.AppViewModel
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StarListFragmentTest {
    @Test
    fun theSecondStarPageShowsTheExhibitionHall() {
        StandIn.connect()
        val page = StarListFragment.newInstance()
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val web = shadowOf(page.requireView().findViewById<WebView>(R.id.webview)!!)
        StandIn.waitFor { web.lastLoadedUrl?.endsWith("/h5/exhibitionHall") == true }
    }

    /** The app-wide model keeps the pages it fetched; later tests start, as a new process would, without it. */
    @After
    fun dropTheAppWideModel() = AppViewModel::class.java.getDeclaredField("sInstance").run { isAccessible = true; set(null, null) }
}

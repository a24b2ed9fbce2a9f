package app.artistic.detail

import android.webkit.WebView
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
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
}

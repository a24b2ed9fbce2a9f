/*
 * Opens MainActivity under the app's own Application and taps the bottom bar by child index. It
 * then reads the pager's current item, the tab title colours and the intent that was started. A
 * guest tapping tab 1 is kept on page 0, sees a toast and is sent to LoginActivity. After
 * StandIn.signIn the same tap turns the page, and the star and mine pages fill with data fetched
 * through the same APIs. textsOf and texts flatten a fragment's view tree into its strings for
 * those checks.
 */
package com.alneza.shuhua.ui.main

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.creation.MineFragment
import app.creation.StarFragment
import com.alneza.shuhua.R
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.login.LoginActivity
import com.alneza.shuhua.ui.star.StarWorks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The five tabs under the app's own App, with the login gate on tabs 1 and 2. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun end() = StandIn.end()
    /**
     * Idles the main looper after setup, so work posted during creation has run before any check.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Tab positions follow the child order of navigation_tab. The tests use 0 as home, 1 as the
     * star tab and 4 as the mine tab.
     */
    private fun MainActivity.tab(index: Int) = findViewById<ViewGroup>(R.id.navigation_tab).getChildAt(index)
    private fun MainActivity.tap(index: Int) = tab(index).performClick().also { idle() }
    private val MainActivity.page get() = findViewById<ViewPager2>(R.id.view_pager).currentItem

    @Test
    fun aGuestTappingTheStarTabStaysHomeAndIsSentToLogin() {
        // Connects without signing in, so the app sees no login.
        StandIn.connect()
        val main = open()
        main.tap(1)

        assertEquals(0, main.page)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Tab 0's title stays white and tab 1's stays color_black_6, so the refused tap left the
        // bar's selection on home.
        val white = main.getColor(R.color.color_white)
        assertEquals(white, main.tab(0).findViewById<TextView>(com.zt.commonlib.R.id.title).currentTextColor)
        assertEquals(main.getColor(R.color.color_black_6), main.tab(1).findViewById<TextView>(com.zt.commonlib.R.id.title).currentTextColor)
    }

    /** The texts shown inside the tab page [T]. */
    private inline fun <reified T : Fragment> MainActivity.textsOf(): List<String> =
        supportFragmentManager.fragments.filterIsInstance<T>().single().view?.let { texts(it) } ?: emptyList()

    /**
     * Walks depth-first in child order, and any view that is neither a TextView nor a ViewGroup
     * adds nothing. A fragment with no view gives textsOf an empty list.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSignedInUserReachesTheStarAndMineTabsWithTheStandInsData() {
        // Another account publishes the work before the viewer signs in, so the star list holds a
        // work the viewer did not make.
        StarWorks.publish("13700000051", "星河")
        StandIn.signIn("13700000052")
        // The nickname is fetched from the API, so the mine-page check does not depend on a fixed
        // name.
        val name = UserApi.userInfoOb().blockingFirst().nickName!!
        val main = open()
        main.tap(1)
        assertEquals(1, main.page)
        waitMoving { "星河" in main.textsOf<StarFragment>() }
        main.tap(4)
        assertEquals(4, main.page)
        waitMoving { name in main.textsOf<MineFragment>() }
    }
}

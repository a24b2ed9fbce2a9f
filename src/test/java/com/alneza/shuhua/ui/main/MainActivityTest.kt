package com.alneza.shuhua.ui.main

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.login.LoginActivity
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
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun MainActivity.tab(index: Int) = findViewById<ViewGroup>(R.id.navigation_tab).getChildAt(index)
    private fun MainActivity.tap(index: Int) = tab(index).performClick().also { idle() }
    private val MainActivity.page get() = findViewById<ViewPager2>(R.id.view_pager).currentItem

    @Test
    fun aGuestTappingTheStarTabStaysHomeAndIsSentToLogin() {
        StandIn.connect()
        val main = open()
        main.tap(1)

        assertEquals(0, main.page)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        val white = main.getColor(R.color.color_white)
        assertEquals(white, main.tab(0).findViewById<TextView>(com.zt.commonlib.R.id.title).currentTextColor)
        assertEquals(main.getColor(R.color.color_black_6), main.tab(1).findViewById<TextView>(com.zt.commonlib.R.id.title).currentTextColor)
    }
}

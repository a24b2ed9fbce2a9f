/*
 * Opens TaskManagerActivity and checks that its tab buttons and its pager stay in step both ways.
 * Tapping btn_tab_task turns to page 1 and shows that tab's picture. Setting the page back to 0 in
 * code swaps the picture as well. picture() reads the resource id that the tab ImageView's
 * drawable was made from.
 */
package com.alneza.shuhua.ui.taskmanager

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.idle
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.tap
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class TaskManagerActivityTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun theTabsTurnThePagesAndASwipeMovesTheTabPicture() {
        StandIn.connect()
        val screen = Robolectric.buildActivity(TaskManagerActivity::class.java).setup().get()
        val pages = screen.findViewById<ViewPager2>(R.id.view_pager)
        fun picture() = shadowOf(screen.findViewById<ImageView>(R.id.iv_tab).drawable).createdFromResId

        screen.tap(R.id.btn_tab_task)
        idle()
        assertEquals(1, pages.currentItem)
        assertEquals(R.mipmap.icon_task_type_do, picture())

        // Setting currentItem directly stands for a swipe, so only the pager's page-change path
        // can update the picture here.
        pages.currentItem = 0
        idle()
        assertEquals(R.mipmap.icon_task_type_agent, picture())
    }
}

/*
 * Creates two video drafts for a new user, then opens VideoDraftBoxActivity and runs the looper's
 * clock on, because the refresh header animates and its loading ends only as time passes. Once the
 * list and the refresh settle, it checks the toast for an empty selection. It then selects both
 * rows, confirms the delete and waits for the success dialog. Finally it checks the server's draft
 * list, the emptied adapter and the edit button shown again.
 */
package com.alneza.shuhua.ui.video

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoDraftBoxActivityTest {

    @After
    fun end() = StandIn.end()

    /** Runs the main looper's clock on (the refresh header animates) until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Up to 300 rounds of 100 ms of looper time, each followed by a 30 ms sleep for background
        // work. That gives about 30 s of looper time before failing with the last toast and dialog
        // text.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(30)
        }
        fail("timed out; last toast ${ShadowToast.getTextOfLatestToast()}, last dialog ${StandIn.dialogText()}")
    }

    @Test
    fun theVideoDraftsAreListedAndBatchDeleteRemovesThem() {
        StandIn.signIn("13900001402")
        val ids = runBlocking {
            (1..2).map { ArtisticApi.createVideoClipDrawWork("c$it.png", "v$it.mp4", "", 0).drawWorkId }
        }
        val screen = Robolectric.buildActivity(VideoDraftBoxActivity::class.java).setup().get()
        // Measuring and laying out at 1080 by 1920 gives the RecyclerView real children; without a
        // layout it has none to click.
        screen.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<ArtisticDetailBean, *>
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // Waits until the refresh is idle as well as for the data, so a running refresh cannot
        // replace the list mid-test.
        until { adapter.data.size == 2 && refresh.state == RefreshState.None }
        assertEquals(ids.toSet(), adapter.data.map { it.drawWorkId.toLong() }.toSet())

        screen.findViewById<View>(R.id.btn_manager_edit)!!.performClick()
        // Nothing is selected yet, so delete only shows the toast.
        screen.findViewById<View>(R.id.btn_mine_delete)!!.performClick()
        assertEquals("请选择要删除的作品", ShadowToast.getTextOfLatestToast())

        // Laid out again before picking children 0 and 1, so both rows exist as views after
        // entering edit mode.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        for (i in 0..1) list.getChildAt(i).findViewById<View>(R.id.iv_select).performClick()
        screen.findViewById<View>(R.id.btn_mine_delete)!!.performClick()
        until { screen.window.decorView.findViewById<View>(R.id.btnSure) != null }
        StandIn.settle() // the list's load-more answers first: its end, landing in the reload's pull-down, stops that reload
        screen.window.decorView.findViewById<View>(R.id.btnSure).performClick()
        until { StandIn.dialogText() == "删除成功" }

        // Checks the server before the screen. runCatching turns the error into an empty list, so
        // 0 is expected either way.
        assertEquals(0, runCatching { runBlocking { UserApi.myDraftDrawWorkList(1, 2) } }.getOrDefault(emptyList()).size) // an empty list comes as "暂无数据"
        until { adapter.data.isEmpty() }
        // With no drafts left, the screen leaves edit mode and shows the edit button again.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_manager_edit)!!.visibility)
    }
}

/*
 * Makes one follow between two fresh accounts through the API, then opens FansActivity on its
 * follows list with titleType 1. The followed account must be the only row. Tapping that row's
 * attention button brings up a confirm view. Clicking it must set isAttention to 0 on the row and
 * leave the server's follow list empty.
 */
package com.alneza.shuhua.ui.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mine.FansFollowAdapter
import app.mine.album.FansListFragment2
import com.alneza.shuhua.R
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FansActivityTest {

    @After
    fun end() = StandIn.end()
    @Test
    fun theFollowsListShowsWhoTheUserFollowsAndUnfollowingAfterTheConfirmRemovesThem() {
        // The first sign-in only yields the id to follow. The second makes the follower the
        // current user for both the API call and the screen.
        val star = StandIn.signIn("13800138141").id
        StandIn.signIn("13800138142")
        runBlocking { UserApi.attentionOtherUser(star) }
        val intent = Intent(RuntimeEnvironment.getApplication(), FansActivity::class.java).putExtra("titleType", 1)
        val screen = Robolectric.buildActivity(FansActivity::class.java, intent).setup().get()
        val follows = screen.supportFragmentManager.fragments.filterIsInstance<FansListFragment2>().first()
        val list = follows.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val rows = list.adapter as FansFollowAdapter
        // Also waits for a bound view holder, because the click below needs the row's view and not
        // just its data.
        waitMoving { rows.data.size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(star, rows.data[0].userId.toLong())

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_attention)!!.performClick()
        // Looked up again on each call, since the confirm view does not exist until after the
        // click.
        val confirm = { screen.window.decorView.findViewById<View>(R.id.btn_cancel_attention) }
        waitMoving { confirm()?.isShown == true }
        confirm()!!.performClick()
        waitMoving { rows.data[0].userOtherInfo.isAttention == 0 }
        assertEquals(0, runCatching { runBlocking { UserApi.getFollowList(1) } }.getOrDefault(emptyList()).size) // an empty list comes as "暂无数据"
    }
}

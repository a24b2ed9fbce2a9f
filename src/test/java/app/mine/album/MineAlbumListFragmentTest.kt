/*
 * Robolectric tests for MineAlbumListFragment. One test checks that album type 202 lists only the
 * works the user liked, not the ones collected. The other creates three works in album type 110,
 * enters edit mode, selects two rows and deletes them through the confirm dialog, then checks that
 * one row remains both on screen and on the server.
 */
package app.mine.album

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mine.MineWorkAdapter
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.star.StarWorks
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineAlbumListFragmentTest {

    @After
    fun end() = StandIn.end()
    @Test
    fun theLikesPageListsTheLikedWorksNotTheCollectedOnes() {
        val liked = StarWorks.publish("13800138132", "点赞的画")
        val collected = StarWorks.publish("13800138132", "收藏的画")
        StandIn.signIn("13800138133")
        // One work is liked and the other collected, so an extra row would show the page mixing
        // the two kinds.
        runBlocking { ArtisticApi.doLikeOtherArt(liked); ArtisticApi.attentionOtherArt(collected) }
        val page = MineAlbumListFragment.newAlbumInstance(202)
        host().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as MineWorkAdapter
        waitMoving { rows.data.isNotEmpty() }
        assertEquals(listOf("点赞的画"), rows.data.map { it.workTitle })
    }

    @Test
    fun deletingTwoSelectedWorksInEditModeLeavesTheRest() {
        StandIn.signIn("13800138131")
        // Three works made with createOriginalDrawWork under the signed-in user, so the type 110
        // page loads three rows.
        runBlocking { repeat(3) { ArtisticApi.createOriginalDrawWork("photo$it.png", 2, null, null, null) } }
        val activity = host()
        val page = MineAlbumListFragment.newAlbumInstance(110)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val rows = list.adapter as MineWorkAdapter
        val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        waitMoving { rows.data.size == 3 && refresh.state == RefreshState.None } // a reload asked for while the last one closes is dropped

        page.requireView().findViewById<View>(R.id.btn_manager_edit)!!.performClick()
        // Edit mode rebinds the rows, so the test waits until position 1 has a holder before
        // tapping the select views.
        waitMoving { list.findViewHolderForAdapterPosition(1) != null }
        for (i in 0..1) list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.iv_select)!!.performClick()
        // Read before deleting: the third row is the one not selected.
        val kept = rows.data[2].drawWorkId
        page.deleteSelected()
        // The confirm dialog is searched from the host window's decor view, where the test expects
        // to find btnSure.
        val sure = { activity.window.decorView.findViewById<View>(R.id.btnSure) }
        waitMoving { sure()?.isShown == true }
        sure()!!.performClick()
        waitMoving { rows.data.size == 1 }

        assertEquals(kept, rows.data[0].drawWorkId)
        // The server's list is checked too, so a row removed only from the adapter would fail the
        // test.
        assertEquals(listOf(kept), runBlocking { UserApi.getMyAlbumDrawList(1, 110) }.map { it.drawWorkId })
    }
}

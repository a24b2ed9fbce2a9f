/*
 * Robolectric tests for the "mine" tab. Each test creates users and content through StandIn and
 * the API classes, attaches MineFragment to a host activity and polls with waitMoving until the
 * asynchronously loaded views match. The tests cover: the header's name, counts and balance;
 * opening the fans page; the works grid, including scrolling it into view; and a photo upload
 * reaching the uploads album page.
 */
package app.creation

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import app.draw.adapter.MineAlbumAdapter
import app.mine.album.MineAlbumListFragment
import artistic.detail.ArtisticWorksListFragment
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.activities.viewWithText
import com.alneza.shuhua.ui.activities.waitMoving
import com.alneza.shuhua.ui.mine.FansActivity
import com.alneza.shuhua.ui.star.StarWorks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    @After
    fun end() = StandIn.end()
    /**
     * Attaches a new MineFragment and commits at once, so its view exists when the caller reads
     * it.
     */
    private fun show() = MineFragment.newInstance().also { host().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    /**
     * Throws if the id is not a TextView in the tab's view, which fails the test with a clear
     * cause.
     */
    private fun MineFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theTabShowsTheUsersNameCountsAndBalance() {
        // Signing in as a second user who follows the first, then back as the first, gives the
        // first user one fan and zero follows.
        val me = StandIn.signIn("13800138121").id
        StandIn.signIn("13800138122")
        runBlocking { UserApi.attentionOtherUser(me) }
        StandIn.signIn("13800138121")
        val user = UserApi.userInfoOb().blockingFirst()
        val balance = WalletApi.myAccountInfo().blockingFirst().balanceAmount

        val tab = show()
        // The fan count and the balance arrive from separate requests, so the test waits for both
        // before asserting anything.
        waitMoving { tab.text(R.id.tv_fans_quantity) == "1" && tab.text(R.id.tv_balance_money).isNotEmpty() }
        assertEquals(user.nickName, tab.text(R.id.tv_user_name))
        assertEquals("数画号 " + user.userUnionId, tab.text(R.id.tv_id_number))
        assertEquals("0", tab.text(R.id.tv_attention_quantity))
        // The balance from the wallet API formatted to two decimals: for example, 12.5 gives "¥
        // 12.50".
        assertEquals(String.format("¥ %.2f", balance), tab.text(R.id.tv_balance_money))
    }

    @Test
    fun tappingFansShowsTheFansPageWithTheFollower() {
        val me = StandIn.signIn("13800138124").id
        StandIn.signIn("13800138125")
        runBlocking { UserApi.attentionOtherUser(me) }
        StandIn.signIn("13800138124")
        val tab = show()
        tab.requireView().findViewById<View>(R.id.fans_layout)!!.performClick()
        // Builds FansActivity from the intent the tap started, because Robolectric records started
        // activities without launching them.
        val screen = Robolectric.buildActivity(FansActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        waitMoving { screen.viewWithText("数画用户8125") != null }
        // The pager must have opened on its second page, index 1, the one reached from the fans
        // count.
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)
    }

    @Test
    fun theWorksGridShowsTheUsersTwoWorksOnTheDefaultScreen() {
        StarWorks.publish("13800138126", "晨雾")
        StarWorks.publish("13800138126", "晚霞")
        val tab = show()
        val grid = { tab.childFragmentManager.fragments.filterIsInstance<ArtisticWorksListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Three items are expected for two works: the adapter's first item is not a work, which is
        // why the assertion below drops it.
        waitMoving { (grid()?.adapter as MineAlbumAdapter?)?.data?.size == 3 }
        assertEquals(setOf("晨雾", "晚霞"), (grid()!!.adapter as MineAlbumAdapter).data.drop(1).map { it.workTitle }.toSet())

        // the header fills the screen; the user swipes it up and the two works come into view
        val swipe = { action: Int, y: Int -> tab.requireActivity().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160f, y.toFloat(), 0)) }
        swipe(MotionEvent.ACTION_DOWN, 400)
        (380 downTo 0 step 20).forEach { swipe(MotionEvent.ACTION_MOVE, it) }
        swipe(MotionEvent.ACTION_UP, 0)
        // A view counts as seen only when its whole height is on screen; a null view, meaning no
        // holder is laid out yet, counts as unseen.
        val seen = { v: View? -> Rect().let { r -> v != null && v.getGlobalVisibleRect(r) && r.height() == v.height } }
        // Adapter positions 1 and 2 are the two works; position 0 is the leading item.
        waitMoving { (1..2).all { seen(grid()!!.findViewHolderForAdapterPosition(it)?.itemView) } }
    }

    @Test
    fun anUploadedPhotoAppearsInTheUploadAlbum() {
        StandIn.signIn("13800138123")
        val tab = show()
        // A 2000-byte temporary file whose bytes wrap every 256 through toByte. It is removed when
        // the JVM exits.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(2_000) { it.toByte() }); deleteOnExit() }
        tab.onImageSelected(listOf(photo.path), emptyList())
        // Waits on the server's album type 110 rather than on the UI, so the refresh below runs
        // after the upload has been stored.
        waitMoving { runBlocking { UserApi.getMyAlbumDrawList(1, 110) }.isNotEmpty() }

        // the album manager's second page lists the uploads; the user pulls it to refresh
        val uploads = tab.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MineAlbumListFragment>().first { it.arguments!!.getInt("extra_mine_album_type") == 110 }
        // The page loaded before the upload finished, so it needs a refresh to list the new photo.
        uploads.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
        @Suppress("UNCHECKED_CAST")
        val rows = uploads.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as BaseQuickAdapter<ArtisticDetailBean, *>
        waitMoving { rows.data.size == 1 }
    }
}

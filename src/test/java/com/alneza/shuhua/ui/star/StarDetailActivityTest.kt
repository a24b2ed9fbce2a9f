/*
 * Each test publishes a fresh work with StarWorks, then signs in as a second account and fetches
 * the recommend list. StarDetailActivity.start is called with the work's index in that list, and
 * the intent it starts through the host is used to build the activity. Every check first waits for
 * the author name to show, so the work's detail has loaded before anything is clicked. The tests
 * cover the title, the size and a follow reaching the server, plus the toast for a work without HD
 * download. They also cover the two download paths: a priced work goes through the buy dialog to
 * the recharge screen, and a free one is saved to the album.
 */
package com.alneza.shuhua.ui.star

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.widget.TextView
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.Album
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.dialog.DialogDownloadStar
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.dialog.tap
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.next
import com.alneza.shuhua.ui.integral.IntegralRechargeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A work's page, opened from the star list as the feed opens it (under the app's App, which sets up LitePal). */
@RunWith(RobolectricTestRunner::class)
class StarDetailActivityTest {

    @After
    fun end() = StandIn.end()
    /**
     * A null downloadPrice publishes the work without opening downloads; any value, 0.0 included,
     * opens them at that price.
     */
    private fun open(title: String, downloadPrice: Double? = null): StarDetailActivity {
        val id = StarWorks.publish("13700000041", title, downloadPrice = downloadPrice)
        StandIn.signIn("13700000042")
        val list = runBlocking { ArtisticApi.getDrawWorkRecommendList(1, 1) }
        // The index passed is the work's position in the fetched list; indexOfFirst gives -1 if
        // the list lacks the work.
        StarDetailActivity.start(host(), list, 1, list.indexOfFirst { it.drawWorkId == id }, ArtLayoutMode.STAR_LIST, 1, 1, null, 0L)
        // start only launches through the host, so the activity is built from that started intent
        // to carry the same extras.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(StarDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Null when the view is not in the layout.
     */
    private fun StarDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theWorkShowsItsAuthorAndSizeAndAFollowIsStored() {
        val page = open("晨雾")
        StandIn.waitFor { page.text(R.id.tv_author_name)?.isNotEmpty() == true }
        assertEquals("晨雾", page.text(R.id.tv_art_work_title))
        assertEquals(true, page.text(R.id.tv_art_pic_size)!!.contains(" x "))
        // Signs in as the author only to read its id, then switches back, so the click and the
        // server check act as the viewer.
        val author = StandIn.signIn("13700000041").id
        StandIn.signIn("13700000042")
        page.findViewById<android.view.View>(R.id.btn_author_attention)!!.performClick()
        StandIn.waitFor { runBlocking { ArtisticApi.singleOtherUserAttentionInfo(author).isAttention } == 1 }
    }

    @Test
    fun aDownloadOfAWorkWithoutHdShowsTheMessage() {
        val page = open("夜雨")
        StandIn.waitFor { page.text(R.id.tv_author_name)?.isNotEmpty() == true }
        page.findViewById<android.view.View>(R.id.layout_download)!!.performClick()
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "用户暂未开通高清下载" }
    }

    /** The viewer's HD download from the work's download dialog. */
    private fun StarDetailActivity.downloadHd() {
        StandIn.waitFor { text(R.id.tv_author_name)?.isNotEmpty() == true }
        findViewById<android.view.View>(R.id.layout_download)!!.performClick()
        StandIn.waitFor { shown<DialogDownloadStar>() != null }
        shown<DialogDownloadStar>()!!.tap(R.id.btn_download_business)
    }

    @Test
    fun aPricedDownloadIsBoughtFirstAndAFreeOneIsSaved() {
        // Both storage permissions are granted before anything is downloaded, so the free save can
        // reach the album installed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val album = Album.install()
        val priced = open("秋山", 6.0)
        priced.downloadHd()
        StandIn.waitFor { priced.shown<DialogBuySameStyle>() != null }
        priced.shown<DialogBuySameStyle>()!!.tap(R.id.btn_sure)
        // The viewer's points do not cover the price of 6.0, so the buy ends in the top-up toast
        // and the recharge screen opens.
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "积分余额不足，请充值" }
        next<IntegralRechargeActivity>(priced)

        // A price of 0.0 still opens the download, because only a null price leaves isOpenDownload
        // unset; with no buy step, one image lands in the album.
        val free = open("春水", 0.0)
        free.downloadHd()
        StandIn.waitFor { album.images.size == 1 }
    }
}

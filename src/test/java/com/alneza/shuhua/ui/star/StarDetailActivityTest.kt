package com.alneza.shuhua.ui.star

import android.widget.TextView
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A work's page, opened from the star list as the feed opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class StarDetailActivityTest {
    private fun open(title: String): StarDetailActivity {
        val id = StarWorks.publish("13700000041", title)
        StandIn.signIn("13700000042")
        val list = runBlocking { ArtisticApi.getDrawWorkRecommendList(1, 1) }
        StarDetailActivity.start(host(), list, 1, list.indexOfFirst { it.drawWorkId == id }, ArtLayoutMode.STAR_LIST, 1, 1, null, 0L)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(StarDetailActivity::class.java, intent).setup().get()
    }

    private fun StarDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theWorkShowsItsAuthorAndSizeAndAFollowIsStored() {
        val page = open("晨雾")
        StandIn.waitFor { page.text(R.id.tv_author_name)?.isNotEmpty() == true }
        assertEquals("晨雾", page.text(R.id.tv_art_work_title))
        assertEquals(true, page.text(R.id.tv_art_pic_size)!!.contains(" x "))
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
}

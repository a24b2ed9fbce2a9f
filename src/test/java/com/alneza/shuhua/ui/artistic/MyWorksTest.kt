/*
 * Takes my works through their screens: saving from the result screen, delete and privacy from the
 * detail pager's more bubble, batch-deleting drafts, saving and publishing. drawn creates a work
 * through the API and reads it until its status is 200, and published then gives it a title.
 * detailScreen passes works as fastjson text in the drawList extra. shown scans the window's decor
 * view for a showing popup, and more opens the toolbar bubble through its action view. Each test
 * signs in with its own phone number, so each has its own works.
 */
package com.alneza.shuhua.ui.artistic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.draw.adapter.MineAlbumAdapter
import app.draw.adapter.VideoDraftAdapter
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import artistic.detail.ArtisticWorksListFragment
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogArtisticDetailMore
import com.alneza.shuhua.dialog.DialogDoubleMsg
import com.alneza.shuhua.dialog.host
import com.alneza.shuhua.dialog.tap
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.StandIn
import com.lxj.xpopup.core.BasePopupView
import com.zt.commonlib.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.litepal.LitePal
import org.robolectric.RuntimeEnvironment
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** My works through their screens against the backend stand-in: saving, the detail pager, drafts, publishing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MyWorksTest {

    @After
    fun end() = StandIn.end()

    /** The rest of App's set-up that these screens use: the pull-to-refresh header, LitePal. */
    @Before
    fun appSetUp() {
        // The header creator is installed before any screen is built, so every SmartRefreshLayout
        // those screens inflate uses it.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MaterialHeader(context) }
        LitePal.initialize(RuntimeEnvironment.getApplication())
    }

    /** Waits for [done], letting the screens' delayed posts and animations (pull-to-refresh) run. */
    private fun until(done: () -> Boolean) = StandIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** A drawn work of the signed-in user (still a draft), as the creation screens leave it. */
    private fun drawn(prompt: String): ArtisticDetailBean = runBlocking {
        val id = ArtisticApi.createAIDrawWork(null, null, null, null, null, prompt, 10).drawWorkId
        // The first two reads are discarded and the third is asserted at 200, so this relies on
        // the work being finished by the third read.
        repeat(2) { ArtisticApi.getSingleDrawWork(id) }
        ArtisticApi.getSingleDrawWork(id).also { assertEquals(200, it.workResultStatus) }
    }

    private fun published(title: String) = drawn(title).let { w ->
        runBlocking { ArtisticApi.complementDrawWork(w.drawWorkId, workTitle = title); ArtisticApi.getSingleDrawWork(w.drawWorkId) }
    }

    private fun detailScreen(vararg works: ArtisticDetailBean): ArtisticDetailActivity {
        val intent = Intent()
            .putExtra("drawList", com.alibaba.fastjson.JSON.toJSONString(works.toList()))
            .putExtra("locationFromType", ArtLayoutMode.IMAGE_DRAW_LIST)
        return Robolectric.buildActivity(ArtisticDetailActivity::class.java, intent).setup().get()
    }

    /** The popup of type [T] shown over the screen, once it is up. */
    private inline fun <reified T : BasePopupView> Activity.shown(): T {
        var popup: T? = null
        // Popups are added as children of the decor view, and lastOrNull picks the last added
        // showing popup of type T, which is the topmost one.
        until { (window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }
            .filterIsInstance<T>().lastOrNull { it.isShow }.also { popup = it } != null }
        return popup!!
    }

    /** Opens the screen's "more" bubble from its toolbar, as a tap on the menu's icon does. */
    private fun ArtisticDetailActivity.more(): DialogArtisticDetailMore {
        // The action view exists only after the toolbar has inflated its menu, so the wait comes
        // before the click.
        until { findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.more)?.actionView != null }
        findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.more).actionView!!.findViewById<ImageView>(R.id.image).performClick()
        return shown()
    }

    @Test
    fun aWorkSavedFromTheResultScreenAppearsInMyWorks() {
        StandIn.signIn("13700000901")
        val work = drawn("海边的灯塔")
        val intent = Intent().putExtra("fromType", ArtCreateType.AI_TEXT).putExtra("drawWorkId", work.drawWorkId)
        val result = Robolectric.buildActivity(ArtisticCreateActivity::class.java, intent).setup().get()
        until { result.findViewById<ImageView>(R.id.iv_artistic).drawable != null } // else the picture's progress dialog comes over the save's
        result.findViewById<View>(R.id.btn_save).performClick()
        until { StandIn.dialogText() == "作品已收入作品库" }

        val host = host()
        val list = ArtisticWorksListFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // getRefreshData(true) asks for the first page right away instead of waiting for the list
        // to load on its own.
        list.getRefreshData(true)
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as MineAlbumAdapter
        until { adapter.data.any { it.drawWorkId == work.drawWorkId } }
        // A work saved from the result screen has no drafts left, so draftNumber is 0.
        assertEquals(0, adapter.data[0].draftNumber.toInt())
    }

    @Test
    fun theDetailShowsTheTitleAndSizeAndClosesWhenItsLastWorkIsDeleted() {
        StandIn.signIn("13700000902")
        val work = published("灯塔")
        val screen = detailScreen(work)
        until { screen.findViewById<TextView>(R.id.tv_art_work_title)?.text?.toString() == "灯塔" }
        assertEquals("1024 x 1024", screen.findViewById<TextView>(R.id.tv_art_pic_size).text.toString())

        screen.more().tap(R.id.btn_delete)
        screen.shown<DialogDoubleMsg>().tap(R.id.btnSure)
        // Deleting the only work finishes the screen; afterwards fetching that id fails, and
        // runCatching turns the failure into the checked result.
        until { screen.isFinishing }
        assertTrue(runCatching { runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) } }.isFailure)
    }

    @Test
    fun privacyToggledFromTheDetailIsStored() {
        StandIn.signIn("13700000903")
        val work = published("私密的画")
        // Two works make up the pager, and the privacy toggle is expected to apply to the first
        // one shown.
        val screen = detailScreen(work, published("另一幅"))
        screen.more().tap(R.id.btn_privacy)
        until { ShadowToast.getTextOfLatestToast() == "设置成功" }
        // After the toggle, the stored workLookAuthType is expected to be 10.
        assertEquals(10, runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) }.workLookAuthType)
    }

    @Test
    fun batchDeletingTwoDraftsLeavesTheRest() {
        StandIn.signIn("13700000904")
        val drafts = listOf(drawn("一"), drawn("二"), drawn("三"))
        val box = Robolectric.buildActivity(ArtisticDraftBoxActivity::class.java).setup().get()
        val list = box.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as VideoDraftAdapter
        until { adapter.data.size == 3 }
        box.findViewById<View>(R.id.btn_manager_edit).performClick()
        // Rows 0 and 1 are selected, and only drafts[0] remains afterwards, so the box lists the
        // newest first: rows 0 and 1 hold "三" and "二".
        for (i in 0..1) {
            until { list.findViewHolderForAdapterPosition(i) != null }
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.iv_select).performClick()
        }
        box.findViewById<View>(R.id.btn_mine_delete).performClick()
        box.shown<DialogDoubleMsg>().tap(R.id.btnSure)
        until { StandIn.dialogText() == "删除成功" }
        assertEquals(listOf(drafts[0].drawWorkId), runBlocking { UserApi.myDraftDrawWorkList(1, 1) }.map { it.drawWorkId })
    }

    private fun saveScreen(work: ArtisticDetailBean) =
        Robolectric.buildActivity(ArtisticSaveActivity::class.java, Intent().putExtra("drawWorkId", work.drawWorkId)).setup().get()

    @Test
    fun savingAPublishedWorkWithAnEmptyTitleShowsThePlainSaveMessage() {
        StandIn.signIn("13700000905")
        // applyDrawWorkRecommend publishes the work first, which is why the save screen's button
        // then reads "保存" rather than "确定".
        val work = published("旧题").also { runBlocking { ArtisticApi.applyDrawWorkRecommend(it.drawWorkId) } }
        val screen = saveScreen(work)
        until { (screen.findViewById<View>(R.id.btn_publish) as TextView).text == "保存" }
        screen.findViewById<android.widget.EditText>(R.id.et_title).setText("")
        screen.findViewById<View>(R.id.btn_publish).performClick()
        until { StandIn.dialogText() == "保存成功~" }
        // Saving with an empty title still leaves the work at status 300, the same value a draft
        // reaches when saved from its page below.
        assertEquals(300, runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) }.workResultStatus)
    }

    @Test
    fun publishingPutsTheWorkOnTheStarList() {
        StandIn.signIn("13700000906")
        val work = drawn("星球上的花")
        val screen = saveScreen(work)
        // For a draft that was never published, the button reads "确定", and pressing it puts the
        // work on the recommend list.
        until { (screen.findViewById<View>(R.id.btn_publish) as TextView).text == "确定" }
        screen.findViewById<android.widget.EditText>(R.id.et_title).setText("花")
        screen.findViewById<View>(R.id.btn_publish).performClick()
        until { StandIn.dialogText() == "成功发布到星球啦~" }
        val star = runBlocking { ArtisticApi.getDrawWorkRecommendList(1, 1) }
        assertEquals("花", star.first { it.drawWorkId == work.drawWorkId }.workTitle)
    }

    @Test
    fun aDraftSavedFromItsPageLeavesTheDraftPagesAndIsAWork() {
        StandIn.signIn("13700000907")
        val drafts = listOf(drawn("草稿甲"), drawn("草稿乙"))
        val intent = Intent().putExtra("drawList", com.alibaba.fastjson.JSON.toJSONString(drafts)).putExtra("position", 0)
        val pages = Robolectric.buildActivity(ArtisticDraftDetailPageActivity::class.java, intent).setup().get()
        val pager = pages.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager_artistic)
        until { pages.findViewById<View>(R.id.layout_save) != null }
        pages.findViewById<View>(R.id.layout_save).performClick()
        until { StandIn.dialogText() == "保存作品库成功" }
        // The saved draft leaves the pager, which goes from two pages to one.
        until { pager.adapter!!.itemCount == 1 }
        assertEquals(300, runBlocking { ArtisticApi.getSingleDrawWork(drafts[0].drawWorkId) }.workResultStatus)
    }

    @Test
    fun anAlbumWorkIsPublishedToTheStarFromItsPage() {
        StandIn.signIn("13700000908")
        val work = published("相册里的画")
        val album = host()
        ArtisticPublishActivity.start(album, work.drawWorkId, true, 100)
        // start only records the intent on the album host, and the next line builds the publish
        // page from it.
        val started = shadowOf(album).nextStartedActivity
        val page = Robolectric.buildActivity(ArtisticPublishActivity::class.java, started).setup().get()
        until { page.findViewById<TextView>(R.id.tv_work_title).text.toString() == "相册里的画" }
        page.findViewById<View>(R.id.btn_publish).performClick()
        until { StandIn.dialogText() == "发布成功" }
        // Publishing sets isApplyRecommend to 1 and changes the button's label to the published
        // text.
        assertEquals(1, runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) }.isApplyRecommend.toInt())
        assertEquals("已发布到星球", page.findViewById<TextView>(R.id.btn_publish).text.toString())
    }
}

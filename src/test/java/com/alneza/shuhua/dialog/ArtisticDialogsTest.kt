/*
 * Exercises the dialogs that change a work or start a purchase against a live BackendServer, with
 * a freshly signed-in user before every test. Each test opens its dialog over a host screen, taps
 * its views, then waits on the main looper until a callback fires or a toast appears, because the
 * dialogs answer from network threads. Results are checked both through the callbacks and by
 * asking the API directly. After each test StandIn.end lets late answers settle and closes the
 * screens, so nothing leaks into the next test.
 */
package com.alneza.shuhua.dialog

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.TestBackend
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import app.shuhua.request.ArtLayoutMode
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.config.GlobalConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The dialogs that act on a work or a purchase, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ArtisticDialogsTest {

    /**
     * Runs after every test: it waits for queued and running requests to finish, then takes the
     * opened screens through their lifecycle to destroyed.
     */
    @After
    fun end() = StandIn.end()
    companion object {
        // One server for the whole class, started when the companion is first used and stopped
        // once after the last test.
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    /**
     * JUnit builds a new instance for each test, so every test gets its own host screen, created
     * on first use.
     */
    private val activity by lazy { host() }

    /**
     * The order matters: connect points RxHttp at the server and drops any old session, the config
     * must be installed before requests run, and only then can the sign-in store a session.
     */
    @Before
    fun signIn() = runBlocking {
        backend.connect()
        MVVMInit.install(GlobalConfig())
        backend.signIn("13900000601")
        // signIn returns the login info; the trailing Unit makes this method return void, which
        // JUnit needs for a @Before method.
        Unit
    }

    /**
     * Creates a drawing and then reads it back, so the tests get the bean as the server stores it,
     * not the creation answer.
     */
    private fun newWork(): ArtisticDetailBean = runBlocking {
        val id = ArtisticApi.createAIDrawWork(null, 3102, null, null, null, "星空下的城堡", 10).drawWorkId
        ArtisticApi.getSingleDrawWork(id)
    }

    @Test
    fun moreMenuMakesAWorkPrivateThenDestroysItAfterTheConfirm() {
        val work = newWork()
        var privacy: ArtisticDetailBean? = null
        var deleted: ArtisticDetailBean? = null
        // Builds and opens a new menu for each action.
        fun menu() = activity.open(DialogArtisticDetailMore(activity, work, ArtLayoutMode.IMAGE_DRAW_LIST, { deleted = it }, { privacy = it }))
        menu().tap(R.id.btn_privacy)
        waitUntil { privacy != null }
        assertEquals(10, privacy!!.workLookAuthType)
        // The privacy change must show in both the bean handed to the callback and the server's
        // copy.
        assertEquals(10, runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) }.workLookAuthType)

        menu().tap(R.id.btn_delete)
        activity.shown<DialogDoubleMsg>()!!.tap(R.id.btnSure)
        waitUntil { deleted != null }
        // Once the work is destroyed, fetching it by id must throw.
        assertTrue(runCatching { runBlocking { ArtisticApi.getSingleDrawWork(work.drawWorkId) } }.isFailure)
    }

    @Test
    fun dayVipPaidByAlipayStaysUnpaidAndByAnEmptyWalletIsRefused() {
        // Reads the member price list synchronously and uses its first price for the dialog.
        val vip = CommonApi.getMemberPriceList().blockingFirst().first()
        var paid = 0
        val dialog = activity.open(DialogDayVip(activity, vip) { paid++ })
        // Each payment attempt reopens the payment chooser from the dialog, picks the row [row],
        // then taps pay.
        fun pay(row: Int) {
            dialog.tap(R.id.iv_vip)
            waitUntil { activity.shown<ChosePayDialog>() != null }
            activity.shown<ChosePayDialog>()!!.apply { tap(row); tap(R.id.btn_pay) }
        }
        pay(R.id.rl_ali_pay)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("支付失败") == true }
        assertEquals("支付失败:支付服务不可用-4000", ShadowToast.getTextOfLatestToast())
        // Clears the last toast, so the next wait ends only on the answer to the second payment.
        ShadowToast.reset()
        pay(R.id.rl_cashier_pay)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Neither the failed payment nor the refused one may run the paid callback, and the dialog
        // stays open.
        assertEquals(0, paid)
        assertTrue(dialog.isShow)
    }

    @Test
    fun fansDialogShowsTheUsersNumberAndHandsBackTheUnfollow() {
        val me = runBlocking { com.alneza.shuhua.network.api.UserApi.userInfo() }
        val user = UserInfo().apply { userId = me.userId; nickName = "星河" }
        var unfollowed: UserInfo? = null
        val dialog = activity.open(DialogFansAttention(activity, user) { unfollowed = it })
        // The user number is filled in after the dialog opens, so the test waits until the text is
        // non-empty.
        waitUntil { dialog.findViewById<android.widget.TextView>(R.id.tv_user_number)!!.text.isNotEmpty() }
        assertEquals("数画号：${me.userUnionId}", dialog.findViewById<android.widget.TextView>(R.id.tv_user_number)!!.text.toString())
        dialog.tap(R.id.btn_cancel_attention)
        // Unfollowing hands back the same bean that was passed in and closes the dialog.
        assertEquals(user, unfollowed)
        assertNull(activity.shown<DialogFansAttention>())
    }

    @Test
    fun hdDownloadSavesTheServedImageAndReportsAFailedOne() {
        // Registers the album provider before the download, so the dialog's save into the media
        // store lands in album.images.
        val album = Album.install()
        var saved: String? = null
        var failed = 0
        activity.open(DialogDownloadImageProgress(activity, backend.server.baseUrl + "img/hd7_64x48.png", { saved = it }, { failed++ }))
        waitUntil { saved != null }
        // The file at the returned path and the first image in the album must begin with different
        // first bytes, so the album holds its own encoding of the image and not a copy of the
        // downloaded file.
        assertEquals(0x89, java.io.File(saved!!).readBytes()[0].toInt() and 0xff)
        assertEquals(0xff, album.images.single().toByteArray()[0].toInt() and 0xff)
        // A path the server does not serve must run the failure callback once, show the
        // download-failed toast and close the dialog.
        val missing = activity.open(DialogDownloadImageProgress(activity, backend.server.baseUrl + "files/none.png", {}, { failed++ }))
        waitUntil { failed == 1 }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
        assertFalse(missing.isShow)
    }
}

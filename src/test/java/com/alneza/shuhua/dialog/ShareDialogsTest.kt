/*
 * Opens the three share dialogs on a host activity and checks the toast that each share button
 * leaves. Taps run on the test thread, and toastAfter polls until a toast appears. One TestBackend
 * serves the images, the referral page and sign-in for the whole class, and it is stopped once
 * after the last test; StandIn.end runs after each test. The artwork card signs a user in and
 * waits for its referral info before any tap. The last test answers the storage request through
 * the helper activity that the permission utility starts.
 */
package com.alneza.shuhua.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.alneza.shuhua.R
import com.alneza.shuhua.network.TestBackend
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.cashier.loaded
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess
import com.zt.commonlib.TestApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The share sheets through the WeChat and Umeng stand-ins (WeChat not installed, Umeng unavailable). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ShareDialogsTest {

    @After
    fun end() = StandIn.end()
    companion object {
        // A single server for every test in the class, so its base URL stays the same across
        // tests; only stop ends it.
        private val backend = TestBackend()

        @AfterClass
        @JvmStatic
        fun stop() = backend.server.stop()
    }

    private val activity by lazy { host() }

    private fun toastAfter(tap: () -> Unit): String {
        // Clearing the last toast first means the wait below can only end on a toast raised by
        // tap, not on one left by an earlier tap.
        ShadowToast.reset()
        tap()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun bitmapShareReportsWhatTheShareServicesAnswered() {
        // Counts calls of the dialog's callback; it must stay 0, because both services refuse the
        // share.
        var shared = 0
        val dialog = activity.open(DialogShareBitmap(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) { shared++ })
        assertEquals("分享失败 未安装微信", toastAfter { dialog.tap(R.id.btn_wx) })
        assertEquals("分享失败 分享服务不可用", toastAfter { dialog.tap(R.id.btn_qq) })
        assertEquals(0, shared)
        // A refused share leaves the sheet open.
        assertTrue(dialog.isShow)
    }

    @Test
    fun webShareOfAnImageAddsTheQrCodeThenReportsTheAnswerAsDoesATextShare() {
        // Storage is granted up front so the image share goes on without stopping at a permission
        // request, unlike the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val base = backend.server.baseUrl
        val info = JSShareInfoBean().apply {
            type = 1
            referralUrl = base + "h5/aboutUs"
            referralImage = base + "img/share1_64x64.png"
            referralText = "来数画一起创作"
        }
        val dialog = activity.open(DialogShareWebBottom(activity, info))
        assertEquals("分享失败 分享服务不可用", toastAfter { dialog.tap(R.id.btn_qq) })
        assertEquals("分享失败 未安装微信", toastAfter { dialog.tap(R.id.btn_pyq) })
        // The dialog holds this same bean, so changing type switches what the next taps share
        // without reopening the dialog.
        info.type = 3
        assertEquals("分享失败 未安装微信", toastAfter { dialog.tap(R.id.btn_wx) })
        assertEquals("分享失败 分享服务不可用", toastAfter { dialog.tap(R.id.btn_sina) })
    }

    /** The share card of an artwork, for [phone]'s user, once its referral info arrived. */
    private fun shareCard(phone: String): DialogShareBottom = kotlinx.coroutines.runBlocking {
        backend.connect()
        backend.signIn(phone)
        // The work's image points at the backend so the card can fetch it.
        val work = com.alneza.shuhua.bean.ArtisticDetailBean().apply { workTitle = "星空"; workImage = backend.server.baseUrl + "img/w1_64x64.png" }
        // The wx button gets its click listener only after the referral info has arrived; until
        // then a tap would do nothing.
        activity.open(DialogShareBottom(activity, work, 1001)).also { dialog ->
            waitUntil { dialog.findViewById<android.view.View>(R.id.wx)!!.hasOnClickListeners() }
        }
    }

    @Test
    fun artworkShareCardGoesToTheServicesOnceTheReferralInfoArrived() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = shareCard("13900000602")
        assertEquals("分享失败 未安装微信", toastAfter { dialog.tap(R.id.wx) })
        assertEquals("分享失败 分享服务不可用", toastAfter { dialog.tap(R.id.qq) })
    }

    @Test
    fun storageRefusedOnceForAQqShareTakesTheSpinnerAway() {
        val dialog = shareCard("13900000603")
        waitUntil { loaded() }
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With a rationale to show, the denial below counts as an ordinary refusal, not as "never
        // ask again".
        storage.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) } // not "never ask again"
        dialog.tap(R.id.qq)
        // The tap brings up the app-wide progress dialog while storage is being asked for.
        assertFalse(loaded())
        // The permission request runs in the utility's helper activity; building it from the
        // started intent lets the test deliver the answer itself.
        val ask = Robolectric.buildActivity(UtilsTransActivity4MainProcess::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Request code 1 with both permissions denied; after this the progress dialog must be
        // gone.
        ask.onRequestPermissionsResult(1, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertTrue(loaded())
    }
}

/*
 * Robolectric test of two error handlers given a ParseException with code "-1" and a server
 * message. Both must show the message as a toast. BalanceErrorHandler(true) also closes the
 * progress dialog shown before it, while ErrorShowHandler leaves its dialog showing.
 */
package app.shuhua.request

import android.app.Activity
import com.maning.mndialoglibrary.MProgressDialog
import com.zt.commonlib.TestApp
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.config.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.exception.ParseException

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ErrorHandlersTest {

    @Test
    fun failureCodeShowsTheServersMessageAndClosesOnlyItsOwnLoadingDialog() {
        // Installs a default GlobalConfig before either handler runs.
        MVVMInit.install(GlobalConfig())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A fresh progress dialog before each handler, so each assertion on the latest dialog
        // concerns the one that handler saw.
        MProgressDialog.showProgress(activity)
        BalanceErrorHandler(true).accept(ParseException("-1", "余额不足", null))
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        MProgressDialog.showProgress(activity)
        ErrorShowHandler.accept(ParseException("-1", "暂无分享任务", null))
        assertEquals("暂无分享任务", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

/*
 * Starts SplashActivity under the app's own Application, so its stored flags and dialogs are the
 * live ones. The intent it started is read after the main looper's clock has run on. On a cold
 * start, DialogPolicy refuses the confirm until the agree box is ticked. After that the agreement
 * and the installed version code are stored, and MainActivity opens on its home tab with the
 * permission dialog on top. When both stored values already match, no dialog shows and the splash
 * goes straight on.
 */
package com.alneza.shuhua.ui.login

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.alneza.shuhua.R
import com.alneza.shuhua.dialog.DialogPolicy
import com.alneza.shuhua.dialog.UserPermissionsDialog
import com.alneza.shuhua.dialog.shown
import com.alneza.shuhua.dialog.tap
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.aicreate.fragment.MainHomeFragment
import com.alneza.shuhua.ui.main.MainActivity
import com.blankj.utilcode.util.AppUtils
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.SpUtil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start under its own App, as the launcher opens it. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun end() = StandIn.end()
    @Before
    fun connect() = StandIn.connect()

    /**
     * setup() takes the activity through create, start and resume, so whatever it shows on launch
     * is already up.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    /**
     * Moves the main looper's clock on by afterMillis so delayed posts run, then takes the intent
     * the splash started; it is null if nothing was started in that time.
     */
    private fun SplashActivity.next(afterMillis: Long) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis)).let { shadowOf(this).nextStartedActivity }

    @Test
    fun aColdStartAsksForThePolicyAndAgreeingLandsOnTheHomeTab() {
        val splash = start()
        val policy = splash.shown<DialogPolicy>()!!
        policy.tap(R.id.btn_policy_sure)
        // The first confirm comes before the agree box is ticked, so only the toast appears and
        // the dialog stays for the second try.
        assertEquals("请先查看阅读《用户协议》和《隐私政策》并同意", ShadowToast.getTextOfLatestToast())
        policy.tap(R.id.btn_agree)
        policy.tap(R.id.btn_policy_sure)
        val next = splash.next(100)

        assertTrue(SpUtil.decodeBoolean("key_user_agreement")!!)
        assertEquals(AppUtils.getAppVersionCode(), SpUtil.decodeInt("next_app_version_code"))
        assertTrue(splash.isFinishing)
        // The next activity is built from the very intent the splash started, so its extras reach
        // MainActivity unchanged.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertTrue(main.supportFragmentManager.fragments.single { it.isResumed } is MainHomeFragment)
        main.shown<UserPermissionsDialog>()!!.tap(R.id.btnSure)
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the permission dialog's button is what stores key_permission as true in MMKV.
        assertTrue(mmkvGet().decodeBool("key_permission"))
    }

    @Test
    fun aLaterStartOfTheSameVersionGoesStraightOn() {
        // Seeds both keys with the values the first test expects after agreeing, so the splash
        // sees a repeat start of the same version.
        SpUtil.encode("key_user_agreement", true)
        SpUtil.encode("next_app_version_code", AppUtils.getAppVersionCode())
        val splash = start()
        assertNull(splash.shown<DialogPolicy>())
        assertEquals(MainActivity::class.java.name, splash.next(1000).component!!.className)
    }
}

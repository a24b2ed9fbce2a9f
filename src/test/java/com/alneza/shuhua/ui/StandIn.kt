/*
 * Sets up the screen tests: one lazily started BackendServer, the app's network and config wiring,
 * sign-in, and looper-driven waiting. connect must run before any request, and signIn calls it
 * itself. waitFor spins the main looper until a condition holds or about six seconds pass. settle
 * and end make sure no answer from one test lands in the next, and that every screen a test opened
 * is taken down through the lifecycle.
 */
package com.alneza.shuhua.ui

import android.os.Looper
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import backend.BackendServer
import com.alneza.shuhua.network.RxHttpManager
import com.alneza.shuhua.network.api.UserApi
import com.tencent.mmkv.MMKV
import com.zt.commonlib.app.MVVMInit
import com.zt.commonlib.config.GlobalConfig
import com.zt.commonlib.ext.mmkvGet
import com.zt.commonlib.utils.SpUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttpPlugins

/** The backend stand-in for the screen tests, and the part of App's set-up these screens use. */
object StandIn {
    /**
     * Started on first use and then shared by every screen test in the same process.
     */
    val server by lazy { BackendServer().start() }

    /** RxHttp pointed at the stand-in, the MVVM config, SpUtil on this test's store. */
    fun connect() {
        MVVMInit.install(GlobalConfig())
        SpUtil.mmkv = MMKV.defaultMMKV()
        // The property exists only during init. Clearing it afterwards means a later init without
        // it falls back to its normal setup.
        System.setProperty("shuhua.baseUrl", server.baseUrl)
        RxHttpManager.init(RuntimeEnvironment.getApplication())
        System.clearProperty("shuhua.baseUrl")
    }

    /** Signs [phone] in with the code the stand-in issued and stores the session as the app does. */
    fun signIn(phone: String) = runBlocking {
        connect()
        UserApi.loginCaptcha(phone)
        UserApi.userLogin(phone, server.lastSmsCode(phone)!!, "").also {
            // Stores userId as well as sessionId, so screens that read the current user's id find
            // it.
            mmkvGet().encode("userId", it.id)
            mmkvGet().encode("sessionId", it.sessionId)
        }
    }

    /** The message of the latest status dialog (BaseActivity's success and error dialogs). */
    fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(done: () -> Boolean) {
        // 300 rounds of 20 ms is about six seconds of sleep, plus the time spent idling.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // The failure message carries the latest toast and status dialog, which usually show why
        // the wait failed.
        fail("timed out; last toast ${ShadowToast.getTextOfLatestToast()}, last dialog ${dialogText()}")
    }

    /** Runs the main looper until no request is queued or running (an answer that came late lands in the next test). */
    fun settle() {
        val calls = RxHttpPlugins.getOkHttpClient().dispatcher
        var quiet = 0
        // Gives up silently after 500 rounds, about ten seconds, so a request that never ends does
        // not fail the test here.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Three quiet rounds in a row are needed, because one answer's callback can queue the
            // next request in between.
            quiet = if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) quiet + 1 else 0
            if (quiet == 3) return
            Thread.sleep(20)
        }
    }

    /** A test's end: its answers settle, then the screens it opened close as the system closes them. */
    fun end() {
        settle()
        val screens = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Every stage an activity can be in before it is destroyed.
        val live = listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED)
        live.flatMap { screens.getActivitiesInStage(it) }.forEach { screen ->
            val stage = screens.getLifecycleStageOf(screen)
            // Pause, stop and destroy are called in the order the system uses, skipping the steps
            // a screen has already passed.
            if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(screen)
            if (stage != Stage.STOPPED && stage != Stage.CREATED) instrumentation.callActivityOnStop(screen)
            instrumentation.callActivityOnDestroy(screen)
            // Detaches the window's decor view if it is still attached, so its popups and views go
            // with it.
            screen.window.decorView.takeIf { it.isAttachedToWindow }?.let { screen.windowManager.removeViewImmediate(it) }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

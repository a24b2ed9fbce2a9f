package com.alneza.shuhua.ui

import android.os.Looper
import android.widget.TextView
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

/** The backend stand-in for the screen tests, and the part of App's set-up these screens use. */
object StandIn {
    val server by lazy { BackendServer().start() }

    /** RxHttp pointed at the stand-in, the MVVM config, SpUtil on this test's store. */
    fun connect() {
        MVVMInit.install(GlobalConfig())
        SpUtil.mmkv = MMKV.defaultMMKV()
        System.setProperty("shuhua.baseUrl", server.baseUrl)
        RxHttpManager.init(RuntimeEnvironment.getApplication())
        System.clearProperty("shuhua.baseUrl")
    }

    /** Signs [phone] in with the code the stand-in issued and stores the session as the app does. */
    fun signIn(phone: String) = runBlocking {
        connect()
        UserApi.loginCaptcha(phone)
        UserApi.userLogin(phone, server.lastSmsCode(phone)!!, "").also {
            mmkvGet().encode("userId", it.id)
            mmkvGet().encode("sessionId", it.sessionId)
        }
    }

    /** The message of the latest status dialog (BaseActivity's success and error dialogs). */
    fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out; last toast ${ShadowToast.getTextOfLatestToast()}, last dialog ${dialogText()}")
    }
}

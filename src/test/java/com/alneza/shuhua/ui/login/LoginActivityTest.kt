/*
 * Drives LoginActivity through the full code login, the agreement link, and the JS bridge's answer
 * after the page moves to another host. open connects StandIn before building the screen, and the
 * screen's tap helper idles the main looper after each click so that posted work runs before the
 * next step.
 */
package com.alneza.shuhua.ui.login

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.StandIn
import com.alneza.shuhua.ui.main.MainActivity
import com.alneza.shuhua.ui.web.JsInterfaceLogic
import com.alneza.shuhua.ui.web.SystemWebViewActivity
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LoginActivityTest {

    @After
    fun end() = StandIn.end()
    /**
     * Used both to ask for a code and to look up the last SMS code the server recorded.
     */
    private val phone = "13800138000"

    private fun open(): LoginActivity {
        StandIn.connect()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }
    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
    private fun LoginActivity.tap(id: Int) {
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun codeFromTheStandInLogsInStoresTheSessionAndLeaves() {
        val screen = open()
        screen.type(R.id.et_user_name, phone)
        screen.tap(R.id.iv_agree)
        screen.tap(R.id.btn_captcha)
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() == "成功获取验证码" }
        // The code is read from the server's record of messages sent to this phone.
        screen.type(R.id.et_user_captcha, StandIn.server.lastSmsCode(phone)!!)
        screen.tap(R.id.btn_login)
        StandIn.waitFor { StandIn.dialogText() == "登录成功" }
        // Runs two seconds of delayed main-thread work; after that the screen has finished and
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(mmkvGet().decodeLong("userId") > 0)
        // The stored sessionId must be 32 characters long.
        assertEquals(32, mmkvGet().decodeString("sessionId")!!.length)
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAgreementLinkOpensThePageOfTheStandIn() {
        val screen = open()
        screen.tap(R.id.btn_rule)
        val page = Robolectric.buildActivity(SystemWebViewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(StandIn.server.baseUrl + "h5/userAgreement", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("用户协议", page.findViewById<TextView>(R.id.toolbarTitle)!!.text.toString())
    }

    @Test
    fun aPageReachedFromTheAgreementThroughALinkGetsNothingFromTheBridge() {
        val screen = open()
        screen.tap(R.id.btn_rule)
        val page = Robolectric.buildActivity(SystemWebViewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val view = page.findViewById<WebView>(R.id.webview)!!
        val web = shadowOf(view)
        // Returns the code field of the bridge's reply to a getUserInfo call.
        fun answer() = JSON.parseObject((web.getJavascriptInterface("androidWkSh") as JsInterfaceLogic)
            .jsCallNative("""{"method":"getUserInfo"}""")).getIntValue("code")
        // The bridge records the page URL from onPageStarted, which the test reports by hand for
        // the loaded agreement.
        web.webViewClient.onPageStarted(view, web.lastLoadedUrl, null)
        // On the agreement page itself the bridge answers with code 1.
        assertEquals(1, answer())
        val link = "https://elsewhere.example/page"
        // The link goes through shouldOverrideUrlLoading and then onPageStarted, as a followed
        // link would, so the bridge's page URL becomes the other host.
        web.webViewClient.shouldOverrideUrlLoading(view, link)
        web.webViewClient.onPageStarted(view, link, null)
        // Once the page is on another host, the bridge answers getUserInfo with code 0.
        assertEquals(0, answer())
    }
}

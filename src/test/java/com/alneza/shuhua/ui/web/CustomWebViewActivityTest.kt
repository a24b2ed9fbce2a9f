/*
 * Opens CustomWebViewActivity on the user agreement as a signed-in user, fetches the loaded page
 * over HTTP, and asks the JS bridge for the user. The reply must carry the same userId as the
 * sign-in and the sessionId stored in MMKV.
 */
package com.alneza.shuhua.ui.web

import android.app.Activity
import android.webkit.WebView
import com.alibaba.fastjson.JSON
import com.alneza.shuhua.network.Url
import com.alneza.shuhua.ui.StandIn
import com.zt.commonlib.TestApp
import com.zt.commonlib.ext.mmkvGet
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class CustomWebViewActivityTest {

    @After
    fun end() = StandIn.end()

    @Test
    fun agreementLoadsFromTheStandInAndThePageGetsTheUserFromTheBridge() {
        val login = StandIn.signIn("13800138003")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomWebViewActivity.start(host, Url.UserAgreement, "注册协议")
        val screen = Robolectric.buildActivity(CustomWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The WebView is the first child inside the binding's webView container.
        val view = screen.mBinding!!.webView.webView.getChildAt(0) as WebView
        val web = shadowOf(view)
        web.webViewClient.onPageStarted(view, web.lastLoadedUrl, null) // as the web view reports the page

        // The shadow WebView only records the URL, so the page is fetched directly to check its
        // content.
        val page = OkHttpClient().newCall(Request.Builder().url(web.lastLoadedUrl).build()).execute()
        assertEquals(StandIn.server.baseUrl + "h5/userAgreement", web.lastLoadedUrl)
        assertTrue(page.body!!.string().contains("<h1>"))

        val reply = JSON.parseObject((web.getJavascriptInterface("androidWkSh") as JsInterfaceLogic)
            .jsCallNative("""{"method":"getUserInfo"}"""))
        // Code 1 because the recorded page is the agreement on the StandIn server's base URL.
        assertEquals(1, reply.getIntValue("code"))
        assertEquals(login.id, reply.getJSONObject("data").getLongValue("userId"))
        // The session in the reply must match the one stored at sign-in.
        assertEquals(mmkvGet().decodeString("sessionId"), reply.getJSONObject("data").getString("sessionId"))
    }
}

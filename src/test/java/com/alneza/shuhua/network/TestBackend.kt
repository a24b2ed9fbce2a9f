/*
 * Starts a BackendServer and prepares the app's network layer to talk to it, as a signed-out or
 * signed-in user, for the API tests. connect must come before signIn: it sets the base-url
 * property before RxHttpManager.init reads the setup and clears any stored session, and signIn
 * then stores the new session under the same "sessionId" key.
 */
package com.alneza.shuhua.network

import backend.BackendServer
import com.alneza.shuhua.bean.LoginInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.ext.mmkvGet

/** The backend stand-in for the Api tests: the app is pointed at it through the shuhua.baseUrl setting. */
class TestBackend {
    /**
     * The server is started as soon as a TestBackend is built.
     */
    val server = BackendServer().start()

    /** Sets the app up as App.onCreate does, signed out. */
    fun connect() {
        // Set before init, so the manager picks up this server's address.
        System.setProperty("shuhua.baseUrl", server.baseUrl)
        RxHttpManager.init(BaseApplication.get())
        mmkvGet().removeValueForKey("sessionId")
    }

    /** Signs in by SMS code and keeps the session as the login screen does. */
    suspend fun signIn(phone: String): LoginInfo {
        UserApi.loginCaptcha(phone)
        // Requests a code first, so lastSmsCode has one for [phone]. The !! fails the call if the
        // server issued none.
        return UserApi.userLogin(phone, server.lastSmsCode(phone)!!, "").also { mmkvGet().encode("sessionId", it.sessionId) }
    }
}

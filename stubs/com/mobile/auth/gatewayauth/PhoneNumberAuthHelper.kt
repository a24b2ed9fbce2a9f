/*
 * Stand-in for the Aliyun one-tap (carrier number) login SDK, a sign-in service that is not
 * rebuilt: a token request always fails with code "unavailable", so the app keeps its phone and
 * SMS code login.
 */
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper

class PhoneNumberAuthHelper private constructor() {

    private var listener: TokenResultListener? = null

    val reporter = PnsReporter()

    fun setAuthListener(listener: TokenResultListener?) {
        this.listener = listener
    }

    fun setAuthSDKInfo(info: String) {
    }

    /**
     * Nothing is reported here, while the SDK answers this check through the token listener.
     */
    fun checkEnvAvailable() {
    }

    fun getLoginToken(context: Context, timeout: Int) {
        Handler(Looper.getMainLooper()).post {
            listener?.onTokenFailed("{\"code\":\"unavailable\",\"msg\":\"一键登录不可用\"}")
        }
    }

    fun hideLoginLoading() {
    }

    fun quitLoginPage() {
    }

    class PnsReporter {
        fun setLoggerEnable(enable: Boolean) {
        }
    }

    companion object {
        private val helper = PhoneNumberAuthHelper()

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?) = helper.apply { setAuthListener(listener) }
    }
}

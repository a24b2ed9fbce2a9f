/*
 * Stand-in for the Aliyun one-tap login SDK's listener (see PhoneNumberAuthHelper); each result is
 * a TokenRet JSON text.
 */
package com.mobile.auth.gatewayauth

interface TokenResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String)
}

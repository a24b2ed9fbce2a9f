/*
 * Stand-in for the Aliyun one-tap login SDK's result (see PhoneNumberAuthHelper).
 */
package com.mobile.auth.gatewayauth.model

import org.json.JSONObject

class TokenRet(val code: String, val msg: String, val token: String?) {

    companion object {
        @JvmStatic
        fun fromJson(json: String) = JSONObject(json).let {
            TokenRet(it.optString("code"), it.optString("msg"), if (it.has("token")) it.getString("token") else null)
        }
    }
}

/*
 * Blocks the calling thread for 500 ms, then returns JSON with a random account UUID, a fixed
 * phoneNumber value and the given token.
 */
package com.alneza.shuhua.widget.onelogin

import java.util.UUID
import org.json.JSONObject

fun getPhoneNumber(token: String): String {
    // Any exception is printed and yields an empty result string.
    return try {
        // 模拟登录请求的耗时
        Thread.sleep(500)
        val jsonObject = JSONObject()
        jsonObject.put("account", UUID.randomUUID().toString())
        jsonObject.put("phoneNumber", "***********")
        jsonObject.put("token", token)
        jsonObject.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

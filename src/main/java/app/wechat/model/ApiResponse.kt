/*
 * Shared error code and message for WeChat API responses.
 */
package app.wechat.model

import java.io.Serializable

open class ApiResponse : Serializable {
    // 错误返回码
    var errcode: Int? = null
    // 错误信息
    var errmsg: String? = null
}

/*
 * Holds the WeChat OAuth token response together with the inherited error fields, and prints every
 * field for logging.
 */
package app.wechat.model

import java.io.Serializable

class AccessTokenInfo : ApiResponse(), Serializable {
    // 接口调用凭证
    var accessToken: String? = null
    // access_token接口调用凭证超时时间
    val expiresIn: Long = 0
    // 用户刷新access_token
    var refreshToken: String? = null
    // 授权用户唯一标识
    var openid: String? = null
    // 用户授权的作用域
    var scope: String? = null
    var unionid: String? = null

    /**
     * Only checks that a token string is present. expiresIn is not consulted.
     */
    fun isAccessTokenValid() = !accessToken.isNullOrEmpty()

    override fun toString(): String {
        return "AccessTokenInfo(access_token=$accessToken, expires_in=$expiresIn, refresh_token=$refreshToken, openid=$openid, scope=$scope, unionid=$unionid, errcode=$errcode, errmsg=$errmsg)"
    }


}

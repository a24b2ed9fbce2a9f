/*
 * Holds the WeChat user profile returned after login, with the error fields inherited from
 * ApiResponse.
 */
package app.wechat.model

import java.io.Serializable

/**
 * 第三方微信登录接口 返回
 */
class WeChatUserInfo : ApiResponse(), Serializable {
    var openid: String? = null         // 用户的唯一标识
    var nickname: String? = null       // 用户昵称
    var sex: String? = null             // 用户的性别
    var language: String? = null       // 用户语言
    var city: String? = null           // 用户所在城市
    var province: String? = null       // 用户所在省份
    var country: String? = null         // 用户所在国家
    var headimgurl: String? = null    // 用户头像
    var privilege: Any? = null         // 用户特权信息
    var unionid: String? = null        // 用户的unionid

    /**
     * True only when errcode is null and errmsg is null or empty, so an errcode of 0 still counts
     * as error info.
     */
    fun hasNoErrorInfo() = errcode == null && errmsg.isNullOrEmpty()

    override fun toString(): String {
        // Unlike AccessTokenInfo, the printed form leaves out errcode and errmsg.
        return "WeChatUserInfo(openid=$openid, nickname=$nickname, sex=$sex, language=$language, city=$city, province=$province, country=$country, headimgurl=$headimgurl, privilege=$privilege, unionid=$unionid)"
    }


}

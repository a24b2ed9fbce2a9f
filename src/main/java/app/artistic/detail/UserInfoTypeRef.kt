package app.artistic.detail

import com.alneza.shuhua.bean.UserInfo
import t.n_2

/**
 * 用于解析UserInfo的JSON类型引用
 */
class UserInfoTypeRef : n_2<UserInfo>()

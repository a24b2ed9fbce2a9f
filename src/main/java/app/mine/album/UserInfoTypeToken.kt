package app.mine.album

import com.alneza.shuhua.bean.UserInfo

import t.n_2

/**
 * Carries the generic UserInfo type when the cached user string is parsed.
 */
class UserInfoTypeToken : n_2<UserInfo>()

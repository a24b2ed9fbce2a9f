package com.alneza.shuhua.widget

import com.alneza.shuhua.bean.UserInfo

import reflect.GenericTypeHolder

/**
 * Subclass that fixes UserInfo as the generic type argument for GenericTypeHolder.
 */
class UserInfoTypeToken : GenericTypeHolder<UserInfo>()

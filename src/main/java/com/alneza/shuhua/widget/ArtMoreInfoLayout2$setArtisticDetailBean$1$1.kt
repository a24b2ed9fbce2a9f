package com.alneza.shuhua.widget

import com.alneza.shuhua.bean.UserInfo
import com.alibaba.fastjson.TypeReference


/**
 * Subclass that fixes UserInfo as the generic type argument for TypeReference.
 */
class UserInfoTypeToken : TypeReference<UserInfo>()

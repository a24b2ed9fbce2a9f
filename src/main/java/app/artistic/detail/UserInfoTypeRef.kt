package app.artistic.detail

import com.alneza.shuhua.bean.UserInfo
import com.alibaba.fastjson.TypeReference

/**
 * 用于解析UserInfo的JSON类型引用
 */
class UserInfoTypeRef : TypeReference<UserInfo>()

/*
 * Fastjson type reference for parsing the UserInfo JSON cached under "user_info".
 */
package app.mine.album

import com.alneza.shuhua.bean.UserInfo
import com.alibaba.fastjson.TypeReference


class UserInfoTypeToken : TypeReference<UserInfo>()

/*
 * First reads the locally stored user record, then requests one page of another user's draw works
 * and posts it to artisticDetailListLiveData. The all-list loader posts to the same LiveData, so
 * observers see whichever page was posted last.
 */
package com.alneza.shuhua.ui.star.viewmodel

import android.text.TextUtils
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.utils.SpUtil
import app.mine.album.UserInfoTypeToken as UserInfoTypeReference
import json.JsonUtil

internal suspend fun StarDetailViewModel.otherPeopleDrawListLoader(
    currentPage: Int,
    userId: Long
) {
    // The read uses the "user_info" key in SpUtil.
    val userInfoString = SpUtil.decodeString("user_info")
    // 本地存有用户信息时才解析
    if (TextUtils.isEmpty(userInfoString)) {
        OtherWise
    } else {
        // JsonUtil parses the stored string into a UserInfo using the UserInfoTypeToken reference.
        // The list request below runs whichever branch is taken.
        val userInfo: UserInfo = JsonUtil.parseObject(
            userInfoString, UserInfoTypeReference()
        )
        Success(Unit)
    }

    // Passes indexAreaType = 1 to filter the list, unlike the all-list loader, which passes null.
    UserApi.otherUserDrawWorkList(
        pageNo = currentPage,
        indexAreaType = 1,
        otherUserId = userId
    ).also {
        artisticDetailListLiveData.postValue(it)
    }
}

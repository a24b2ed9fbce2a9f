/*
 * Fetches another user's profile by id and posts it to userInfoLiveData for observers.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.UserApi

suspend fun OtherUserInfoLoader(userId: Long, model: StarDetailViewModel) {
    val otherUserInfo = UserApi.otherUserInfo(userId)

    model.userInfoLiveData.postValue(otherUserInfo)
}

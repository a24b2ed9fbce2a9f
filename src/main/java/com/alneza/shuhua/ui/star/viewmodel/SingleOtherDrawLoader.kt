/*
 * Loads an artwork detail, copies its author's nickname and union id from a user-info request, and
 * then posts both results.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi

suspend fun SingleOtherDrawLoader(
    artId: Long,
    model: StarDetailViewModel,
    onLoaded: ((ArtisticDetailBean) -> Unit)?,
) {
    val detail = ArtisticApi.singleOtherDrawWork(artId)

    val userId = detail.userId.toLong()
    val otherUserInfo = UserApi.otherUserInfo(userId)
    model.userInfoLiveData.postValue(otherUserInfo)
    // The detail is posted only after these fields are copied, so observers receive it with the
    // author fields already set.
    detail.nickName = otherUserInfo.nickName
    detail.userUnionId = otherUserInfo.userUnionId

    model.artDetailLiveData.postValue(detail)

    onLoaded?.invoke(detail)
}

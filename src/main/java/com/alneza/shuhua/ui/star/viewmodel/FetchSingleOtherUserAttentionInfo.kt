/*
 * Loads follow info for the user given by artId and posts it to otherUserInfoLiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

/**  获取关注*/
suspend fun fetchSingleOtherUserAttentionInfo(artId: Long, viewModel: StarDetailViewModel) {

    val info = ArtisticApi.singleOtherUserAttentionInfo(artId)
    // The unfollow path posts to otherUserDetailLiveData instead.
    viewModel.otherUserInfoLiveData.postValue(info)
}

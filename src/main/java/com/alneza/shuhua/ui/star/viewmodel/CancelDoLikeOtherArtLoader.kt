/*
 * Cancels the like on one artwork, then fetches that artwork's attention info and posts it to the
 * view model's attentionInfoLiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun StarDetailViewModel.cancelDoLikeOtherArtLoader(
    artId: Long
) {
    // The attention-info fetch starts only after this suspending call returns.
    ArtisticApi.cancelDoLikeOtherArt(artId)
    // 刷新该作品的关注信息
    ArtisticApi.singleOtherDrawWorkAttentionInfo(artId).run {
        this@cancelDoLikeOtherArtLoader.attentionInfoLiveData.postValue(this)
    }
}

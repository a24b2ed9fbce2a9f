/*
 * Cancels a like on artwork artId, then refetches and posts its like info.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

/**  删除别人点赞*/
suspend fun cancelAttentionOtherArt(artId: Long, viewModel: StarDetailViewModel) {

    ArtisticApi.cancelAttentionOtherArt(artId)
    // Read only after the cancel call returns.
    val info = ArtisticApi.singleOtherDrawWorkAttentionInfo(artId)
    viewModel.attentionInfoLiveData.postValue(info)
}

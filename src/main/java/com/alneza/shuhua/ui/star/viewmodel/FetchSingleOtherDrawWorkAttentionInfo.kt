/*
 * Loads like info for artwork artId and posts it to attentionInfoLiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

/** 获取作品点赞信息 */
suspend fun fetchSingleOtherDrawWorkAttentionInfo(artId: Long, viewModel: StarDetailViewModel) {

    val info = ArtisticApi.singleOtherDrawWorkAttentionInfo(artId)
    // postValue hands the value to the main thread, so this may run off it.
    viewModel.attentionInfoLiveData.postValue(info)
}

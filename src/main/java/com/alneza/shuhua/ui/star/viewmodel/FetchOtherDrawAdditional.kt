/*
 * Loads extra details for artwork drawId, posts them to the view model, then hands them to the
 * optional callback.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.network.api.ArtisticApi

/** 获取作品附加信息 */
suspend fun fetchOtherDrawAdditional(drawId: Long, viewModel: StarDetailViewModel, onResult: ((ArtisticDetailAdditionalBean) -> Unit)?) {

    val info = ArtisticApi.singleOtherDrawWorkAdditional(drawId)
    viewModel.artDetailAdditionalLiveData.postValue(info)
    // Skipped when onResult is null.
    onResult?.invoke(info)
}

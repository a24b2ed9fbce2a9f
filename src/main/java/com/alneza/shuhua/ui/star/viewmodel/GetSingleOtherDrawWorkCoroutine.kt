package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi

/**
 * @description Loads a work's detail and its additional info, publishes both and hands them to the callback.
 * @param isSelf Whether the work is the user's own
 * @param workId Id of the work
 * @param viewModel View model that receives the results
 * @param callback Optional receiver of the detail and the additional info
 */
internal suspend fun getSingleOtherDrawWorkCoroutine(
    isSelf: Boolean,
    workId: Long,
    viewModel: StarDetailViewModel,
    callback: ((ArtisticDetailBean?, ArtisticDetailAdditionalBean?) -> Unit)?
) {

    // The two results stay nullable because both are passed on as nullable to the live data and
    // the callback, even though each branch assigns both.
    var artDetailBean: ArtisticDetailBean?
    var artDetailAdditionalBean: ArtisticDetailAdditionalBean?
    if (isSelf) {
        // Fetch the detail of the own work
        artDetailBean = ArtisticApi.getSingleDrawWork(workId)
        // The detail is posted before the second request, so observers can show it while the
        // additional info is still loading.
        viewModel.artDetailLiveData.postValue(artDetailBean)

        // Fetch the style info of the own work
        artDetailAdditionalBean = ArtisticApi.getSingleDrawWorkStyleInfo(workId)
    } else {
        // Fetch the detail of another user's work
        artDetailBean = ArtisticApi.singleOtherDrawWork(workId)
        // Posted early for the same reason as in the own-work branch; a failing second request
        // still leaves the detail published.
        viewModel.artDetailLiveData.postValue(artDetailBean)

        // Fetch the additional info of another user's work
        artDetailAdditionalBean = ArtisticApi.singleOtherDrawWorkAdditional(workId)
    }

    // Publish the additional info
    viewModel.artDetailAdditionalLiveData.postValue(artDetailAdditionalBean)

    // Hand both results to the callback
    callback?.invoke(artDetailBean, artDetailAdditionalBean)

    // Show the success page
    viewModel.defUI.successPage.call()
}

/*
 * Fetches an artwork's detail and its additional style data, choosing one of two pairs of
 * ArtisticApi calls by isDownload. It posts both results to the view model's LiveData, then hands
 * them to an optional callback.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi

suspend fun CanSameStyleOrDownloadTask(
    isDownload: Boolean,
    artId: Long,
    model: StarDetailViewModel,
    onDetail: ((
        detailBean: ArtisticDetailBean,
        detailAdditionalBean: ArtisticDetailAdditionalBean
    ) -> Unit)?
) {
    if (isDownload) {
        val detail = ArtisticApi.getSingleDrawWork(artId)
        model.artDetailLiveData.postValue(detail)

        val res = ArtisticApi.getSingleDrawWorkStyleInfo(artId)
        model.artDetailAdditionalLiveData.postValue(res)

        // The callback runs only after both requests return, and an exception from either request
        // skips the later posts and the callback.
        onDetail?.invoke(detail, res)
    } else {
        val detail = ArtisticApi.singleOtherDrawWork(artId)
        model.artDetailLiveData.postValue(detail)

        val res = ArtisticApi.singleOtherDrawWorkAdditional(artId)
        model.artDetailAdditionalLiveData.postValue(res)

        onDetail?.invoke(detail, res)
    }
}

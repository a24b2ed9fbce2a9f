/*
 * Calls createSameStyleDrawWork with the given artId as drawWorkId and posts the returned result
 * to drawWorkResultLiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun StarDetailViewModel.createSameStyleDrawWorkLoader(
    artId: Long
) {
    ArtisticApi.createSameStyleDrawWork(
        drawWorkId = artId
    ).also { this@createSameStyleDrawWorkLoader.drawWorkResultLiveData.postValue(it) }
}

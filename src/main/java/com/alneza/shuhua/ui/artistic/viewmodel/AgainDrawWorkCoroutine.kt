/*
 * Requests a redraw of work id through ArtisticApi and posts the result to successCreateDrawWork.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun AgainDrawWorkCoroutine(
    id: Long,
    model: ArtisticCreateViewModel
) {
    val result = ArtisticApi.createAIDrawWorkAgain(id)
    model.successCreateDrawWork.postValue(result)
}

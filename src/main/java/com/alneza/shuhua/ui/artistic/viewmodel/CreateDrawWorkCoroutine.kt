/*
 * Creates a draw work from prompt content and style through ArtisticApi and posts the result to
 * successCreateDrawWork.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun CreateDrawWorkCoroutine(
    id: Long,
    content: String,
    style: Int,
    size: Long?,
    scaleSize: Int?,
    model: ArtisticCreateViewModel
) {
    // size and scaleSize may be null and are passed through unchanged.
    val result = ArtisticApi.createDrawWork(id, content, style, size, scaleSize)
    model.successCreateDrawWork.postValue(result)
}

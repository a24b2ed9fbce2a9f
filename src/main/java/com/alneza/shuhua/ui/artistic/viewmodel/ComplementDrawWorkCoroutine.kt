/*
 * Posts id to createDrawWorkId only after ArtisticApi.complementDrawWork(id) returns without
 * throwing.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun ComplementDrawWorkCoroutine(
    id: Long,
    model: ArtisticCreateViewModel
) {
    ArtisticApi.complementDrawWork(id)
    model.createDrawWorkId.postValue(id)
}

/*
 * Loads one draw work by id, posts it to artisticDetail, then signals the success page through
 * defUI.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun SingleDrawWorkCoroutine(
    id: Long,
    model: ArtisticCreateViewModel
) {
    val bean = ArtisticApi.getSingleDrawWork(id)
    model.artisticDetail.postValue(bean)
    model.defUI.successPage.call()
}

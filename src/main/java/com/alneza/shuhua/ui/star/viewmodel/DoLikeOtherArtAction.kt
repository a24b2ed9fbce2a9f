/*
 * Calls doLikeOtherArt for the artwork, then refetches its attention info and posts it, so
 * observers see the state after that call.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

suspend fun DoLikeOtherArtAction(artId: Long, model: StarDetailViewModel) {
    ArtisticApi.doLikeOtherArt(artId)
    val res = ArtisticApi.singleOtherDrawWorkAttentionInfo(artId)
    model.attentionInfoLiveData.postValue(res)
}

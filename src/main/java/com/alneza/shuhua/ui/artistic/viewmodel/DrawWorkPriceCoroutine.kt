/*
 * Suspends on ArtisticApi.getDrawWorkPrice for one work, then passes the price bean to the
 * callback.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.network.api.ArtisticApi

/**
 * The callback runs once, and only after the price call returns normally.
 */
private suspend fun drawWorkPriceCoroutine(
    drawWorkId: Long,
    callback: (ArtisticPriceBean) -> Unit,
) {
    val detail = ArtisticApi.getDrawWorkPrice(drawWorkId)
    callback(detail)
}

/*
 * Fetches a draw work's price, then creates its order, and passes both to the caller's callback.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.OrderApi

internal suspend fun drawWorkOrderCoroutine(
    drawWorkId: Long,
    onResult: (priceDetail: ArtisticPriceBean, order: ArtisticOrderBean) -> Unit,
) {
    val priceDetail = ArtisticApi.getDrawWorkPrice(drawWorkId)
    val order = OrderApi.createDrawWorkOrder(drawWorkId)
    // Reached only when neither request threw; otherwise the callback never runs.
    onResult(priceDetail, order)
}

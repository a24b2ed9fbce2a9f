/*
 * Buys gift goods through Alipay in three dependent calls: create an order, get its transaction,
 * then post the Alipay pay data to payAli.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.bean.GiftGoodsInfo
import com.alneza.shuhua.network.api.OrderApi

internal suspend fun GiftPayForAliCoroutine(
    gift: GiftGoodsInfo,
    model: ArtisticCreateViewModel
) {
    val giftOrder = OrderApi.createSendGiftGoodsOrder(gift.giftGoodsId)
    val tranBean = OrderApi.paySendGiftGoodsOrderInfo(giftOrder.tradeNo)
    // If an earlier call throws, the later steps and the payAli post do not run.
    val payBean = OrderApi.alipayFastPayTran(tranBean.tranOrderId)
    model.payAli.postValue(payBean)
}

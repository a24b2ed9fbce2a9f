/*
 * Buys gift goods by wallet: creates an order, fetches its transaction, pays it, then posts the
 * result to payMessage.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.bean.GiftGoodsInfo
import com.alneza.shuhua.network.api.OrderApi

internal suspend fun ArtisticCreateViewModel.giftPayWalletCoroutine(info: GiftGoodsInfo) {
    val order = OrderApi.createSendGiftGoodsOrder(info.giftGoodsId.toLong())
    val tran = OrderApi.paySendGiftGoodsOrderInfo(order.tradeNo)
    val res = OrderApi.walletPayTran(tran.tranOrderId)
    payMessage.postValue(res)
}

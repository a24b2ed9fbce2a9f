/*
 * Wraps the server's order and payment endpoints as suspend functions. Each one builds a single
 * RxHttp request, adds its fields, and suspends in await until the response is parsed into the
 * declared type. Errors reach the caller as exceptions from await, not as return values.
 * Order-creating calls return an ArtisticOrderBean, and the payMallOrderInfo variants are looked
 * up by tradeNo. The pay calls (WeChat, Alipay, wallet, score) instead take a tranOrderId. The
 * list and detail calls read back orders split between MallOrder and MallOrderManager endpoints.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticTranBean
import com.alneza.shuhua.bean.OrderNumberBean
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.bean.PayWxBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * The object holds no state of its own. Every call builds a new request, so nothing here ties one
 * call to another.
 */
object OrderApi {

    /**
     * 购买作品图片、实物作品
     * 根据交易单号
     */
    suspend fun payMallOrderInfo(tradeNo: String): ArtisticTranBean {
        // Looks up payment details by tradeNo and returns an ArtisticTranBean rather than the
        // order itself.
        return RxHttp.postForm("api/MallOrder_payMallOrderInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticTranBean>()
            .await()
    }

    /**
     * 用户生成订单，获取交易单号
     * 作品图片、实物作品
     */
    suspend fun createDrawWorkOrder(drawWorkId: Long): ArtisticOrderBean {
        // Sends drawWorkId as a form field and returns the created order.
        return RxHttp.postForm("api/MallOrder_createDrawWorkOrder")
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }

    /**
     * 文创， 艺术礼品直接购买
     */
    suspend fun paySendGiftGoodsOrderInfo(tradeNo: String): ArtisticTranBean {
        // Follows the same shape as payMallOrderInfo on the gift-goods endpoint, and returns the
        // same ArtisticTranBean type.
        return RxHttp.postForm("api/GiftGoods_paySendGiftGoodsOrderInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticTranBean>()
            .await()

    }

    /**
     * 用户生成订单，获取交易单号
     * 文创， 艺术礼品直接购买
     */
    suspend fun createSendGiftGoodsOrder(giftGoodsId: Long): ArtisticOrderBean {
        // Mirrors createDrawWorkOrder, with giftGoodsId as the only field.
        return RxHttp.postForm("api/GiftGoods_createSendGiftGoodsOrder")
            .add("giftGoodsId", giftGoodsId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }

    /**
     * 艺术品下载
     * 参数
     * 1.用户id
     * 2.作品id
     */
    suspend fun createDownloadDrawWorkOrder(
        shoperUserId: Long,
        drawWorkId: Long
    ): ArtisticOrderBean {
        // Uses GET, so both ids travel as query parameters, unlike the form-posted create calls.
        return RxHttp.get("api/ScoreMallOrder_createDownloadDrawWorkOrder")
            .add("shoperUserId", shoperUserId)
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }


    /**
     * 生成w微信预支付
     */
    suspend fun wxpayAppPayTran(tranOrderId: String): PayWxBean {
        // Keyed by tranOrderId, not tradeNo. The two identifiers are sent under different field
        // names throughout this object.
        return RxHttp.postForm("api/Pay_wxpayAppPayTran")
            .add("tranOrderId", tranOrderId)
            .toAwaitResponse<PayWxBean>()
            .await()
    }

    /**
     * 生成支付宝支付
     */
    suspend fun alipayFastPayTran(tranOrderId: String): PayAliBean {
        // Sends the same tranOrderId field as the WeChat call; only the endpoint and result type
        // differ.
        return RxHttp.postForm("api/Pay_alipayFastPayTran")
            .add("tranOrderId", tranOrderId)
            .toAwaitResponse<PayAliBean>()
            .await()
    }

    /**
     * 根据交易单号获取订单信息
     */
    suspend fun singleMallOrder(tradeNo: String): ArtisticOrderBean {
        // Re-reads one order by tradeNo through the MallOrder endpoint.
        return RxHttp.postForm("api/MallOrder_singleMallOrder")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }

    /**
     *  钱包支付
     */
    suspend fun walletPayTran(tranOrderId: String): String {
        // Returns the raw response as a String; nothing here interprets its content.
        return RxHttp.postForm("api/Pay_walletPayTran")
            .add("tranOrderId", tranOrderId)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     * s积分兑换艺术品
     */
    suspend fun scorePayTran(tranOrderId: String): String {
        // Has the same shape as walletPayTran, but posts to the score endpoint.
        return RxHttp.postForm("api/ScoreMoney_scorePayTran")
            .add("tranOrderId", tranOrderId)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     * 购买作品版权
     */
    suspend fun createSameStyleDrawWorkOrder(
        shoperUserId: Long,
        drawWorkId: Long
    ): ArtisticOrderBean {
        // Uses GET with query parameters, like createDownloadDrawWorkOrder.
        return RxHttp.get("api/ScoreMallOrder_createSameStyleDrawWorkOrder")
            .add("shoperUserId", shoperUserId)
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }

    /**
     * 购买作品版权(积分)
     */
    suspend fun payMallOrderInfoScore(tradeNo: String): ArtisticTranBean {
        // Works like payMallOrderInfo, but uses the ScoreMallOrder endpoint.
        return RxHttp.postForm("api/ScoreMallOrder_payMallOrderInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticTranBean>()
            .await()
    }


    /**
     * 购买作品全部版权
     */
    suspend fun createOwnershipDrawWorkOrder(
        shoperUserId: Long,
        drawWorkId: Long
    ): ArtisticOrderBean {
        // Posts both ids as form fields, unlike the GET used by createSameStyleDrawWorkOrder.
        return RxHttp.postForm("api/MallOrder_createOwnershipDrawWorkOrder")
            .add("shoperUserId", shoperUserId)
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }
    /**
     * 购买作品授权
     */
    suspend fun createLicensingDrawWorkOrder(
        shoperUserId: Long,
        drawWorkId: Long
    ): ArtisticOrderBean {
        // Takes the same two fields as createOwnershipDrawWorkOrder on a different endpoint.
        return RxHttp.postForm("api/MallOrder_createLicensingDrawWorkOrder")
            .add("shoperUserId", shoperUserId)
            .add("drawWorkId", drawWorkId)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }

    //我要出售 授权订单列表
    suspend fun getLicensingMallOrderList(pageNo: Int): List<ArtisticOrderBean> {
        // Page size is fixed at 10 via row. pageNo is forwarded unchanged, so whether paging
        // starts at 0 or 1 is set by the server.
        return RxHttp.get("api/MallOrderManager_licensingMallOrderList")
            .add("pageNo", pageNo)
            .add("row", 10)
            .toAwaitResponse<List<ArtisticOrderBean>>()
            .await()
    }


    /**
     * 获取订单数量
     */
    suspend fun getMallOrderCount(): OrderNumberBean {
        // Sends no parameters.
        return RxHttp.get("api/MallOrder_mallOrderCount")
            .toAwaitResponse<OrderNumberBean>()
            .await()
    }

    /**
     * 取消订单
     */
    suspend fun cancelMallOrder(tradeNo: String): String {
        // The result is returned as a plain String.
        return RxHttp.postForm("api/MallOrder_cancelMallOrder")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     * 获取订单详情
     */
    suspend fun getMallOrderDrawWorkInfo(tradeNo: String): ArtisticDetailBean {
        // This is the MallOrder detail endpoint; getSaleMallOrderDrawWorkInfo reads the
        // MallOrderManager one.
        return RxHttp.get("api/MallOrder_mallOrderDrawWorkInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticDetailBean>()
            .await()
    }

    /**
     * 获取订单详情
     */
    suspend fun getSaleMallOrderDrawWorkInfo(tradeNo: String): ArtisticDetailBean {
        // Same request as getMallOrderDrawWorkInfo, on the MallOrderManager endpoint.
        return RxHttp.get("api/MallOrderManager_mallOrderDrawWorkInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticDetailBean>()
            .await()
    }

    //获取我购买的作品
    suspend fun getMallOrderList(orderStatus: Int, pageNo: Int): List<ArtisticOrderBean> {
        // orderStatus is passed through as an int filter, alongside a fixed page size of 10.
        return RxHttp.get("api/MallOrder_mallOrderList")
            .add("pageNo", pageNo)
            .add("row", 10)
            .add("orderStatus", orderStatus)
            .toAwaitResponse<List<ArtisticOrderBean>>()
            .await()
    }

    /**
     * 获取最新订单信息
     */
    suspend fun getSalesingleMallOrder(tradeNo: String): ArtisticOrderBean {
        // This is the MallOrderManager counterpart of singleMallOrder, posted with the same
        // tradeNo field.
        return RxHttp.postForm("api/MallOrderManager_singleMallOrder")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticOrderBean>()
            .await()
    }
}

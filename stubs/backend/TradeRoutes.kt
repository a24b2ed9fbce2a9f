// Stand-in of the app's backend (the real service can't be had here): orders, VIP, the wallet, the
// points and bank cards. Alipay and WeChat Pay are billing services that can't be had: their
// answers only start a payment, which stays unpaid until a test calls BackendServer.markPaid.
// Paying from the wallet or the points works on the balances kept here, which only paid orders fill.
package backend

import backend.Store.Companion.CANCELLED
import backend.Store.Companion.PAID
import backend.Store.Companion.SCORE_PAID
import backend.Store.Companion.UNPAID
import com.alibaba.fastjson.JSONObject

private fun Req.myOrder(key: String = "tradeNo") = store.order(str(key)).also { if (it.id("buyerUserId") != me) missing("订单不存在") }

private fun Req.soldOrder() = store.order(str("tradeNo")).also { if (it.getLongValue("sellerUserId") != me) missing("订单不存在") }

private fun Req.myTran() = store.order(str("tranOrderId")).also { if (it.id("buyerUserId") != me) missing("订单不存在") }

/** An order for another's work, priced by the work (members pay the VIP price for points orders). */
private fun Req.workOrder(kind: String, category: Int, open: String, price: String): JSONObject {
    val work = store.work(long("drawWorkId"))
    if (work.id("userId") != long("shoperUserId")) fail("作品与卖家不符")
    if (work.getIntValue(open) != 1 || !work.isPublicWork()) fail("该作品未开放购买")
    if (work.id("userId") == me) fail("不能购买自己的作品")
    val vipPrice = "vip" + price.replaceFirstChar { it.uppercase() }
    val amount = work.getDoubleValue(if (kind != "mall" && store.isMember(me) && work.containsKey(vipPrice)) vipPrice else price)
    return orderFor(work, kind, category, amount)
}

private fun JSONObject.isPublicWork() = getIntValue("workResultStatus") == Store.PUBLISHED && getIntValue("workLookAuthType") == 1

private fun Req.orderFor(work: JSONObject, kind: String, category: Int, amount: Double): JSONObject {
    val paid = store.orders.values.firstOrNull {
        it["kind"] == kind && it.id("buyerUserId") == me && it.id("drawWorkId") == work.id("drawWorkId") && it.getIntValue("orderStatus") in setOf(SCORE_PAID, PAID)
    }
    if (paid != null && kind != "mall") return paid
    val o = store.newOrder(me, kind, amount, "drawWorkId" to work.id("drawWorkId"), "sellerUserId" to work.id("userId"),
        "orderCategory" to category, "productImage" to work["workImage"], "productSubject" to (work["workTitle"] ?: "数画作品"),
        "productCreatorName" to store.user(work.id("userId"))["nickName"])
    if (amount <= 0.0) store.pay(o, 4)
    return o
}

/** Pays [o] from the wallet (points = false) or the points. */
private fun Req.payFromBalance(o: JSONObject, points: Boolean): String {
    val total = o.getDoubleValue("payMoney")
    if (o.getIntValue("orderStatus") != UNPAID) fail("订单已支付或已取消")
    if (((if (points) store.score[me] else store.coin[me]) ?: 0.0) < total) fail(if (points) "积分余额不足，请充值" else "余额不足")
    store.record(me, points, -total, "购买" + (o["productSubject"] ?: o["orderTitle"] ?: "商品"), str("tranOrderId"))
    store.pay(o, if (points) 4 else 1)
    return "支付成功"
}

private fun Req.balance(points: Boolean) = obj("balanceAmount" to ((if (points) store.score[me] else store.coin[me]) ?: 0.0))

private fun Req.records(points: Boolean) = page(store.records.filter {
    it.id("userId") == me && it["points"] == points && (s("useType") == null || it.getIntValue("useType") == int("useType", 0))
})

val tradeRoutes: Map<String, Req.() -> Any?> = mapOf(
    // VIP
    "MemberOrder_openedMemberPriceList" to { store.vipPrices },
    "MemberOrder_submitOpenedMemberOrder" to {
        val product = store.vipPrices.firstOrNull { it.id("memberOfOpenedProductId") == long("memberOfOpenedProductId") } ?: missing("会员商品不存在")
        val count = int("productCount", 1).coerceAtLeast(1)
        val o = store.newOrder(me, "member", product.getDoubleValue("price") * count, "days" to product.getIntValue("days") * count,
            "orderTitle" to product["title"], "productSubject" to product["title"], "productCount" to count, "productPrice" to product["price"])
        o["orderNumber"] = o["tradeNo"]
        o["totalMoney"] = o["payMoney"]
        o
    },
    "MemberOrder_payOrderForTran" to { obj("tranOrderId" to store.tran(myOrder("orderNumber"), "开通会员")["tranOrderId"]) },
    // Orders for works and gifts
    "MallOrder_createDrawWorkOrder" to {
        val work = store.work(long("drawWorkId"))
        if (work.id("userId") != me) fail("只能购买自己作品的版权")
        if (work.getIntValue("isHasCopyright") == 1) fail("已拥有该作品版权")
        orderFor(work, "mall", Store.CATEGORY_OWN, COPYRIGHT_PRICE)
    },
    "MallOrder_createOwnershipDrawWorkOrder" to { workOrder("mall", Store.CATEGORY_OWNERSHIP, "isOpenOwnership", "ownershipPrice") },
    "MallOrder_createLicensingDrawWorkOrder" to { workOrder("mall", Store.CATEGORY_LICENSING, "isOpenCommercialLicensing", "licensingPrice") },
    "ScoreMallOrder_createDownloadDrawWorkOrder" to { workOrder("download", 0, "isOpenDownload", "downloadPrice") },
    "ScoreMallOrder_createSameStyleDrawWorkOrder" to { workOrder("sameStyle", 0, "isOpenSameStyle", "sameStylePrice") },
    "MallOrder_payMallOrderInfo" to { store.tran(myOrder(), "购买作品") },
    "ScoreMallOrder_payMallOrderInfo" to { store.tran(myOrder(), "积分购买") },
    "MallOrder_singleMallOrder" to { myOrder() },
    "MallOrder_mallOrderDrawWorkInfo" to { store.workView(store.work(myOrder().id("drawWorkId"))) },
    "MallOrder_cancelMallOrder" to {
        val o = myOrder()
        if (o.getIntValue("orderStatus") != UNPAID) fail("订单不可取消")
        o["orderStatus"] = CANCELLED
        "订单已取消"
    },
    "MallOrder_mallOrderList" to {
        val status = int("orderStatus", 0)
        page(store.orders.values.filter { it["kind"] == "mall" && it.id("buyerUserId") == me && (status == 0 || it.getIntValue("orderStatus") == status) }.reversed())
    },
    "MallOrder_mallOrderCount" to {
        val mine = store.orders.values.filter { it["kind"] == "mall" && it.id("buyerUserId") == me }
        obj("finishCount" to mine.count { it.getIntValue("orderStatus") == PAID }, "pendingPayCount" to mine.count { it.getIntValue("orderStatus") == UNPAID })
    },
    "MallOrderManager_licensingMallOrderList" to {
        page(store.orders.values.filter {
            it["kind"] == "mall" && it.getLongValue("sellerUserId") == me && it.getIntValue("orderStatus") == PAID && it.getIntValue("orderCategory") != Store.CATEGORY_OWN
        }.reversed())
    },
    "MallOrderManager_singleMallOrder" to { soldOrder() },
    "MallOrderManager_mallOrderDrawWorkInfo" to { store.workView(store.work(soldOrder().id("drawWorkId"))) },
    "GiftGoods_giftGoodsList" to { store.gifts },
    "GiftGoods_createSendGiftGoodsOrder" to {
        val gift = store.gifts.firstOrNull { it.id("giftGoodsId") == long("giftGoodsId") } ?: missing("礼品不存在")
        store.newOrder(me, "gift", gift.getDoubleValue("payMoney"), "productSubject" to gift["giftName"], "productImage" to gift["giftImage"])
    },
    "GiftGoods_paySendGiftGoodsOrderInfo" to { store.tran(myOrder(), "购买礼品") },
    // Paying
    "Pay_wxpayAppPayTran" to {
        val tran = str("tranOrderId").also { myTran() }
        // The answer has fixed appid and partnerid values and a sign that is only the hex hash
        // code of the transaction id, unlike a real WeChat Pay prepay answer, which is signed over
        // all these parameters with the merchant's key, so the WeChat SDK cannot start a real
        // payment with it.
        obj("appid" to "standin", "partnerid" to "standin", "prepayid" to tran, "package" to "Sign=WXPay",
            "noncestr" to store.newId().toString(), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to tran.hashCode().toString(16))
    },
    "Pay_alipayFastPayTran" to {
        val o = myTran()
        // payInfo holds only the trade number, amount and subject, with no app id, biz_content or
        // RSA2 sign, unlike the order string that Alipay's app SDK takes, so the SDK cannot open a
        // real payment with it.
        obj("payInfo" to "out_trade_no=${str("tranOrderId")}&total_amount=${o.getDoubleValue("payMoney")}&subject=${o["productSubject"] ?: ""}")
    },
    "Pay_walletPayTran" to { payFromBalance(myTran(), false) },
    "ScoreMoney_scorePayTran" to {
        // The app pays only download and same-style orders with points.
        val o = myTran()
        if (o["kind"] != "download" && o["kind"] != "sameStyle") fail("该订单不能用积分支付")
        payFromBalance(o, true)
    },
    // Points
    "ScoreMoney_myAccountInfo" to { balance(true) },
    "ScoreMoney_tranRecords" to { records(true) },
    "ScoreMoney_moneyGoodsList" to { page(store.moneyGoods) },
    "ScoreMoney_preRechargeMoneyGoods" to {
        val pay = double("payMoney")?.takeIf { it > 0 } ?: fail("请输入充值金额")
        obj("moneyGoodsId" to 0L, "payMoney" to pay, "rechargeMoney" to pay * Store.POINTS_PER_YUAN, "giveMoney" to 0,
            "totalIncomeMoney" to pay * Store.POINTS_PER_YUAN)
    },
    "ScoreMoney_createMoneyGoodsOrder" to {
        val goods = s("moneyGoodsId")?.let { id -> store.moneyGoods.firstOrNull { it.id("moneyGoodsId") == id.toLong() } ?: missing("充值商品不存在") }
        val pay = goods?.getDoubleValue("payMoney") ?: double("payMoney")?.takeIf { it > 0 } ?: fail("请输入充值金额")
        val o = store.newOrder(me, "recharge", pay, "productSubject" to "积分充值", "rechargeMoney" to (goods?.getDoubleValue("rechargeMoney") ?: pay * Store.POINTS_PER_YUAN),
            "giveMoney" to (goods?.getIntValue("giveMoney") ?: 0))
        obj("tradeNo" to o["tradeNo"])
    },
    "ScoreMoney_payMoneyGoodsOrderInfo" to { store.tran(myOrder(), "积分充值") },
    // The wallet and bank cards
    "Tran_myAccountInfo" to { balance(false) },
    "Tran_tranRecords" to { records(false) },
    "Tran_bankInfoList" to { store.banks },
    "Tran_myBankCards" to { store.cards.values.filter { it.id("userId") == me } },
    "Tran_bindBankCard" to {
        val bank = store.banks.firstOrNull { it.id("bankId") == long("bankId") } ?: missing("银行不存在")
        val number = str("accountNo").replace(" ", "")
        if (bank["bankName"] != "支付宝" && !number.matches(Regex("\\d{12,19}"))) fail("请输入正确的卡号")
        val id = store.newId()
        store.cards[id] = bank.copy().apply { putAll(mapOf("id" to id, "userId" to me, "accountNo" to number)) }
        "绑定成功"
    },
    "Tran_removeBankCard" to {
        val card = store.cards[long("bankAccountId")]?.takeIf { it.id("userId") == me } ?: missing("银行卡不存在")
        store.cards -= card.id("id")
        "解绑成功"
    },
    "Tran_changeCash" to {
        val card = store.cards[long("bankAccountId")]?.takeIf { it.id("userId") == me } ?: fail("请选择银行卡")
        val money = double("money")?.takeIf { it > 0 } ?: fail("请输入提现金额")
        if (store.verify[me]?.getIntValue("isChecked") != 1) fail("请先完成实名认证")
        if ((store.coin[me] ?: 0.0) < money) fail("余额不足")
        store.record(me, false, -money, "提现到" + card["bankName"], status = 30)
        "提现申请已提交"
    },
)

/*
 * Exposes the wallet endpoints as one stateless object. Each function builds a GET request with
 * RxHttp, adds any query parameters and parses the response into a bean. Functions that return an
 * Observable give the caller a stream to subscribe to, while suspend functions await the parsed
 * result inside a coroutine. The paths fall into two groups, by the Tran_ and ScoreMoney_
 * prefixes.
 */
package com.alneza.shuhua.network.api

import io.reactivex.rxjava3.core.Observable
import com.alneza.shuhua.bean.ArtisticTranBean
import com.alneza.shuhua.bean.Balance
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.bean.Cashier
import com.alneza.shuhua.bean.IntegralRecharge
import com.alneza.shuhua.bean.IntegralRecord
import com.alneza.shuhua.bean.IntegralTrade
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import rxhttp.toObservableResponse

object WalletApi {


    /**
     * 我的艺术币账户
     */
    fun myAccountInfo(): Observable<Balance> {
        return RxHttp.get("api/Tran_myAccountInfo")
            .toObservableResponse<Balance>()
    }

    /**
     * 我的积分账户
     */
    suspend fun myScoreAccountInfo(): Balance {
        return RxHttp.get("/api/ScoreMoney_myAccountInfo")
            .toAwaitResponse<Balance>()
            .await()
    }

    /**
     * 交易记录
     */
    suspend fun tranRecords(pageNo: Int, useType: Int?=null): List<IntegralRecord> {
        // A fixed page size of 20 rows is sent, so the caller pages only by pageNo.
        return RxHttp.get("/api/ScoreMoney_tranRecords")
            .add("pageNo", pageNo)
            .add("useType", useType)
            .add("row", 20)
            .toAwaitResponse<List<IntegralRecord>>()
            .await()
    }

    /**
     * 预创建艺术币商品订单
     */
    suspend fun preRechargeMoneyGoods(payMoney: Double): IntegralRecharge {
        return RxHttp.get("/api/ScoreMoney_preRechargeMoneyGoods")
            .add("payMoney", payMoney)
            .toAwaitResponse<IntegralRecharge>()
            .await()
    }

    /**
     * 查询艺术币支付信息
     */
    suspend fun payMoneyGoodsOrderInfo(tradeNo: String): ArtisticTranBean {
        return RxHttp.get("/api/ScoreMoney_payMoneyGoodsOrderInfo")
            .add("tradeNo", tradeNo)
            .toAwaitResponse<ArtisticTranBean>()
            .await()
    }


    /**
     * 创建商品订单
     */
    suspend fun createMoneyGoodsOrder(moneyGoodsId: Long, payMoney: Double): IntegralTrade {
        // Which parameter is sent depends on the goods id. With moneyGoodsId 5 and payMoney 30.0,
        // only moneyGoodsId=5 is sent. With moneyGoodsId 0 and payMoney 30.0, only payMoney=30.0
        // is sent. With both at zero, or a zero id and a negative amount, the request carries
        // neither parameter.
        val params = RxHttp.get("/api/ScoreMoney_createMoneyGoodsOrder");
        if (moneyGoodsId != 0L) {
            params.add("moneyGoodsId", moneyGoodsId)
        }
        // A free amount is used only when no goods id is chosen, so an id and an amount never go
        // out together.
        if (moneyGoodsId == 0L && payMoney > 0) {
            params.add("payMoney", payMoney)
        }
        return params.toAwaitResponse<IntegralTrade>()
            .await()
    }

    /**
     * Reads the Tran_ record list, not the ScoreMoney_ one that tranRecords uses, and parses it
     * into Cashier items with the same 20-row paging.
     */
    suspend fun getCashierList(pageNo: Int, useType: Int?=null): List<Cashier> {
        return RxHttp.get("/api/Tran_tranRecords")
            .add("pageNo", pageNo)
            .add("useType", useType)
            .add("row", 20)
            .toAwaitResponse<List<Cashier>>()
            .await()
    }

    /**
     * 我的银行卡列表
     */
    fun myBankCards(): Observable<List<BankInfo>> {
        return RxHttp.get("api/Tran_myBankCards")
            .toObservableResponse<List<BankInfo>>()
    }

    /**
     * 银行查询
     */
    fun bankInfoList(): Observable<List<BankInfo>> {
        return RxHttp.get("api/Tran_bankInfoList")
            .toObservableResponse<List<BankInfo>>()
    }

    /**
     * 新增银行卡
     */
    suspend fun bindBankCard(bankId: Long, accountNo: String): String {
        return RxHttp.get("/api/Tran_bindBankCard")
            .add("bankId", bankId)
            .add("accountNo", accountNo)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     * 删除银行卡
     */
    suspend fun removeBankCard(bankAccountId: Long): String {
        return RxHttp.get("/api/Tran_removeBankCard")
            .add("bankAccountId", bankAccountId)
            .toAwaitResponse<String>()
            .await()
    }

    /**
     * 查询积分商城商品列表
     */
    suspend fun moneyGoodsList(): List<IntegralRecharge> {
        // Only the first page is requested, with 100 rows. Goods beyond the hundredth are never
        // returned to the caller.
        return RxHttp.get("/api/ScoreMoney_moneyGoodsList")
            .add("pageNo", 1)
            .add("row", 100)
            .toAwaitResponse<List<IntegralRecharge>>()
            .await()
    }

    /**
     * 银行卡提现
     */
    suspend fun changeCash(money: Double, bankAccountId: Long): String {
        // The amount is sent as the given Double, with no rounding or range check in this method.
        return RxHttp.get("/api/Tran_changeCash")
            .add("money", money)
            .add("bankAccountId", bankAccountId)
            .toAwaitResponse<String>()
            .await()
    }
}

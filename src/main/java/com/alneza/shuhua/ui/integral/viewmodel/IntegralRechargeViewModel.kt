/*
 * Backs a recharge screen: it loads the recharge options and balance, creates orders and starts
 * payments through WalletApi and OrderApi, and posts each result to its own LiveData for the view
 * to observe. Every request runs through launchGo. Most failures post the error message to
 * defUI.errorDialog, but the list and pre-recharge calls have empty error blocks. The three
 * payment methods take an order id supplied by the caller.
 */
package com.alneza.shuhua.ui.integral.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticTranBean
import com.alneza.shuhua.bean.Balance
import com.alneza.shuhua.bean.IntegralRecharge
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.bean.PayWxBean
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseViewModel

class IntegralRechargeViewModel : BaseViewModel() {

    val balance = MutableLiveData<Balance>()
    val artisticTran = MutableLiveData<ArtisticTranBean>()
    val rechargeList = MutableLiveData<List<IntegralRecharge>>()
    val rechargeItem = MutableLiveData<IntegralRecharge>()
    val payAli = MutableLiveData<PayAliBean>() //支付宝支付
    /**
     * Carries the string returned by the wallet payment call as is.
     */
    val rechargeSuccess = MutableLiveData<String>() //钱包支付
    val payWx = MutableLiveData<PayWxBean>() //微信支付

    /**
     * 竖琴数量充值
     */
    fun createMoneyGoodsOrder(id: Long, money: Double) {
        launchGo(
            {
                // The tradeNo from the created order is needed to fetch the payment info, so these
                // two calls must stay in this order; if the first throws, the second never runs.
                val orderInfoBean = WalletApi.createMoneyGoodsOrder(id, money)
                val tradeNo = orderInfoBean.tradeNo
                artisticTran.postValue(WalletApi.payMoneyGoodsOrderInfo(tradeNo))
                // The success dialog fires only after artisticTran has been posted.
                defUI.successDialog.call()
            }, {
                defUI.errorDialog.postValue(it.errorMsg)
            }, {

            }, isShowDialog = true
        )
    }

    /**
     * 购买兑换 - 支付宝支付
     */
    fun giftPayForAli(tranOrderId: String) {
        launchGo({
            val payAliBean = OrderApi.alipayFastPayTran(tranOrderId)
            payAli.postValue(payAliBean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)

        }, {
        }, isShowDialog = true
        )
    }

    /**
     * 购买兑换 - 钱包
     */
    fun giftPayForWallet(tranOrderId: String) {
        launchGo({
            val aliPayWalletPay = OrderApi.walletPayTran(tranOrderId)
            rechargeSuccess.postValue(aliPayWalletPay)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)

        }, {
        }, isShowDialog = true
        )
    }

    /**
     * 购买兑换 - 微信支付
     */
    fun giftPayForWx(tranOrderId: String) {
        launchGo({
            val wxPayBean = OrderApi.wxpayAppPayTran(tranOrderId)
            payWx.postValue(wxPayBean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)

        }, {
        }, isShowDialog = true
        )
    }

    /**
     * 竖琴充值列表
     */
    fun moneyGoodsList() {
        // Failures are ignored here, so rechargeList keeps its previous value and no error is
        // shown.
        launchGo({
            rechargeList.postValue(WalletApi.moneyGoodsList())
        }, {

        }, {
        }, isShowDialog = false
        )
    }

    /**
     * 竖琴余额
     */
    fun myScoreAccountInfo() {
        launchGo({
            balance.postValue(WalletApi.myScoreAccountInfo())
        }, {
            defUI.errorDialog.postValue(it.errorMsg)

        }, {

        }, isShowDialog = false
        )
    }

    /**
     * 按金额预充值
     */
    fun preRechargeMoneyGoods(money: Double) {
        // The last argument is isShowDialog passed by position. The error block is empty, so on
        // failure rechargeItem keeps its old value silently.
        launchGo({
            rechargeItem.postValue(WalletApi.preRechargeMoneyGoods(money))
        }, {

        }, {


        }, false
        )
    }
}

/*
 * Backs an order detail screen: it loads order and artwork details into LiveData, cancels orders,
 * and runs WeChat, wallet and Alipay payments. Every action goes through launchGo from
 * BaseViewModel, which takes the work block, an error block that posts to defUI, an empty block
 * and a boolean flag. All three payment methods first exchange the trade number for a tranOrderId
 * through payMallOrderInfo.
 */
package com.alneza.shuhua.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticTranBean
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.network.api.OrderApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import callback.WxPayCallback
import com.blankj.utilcode.util.ThreadUtils
import wxpay.WxPayUtils

class OrderDetailViewModel : BaseViewModel() {

    /**
     * Set only by singleMallOrder, and posted before detailLiveData.
     */
    val orderLiveData = MutableLiveData<ArtisticOrderBean>()
    /**
     * Set by both singleMallOrder and drawWorkDetail, so whichever call finishes last wins.
     */
    val detailLiveData = MutableLiveData<ArtisticDetailBean>()

    val tranLiveData = MutableLiveData<ArtisticTranBean>()


    /**
     * Fired by cancelMallOrder only after the cancel request returns without an error.
     */
    val cancelSuccessEvent by lazy { SingleLiveEvent<Void?>() }


    //获取订单详情
    fun drawWorkDetail(tradeNo: String) {

        launchGo({
            // Always uses the sale endpoint, the same one singleMallOrder picks when orderType is
            // 999.
            detailLiveData.postValue(OrderApi.getSaleMallOrderDrawWorkInfo(tradeNo))
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)

    }


    fun singleMallOrder(showLoading: Boolean, tradeNo: String, orderType: Int) {
        launchGo({
            // An orderType of 999 selects the sale endpoints; any other value, such as 0, uses the
            // mall endpoints. successPage is called only after both requests succeed.
            if (orderType != 999) {
                val order = OrderApi.singleMallOrder(tradeNo)
                val detailResult = OrderApi.getMallOrderDrawWorkInfo(tradeNo)
                orderLiveData.postValue(order)
                detailLiveData.postValue(detailResult)
                defUI.successPage.call()
            } else {
                val order = OrderApi.getSalesingleMallOrder(tradeNo)
                val detailResult = OrderApi.getSaleMallOrderDrawWorkInfo(tradeNo)
                orderLiveData.postValue(order)
                detailLiveData.postValue(detailResult)
                defUI.successPage.call()
            }
        }, {
            // An errorCode of -1 shows only the error page; any other code also shows a dialog
            // with the message.
            if (it.errorCode == -1) {
                defUI.errorPage.call()
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
                defUI.errorPage.call()
            }
        }, {}, showLoading)
    }

    //取消订单
    fun cancelMallOrder(tradeNo: String) {
        launchGo({
            OrderApi.cancelMallOrder(tradeNo)
            cancelSuccessEvent.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }


    fun wxFastPayTran(tradeNo: String, payResult: () -> Unit) {
        launchGo({
            // Payment is a two-step flow: the trade number is first exchanged for a tranOrderId,
            // which the WeChat pay request then uses.
            val payInfo = OrderApi.payMallOrderInfo(tradeNo)
            val wxPayBean = OrderApi.wxpayAppPayTran(payInfo.tranOrderId)
            // The callback runs only when WeChat reports the payment done; otherwise its answer is
            // shown as a toast.
            WxPayUtils.pay(wxPayBean, object : WxPayCallback {
                // onSuccess switches to the UI thread before calling payResult, while the other
                // callbacks use postValue, which accepts calls from any thread.
                override fun onSuccess() = ThreadUtils.runOnUiThread { payResult.invoke() }
                override fun onNotInstalled() = defUI.toastEvent.postValue("未安装微信应用")
                override fun onCancel() = defUI.toastEvent.postValue("取消支付")
                override fun onUnknownError() = defUI.toastEvent.postValue("支付出现未知错误")
                override fun onPayStart() {}
                override fun onFailure(errorCode: Int?, errorMessage: String?) = defUI.toastEvent.postValue("支付失败:$errorCode-$errorMessage")
            })
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }

    //收银台支付
    fun cashierFastPayTran(tradeNo: String, payResult: () -> Unit) {
        launchGo({
            val payInfo = OrderApi.payMallOrderInfo(tradeNo)
            OrderApi.walletPayTran(payInfo.tranOrderId)
            // payResult runs directly inside the launchGo block, with no thread switch, and only
            // after walletPayTran returns.
            payResult.invoke()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }


    //支付宝支付
    fun alipayFastPayTran(tradeNo: String, payResult: (PayAliBean) -> Unit) {
        launchGo({
            val payInfo = OrderApi.payMallOrderInfo(tradeNo)
            val result = OrderApi.alipayFastPayTran(payInfo.tranOrderId)
            // This method does not start any payment itself; it only hands the PayAliBean to the
            // caller.
            payResult.invoke(result)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }

}

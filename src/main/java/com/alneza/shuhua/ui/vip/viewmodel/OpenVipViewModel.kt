/*
 * Runs the paid-membership purchase. Each method first creates a member order for a product, then
 * turns its order number into a transaction order. From there it either passes both results to a
 * caller callback or asks a payment gateway for data for that transaction. Results go out through
 * three LiveData fields, and failures go to the base class's shared toast and error-dialog events.
 * Each call starts a new order.
 */
package com.alneza.shuhua.ui.vip.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.PayAliBean
import com.alneza.shuhua.bean.PayResultBean
import com.alneza.shuhua.bean.PayWxBean
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.bean.VipOrderInfo
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class OpenVipViewModel : BaseViewModel() {


    /**
     * Set only by aliPay with the alipayFastPayTran response; wxPayLiveData is filled the same way
     * by wxPay.
     */
    val aliPayLiveData = MutableLiveData<PayAliBean>()
    val wxPayLiveData = MutableLiveData<PayWxBean>()
    val paySuccessLiveData = MutableLiveData<String>()

    fun createVipOrder(
        productId:Long,
        onPaid: ((order: VipOrderInfo, payResult: PayResultBean) -> (Unit))? = null
    ) {
        launchGo(
            {

                val order = UserApi.createMemberOrder(productId)
                // Later payment calls use this result's tranOrderId, not the member order's
                // number.
                val payResult = UserApi.payMemberOrderForTran(order.orderNumber)
                // Runs only after both requests succeed, and is skipped when onPaid is null.
                onPaid?.invoke(order, payResult)
            },
            {
                // An error code of -1 shows a fixed toast, and any other code shows the returned
                // message in the error dialog.
                if (it.errorCode == -1) defUI.toastEvent.postValue("获取订单失败")
                else defUI.errorDialog.postValue(it.errorMsg)
            }, {}, true)
    }


    fun aliPay(vipInfo: VipInfo) {
        launchGo({
            val vipOrderInfo = UserApi.createMemberOrder(vipInfo.memberOfOpenedProductId)
            val order = UserApi.payMemberOrderForTran(vipOrderInfo.orderNumber)
            val response = OrderApi.alipayFastPayTran(order.tranOrderId)
            aliPayLiveData.postValue(response)
        }, { defUI.errorDialog.postValue(it.errorMsg) }, {}, true)
    }

    fun cashierPay(vipInfo: VipInfo) {
        launchGo({
            val vipOrderInfo = UserApi.createMemberOrder(vipInfo.memberOfOpenedProductId)
            val order = UserApi.payMemberOrderForTran(vipOrderInfo.orderNumber)
            val response = OrderApi.walletPayTran(order.tranOrderId)
            // Holds the wallet response as a string, with no gateway step for the screen to
            // launch.
            paySuccessLiveData.postValue(response)
        }, { defUI.errorDialog.postValue(it.errorMsg) }, {}, true)
    }

    fun wxPay(vipInfo: VipInfo) {
        launchGo({
            val vipOrderInfo = UserApi.createMemberOrder(vipInfo.memberOfOpenedProductId)
            val order = UserApi.payMemberOrderForTran(vipOrderInfo.orderNumber)
            val response = OrderApi.wxpayAppPayTran(order.tranOrderId)
            wxPayLiveData.postValue(response)
        }
            , { defUI.errorDialog.postValue(it.errorMsg) }, {}, true)
    }


}

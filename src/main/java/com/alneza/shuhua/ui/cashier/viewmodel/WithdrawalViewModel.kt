/*
 * Submits a withdrawal of money to the given bank id through WalletApi, then posts a success
 * dialog and fires the event, while failures post their error message.
 */
package com.alneza.shuhua.ui.cashier.viewmodel

import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.base.BaseViewModel

class WithdrawalViewModel: BaseViewModel() {

    val event by lazy { SingleLiveEvent<String?>() }

    fun submitWithdrawal(money: Double, bankId: Long) {
        launchGo({
            WalletApi.changeCash(money, bankId)
            defUI.successDialog.postValue("提现信息已提交")
            event.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }
}

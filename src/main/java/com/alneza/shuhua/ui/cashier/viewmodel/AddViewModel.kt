package com.alneza.shuhua.ui.cashier.viewmodel

import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class AddViewModel: BaseViewModel() {

    /**
     * 绑定或删除成功时通知
     */
    val resultEvent: SingleLiveEvent<String?> by lazy { SingleLiveEvent<String?>() }



    /**
     * 绑定银行卡
     */
    fun bindBankCard(bankId: Long, accountNo: String) {
        // The success dialog and resultEvent fire only after the bind call returns without
        // throwing; a failure shows the server's message.
        launchGo({
            WalletApi.bindBankCard(bankId, accountNo)
            defUI.successDialog.postValue("添加成功")
            resultEvent.call()
        },{ defUI.errorDialog.postValue(it.errorMsg) },{}, true)

    }

    /**
     * 删除银行卡
     */
    fun removeBankCard(bankId: Long) {
        // Same flow as bindBankCard: the notification follows only a completed removal.
        launchGo({
            WalletApi.removeBankCard(bankId)
            defUI.successDialog.postValue("删除成功")
            resultEvent.call()
        },{ defUI.errorDialog.postValue(it.errorMsg) },{}, true)
    }

}

/*
 * Fetches one page of cashiers through WalletApi and publishes it to cashiers, while failures
 * become either an empty list or error signals on defUI.
 */
package com.alneza.shuhua.ui.cashier.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.Cashier
import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseViewModel

class CashierViewModel: BaseViewModel() {

    val cashiers = MutableLiveData<List<Cashier>>()

    fun loadCashiers(page: Int, pageSize: Int) {
        launchGo({
            // A pageSize of 0 is sent as null, so for example loadCashiers(1, 0) asks for page 1
            // without a page size.
            cashiers.postValue(WalletApi.getCashierList(page, if (pageSize == 0) null else pageSize))
        }, {
            // Error code -1 posts an empty list instead of showing an error dialog.
            if(it.errorCode == -1){
                cashiers.postValue(arrayListOf<Cashier>())
            }else{
                // Only pages after the first clear the load-more error state.
                if (page > 1) {
                    defUI.dismissLoadMoreError.call()
                }
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, page == 1)
    }
}

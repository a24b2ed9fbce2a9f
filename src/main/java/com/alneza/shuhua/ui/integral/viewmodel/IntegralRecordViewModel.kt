/*
 * Loads one page of point records for a tab and publishes it through the records LiveData that the
 * activity observes.
 */
package com.alneza.shuhua.ui.integral.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alneza.shuhua.bean.IntegralRecord
import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseViewModel

class IntegralRecordViewModel : BaseViewModel() {
    fun loadRecords(page: Int, tabIndex: Int) {
        launchGo(
            {
                //第一个标签不传类型
                val type = if (tabIndex == 0) null else tabIndex
                // Other tabs pass their own index as the type, so tab 2 sends type 2.
                val result = WalletApi.tranRecords(page, type)
                records.postValue(result)
            },
            {
                //错误码 -1 按空列表处理
                if (it.errorCode == -1) {
                    // The empty list still reaches the observer, which clears the list on page 1
                    // or ends load-more on later pages.
                    records.postValue(arrayListOf())
                } else {
                    if (page > 1) {
                        // This applies only to pages after the first, and the error message is
                        // shown in either case.
                        defUI.dismissLoadMoreError.call()
                    }
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            {
                //关闭刷新
                defUI.dismissRefreshLoading.call()
            },
            page == 1
        )
    }

    private val records = MutableLiveData<List<IntegralRecord>>()
    fun getRecords() = records
}

/*
 * Fetches one batch of orders and posts it to orderList, choosing the endpoint by type; failures
 * either post an empty list or raise the defUI error events.
 */
package com.alneza.shuhua.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.network.api.OrderApi
import com.zt.commonlib.base.BaseViewModel

class OrderListViewModel : BaseViewModel() {

    /**
     * 数据类
     */
    val orderList = MutableLiveData<List<ArtisticOrderBean>>()

    /**
     * 获取 正品商城 订单列表
     */
    fun loadOrderList(type: Int, refresh: Int) {
        launchGo({
            // Type 999 switches to the licensing endpoint, which receives only refresh and not
            // type.
            if (type != 999) {
                // 正品商城的接口
                orderList.postValue(OrderApi.getMallOrderList(type, refresh))
            } else {
                // 授权 接口方式切换
                orderList.postValue(OrderApi.getLicensingMallOrderList(refresh))
            }
        }, {
            // Error code -1 posts an empty list instead of showing the error dialog.
            if (it.errorCode == -1) {
                orderList.postValue(ArrayList())
            } else {
                // The load-more error state is dismissed only when refresh is above 1.
                if (refresh > 1) {
                    defUI.dismissLoadMoreError.call()
                }
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

}

/*
 * Fetches the mall order counts and posts them to orderNumber; the error and completion blocks
 * passed here are empty, so a failed request posts no value.
 */
package com.alneza.shuhua.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.OrderNumberBean
import com.alneza.shuhua.network.api.OrderApi
import com.zt.commonlib.base.BaseViewModel

class OrderManagerViewModel : BaseViewModel() {

    /**
     * 数据类
     */
    val orderNumber = MutableLiveData<OrderNumberBean>()


    /**
     * 获取 商城订单数量
     */
    fun loadOrderCount() {
        launchGo({
            orderNumber.postValue(OrderApi.getMallOrderCount())
        }, {

        }, {

        }, false)
    }

}

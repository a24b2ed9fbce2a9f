/*
 * Loads an artwork's detail and another user's artwork count, and creates licensing or ownership
 * orders for an artwork. Each method passes launchGo a block that makes one API call, plus a
 * failure block that posts the error message to defUI.errorDialog. Results reach the screen
 * through detail, order or drawWorkCount.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.DrawWorkCount
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.OrderApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtisticBuyViewModel : BaseViewModel() {
    val detail = MutableLiveData<ArtisticDetailBean>()
    private val orderEvent by lazy { SingleLiveEvent<ArtisticOrderBean>() }
    private val drawWorkCountEvent by lazy { SingleLiveEvent<DrawWorkCount>() }
    val drawWorkCount get() = drawWorkCountEvent
    val order get() = orderEvent
    /**
     * On success this signals the success page, then posts the created order. On failure it shows
     * the error message and the error page.
     */
    fun createLicensingDrawWorkOrder(drawWorkId: Long, userId: Long) {
        launchGo({
            val bean = OrderApi.createLicensingDrawWorkOrder(drawWorkId, userId)
            defUI.successPage.call()
            order.postValue(bean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, {}, true)
    }

    /**
     * This follows the same flow as the licensing order and differs only in which OrderApi call it
     * makes.
     */
    fun createOwnershipDrawWorkOrder(drawWorkId: Long, userId: Long) {
        launchGo({
            val bean = OrderApi.createOwnershipDrawWorkOrder(drawWorkId, userId)
            defUI.successPage.call()
            order.postValue(bean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, {}, true)
    }

    fun otherUserDrawWorkCount(userId: Long) {
        launchGo({
            drawWorkCount.postValue(ArtisticApi.otherUserDrawWorkCount(userId))
        }, {
            // A failed count request shows only the error dialog and leaves the page state
            // unchanged.
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }

    fun singleOtherDrawWork(drawWorkId: Long) {
        launchGo({
            val data = ArtisticApi.singleOtherDrawWork(drawWorkId)
            detail.postValue(data)
            // Here the detail is posted before the success page is signalled, the reverse of the
            // order methods.
            defUI.successPage.call()
        }, { it ->
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, {}, false)
    }
}

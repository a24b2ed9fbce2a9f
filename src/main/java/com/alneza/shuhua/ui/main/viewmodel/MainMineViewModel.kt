/*
 * Each public method runs its API requests through launchGo and posts the results to LiveData
 * fields that observers read. On error, the error lambda posts the error message to
 * defUI.errorDialog. The last three methods only forward to the request methods.
 */
package com.alneza.shuhua.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.Balance
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class MainMineViewModel : BaseViewModel() {
    val vipState = MutableLiveData<VipStateInfo>()
    val popInfo = MutableLiveData<UserPopInfo>()
    val eventLiveData: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    val balance = MutableLiveData<Balance>()

    fun createOriginalPhoto(orginlePath: MutableList<String>) {
        launchGo({
            // Paths are sent one at a time in list order, and eventLiveData fires only after the
            // loop ends, so a throw partway through skips the remaining paths and the event.
            orginlePath.forEach {
                ArtisticApi.createOriginalDrawWork(it, 2, null, null, null)
            }
            eventLiveData.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, { }, true)
    }

    fun getMyMemberInfo(showLoading: Boolean) {
        launchGo({
            vipState.postValue(UserApi.getMyMemberInfo())
            // Runs after vipState is posted, so if this request fails, vipState keeps the new
            // value while popInfo does not change.
            popInfo.postValue(UserApi.getMyPopInfo())
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, { }, showLoading)
    }

    fun myScoreAccountInfo(){
        launchGo({
            balance.postValue(WalletApi.myScoreAccountInfo())
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, { }, false)
    }

    /** The Mine tab's names: member state and counts, the points balance, the uploaded photos. */
    fun showLoading(showLoading: Boolean) = getMyMemberInfo(showLoading)

    fun refresh() = myScoreAccountInfo()

    /**
     * Copies the list because createOriginalPhoto takes a MutableList.
     */
    fun uploadImages(urls: List<String>) = createOriginalPhoto(urls.toMutableList())

}

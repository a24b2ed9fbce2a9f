/*
 * Loads the user's draft artworks into draftList and removes a chosen set of drafts in one
 * request. Both run through launchGo, and errors go to the base class's error dialog.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo

class ArtisticDraftBoxViewModel:BaseViewModel() {

    val draftList :MutableLiveData<List<ArtisticDetailBean>> = MutableLiveData()

    /**
     * 加载草稿箱列表
     */
    fun getDraftList(drawWorkStatus:Int) {
        launchGo({
            draftList.postValue(UserApi.myDraftDrawWorkList(drawWorkStatus, 1))
        }, { it: ErrorInfo ->
            if (it.errorCode == -1) {
                // Error code -1 posts an empty list, so observers clear the list instead of
                // showing an error dialog.
                draftList.postValue(ArrayList())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }


    val successEvent:SingleLiveEvent<String?> by lazy { SingleLiveEvent<String?>() }
    fun loadDraftList(page: Int) = getDraftList(page)

    fun batchRemoveDrawWork(artList: List<ArtisticDetailBean>) {
        launchGo({
            // Joins the IDs with commas, so drafts with IDs 3 and 7 become "3,7".
            val orderIds: String = artList.joinToString(",") { it.drawWorkId.toString() }
            ArtisticApi.batchRemoveDrawWork(orderIds)
            // Reached only if the removal call returns without throwing.
            successEvent.call()
        }, { it: ErrorInfo ->
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }
}

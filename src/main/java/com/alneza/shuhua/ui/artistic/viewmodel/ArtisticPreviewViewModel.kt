/*
 * Loads one work's detail for display, setting the shared page state from the result, and removes
 * a work, reporting success through a one-shot event.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtisticPreviewViewModel : BaseViewModel() {
    val detail: MutableLiveData<ArtisticDetailBean> = MutableLiveData()

    val removeSuccessEvent: SingleLiveEvent<String?> by lazy { SingleLiveEvent<String?>() }

    // 作品详情
    fun loadSingleDrawWork(id: Long) {
        launchGo({
            detail.postValue(ArtisticApi.getSingleDrawWork(id))
            defUI.successPage.call()
        }, {
            // Error code -1 means there is no content, so only the empty page is shown; any other
            // failure shows both the error dialog and the error page.
            if (it.errorCode == -1) defUI.emptyPage.call()
            else {
                defUI.errorDialog.postValue(it.errorMsg)
                defUI.errorPage.call()
            }
        }, {}, true)
    }

    fun removeDrawWork(id: Long) {
        launchGo({
            ArtisticApi.removeDrawWork(id)
            removeSuccessEvent.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, true)
    }
}

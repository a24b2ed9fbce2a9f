/*
 * Fetches one draw work by id into detail and sends a complement request for a work. Each call
 * runs through launchGo: the first block makes the request and the second handles errors.
 */
package com.alneza.shuhua.ui.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class VideoDetailViewModel : BaseViewModel() {
    val detail = MutableLiveData<ArtisticDetailBean>()

    val pageEvent by lazy { SingleLiveEvent<String>() }

    fun complementDrawWork(id: Long) {
        launchGo({
            ArtisticApi.complementDrawWork(id)
            // This runs only after the request call returns, so observers hear of the complement
            // just once it is done.
            pageEvent.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }


    fun getSingleDrawWork(id: Long) {
        launchGo({
            val rep = ArtisticApi.getSingleDrawWork(id)
            detail.postValue(rep)
            defUI.successPage.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, {
        }, true)
    }
}

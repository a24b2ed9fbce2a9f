/*
 * Fetches one drawn work by id and marks a work complete, reporting results through LiveData.
 * Loading fills artisticDetail and shows the success page. Completing fires workDoneEvent. Any
 * failure handed to the error lambda posts its message to the error dialog.
 */
package com.alneza.shuhua.ui.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo

class ConverterSuccessViewModel : BaseViewModel() {

    /**
     * Holds the latest loaded work detail and is set with postValue, which may be called from any
     * thread.
     */
    val artisticDetail = MutableLiveData<ArtisticDetailBean>()

    val workDoneEvent by lazy { SingleLiveEvent<String?>() }


    fun complementDrawWork(workId: Long) {
        launchGo(
            {
                ArtisticApi.complementDrawWork(workId)
                // Reached only if the request above did not throw, so observers hear of completion
                // only on success.
                workDoneEvent.call()
            },
            { errorInfo ->
                defUI.errorDialog.postValue(errorInfo.errorMsg)
            },
            {

            },
            true
        )
    }

    /** The name the two video screens load the work by. */
    fun fetchSingleDrawWork(workId: Long) = getSingleDrawWork(workId)

    fun getSingleDrawWork(workId: Long) {
        launchGo(
            {
                val artisticDetailBean = ArtisticApi.getSingleDrawWork(workId)
                artisticDetail.postValue(artisticDetailBean)
                defUI.successPage.call()
            },
            { errorInfo ->
                defUI.errorDialog.postValue(errorInfo.errorMsg)
                // A failed load shows both the error dialog and the error page, while
                // complementDrawWork shows only the dialog.
                defUI.errorPage.call()
            },
            {

            },
            true
        )
    }

}

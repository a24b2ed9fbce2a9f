/*
 * Uploads a local image, then creates a draw work from the uploaded image's URL, and signals
 * completion through a single-fire event. Failures post their message to the error dialog.
 */
package com.alneza.shuhua.ui.camera.viewmodel

import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo

class AlbumListViewModel : BaseViewModel() {

    /**
     * The event object is only built on first access to finishEvent.
     */
    private val lazyFinishEvent = lazy { SingleLiveEvent<String?>() }
    val finishEvent: SingleLiveEvent<String?> by lazyFinishEvent

    fun createOriginalPhoto(orginlePath: String) {
        launchGo({ uploadAndCreate(orginlePath) }, { error: ErrorInfo -> defUI.errorDialog.postValue(error.errorMsg) }, {}, true)
    }

    private suspend fun uploadAndCreate(path: String) {
        val resultUrl = CommonApi.uploadImage(path)
        val drawWorkData: DrawWorkResult = ArtisticApi.createOriginalDrawWork(resultUrl.url, 2, null, null, null)
        // Reached only after both the upload and the creation return without throwing; it fires
        // with no string value.
        finishEvent.call()
    }
}

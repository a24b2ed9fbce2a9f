/*
 * Creates a draw work from an edited video by sending the cover, video URL, joined source work ids
 * and duration through launchGo, then posting the result to successCreateDrawWork or the error
 * text to the error dialog.
 */
package com.alneza.shuhua.ui.video.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class VideoProduceViewModel : BaseViewModel() {

    val successCreateDrawWork by lazy { SingleLiveEvent<DrawWorkResult>() }

    /**剪辑上传视频*/
    fun createVideoClipDrawWork(
        workCoverImage: String,
        workVideoUrl: String,
        videoList: List<ArtisticDetailBean>,
        duration: Long
    ) {
        launchGo({
            // Source work ids are joined with "#", so ids 3 and 7 become "3#7", and an empty list
            // sends an empty string.
            val drawWorkIdList = videoList.joinToString("#") { it.drawWorkId.toString() }
            val drawWorkResult = ArtisticApi.createVideoClipDrawWork(
                workCoverImage, workVideoUrl, drawWorkIdList, duration
            )
            successCreateDrawWork.postValue(drawWorkResult)
        }, {
            // Failures are shown as a dialog with the error message.
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
            defUI.dismissRefreshLoading.call()
        }, true)
    }
}

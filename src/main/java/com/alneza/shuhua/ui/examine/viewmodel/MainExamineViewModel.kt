/*
 * Uploads a local image, registers the returned URL as a verification draw work, then loads that
 * work's detail, reporting each stage through three SingleLiveEvents. examinePhoto only forwards
 * to createOriginalPhoto. The loading dialog is posted before the coroutine starts and dismissed
 * on both the success and error paths. Failures post the error's errorMsg to message.
 */
package com.alneza.shuhua.ui.examine.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.VerifyApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class MainExamineViewModel : BaseViewModel() {

    val detail: SingleLiveEvent<ArtisticDetailBean> by lazy { SingleLiveEvent<ArtisticDetailBean>() }
    val message: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    val done: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    /** The names ExamineFragment reads the three events and starts a check by. */
    fun examineStartEvent() = done
    fun examineErrorEvent() = message
    fun workDetailEvent() = detail
    fun examinePhoto(path: String) = createOriginalPhoto(path)

    /**
     * 上传图片
     */
    fun createOriginalPhoto(orginlePath: String) {
        defUI.showDialog.postValue("上传中...")
        launchGo(
            {
                var resultUrl = CommonApi.uploadImage(orginlePath)
                val drawWorkResult = VerifyApi.createVerifyDrawWork(resultUrl.url)
                defUI.dismissDialog.call()
                // done fires before the detail request, so if getVerifyDrawWorkDetail throws,
                // observers receive message after done has already fired.
                done.call()
                val detailBean = VerifyApi.getVerifyDrawWorkDetail(drawWorkResult.drawWorkId.toLong())
                detail.postValue(detailBean)
            },
            {
                defUI.dismissDialog.call()
                message.postValue(it.errorMsg)
            },
            {},
            false
        )
    }
}

/*
 * Uploads a local photo as a new original artwork and reports the outcome through one-shot events.
 * createOriginalPhoto shows a loading dialog, uploads the image, creates a work from the returned
 * URL, fires finishedEvent, then fetches and posts the work's detail. The error callback dismisses
 * the dialog and posts the error's message instead.
 */
package com.alneza.shuhua.ui.main.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.VerifyApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

/**
 * 首页 审美情况
 */
class MainExamineViewModel : BaseViewModel() {

    // 作品详情
    val detailEvent by lazy {
        SingleLiveEvent<ArtisticDetailBean>()
    }
    // 错误信息
    val errorEvent by lazy {
        SingleLiveEvent<String>()
    }
    // 作品创建完成
    val finishedEvent by lazy {
        SingleLiveEvent<String>()
    }

    fun createOriginalPhoto(orginlePath: String) {

        defUI.showDialog.postValue("上传中...")
        launchGo({
            // 上传图片
            val urlBean = CommonApi.uploadImage(orginlePath)
            // 创建原创作品
            val workBean = VerifyApi.createVerifyDrawWork(urlBean.url)
            // 完成
            defUI.dismissDialog.call()
            // Fires before the detail fetch, so a failed fetch still posts errorEvent after
            // finishedEvent.
            finishedEvent.call()
            val detail = VerifyApi.getVerifyDrawWorkDetail(workBean.drawWorkId.toLong())
            // 显示结果
            detailEvent.postValue(detail)
        }, {
            defUI.dismissDialog.call()
            errorEvent.postValue(it.errorMsg)
        }, {

        }, false)

    }
}

/*
 * Drives creating an AI drawing work from a text prompt and fetching an NLS token.
 * createAIDrawWork reports through two single-fire events, successCreateDrawWork and createFail,
 * and errors also go to the base class's error dialog. getNlsTokenInfo stores the token in
 * nlsTokenInfo.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.NlsTokenInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtAiCreatViewModel: BaseViewModel() {

    /**
     * 创建 作品成功
     */
    val successCreateDrawWork by lazy {
        SingleLiveEvent<DrawWorkResult>()
    }


    /**
     * 创建失败
     *
     */
    val createFail by lazy{
        SingleLiveEvent<String?>()
    }


    /**
     * NLS 令牌信息，获取后缓存
     */
    val nlsTokenInfo = MutableLiveData<NlsTokenInfo?>()

    fun getNlsTokenInfo(block: (NlsTokenInfo) -> Unit) {
        // A stored token is handed straight to block, so only the first call, or calls made before
        // a fetch finishes, issue a request.
        if (nlsTokenInfo.value != null) {
            block(nlsTokenInfo.value!!)
            return
        }
        launchGo(
            {
                nlsTokenInfo.value = CommonApi.getNlsTokenInfo()
                block(nlsTokenInfo.value!!)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {
            },
            false
        )
    }


    /**
     * 创建AI 作品
     *
     */
    fun createAIDrawWork(inputPrompt: String) {
        launchGo(
            {
                val result = ArtisticApi.createAIDrawWork(null, null, null, null, null, inputPrompt, 30)
                successCreateDrawWork.postValue(result)
            },
            {

                // Only this exact error text fires createFail, with no payload; every failure
                // still shows the error dialog.
                if(it.errorMsg=="创作次数不足"){
                    createFail.call()
                }
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {
                defUI.dismissDialog.call()

            },
            true
        )
    }
}

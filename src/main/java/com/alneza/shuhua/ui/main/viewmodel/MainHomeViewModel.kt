/*
 * Loads draw styles and notices and submits draw-work creation, each through launchGo with three
 * lambdas: one that makes the request, one that gets the failure's errorCode and errorMsg, and one
 * that clears loading UI. List results go to LiveData fields, while the created work and its
 * errors go to SingleLiveEvent fields. The three calls share no state and need no set order.
 */
package com.alneza.shuhua.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class MainHomeViewModel: BaseViewModel() {

    val drawStyleList = MutableLiveData<List<DrawStyleBean?>?>()//页面数据回显

    val adNoticeList = MutableLiveData<List<AdNoticeBean?>?>()//公告通知

    internal val errorMessageEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    internal val drawWorkResultEvent: SingleLiveEvent<DrawWorkResult> by lazy { SingleLiveEvent<DrawWorkResult>() }

    internal val artisticDetailEvent: SingleLiveEvent<ArtisticDetailBean> by lazy { SingleLiveEvent<ArtisticDetailBean>() }

    /**
     * 创建作品
     */
    fun createDrawWork(id:Long,workInputImage:String,type:Int) {
        launchGo ({
            val respMemoryList = ArtisticApi.createDrawWork(id,workInputImage,type)
            drawWorkResultEvent.postValue(respMemoryList)
        },{
            // The failure message goes to errorMessageEvent rather than defUI.errorDialog, so the
            // observer chooses how to show it.
            errorMessageEvent.postValue(it.errorMsg)
        },{
            // Only the dialog is dismissed here, since this call starts no refresh.
            defUI.dismissDialog.call()
        }, false)
    }

    fun getDrawStyleList(type:Int) {
        launchGo({
            val resp = ArtisticApi.getDrawStyleList(type)
            drawStyleList.postValue(resp)
        },{
            // errorCode -1 clears the styles to an empty list, and any other code leaves the last
            // list in place and shows an error dialog.
            if (it.errorCode == -1) {
                drawStyleList.postValue(ArrayList())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        },{
            // Both the refresh indicator and the dialog are cleared, whichever way the request
            // ends.
            defUI.dismissRefreshLoading.call()
            defUI.dismissDialog.call()
        }, false)

    }

    fun getNoticeList() {
        launchGo({
            val resp = CommonApi.getNoticeList(1,10)
            adNoticeList.postValue(resp)

        },{
            // Any failure posts an empty notice list and shows no error.
            if (it.errorCode == -1) {
                adNoticeList.postValue(ArrayList())
            } else {
                adNoticeList.postValue(ArrayList())
            }
        },{

        }, false)
    }



}

/*
 * Loads notices, drawing styles and picture-size options from the common and artistic APIs into
 * observable fields, and submits AI drawing-creation requests. Each method passes launchGo a
 * lambda that makes the request and posts the result, a second lambda that handles an ErrorInfo,
 * and a third that closes dialogs or refresh loading where needed. Results are posted with
 * postValue, so main-thread observers receive them. Failures either post an empty list, show
 * defUI.errorDialog, or fire createFail.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.AdNoticeBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo

class MainHomeViewModel : BaseViewModel() {

    /**
     * Holds the latest style page; an errorCode of -1 from getDrawStyleList replaces it with an
     * empty list instead of showing an error.
     */
    val customList = MutableLiveData<List<DrawStyleBean>>()
    val noticeList = MutableLiveData<List<AdNoticeBean>>()
    val picSizeList = MutableLiveData<List<DrawStyleBean>>()

    val errorCreateDrawWork by lazy { SingleLiveEvent<String>() }
    val successCreateDrawWork by lazy { SingleLiveEvent<DrawWorkResult>() }
    val successCreateGetSingle by lazy { SingleLiveEvent<ArtisticDetailBean>() }

    val createFail by lazy {  SingleLiveEvent<String?>() }


    fun getNoticeList(){
        launchGo(
            {
                val getNoticeList = CommonApi.getNoticeList(1, 10)
                noticeList.postValue(getNoticeList)
            },
            {
                // Both branches post an empty list, so any notice failure clears the list silently
                // and no error dialog appears.
                if (it.errorCode == -1) {
                    noticeList.postValue(ArrayList())
                } else {
                    noticeList.postValue(ArrayList())
                }

            },
            {

            },
            false
        )
    }

    /**
     * 创建AI图
     */
    fun createDrawWork(
        drawStyleId: Long,
        workInputImage: String,
        inputImageSourceType: Int,
        drawSizeStyleId: Long?,
        progressSimilary: Int?,
    ) {
        launchGo(
            {
                val result =
                    ArtisticApi.createDrawWork(drawStyleId, workInputImage, inputImageSourceType, drawSizeStyleId,progressSimilary)
                successCreateDrawWork.postValue(result)
            },
            {
                // Only this exact message text fires createFail, which carries no payload; any
                // other failure, including a reworded one, goes to the error dialog.
                if (it.errorMsg == "创作次数不足") {
                    createFail.call()
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }

            },
            {
                defUI.dismissDialog.call()
            },
            false
        )
    }

    /**
     * 获取风格列表
     */
    fun getDrawStyleList(pageNo: Int) {
        launchGo(
            {
                val list = ArtisticApi.getDrawStyleList(pageNo)
                customList.postValue(list)
            },
            {
                if (it.errorCode == -1) {
                    customList.postValue(ArrayList())
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            {
                defUI.dismissRefreshLoading.call()
                defUI.dismissDialog.call()

            },
            false
        )
    }

    /**
     * 获取尺寸列表
     */
    fun getPicSizeRefresh() {
        launchGo(
            {
                // Reuses the style endpoint with extra arguments to fetch sizes; a failure only
                // shows the error dialog and leaves picSizeList unchanged.
                val list = ArtisticApi.getDrawStyleList(1, null, 31).toMutableList()
                picSizeList.postValue(list)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {

            },
            false
        )
    }


}

/*
 * Loads recommended artworks, banner items and draw styles through ArtisticApi inside launchGo,
 * and publishes the results to LiveData for the UI. Each call passes launchGo a block that runs
 * the request, an error block, a completion block and a boolean. In the error block, code -1 posts
 * an empty list and any other code posts its message to defUI.errorDialog. The completion block
 * dismisses loading UI.
 */
package com.alneza.shuhua.ui.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo

class HotStyleViewModel : BaseViewModel(){

    val bannerList = MutableLiveData<List<ArtisticDetailBean>>()

    val drawStyleList = MutableLiveData<List<DrawStyleBean>>()

    val artList = MutableLiveData<List<ArtisticDetailBean>>()


    val successCreateDrawWork by lazy { SingleLiveEvent<DrawWorkResult>() }
    val errorCreateDrawWork by lazy { SingleLiveEvent<String>() }

    fun getArtList(pageNum: Int,styleId: Long) {
        launchGo({
            // Same request and arguments as getBannerList, so the two lists differ only by the
            // pageNum and styleId passed in.
            val list = ArtisticApi.getDrawWorkRecommendList(pageNum, 3,styleId)
            artList.postValue(list)
        }, { it: ErrorInfo ->
            if (it.errorCode == -1) {
                artList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

    fun getBannerList(pageNum: Int, styleId: Long){
        // The final argument is true only for the first page: getBannerList(2, id) passes false.
        launchGo({
            val list = ArtisticApi.getDrawWorkRecommendList(pageNum, 3,styleId)
            bannerList.postValue(list)
            // Only this loader signals successPage, after the list is posted.
            defUI.successPage.call()
        }, { it: ErrorInfo ->
            if (it.errorCode == -1) {
                bannerList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissDialog.call()
        }, pageNum == 1)
    }

    fun getDrawStyleList(){
        launchGo({
            // Keeps requesting successive pages until an empty page or a failed request ends the loop
            var pageNo = 1
            while(true){
                val list = ArtisticApi.getDrawStyleList(pageNo)
                // postValue keeps only the latest pending value, so observers may not see every
                // page posted in quick succession.
                drawStyleList.postValue(list)
                // An empty page is the last value, as the empty list posted for -1 is.
                if (list.isEmpty()) break
                pageNo++
            }
        }, { it: ErrorInfo ->
            if (it.errorCode == -1) {
                drawStyleList.postValue(arrayListOf())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            // Dismisses both the refresh indicator and the dialog, where the other loaders dismiss
            // one each.
            defUI.dismissRefreshLoading.call()
            defUI.dismissDialog.call()
        }, false)
    }

}

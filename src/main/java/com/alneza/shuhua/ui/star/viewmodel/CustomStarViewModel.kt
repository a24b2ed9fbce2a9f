/*
 * Loads recommended artwork lists and draw-style tags through ArtisticApi, and sends like and
 * follow actions, publishing results to LiveData and one-shot events. Each request runs inside
 * launchGo with a success block, a block that receives an ErrorInfo on failure, and a final block.
 * Error code -1 is treated as "no more data": list screens get an empty list, and paged style
 * loading stops there. queryDrawStyles and loadShopStoreResult share drawStyles and pageNo, so
 * both are reset before paging restarts at 1.
 */
package com.alneza.shuhua.ui.star.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo
import kotlinx.coroutines.delay
import rxhttp.RxHttpPlugins
import java.io.IOException
import java.net.SocketException

class CustomStarViewModel : BaseViewModel() {


    /**
     * Holds only the latest page: each load replaces the value with the page just returned rather
     * than appending to it.
     */
    val artListLiveData = MutableLiveData<List<ArtisticDetailBean>>()
    val drawStyleListLiveData = MutableLiveData<List<DrawStyleBean>>()//画师风格列表

    private var pageNo = 1
    /**
     * Every page of styles collected by loadShopStoreResult is kept here and reused by
     * queryDrawStyles until a refresh is requested.
     */
    private val drawStyles = ObservableArrayList<DrawStyleBean>()

    /**
     * Like and follow events carry the adapter position passed in, while the cancel events carry
     * the artwork id.
     */
    val doLikeResult by lazy { SingleLiveEvent<Int>() }
    val cancelDoLikeResult by lazy { SingleLiveEvent<Long>() }

    val attentionResult by lazy { SingleLiveEvent<Int>() }
    val cancelAttentionResult by lazy { SingleLiveEvent<Long>() }


    fun loadArtList(pageNo: Int, indexAreaType: Int, indexType: Int, drawStyleId: Long?) {
        // indexAreaType 1 selects the Moon endpoint and any other value selects Earth; the same
        // string is the tag passed to cancelAll.
        var url = if (indexAreaType == 1) {
            "getDrawWorkRecommendList_Star_Moon"
        } else {
            "getDrawWorkRecommendList_Star_Earth"
        }
        launchGo({
            // After a 500 ms wait, pending requests tagged with this endpoint name are cancelled
            // before the new one is sent.
            delay(500)
            RxHttpPlugins.cancelAll(url)
            // Types 1 and 2 send no style filter and only type 3 passes drawStyleId; any other
            // type posts nothing but still reaches successPage.
            if (indexType == 1 || indexType == 2) {
                val response = ArtisticApi.getDrawWorkRecommendList(
                    url,
                    pageNo = pageNo,
                    indexAreaType = indexAreaType,
                    indexTypeInt = indexType,
                    drawStyleId = null
                )
                artListLiveData.postValue(response)
            } else if (indexType == 3) {
                val response = ArtisticApi.getDrawWorkRecommendList(
                    url,
                    pageNo = pageNo,
                    indexAreaType = indexAreaType,
                    indexTypeInt = indexType,
                    drawStyleId = drawStyleId
                )
                artListLiveData.postValue(response)
            }

            defUI.successPage.call()
        }, {
            // Error code -1 posts an empty list so the screen shows no items; IO and socket
            // failures stay silent, and other errors show a dialog.
            if (it.errorCode == -1) {
                artListLiveData.postValue(ArrayList())
            } else if (!(it.throwable is IOException || it.throwable is SocketException || it.throwable is IOException)) {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, isShowDialog = false)
    }

    /**
     * 分页请求画风风格标签
     */
    fun queryDrawStyles(refresh: Boolean, resultList: (List<DrawStyleBean>) -> Unit) {
        // For example, after three pages have loaded, a call with refresh false returns the cached
        // list at once, while refresh true clears it and reloads from page 1.
        if (drawStyles.size > 0 && !refresh) {
            resultList(drawStyles)
        } else {
            drawStyles.clear()
            pageNo = 1
            // resultList runs only after paging ends with error -1.
            loadShopStoreResult {
                defUI.successPage.call()
                resultList(drawStyles)
            }
        }
    }

    fun attentionOtherArt(artId: Long, position: Int) {
        launchGo({
            // The event is posted only after the call returns; on failure a dialog is shown and no
            // event is posted.
            ArtisticApi.attentionOtherArt(artId)
            attentionResult.postValue(position)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }

    fun cancelAttentionOtherArt(artId: Long) {
        launchGo({
            ArtisticApi.cancelAttentionOtherArt(artId)
            cancelAttentionResult.postValue(artId)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }

    fun cancelDoLikeOtherArt(artId: Long) {
        launchGo({
            ArtisticApi.cancelDoLikeOtherArt(artId)
            cancelDoLikeResult.postValue(artId)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }

    fun doLikeOtherArt(artId: Long, position: Int) {
        launchGo({
            ArtisticApi.doLikeOtherArt(artId)
            doLikeResult.postValue(position)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
        }, true)
    }


    fun loadDrawStyleList() {
        launchGo({
            // Only page 1 is requested here, whereas queryDrawStyles collects every page.
            val response = ArtisticApi.getDrawStyleList(1, null)
            drawStyleListLiveData.postValue(response)
            defUI.successPage.call()
        }, {
            if (it.errorCode == -1) {
                drawStyleListLiveData.postValue(ArrayList())
            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
        }, isShowDialog = false)
    }


    //逐页加载全部画风，直到返回错误码 -1 时回调；其他错误延时后重试
    private fun loadShopStoreResult(callback: () -> Unit) {
        launchGo({
            // Each page is appended, pageNo is advanced, and the next page is requested. For
            // example, if pages 1 and 2 succeed and page 3 returns -1, the callback sees both
            // pages.
            drawStyles.addAll(ArtisticApi.getDrawStyleList(pageNo, null))
            pageNo++
            loadShopStoreResult(callback)
        }, {
            if (it.errorCode == -1) {
                callback()
            } else {
                // Any other error retries the same pageNo after 500 ms, with no retry limit.
                delay(500)
                loadShopStoreResult(callback)
            }
        }, {

        }, false)
    }

}

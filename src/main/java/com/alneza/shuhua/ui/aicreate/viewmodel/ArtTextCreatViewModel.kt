/*
 * Loads the option lists for an AI drawing screen from ArtisticApi, publishes them through
 * LiveData, and submits a drawing request built from the user's choices. getStyleRefresh starts
 * every list load at once, each in its own launchGo call. Two of those loads page forward by
 * calling themselves until a request fails. The page counters persist across calls and are reset
 * only by a refresh. createAIDrawWork checks the prompt, joins the selected ids into strings, and
 * reports the result through one-shot events or the shared error dialog.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DefaultWordBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtTextCreatViewModel : BaseViewModel() {

    /**
     * Page counter that getPicStyleList advances; getDrawModeList reads it too, so the mode list
     * request uses whatever page the style paging has reached.
     */
    private var stylePageNo = 1
    /**
     * Page counter that loadArtisticList advances.
     */
    private var artisticPageNo = 1
    val modeTypeList = MutableLiveData<List<DrawStyleBean>>()
    val picSizeList = MutableLiveData<List<DrawStyleBean>>()
    val picTypeList = MutableLiveData<List<DrawStyleBean>>()
    /**
     * styleList and artisticList receive one post per loaded page, so observers get each page on
     * its own rather than a merged list.
     */
    val styleList = MutableLiveData<List<DrawStyleBean>>()
    val artisticList = MutableLiveData<List<DrawStyleBean>>()
    /**
     * Fired with no payload only when creation fails with the specific out-of-quota message
     * checked in createAIDrawWork.
     */
    val createFail by lazy { SingleLiveEvent<String?>() }
    val defaultWordList = MutableLiveData<List<DefaultWordBean>>()
    val successCreateDrawWork by lazy { SingleLiveEvent<DrawWorkResult>() }

    /**
     * Passing 1 restarts both paging counters; any other value keeps them, so a later call resumes
     * from the last page reached.
     */
    fun getStyleRefresh(refresh: Int) {
        if (refresh == 1) {
            stylePageNo = 1
            artisticPageNo = 1
        }
        getDrawModeList()
        getPicStyleList()
        loadArtisticList()
        // Both lists load in order inside one block, so if the first request fails the second is
        // never made and the error dialog is shown.
        launchGo({
            picSizeList.postValue(
                ArtisticApi.getDrawStyleList(
                    refresh, null, 31
                )
            )
            picTypeList.postValue(
                ArtisticApi.getDrawStyleList(
                    refresh, null, 32
                )
            )
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, false)
    }

    // Keeps requesting the next page until the request fails
    private fun loadArtisticList() {
        launchGo(
            {
                artisticList.postValue(
                    ArtisticApi.getDrawStyleList(
                        artisticPageNo, null, 34
                    )
                )
                // The counter moves only after a successful post, so a page that failed is
                // requested again, with the same number, on the next call.
                artisticPageNo++
                loadArtisticList()
            }, {
                // An error with code -1 ends the chain without a dialog; any other code is shown
                // to the user.
                if (it.errorCode != -1) {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            }, {
            }, false
        )
    }

    private fun getDrawModeList() {
        launchGo({
            val drawStyleBeans = ArtisticApi.getDrawStyleList(
                stylePageNo, null, 35
            )
            // Beans with the two known ids get a background and description; every other id gets
            // the first background and keeps the styleDesc it arrived with.
            for (drawBean in drawStyleBeans) {
                when (drawBean.drawStyleId) {
                    3702L -> {
                        drawBean.backgroundMipmap = R.mipmap.icon_ai_mode_bg_1
                        drawBean.styleDesc = "速度快\n逻辑性强"
                    }
                    3704L -> {
                        drawBean.backgroundMipmap = R.mipmap.icon_ai_mode_bg_2
                        drawBean.styleDesc = "快速生成\n二次元图像"
                    }
                    else -> {
                        drawBean.backgroundMipmap = R.mipmap.icon_ai_mode_bg_1
                    }
                }
            }
            // Posted after the loop so observers only ever see beans that already have their
            // backgrounds set.
            modeTypeList.postValue(drawStyleBeans)
        }, {
            if (it.errorCode != -1) {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
        }, false)
    }

    // Keeps requesting the next page until the request fails
    private fun getPicStyleList() {
        launchGo({
            styleList.postValue(
                ArtisticApi.getDrawStyleList(
                    stylePageNo, null, 33
                )
            )
            stylePageNo++
            getPicStyleList()
        }, {
            if (it.errorCode != -1) {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
        }, false)
    }

    fun getDrawWorkRecommendList() {
        launchGo({
            val drawWorkRecommendList = ArtisticApi.getDrawWorkRecommendList()
            defaultWordList.postValue(drawWorkRecommendList)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, false)
    }

    fun createAIDrawWork(
            genModelDrawStyle: DrawStyleBean, //模型
            sizeDrawBean: DrawStyleBean, //尺寸
            selectType: List<DrawStyleBean>,
            selectStyle: List<DrawStyleBean>, //风格
            artistStyle: List<DrawStyleBean>,
            inputPrompt: String
    ) {
        // An empty prompt stops here with a toast, and no request is sent.
        if (inputPrompt.isEmpty()) {
            defUI.toastEvent.postValue("请输入描述词")
            return
        }
        // For example, ids 5 and 7 build "5#7#", which the trim below turns into "5#7"; an empty
        // list stays "" because it has no trailing "#".
        var selectTypeStr = ""
        selectType.map {
            selectTypeStr += "${it.drawStyleId}#"
        }
        if (selectTypeStr.endsWith("#")) {
            selectTypeStr = selectTypeStr.substring(0, selectTypeStr.length - 1)
        }
        var selectStyleStr = ""
        selectStyle.map {
            selectStyleStr += "${it.drawStyleId}#"
        }
        if (selectStyleStr.endsWith("#")) {
            selectStyleStr = selectStyleStr.substring(0, selectStyleStr.length - 1)
        }
        var artistStyleStr = ""
        artistStyle.map {
            artistStyleStr += "${it.drawStyleId}#"
        }
        if (artistStyleStr.endsWith("#")) {
            artistStyleStr = artistStyleStr.substring(0, artistStyleStr.length - 1)
        }
        launchGo({
            val createAIDrawWork = ArtisticApi.createAIDrawWork(
                genModelDrawStyle.drawStyleId,
                sizeDrawBean.drawStyleId,
                selectTypeStr,
                selectStyleStr,
                artistStyleStr,
                inputPrompt,
                10
            )
            successCreateDrawWork.postValue(createAIDrawWork)
        }, {
            // Only this exact message fires createFail; the error dialog is posted for every
            // failure, including one with a null message.
            if (it.errorMsg != null) {
                if (it.errorMsg == "创作次数不足") {
                    createFail.call()
                }
            }
            defUI.errorDialog.postValue(it.errorMsg)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
}

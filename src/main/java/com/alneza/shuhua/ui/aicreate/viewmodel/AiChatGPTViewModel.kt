/*
 * Fetches chat style lists from ArtisticApi with the fixed type argument 1010. Each entry's
 * locationTime is set to the createTime of the last locally stored chat for that style and the
 * user id saved in MMKV. getGptTypeAll keeps requesting pages into one observable list until a
 * request fails, and getGptType loads a single page. In both, errorCode -1 marks the end of the
 * data, any other error goes to the error dialog, and both dismiss the refresh loader afterwards.
 */
package com.alneza.shuhua.ui.aicreate.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ChatAiContentBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.ext.mmkvGet
import org.litepal.LitePal

class AiChatGPTViewModel : BaseViewModel() {
    val gptTypeList=MutableLiveData<List<DrawStyleBean>>()

    val gptTypeAllLiveData=MutableLiveData<List<DrawStyleBean>>()

    var gptTypeAllList=ObservableArrayList<DrawStyleBean>()

    /**
     * LitePal matches rows on both userId and chatDrawStyleId, passed as strings, and the method
     * returns the last row of the result, or null when no row matches.
     */
    fun findChatLastBean(drawStyleId:Long):ChatAiContentBean?{
        val list=LitePal.where(
            "userId = ? and chatDrawStyleId = ?",
            mmkvGet().decodeLong("userId").toString(),
            drawStyleId.toString()
        ).find(ChatAiContentBean::class.java)
        if (list.isNullOrEmpty()){
            return null
        }else{
            return list.last()
        }
    }

    fun getGptTypeAll(){
        // The list is cleared before loading so that a repeated call does not append duplicate
        // pages to earlier results.
        gptTypeAllList.clear()
        launchGo(
            block = {
                // 逐页拉取，直到接口以 errorCode == -1 结束
                var pageIndex=1
                while (true) {
                    val list =
                        ArtisticApi.getDrawStyleList(pageIndex, null, 1010)
                    list.forEach {
                        val chatLastBean = findChatLastBean(it.drawStyleId.toLong())
                        if (chatLastBean != null) {
                            // Styles with no stored chat keep whatever locationTime they already
                            // had.
                            it.locationTime = chatLastBean.createTime
                        }
                    }
                    gptTypeAllList.addAll(list)
                    pageIndex++
                }
            },
            error = {
                if (it.errorCode==-1){
                    // The loop never exits normally, so this branch is the only place the gathered
                    // pages are published; a different error code leaves them unposted.
                    gptTypeAllLiveData.postValue(gptTypeAllList)
                }else{
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            complete = {
                defUI.dismissRefreshLoading.call()
            },
            isShowDialog = false
        )
    }

    /**
     * 按页获取对话类型列表
     */
    fun getGptType(pageIndex:Int) {
        launchGo(
            block = {
                val list =
                    ArtisticApi.getDrawStyleList(pageIndex, null, 1010)
                list.forEach {
                    val chatLastBean = findChatLastBean(it.drawStyleId.toLong())
                    if (chatLastBean != null) {
                        it.locationTime = chatLastBean.createTime
                    }
                }
                gptTypeList.postValue(list)
            },
            error = {
                if (it.errorCode==-1){
                    // Here -1 means there is no data past this page, so observers receive an empty
                    // list instead of an error.
                    gptTypeList.postValue(arrayListOf())
                }else{
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            complete = {
                defUI.dismissRefreshLoading.call()
            },
            isShowDialog = false
        )
    }

}

/*
 * Loads a user's drawing works and a draft summary through UserApi inside launchGo, and publishes
 * them as LiveData for the artistic works screen. getDrawDraftList fills draftBean with a single
 * draft entry whose draftNumber carries the draft count. getMyDrawWorkList fills workList, and for
 * type 1 it puts the same kind of draft entry in front of the works. Its error block treats
 * errorCode -1 as an empty result and sends any other error message to defUI.errorDialog.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

/**
 * 描述:艺术馆作品列表
 */
class ArtisticWorksListViewModel: BaseViewModel() {

    /**
     * For type 1 the first element is the draft entry, followed by the fetched works.
     */
    val workList = MutableLiveData<MutableList<ArtisticDetailBean>>() //作品列表
    val draftBean = MutableLiveData<ArtisticDetailBean>()


    fun getHeadData() = getDrawDraftList()

    fun getDrawDraftList(){
        launchGo({
            val countBean =  UserApi.myDraftDrawWorkCount(1)
            // A count of 0 or less yields a blank bean with draftNumber 0. A count of 3 instead
            // posts the first returned draft with draftNumber set to 3.
            if(countBean.publicDarwWorkCount.toInt() <= 0){
                val bean = ArtisticDetailBean()
                bean.draftNumber = 0
                draftBean.postValue(bean)
            }else{
                val draftBean =  UserApi.myDraftDrawWorkList(1,1)[0]
                draftBean.draftNumber = countBean.publicDarwWorkCount
                draftBean.let {
                    this@ArtisticWorksListViewModel.draftBean.postValue(it)
                }
            }
        },{

        }, {

        }, false)

    }


    fun getMyDrawWorkList( type: Int){
        launchGo({
            val list = UserApi.myDrawWorkList(type,1)
            //获取草稿箱信息
            if(type == 1){
                val newList = mutableListOf<ArtisticDetailBean>()
                val countBean =  UserApi.myDraftDrawWorkCount(1)
                if(countBean.publicDarwWorkCount.toInt() <= 0){
                    val bean = ArtisticDetailBean()
                    bean.draftNumber = 0
                    newList.add(bean)
                    newList.addAll(list)
                    workList.postValue(newList)
                }else{
                    val draftBean =  UserApi.myDraftDrawWorkList(1,1)[0]
                    draftBean.draftNumber = countBean.publicDarwWorkCount
                    draftBean.let {
                        newList.add(it)
                        newList.addAll(list)
                        workList.postValue(newList)
                    }
                }
            }else{
                workList.postValue(list.toMutableList())
            }
        },{ error ->
            if(error.errorCode == -1){
                if(type == 1){
                    val newList = mutableListOf<ArtisticDetailBean>()
                    val countBean =  UserApi.myDraftDrawWorkCount(1)
                    if(countBean.publicDarwWorkCount.toInt() <= 0){
                        val bean = ArtisticDetailBean()
                        bean.draftNumber = 0
                        newList.add(bean)
                        workList.postValue(newList)
                    }else{
                        val draftBean =  UserApi.myDraftDrawWorkList(1,1)[0]
                        draftBean.draftNumber = countBean.publicDarwWorkCount
                        draftBean.let {
                            newList.add(it)
                            workList.postValue(newList)
                        }
                    }
                }else{
                    workList.postValue(mutableListOf())
                }
            }else{
                defUI.errorDialog.postValue(error.errorMsg)
            }
        },{
            defUI.dismissRefreshLoading.call()
        }, false)
    }

}

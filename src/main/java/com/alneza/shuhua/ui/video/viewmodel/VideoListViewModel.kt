/*
 * Loads a user's published and draft works through UserApi and removes works in bulk through
 * ArtisticApi, posting the results to LiveData for the screen to observe. Each method runs its
 * calls inside launchGo, which takes a work block, an error block receiving an object with
 * errorCode and errorMsg, a third block, and a flag. The first page of published works is built
 * with two leading slots: an empty item, and a draft entry whose draftNumber holds the total draft
 * count. getDrawDraftList rebuilds only that draft entry and posts it to draftItem.
 */
package com.alneza.shuhua.ui.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class VideoListViewModel : BaseViewModel() {

    val myWorkList: MutableLiveData<List<ArtisticDetailBean>> =
        MutableLiveData<List<ArtisticDetailBean>>()

    val draftList: MutableLiveData<List<ArtisticDetailBean>> =
        MutableLiveData<List<ArtisticDetailBean>>()

    /**
     * Holds only the single draft entry built by getDrawDraftList, not a list of drafts.
     */
    val draftItem: MutableLiveData<ArtisticDetailBean> = MutableLiveData()

    /**
     * Receives a call with no value after a batch removal finishes without throwing.
     */
    val resultEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }

    /**
     * 获取我的进入创作页草稿箱
     *
     */
    fun getDrawDraftList() {
        // The count is fetched first, and the draft list is requested only when the count is above
        // zero.
        launchGo(
            {
                val myDraftCount = UserApi.myDraftDrawWorkCount(2)
                // A negative count takes this branch too, so the entry always carries the reported
                // count.
                if (myDraftCount.publicDarwWorkCount.toInt() <=0) {
                    //没有草稿的情况下 插入一条0草稿的占位数据
                    val artisticDetailBean = ArtisticDetailBean()
                    artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                    draftItem.postValue(artisticDetailBean)
                } else {
                    val myDraftDrawWorkList = UserApi.myDraftDrawWorkList(1, 2)
                    // Only the first draft of page 1 is used; it stands for the whole draft box,
                    // with the total stored in draftNumber.
                    val artisticDetailBean = myDraftDrawWorkList[0]
                    //给第一个草稿加个草稿数量标记
                    artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                    draftItem.postValue(artisticDetailBean)
                }
            },
            {},
            {},
            false
        )
    }

    fun getDraftVideoList(page: Int) {
        launchGo(
            {
                val myDraftDrawWorkList = UserApi.myDraftDrawWorkList(page, 2)
                draftList.postValue(myDraftDrawWorkList)
            },
            {
                // errorCode -1 is handled as an empty page, so observers get an empty list instead
                // of an error dialog.
                if (it.errorCode == -1) {
                    draftList.postValue(ArrayList())
                } else {
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            {
                // Closes the refresh indicator; the same third block is used in getMyDrawWorkList.
                defUI.dismissRefreshLoading.call()
            },
            false
        )
    }

    fun getMyDrawWorkList(index: Int) {
        launchGo(
            {
                val myDrawWorkList = UserApi.myDrawWorkList(index, 2)
                // Pages after the first are posted as returned, with no leading slots added.
                if (index != 1) {
                    myWorkList.postValue(myDrawWorkList)
                } else {
                    // For example, with 3 drafts and 10 works, page 1 posts 12 items: the empty
                    // slot, the first draft with draftNumber 3, then the 10 works.
                    val videoList = mutableListOf<ArtisticDetailBean>().apply {
                        add(ArtisticDetailBean())//第0位 插入空数据 占位 视频添加的 item
                    }

                    val myDraftCount = UserApi.myDraftDrawWorkCount(2)
                    if (myDraftCount.publicDarwWorkCount.toInt() <= 0) {
                        //没有草稿的情况下 插入一条0草稿的占位数据
                        val artisticDetailBean = ArtisticDetailBean()
                        artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                        videoList.add(artisticDetailBean)
                        videoList.addAll(myDrawWorkList)
                        myWorkList.postValue(videoList)
                    } else {
                        val myDraftDrawWorkList = UserApi.myDraftDrawWorkList(1, 2)
                        val artisticDetailBean = myDraftDrawWorkList[0]
                        //给第一个草稿加个草稿数量标记
                        artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                        videoList.add(artisticDetailBean)
                        videoList.addAll(myDrawWorkList)
                        myWorkList.postValue(videoList)
                    }
                }
            },
            {
                // Any error code other than -1 shows a dialog and posts nothing to myWorkList.
                if (it.errorCode != -1) {
                    defUI.errorDialog.postValue(it.errorMsg)
                } else {
                    // With errorCode -1 on page 1, the two leading slots are still built, so the
                    // list keeps its add and draft entries even when there are no works. This
                    // needs two more API calls inside the error block.
                    if (index != 1) {
                        myWorkList.postValue(ArrayList())
                    } else {
                        val videoList = mutableListOf<ArtisticDetailBean>().apply {
                            add(ArtisticDetailBean())//第0位 插入空数据 占位 视频添加的 item
                        }

                        val myDraftCount = UserApi.myDraftDrawWorkCount(2)
                        if (myDraftCount.publicDarwWorkCount.toInt() <= 0) {
                            //没有草稿的情况下 插入一条0草稿的占位数据
                            val artisticDetailBean = ArtisticDetailBean()
                            artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                            videoList.add(artisticDetailBean)
                            myWorkList.postValue(videoList)
                        } else {
                            val myDraftDrawWorkList = UserApi.myDraftDrawWorkList(1, 2)
                            val artisticDetailBean = myDraftDrawWorkList[0]
                            //给第一个草稿加个草稿数量标记
                            artisticDetailBean.draftNumber = myDraftCount.publicDarwWorkCount
                            videoList.add(artisticDetailBean)
                            myWorkList.postValue(videoList)
                        }
                    }
                }
            },
            {
                defUI.dismissRefreshLoading.call()
            },
            false
        )
    }

    fun batchRemoveDrawWork(artList: List<ArtisticDetailBean>) {
        launchGo(
            {
                // The ids are joined with commas in list order; for example, ids 5 and 8 give
                // "5,8".
                val stringDrawWorkIds = artList.joinToString(",") { it.drawWorkId.toString() }
                ArtisticApi.batchRemoveDrawWork(stringDrawWorkIds)
                // Reached only after batchRemoveDrawWork returns, so a failed removal goes to the
                // error block instead.
                resultEvent.call()
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {

            },
            true
        )
    }
}

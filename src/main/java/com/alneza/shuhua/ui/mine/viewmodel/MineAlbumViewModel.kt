/*
 * Backs a user's album screens by loading paged drawing lists, deleting selected drawings in one
 * request and fetching one drawing by id. Each operation passes launchGo a work block, an error
 * block, a third block and a Boolean. All list loads post into the shared drawWorkListData, so any
 * observer sees the page from whichever call ran last. A workType code chooses which UserApi call
 * serves a page. An error code of -1 is read as an empty page, not a failure.
 */
package com.alneza.shuhua.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.ext.mmkvGet

/**
 * The list methods post their result instead of returning it, so screens must observe
 * drawWorkListData. Deletion reports success through completeEvent.
 */
class MineAlbumViewModel : BaseViewModel() {


    //画作列表变化
    val drawWorkListData = MutableLiveData<List<ArtisticDetailBean>>()

    //单个画作变化
    val singleDrawWorkData = MutableLiveData<ArtisticDetailBean>()


    //执行完成回调
    val completeEvent by lazy { SingleLiveEvent<String>() }


    /**
     * 批量删除所选择的画作
     */
    fun batchRemoveDrawWork(artList: List<ArtisticDetailBean>) {
        launchGo(
                {
                    // The ids are sent as one comma-separated string, so drawings with ids 5 and 9
                    // give "5,9".
                    val drawWorkIds = artList.joinToString(separator = ",") { it.drawWorkId.toString() }
                    ArtisticApi.batchRemoveDrawWork(drawWorkIds)
                    // This is reached only if the delete call returns without throwing. A failure
                    // goes to the error block, which shows errorMsg in the error dialog, and no
                    // completion event fires.
                    completeEvent.call()
                },
                {
                    defUI.errorDialog.postValue(it.errorMsg)
                }, {}, true
        )
    }


    /**
     * 获取用户的画作列表
     * workType workType 画作类型
     *   40画家审核中（作品待审核）
     *   100 公开 110私密 (作品正常)
     *   999 草稿
     *   202 公开 203私密 (收藏)
     *   501 私密
     *   502 全部
     *   601 一创
     *   602 二创
     *   603 全部
     */
    fun getMyDrawWorkList(pageNo: Int, workType: Int, otherUserId: Long? = 0) {
        // Unlike the other two launchGo calls, list loads pass false and dismiss the refresh
        // indicator in the third block.
        launchGo(
            {
                // A workType that matches no branch makes no request and posts nothing.
                when (workType) {
                    // 初始我的 公开、私密、审核页面
                    40, 100, 110 -> drawWorkListData.postValue(
                        UserApi.getMyAlbumDrawList(pageNo, workType)
                    )
                    // 初始我的 草稿
                    999 -> drawWorkListData.postValue(
                        UserApi.myDraftDrawWorkList(
                            pageNo, 1
                        )
                    )
                    // 我的 公开、私密 收藏
                    202, 203 -> drawWorkListData.postValue(
                        UserApi.getMyCollectDrawList(pageNo, workType)
                    )
                    // 我的 私密画作（501）
                    501 -> drawWorkListData.postValue(
                        UserApi.getMyPrivateDrawList(
                            pageNo
                        )
                    )
                    //  自己画户的全部作品（502）
                    502 -> {
                        // Only page 1 of the 502 list is merged with drafts. Later pages post the
                        // public works unchanged.
                        val myPublicList = UserApi.myDrawWorkList(pageNo)
                        if (pageNo != 1) {
                            drawWorkListData.postValue(myPublicList)
                        } else {
                            // The draft count is checked first, so the draft list is fetched only
                            // when publicDarwWorkCount is non-zero.
                            val myDraftWorkBean = UserApi.myDraftDrawWorkCount(1)
                            val draftList =
                                if (myDraftWorkBean.publicDarwWorkCount == 0) emptyList() else UserApi.myDraftDrawWorkList(
                                    1, 1
                                )
                            if (!draftList.isNullOrEmpty()) {
                                val drawWork = draftList[0]
                                // Only the first draft is shown. It is tagged with workType 1001
                                // and carries the total draft count, so 3 drafts and 10 public
                                // works post 11 items with this draft first.
                                drawWork.workType = 1001
                                drawWork.draftNumber = myDraftWorkBean.publicDarwWorkCount
                                val tempList = ArrayList<ArtisticDetailBean>()
                                tempList.add(drawWork)
                                tempList.addAll(myPublicList)
                                drawWorkListData.postValue(tempList)
                            } else {
                                drawWorkListData.postValue(myPublicList)
                            }
                        }
                    }
                    //  别人画作的一创作品（601）
                    601 -> drawWorkListData.postValue(
                        UserApi.otherUserDrawWorkList(
                            pageNo,
                            1,
                            otherUserId!!
                        )
                    )
                    // 别人画作的二创作品（602）
                    602 -> drawWorkListData.postValue(
                        UserApi.otherUserDrawWorkList(
                            pageNo,
                            2,
                            otherUserId!!
                        )
                    )
                    // 别人画作的全部作品（603）
                    603 -> {
                        // The id stored under "userId" decides whether the viewed profile is the
                        // current user's own.
                        val userId =
                            mmkvGet().decodeLong("userId")
                        if (otherUserId != null) {
                            // When the viewed user is the current user, the list comes from
                            // myDrawWorkList instead of otherUserDrawWorkList.
                            if (otherUserId == userId) {
                                // 如果是自己的个人中心，全部为自己的个人画作
                                drawWorkListData.postValue(
                                    UserApi.myDrawWorkList(
                                        pageNo
                                    )
                                )
                            } else {
                                drawWorkListData.postValue(UserApi.otherUserDrawWorkList(pageNo, null, otherUserId!!))
                            }
                        } else {
                            drawWorkListData.postValue(UserApi.otherUserDrawWorkList(pageNo, null, otherUserId!!))
                        }
                    }
                }


            },
            {
                // Error code -1 is how an empty page is signalled, so an empty list is posted
                // instead of an error dialog. This lets the screen clear or stop paging.
                if (it.errorCode == -1) {
                    if (workType != 502) { //其他类型包括列表类型 如果第一页没数据 抛出-1 则为空数据
                        drawWorkListData.postValue(ArrayList<ArtisticDetailBean>())
                    } else { //全部画作的时候
                        // For 502, an empty page after page 1 just ends paging. An empty page 1
                        // may still have drafts to show.
                        if (pageNo != 1) {
                            drawWorkListData.postValue(ArrayList<ArtisticDetailBean>())
                        } else { //全部画作的第一页没有数据时候也要看看有没有草稿箱
                            // This repeats the success path's draft lookup. The posted list holds
                            // only the draft item, because there are no public works to follow it.
                            val myDraftWorkBean = UserApi.myDraftDrawWorkCount(1)
                            val draftList =
                                if (myDraftWorkBean.publicDarwWorkCount == 0) emptyList() else UserApi.myDraftDrawWorkList(
                                    1, 1
                                )


                            if (!draftList.isNullOrEmpty()) {
                                val drawWork = draftList[0]
                                drawWork.workType = 1001
                                drawWork.draftNumber = myDraftWorkBean.publicDarwWorkCount
                                val tempList = ArrayList<ArtisticDetailBean>()
                                tempList.add(drawWork)
                                drawWorkListData.postValue(tempList)
                            } else {
                                drawWorkListData.postValue(ArrayList<ArtisticDetailBean>())
                            }
                        }
                    }
                } else {
                    // Every error code other than -1 is shown to the user, and nothing is posted
                    // to drawWorkListData.
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            }, {
                // This block runs for both branches above, so the refresh indicator is dismissed
                // on success and on failure.
                defUI.dismissRefreshLoading.call()
            },
            false
        )
    }






    //根据ID 获取单个画作
    fun getSingleDrawWork(drawWorkId: Long, callBack: (ArtisticDetailBean) -> Unit) {
        launchGo(
                {
                    val artBean = ArtisticApi.getSingleDrawWork(drawWorkId)
                    // The result goes straight to the caller's callback, not to a LiveData. The
                    // callback runs only when the fetch succeeds.
                    callBack.invoke(artBean)
                },
                {
                    defUI.errorDialog.postValue(it.errorMsg)
                }, {}, true
        )
    }


    //私密画作
    fun getPrivacyDrawWorkList(pageNo: Int) {
        // This returns the same data as workType 501 in getMyDrawWorkList and handles -1 and other
        // errors the same way.
        launchGo(
                {
                    val list = UserApi.getMyPrivateDrawList(pageNo)
                    drawWorkListData.postValue(list)
                },
                {
                    if (it.errorCode == -1) {
                        drawWorkListData.postValue(ArrayList<ArtisticDetailBean>())
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                }, false)
    }


}

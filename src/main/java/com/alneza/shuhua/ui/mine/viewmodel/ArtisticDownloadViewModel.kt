/*
 * Loads a draw work, the source work it was made from, that source work's additional info and its
 * author's profile, and publishes each through a LiveData field that a screen observes. Every
 * request goes through BaseViewModel's launchGo with a block, an error handler that usually posts
 * to defUI.errorDialog, and a flag for the loading dialog. Two methods reuse values already held
 * in otherDetailLiveData and a companion field, calling back at once instead of hitting the APIs.
 * Following and unfollowing each re-fetch attention info afterwards, so userOtherInfoLiveData
 * mirrors the server.
 */
package com.alneza.shuhua.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class ArtisticDownloadViewModel: BaseViewModel() {
    /**
     * Filled only by getSingleDrawWork; the not-found branch of getSingleOtherInfo reads it with
     * !!, so that call must have delivered a value first.
     */
    val detailLiveData = MutableLiveData<ArtisticDetailBean>()
    /**
     * Holds the source work; three methods post to it, and its non-null value is part of both
     * cache checks.
     */
    val otherDetailLiveData = MutableLiveData<ArtisticDetailBean>()
    val additionalLiveData = MutableLiveData<ArtisticDetailAdditionalBean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val userOtherInfoLiveData = MutableLiveData<UserOtherInfo>()
    val drawWorkResultLiveData = MutableLiveData<DrawWorkResult>()

    /**
     * The first request serves only to read sourceDrawWorkId; the source work and its additional
     * info are then fetched one after the other with that id.
     */
    fun getCanSameStyleOrDownload(drawWorkId: Long, callback: ((data1: ArtisticDetailBean, data2: ArtisticDetailAdditionalBean) -> Unit)? = null){
        // The network path runs when either value is missing, so both must already be set to skip
        // it.
        if(otherDetailLiveData.value == null || additionalLiveData.value == null){
            launchGo(
                block = {
                    val detail = ArtisticApi.getSingleDrawWork(drawWorkId)
                    val otherDetail = ArtisticApi.singleOtherDrawWork(detail.sourceDrawWorkId.toLong()).apply {
                        // postValue is asynchronous, so the callback below gets the fetched
                        // objects directly rather than reading the LiveData values.
                        otherDetailLiveData.postValue(this)
                    }
                    val additional = ArtisticApi.singleOtherDrawWorkAdditional(detail.sourceDrawWorkId.toLong()).apply {
                        additionalLiveData.postValue(this)
                    }
                    callback?.invoke(otherDetail, additional)
                },
                error = {
                    if (it.errorMsg == "找不到该作品"){
                        // A not-found error is shown as the work having been taken down by its
                        // author; any other error message is shown unchanged.
                        defUI.errorDialog.postValue("作品已被作者下架")
                    }else{
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                complete = {

                },
                isShowDialog = true
            )
        }else{
            // Both values were checked non-null above, which is what the !! relies on.
            callback?.invoke(otherDetailLiveData.value!!, additionalLiveData.value!!)
        }
    }

    fun getSingleOtherDrawOrSuspend(
        isShowDialog: Boolean,
        drawWorkId: Long,
        callback: ((data: ArtisticDetailBean) -> Unit)? = null
    ) {
        // This check uses userInfoLiveData, not additionalLiveData, so data cached by
        // getCanSameStyleOrDownload alone does not skip the fetch.
        if (otherDetailLiveData.value == null || userInfoLiveData.value == null) {
            launchGo(
                isShowDialog = isShowDialog,
                block = {
                    val detail = ArtisticApi.getSingleDrawWork(drawWorkId)
                    //获取可同款的作品详情
                    ArtisticApi.singleOtherDrawWork(detail.sourceDrawWorkId.toLong())
                        .apply otherDetail@{
                            //同步获取作者信息
                            UserApi.otherUserInfo(userId.toLong())
                                .apply {
                                    // Inside the nested apply, plain this is the fetched user, so
                                    // qualified labels reach the view model and the work; the
                                    // author's name and union id are copied onto the work.
                                    this@ArtisticDownloadViewModel.userInfoLiveData.postValue(this)
                                    this@otherDetail.nickName = this.nickName
                                    this@otherDetail.userUnionId = this.userUnionId
                                }
                            // Posted only after the author fields are copied, so observers and the
                            // callback see the merged object.
                            otherDetailLiveData.postValue(this)
                            callback?.invoke(this)
                        }
                },
                error = {
                    defUI.errorDialog.postValue(it.errorMsg)
                },
                complete = {

                }
            )
        } else {
            // The cached work is changed in place, copying the author fields again before it is
            // handed to the callback.
            callback?.invoke(otherDetailLiveData.value!!.apply {
                nickName = userInfoLiveData.value?.nickName
                userUnionId = userInfoLiveData.value?.userUnionId
            })
        }
    }

    //关注其他用户
    fun attentionOtherUser(userId: Long){
        // Follows first, then re-reads attention info, so the posted state comes from the server
        // after the change.
        launchGo(
            block = {
                UserApi.attentionOtherUser(userId)
                ArtisticApi.singleOtherUserAttentionInfo(userId).apply {
                    userOtherInfoLiveData.postValue(this)
                }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = {

            },
            isShowDialog = true
        )
    }

    //取消关注其他用户
    fun cancelAttentionOtherUser(userId: Long){
        // Same order as following: unfollow, then re-read attention info.
        launchGo(
            block = {
                UserApi.cancelAttentionOtherUser(userId)
                ArtisticApi.singleOtherUserAttentionInfo(userId).apply {
                    userOtherInfoLiveData.postValue(this)
                }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = {

            },
            isShowDialog = true
        )
    }

    //创建同款作品
    fun createSameStyleDrawWork(drawWorkId: Long){
        launchGo(
            block = {
                ArtisticApi.createSameStyleDrawWork(drawWorkId)
                    .apply {
                        // Observers receive the creation result; errors only show a dialog.
                        drawWorkResultLiveData.postValue(this)
                    }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            complete = {

            },
            isShowDialog = true
        )
    }

    //获取作品详情
    fun getSingleDrawWork(drawWorkId: Long){
        // Runs without the loading dialog and instead signals the page state through successPage
        // on success and errorPage on failure.
        launchGo(
            block = {
                ArtisticApi.getSingleDrawWork(drawWorkId).apply {
                    detailLiveData.postValue(this)
                    defUI.successPage.call()
                }
            },
            error = {
                defUI.errorDialog.postValue(it.errorMsg)
                defUI.errorPage.call()
            },
            complete = {

            },
            isShowDialog = false
        )
    }

    /**
     * Takes the source work id directly and makes three calls in sequence; a failure in any of
     * them skips the callback.
     */
    fun getSingleOtherInfo(drawWorkId: Long, callback: ((data1: ArtisticDetailBean, data2: ArtisticDetailAdditionalBean) -> Unit)? = null){
        launchGo(
            block = {
                val otherDetail = ArtisticApi.singleOtherDrawWork(drawWorkId).apply {
                    otherDetailLiveData.postValue(this)
                }
                val additional = ArtisticApi.singleOtherDrawWorkAdditional(drawWorkId).apply {
                    additionalLiveData.postValue(this)
                }
                UserApi.otherUserInfo(otherDetail.userId.toLong()).apply {
                    userInfoLiveData.postValue(this)
                }
                callback?.invoke(otherDetail, additional)
            },
            error = {
                if (it.errorMsg == "找不到该作品"){//其他作品找不到就是已下架
                    // A not-found source work is reported as isCanSameStyle = -1, and the callback
                    // gets the user's own work in its place.
                    val additional = ArtisticDetailAdditionalBean().apply { isCanSameStyle = -1 }
                    additionalLiveData.postValue(additional)
                    callback?.invoke(detailLiveData.value!!, additional)
                }else{
                    defUI.errorDialog.postValue(it.errorMsg)
                }
            },
            complete = {

            },
            isShowDialog = false
        )
    }

    /**
     * Runs silently: no dialog, and errors are ignored.
     */
    fun singleOtherUserAttentionInfo(userId: Long){
        launchGo(
            block = {
                ArtisticApi.singleOtherUserAttentionInfo(userId).apply {
                    userOtherInfoLiveData.postValue(this)
                }
            },
            error = {

            },
            complete = {

            },
            isShowDialog = false
        )
    }
}

/*
 * Backs an artwork detail screen: each public method runs its requests inside BaseViewModel's
 * launchGo and posts the results to LiveData fields that the screen observes. artisticDetailEvent
 * holds the shared detail state, and four of the methods that hit the network write to it. All
 * other outcomes go to one-shot SingleLiveEvent fields. Every failure handler posts the error's
 * errorMsg to defUI.errorDialog, and each method sets its own isShowDialog flag.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.DrawWorkCount
import com.alneza.shuhua.bean.UserArtisticNumberBean
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ArtisticPublishViewModel : BaseViewModel() {

    /**
     * Plain MutableLiveData keeps the latest detail, so an observer that subscribes again receives
     * it straight away.
     */
    val artisticDetailEvent = MutableLiveData<ArtisticDetailBean>()
    /**
     * The lazy SingleLiveEvent fields are created on first access and carry one-shot signals.
     */
    val removeDrawWorkEvent by lazy { SingleLiveEvent<String?>() }
    val vipState = MutableLiveData<VipStateInfo>()
    val doLikeOtherArtEvent by lazy { SingleLiveEvent<String>() }
    val attentionOtherArtEvent by lazy { SingleLiveEvent<String>() }
    val visitOtherEvent by lazy { SingleLiveEvent<String>() }
    val modifyLookAuthEvent by lazy { SingleLiveEvent<Int>() }
    val attentionInfoEvent by lazy { SingleLiveEvent<AttentionInfo>() }
    val drawWorkCountEvent by lazy { SingleLiveEvent<DrawWorkCount>() }
    val userArtisticNumberEvent by lazy { SingleLiveEvent<UserArtisticNumberBean>() }


    /**
     * description : 作品详情
     */
    fun getSingleDrawWork(id: Long, showProgress: Boolean, isMy: Boolean) {
        launchGo({
            // isMy picks the endpoint: singleOtherDrawWork for another user's work,
            // getSingleDrawWork for the user's own.
            val bean = if (!isMy) ArtisticApi.singleOtherDrawWork(id) else ArtisticApi.getSingleDrawWork(id)
            artisticDetailEvent.postValue(bean)
            // This is the only method that also switches the page state, to successPage or
            // errorPage. The other methods report only through dialogs.
            defUI.successPage.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
            defUI.errorPage.call()
        }, isShowDialog = showProgress)
    }

    /**
     * description : 移除作品
     */
    fun removeDrawWork(id: Long) {
        launchGo({
            ArtisticApi.removeDrawWork(id)
            // Fires only after removeDrawWork returns without throwing, so observers act on a
            // confirmed removal.
            removeDrawWorkEvent.call()
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = true)
    }

    /**
     * description : 作品申请推荐
     */
    fun applyDrawWorkRecommend(id: Long) {
        launchGo({
            ArtisticApi.applyDrawWorkRecommend(id)
            // After applying, the detail is always fetched with getSingleDrawWork, the own-work
            // endpoint, so the screen shows the updated recommendation state.
            val bean = ArtisticApi.getSingleDrawWork(id)
            artisticDetailEvent.postValue(bean)
            defUI.successDialog.postValue("发布成功")
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = true)
    }

    /**
     * description : 点赞
     */
    fun doLikeOtherArt(id: Long) {
        launchGo({
            ArtisticApi.doLikeOtherArt(id)
            // Observers react to the event firing. The posted string carries no data.
            doLikeOtherArtEvent.postValue("")

        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = true)
    }

    /**
     * description : 关注
     */
    fun attentionOtherArt(artId: Long) {
        launchGo({
            ArtisticApi.attentionOtherArt(artId)
            attentionOtherArtEvent.postValue("")

        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = true)
    }

    /**
     * description : 修改查看权限
     */
    fun modifyLookAuthDrawWork(id: Long, authType: Int) {
        launchGo({
            ArtisticApi.modifyLookAuthDrawWork(id, authType)
            // The new authType is posted before the detail is fetched again. If that fetch fails,
            // observers have already seen the change.
            modifyLookAuthEvent.postValue(authType)
            val bean = ArtisticApi.getSingleDrawWork(id)
            artisticDetailEvent.postValue(bean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = true)
    }

    /**
     * description :访问他人
     */
    fun visitOther(userId: Long) {
        launchGo({
            ArtisticApi.visitOther(userId)
            visitOtherEvent.postValue("")

        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = false)
    }

    /**
     * description : 他人作品数量
     */
    fun otherUserDrawWorkCount(userId: Long) {
        launchGo({
            val data = ArtisticApi.otherUserDrawWorkCount(userId)
            drawWorkCountEvent.postValue(data)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = false)
    }

    /**
     * description : 查看是否关注
     */
    fun singleOtherDrawWorkAttentionInfo(artId: Long, isMy: Boolean) {
        launchGo({
            // Attention info is posted first, so it still reaches the screen even if the detail
            // fetch that follows throws.
            val attentionInfo = ArtisticApi.singleOtherDrawWorkAttentionInfo(artId)
            attentionInfoEvent.postValue(attentionInfo)
            val bean = if (!isMy) ArtisticApi.singleOtherDrawWork(artId) else ArtisticApi.getSingleDrawWork(artId)
            artisticDetailEvent.postValue(bean)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = false)
    }

    /**
     * description : 我的绘画作品数量
     */
    fun getMyDrawWorkCount() {
        launchGo({
            // This count comes from UserApi, not ArtisticApi, and goes to userArtisticNumberEvent.
            val data = UserApi.getMyDrawWorkCount()
            userArtisticNumberEvent.postValue(data)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, isShowDialog = false)
    }

}

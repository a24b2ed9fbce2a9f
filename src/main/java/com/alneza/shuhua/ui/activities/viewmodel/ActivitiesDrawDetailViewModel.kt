/*
 * Loads the data for a competition drawing detail screen and handles voting. The data is the
 * player's entry with the author's profile, the drawing work, the support list and share info.
 * Each method starts one launchGo job that posts its result to a LiveData, and sends failures to
 * defUI dialogs, toasts or voteMessageEvent. Share info is cached in shareInfoLive after the first
 * successful fetch.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.bean.CompentitionSupporBean
import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class ActivitiesDrawDetailViewModel : BaseViewModel() {
    val drawLiveData = MutableLiveData<CompentitionDrawBean>()
    val playerLive by lazy { MutableLiveData<CompentitionDrawBean>() }
    val voteMessageEvent by lazy { SingleLiveEvent<String>() }
    val drawWorkLiveData = MutableLiveData<ArtisticDetailBean>()
    val supportLive by lazy { MutableLiveData<List<CompentitionSupporBean>>() }
    val shareInfoLive by lazy { MutableLiveData<JSShareInfoBean>() }

    fun getCompetitionShareByDetail(
        competitionId: Long,
        workId: Long,
        onDone: ((JSShareInfoBean) -> Unit)? = null,
    ) {
        // 已有分享信息时直接使用缓存
        if (shareInfoLive.value != null) {
            // The cached value is handed to onDone straight away. The callback runs on the
            // caller's thread, and no request is made.
            onDone?.invoke(shareInfoLive.value!!)
            return
        }
        launchGo({
            val shareList = CompetitionApi.getCompetitionShare(23, competitionId, workId)
            // Only the first element is used. A null or empty list shows a toast and leaves the
            // cache empty, so the next call fetches again.
            if (!shareList.isNullOrEmpty()) {
                shareInfoLive.postValue(shareList[0])
                onDone?.invoke(shareList[0])
            } else {
                defUI.toastEvent.postValue("暂无可分享信息")
            }

        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, isShowDialog = true)
    }

    fun getCompetitionSupportList(competitionId: Long) {
        launchGo({
            val supportList = CompetitionApi.getCompetitionSupportList(competitionId, 1)
            supportLive.postValue(supportList)
        }, {
            // Error code -1 posts an empty list instead of showing a dialog, so observers still
            // get a value.
            when (it.errorCode) {
                -1 -> supportLive.postValue(arrayListOf())
                else -> defUI.errorDialog.postValue(it.errorMsg)
            }
        }, { defUI.dismissRefreshLoading.call() }, isShowDialog = false)
    }

    fun getSingleCompetitionPlayer(competitionId: Long) {
        launchGo({
            val draw = CompetitionApi.singleCompetitionPlayer(competitionId)
            // The profile is fetched after the entry. If either call fails, nothing is posted.
            val player = UserApi.otherUserInfo(draw.userId.toLong())
            draw.userInfo = player
            drawLiveData.postValue(draw)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, { defUI.dismissDialog.call() }, isShowDialog = false)
    }

    fun getSingleOtherDrawWork(workId: Long) {
        launchGo({
            // Both handlers are empty, so a failure leaves drawWorkLiveData unchanged.
            val work = CompetitionApi.singleDrawWorkByCompetitionPlayer(workId)
            drawWorkLiveData.postValue(work)
        }, {}, {}, isShowDialog = false)
    }

    fun submitCompetitionVote(competitionId: Long) {
        launchGo({
            CompetitionApi.submitCompetitionVote(competitionId)
            // The entry is re-read only after the vote call returns. The refreshed entry goes to
            // playerLive, not drawLiveData.
            val draw = CompetitionApi.singleCompetitionPlayer(competitionId)
            val player = UserApi.otherUserInfo(draw.userId.toLong())
            draw.userInfo = player
            playerLive.postValue(draw)
        }, {
            // Messages containing "票数" go to the single-shot voteMessageEvent. All other errors
            // use the generic dialog.
            if (it.errorMsg.contains("票数"))
                voteMessageEvent.postValue(it.errorMsg)
            else
                defUI.errorDialog.postValue(it.errorMsg)
        }, { defUI.dismissDialog.call() }, isShowDialog = true)
    }
}

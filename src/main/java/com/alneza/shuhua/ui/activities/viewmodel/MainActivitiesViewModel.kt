/*
 * Loads the competition list, share info and the user's player status, and hands results to the UI
 * through LiveData, optional callbacks and the defUI events. Every request runs inside launchGo,
 * which takes a request block, an error handler, a completion block and a Boolean flag. Share info
 * is cached in shareLiveData, so once it holds a value, later calls answer from it without a
 * request.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.zt.commonlib.base.BaseViewModel
import kotlinx.coroutines.delay
import rxhttp.RxHttpPlugins
import java.io.IOException
import java.net.SocketException

class MainActivitiesViewModel : BaseViewModel() {

    //列表回调
    val competitionListLiveData: MutableLiveData<List<CompentitionInfoBean>> = MutableLiveData()

    val shareLiveData: MutableLiveData<JSShareInfoBean> by lazy {
        MutableLiveData()
    }

    fun getCompetitionShareByList(successCallBack : ((JSShareInfoBean) -> Unit)? = null) {
        // postValue only sets value later on the main thread, so a second call made right after
        // the first fetch may still request again.
        if (shareLiveData.value != null) {
            successCallBack?.invoke(shareLiveData.value!!)
        } else {
            launchGo(
                {
                    val list = CompetitionApi.getCompetitionShare(21, null, null)
                    if (!list.isNullOrEmpty()) {
                        shareLiveData.postValue(list.get(0))
                        successCallBack?.invoke(list.get(0))
                    } else {
                        defUI.toastEvent.postValue("暂无可分享信息")
                    }
                },
                {
                    defUI.errorDialog.postValue(it.errorMsg)
                },
                { },
                true
            )
        }
    }

    fun getActList(status: Int?, pageNo: Int) {
        launchGo({
            delay(500L)

            // Starting over from page 1 cancels list requests still running under this tag, so an
            // older page cannot arrive after the new one.
            if (pageNo == 1) {
                RxHttpPlugins.cancelAll("CompetitionInfo_competitionInfoList")
            }
            val list = CompetitionApi.getCompetitionInfoList(status, pageNo)
            // Rewards are fetched one request per competition, in order; clearing first stops
            // entries from piling up if the item already held rewards.
            for(item in list) {
                item.rewardList.clear()
                item.rewardList.addAll(
                    CompetitionApi.getCompetitionRewardListNoData(
                        item.competitionInfoId.toLong(),
                        1
                    )
                )
            }
            competitionListLiveData.postValue(list)
            defUI.successPage.call()
        }, {
            // errorCode -1 posts an empty list so observers show an empty page; IO and socket
            // errors are ignored without any message.
            if (it.errorCode == -1) {
                competitionListLiveData.postValue(arrayListOf())
            } else if (it.throwable is IOException
                || it.throwable is SocketException
                || it.throwable is IOException
            ) {

            } else {
                defUI.errorDialog.postValue(it.errorMsg)
            }
        }, {
            // Runs after the request ends, so the refresh indicator is dismissed after a success
            // or a failure.
            defUI.dismissRefreshLoading.call()

        },false)
    }

    fun hasCompetitionPlayer(competitionInfoId: Long, finishBack: ((joined : Boolean) -> Unit)? = null) {
        launchGo ({
            val playerList = CompetitionApi.getMyCompetitionPlayerList(competitionInfoId, 1)
            // A null or empty player list counts as not joined.
            if(playerList.isNullOrEmpty()) {
                finishBack?.invoke(false)
            } else {
                finishBack?.invoke(true)
            }
        }, {
            // A failed request also reports false, so callers cannot tell an error from not
            // joined.
            finishBack?.invoke(false)
        }, {
            defUI.dismissDialog.call()
        }, true)
    }
}

/*
 * Backs the competition detail screens. Each request method starts background work through
 * launchGo with a work block, an error handler and a completion handler. Results reach the UI
 * through the LiveData holders returned by the getter methods. In most list loaders, errorCode -1
 * means there is no data, so an empty list is posted to clear the screen; any other failure posts
 * errorMsg to defUI.errorDialog. Most completion handlers close either the refresh indicator or
 * the dialog.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.alneza.shuhua.bean.CompentitionSupporBean
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent
import java.io.IOException
import java.net.SocketException

class ActivitiesDetailViewModel : BaseViewModel() {
    /**
     * Each lazy holder creates its LiveData only on the first call to its getter, through .value,
     * and the same instance is returned on every later call.
     */
    private val competitionInfoLiveData = lazy {
        MutableLiveData<CompentitionInfoBean>()
    }
    private val searchPlayersLiveData = lazy {
        MutableLiveData<List<CompentitionDrawBean>>()
    }
    private val competitionPlayersLiveData = lazy {
        MutableLiveData<List<CompentitionDrawBean>>()
    }
    /**
     * Eager, unlike the lazy holders, so getDrawWorkList returns the field directly.
     */
    private val drawWorkList = MutableLiveData<List<ArtisticDetailBean>>()

    private val toastEvent = lazy {
        SingleLiveEvent<String>()
    }
    private val drawDetailLiveData = lazy {
        MutableLiveData<CompentitionDrawBean>()
    }
    private val voteMessageEvent = lazy {
        SingleLiveEvent<String>()
    }
    private val myDrawWorkLiveData = lazy {
        MutableLiveData<List<CompentitionDrawBean>>()
    }
    private val supportListLiveData = lazy {
        MutableLiveData<List<CompentitionSupporBean>>()
    }
    private val shareInfoLiveData = lazy {
        MutableLiveData<JSShareInfoBean>()
    }

    /** The backend's reply once an entry has been submitted (the contribute screen then closes). */
    val contributeResult = SingleLiveEvent<String>()

    /**
     * Three fixed tab labels; their order sets the order of the tabs.
     */
    fun getTabTitles(): List<String> = arrayListOf("作品", "草稿箱", "私密相册")


    /**
     * 获取比赛作者的作品列表
     */
    fun getCompetitionPlayerList(competitionId: Long, page: Int) {
        // The final false is passed to launchGo in the same position as isShowDialog in other
        // calls. The completion handler closes the refresh indicator whether the request succeeds
        // or fails.
        launchGo({ RewardListLoader(competitionId, page, this@ActivitiesDetailViewModel).load() },
                {
                    // Posting an empty list rather than leaving the old value makes observers
                    // clear the list when the backend reports no entries.
                    if (it.errorCode == -1) {
                        //空数据
                        getCompetitionPlayersLiveData().postValue(arrayListOf())
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                },
                false)
    }

    /**
     * 搜索比赛 作者的作品列表
     * @param competitionId 比赛Id
     * @param keywords 搜索的主题关键字
     * @param page 页码
     * @param refresh 是否刷新
     */
    fun getCompetitionPlayerList(competitionId: Long, keywords: String?, page: Int, pageCount: Int, refresh: Boolean) {
        // The refresh argument is passed straight through as launchGo's fourth argument.
        launchGo({ PlayerListLoader(pageCount, competitionId, keywords, page, this@ActivitiesDetailViewModel).load() },
                {
                    // Every failure other than errorCode -1 ends up posting errorMsg to the error
                    // dialog.
                    if (it.errorCode == -1) {
                        //空数据
                        getSearchPlayersLiveData().postValue(arrayListOf())
                    } else if (it.throwable is IOException || it.throwable is SocketException
                            || it.throwable is IOException) {
                        defUI.errorDialog.postValue(it.errorMsg)
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                }, refresh)
    }

    fun getDrawWorkList(): MutableLiveData<List<ArtisticDetailBean>> {
        return drawWorkList
    }

    fun getCompetitionShareByDetail(competitionId: Long, callback: ((info: JSShareInfoBean) -> Unit)? = null) {
        // If share info is already cached, the callback runs at once and no request is made. If
        // the callback is null in that case, nothing happens at all. The ?: branch runs only when
        // the cached value is null, because apply returns its non-null receiver.
        getShareInfoLiveData().value?.apply {
            callback?.invoke(this)
        } ?: kotlin.run {
            // The callback is handed to the loader, so it is invoked only from there when the
            // value is not cached.
            launchGo({ ShareInfoLoader(competitionId, this@ActivitiesDetailViewModel, callback).load() },
                    {
                        defUI.errorDialog.postValue(it.errorMsg)
                    },
                    {}, isShowDialog = true)
        }
    }

    fun getCompetitionSupportList(competitionId: Long) {
        // Results and failures for the support list both go to the supportListLiveData holder or
        // the error dialog; -1 clears the list.
        launchGo({ SupportListLoader(competitionId, this@ActivitiesDetailViewModel).load() },
                {
                    if (it.errorCode == -1) {
                        getSupportListLiveData().postValue(arrayListOf())
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                }, false)
    }

    fun getMyCompetitionPlayerList(competitionId: Long, page: Int) {
        // Errors with code -1 post an empty list to getMyCompetitionPlayersLiveData, which is
        // backed by the myDrawWorkLiveData field.
        launchGo({ loadCompetitionPlayersCoroutine(competitionId, page, this@ActivitiesDetailViewModel) },
                {
                    if (it.errorCode == -1) {
                        getMyCompetitionPlayersLiveData().postValue(arrayListOf())
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                }, false)
    }

    fun getMyDrawWorkList(page: Int, pageCount: Int) {
        // The fourth argument is page == 1, so only the first page is loaded as a refresh. For
        // example, page 3 passes false.
        launchGo({ loadDrawWorkListCoroutine(pageCount, page, this@ActivitiesDetailViewModel) },
                {
                    if (it.errorCode == -1) {
                        getDrawWorkList().postValue(arrayListOf())
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                        // A failed later page, for example page 2 or more, also calls
                        // dismissLoadMoreError so the load-more footer stops. A failed first page
                        // shows only the error dialog.
                        if (page > 1) {
                            defUI.dismissLoadMoreError.call()
                        }
                    }
                },
                {
                    defUI.dismissRefreshLoading.call()
                }, page == 1)

    }

    fun getMyCompetitionPlayersLiveData(): MutableLiveData<List<CompentitionDrawBean>> {
        // Returns the holder named myDrawWorkLiveData, not competitionPlayersLiveData.
        return myDrawWorkLiveData.value
    }

    fun getSearchPlayersLiveData(): MutableLiveData<List<CompentitionDrawBean>> {
        return searchPlayersLiveData.value
    }

    fun getCompetitionPlayersLiveData(): MutableLiveData<List<CompentitionDrawBean>> {
        return competitionPlayersLiveData.value
    }


    fun getShareInfoLiveData(): MutableLiveData<JSShareInfoBean> {
        return shareInfoLiveData.value
    }

    fun getCompetitionInfoLiveData(): MutableLiveData<CompentitionInfoBean> {
        return competitionInfoLiveData.value
    }

    fun getToastEvent(): SingleLiveEvent<String> {
        return toastEvent.value
    }

    fun getSupportListLiveData(): MutableLiveData<List<CompentitionSupporBean>> {
        return supportListLiveData.value
    }

    fun getVoteMessageEvent(): SingleLiveEvent<String> {
        return voteMessageEvent.value
    }

    fun getDrawDetailLiveData(): MutableLiveData<CompentitionDrawBean> {
        return drawDetailLiveData.value
    }

    /**
     * 判断用户是否报名
     */
    fun hasCompetitionPlayer(competitionId: Long, callback: ((joined: Boolean) -> Unit)? = null) {
        // The callback goes to both the check and the error path, so the caller can be notified
        // either way. The dialog is dismissed on completion.
        launchGo({ checkCompetitionPlayerCoroutine(competitionId, callback) },
                { competitionPlayerErrorCoroutine(it, callback, this@ActivitiesDetailViewModel) },
                {
                    defUI.dismissDialog.call()
                }, true)
    }


    /**
     * 获取详情页获取
     */
    fun singleCompetitionInfo(competitionId: Long) {
        // Any failure, including errorCode -1, shows errorMsg in the dialog; there is no
        // empty-data case here.
        launchGo({ loadSingleCompetitionInfoCoroutine(competitionId, this@ActivitiesDetailViewModel) },
                {
                    defUI.errorDialog.postValue(it.errorMsg)
                },
                {
                    defUI.dismissDialog.call()
                }, false
        )
    }


    /**
     * 提交个人的作品信息
     * @param competitionId 比赛Id
     * @param playerId 作品Id
     * @param playerTitle 作品名字
     * @param playerMsg 推送绑定内容的JSON 格式。如：{url:"xxx",position:"xxx",editor_uid:"xxx",editor_nick_name:"xxx",editor_avatar:"xxx"}
     */
    fun submitCompetitionPlayer(competitionId: Long, playerId: Long,
                                playerTitle: String, playerMsg: String) {
        // The entry title and the JSON-formatted playerMsg are forwarded unchanged to
        // PlayerSubmitter. Failures show errorMsg, and the dialog closes on completion.
        launchGo(
                { PlayerSubmitter(competitionId, playerId, playerTitle, playerMsg, this@ActivitiesDetailViewModel).submit() },
                {
                    defUI.errorDialog.postValue(it.errorMsg)
                },
                {
                    defUI.dismissDialog.call()
                }, true
        )
    }


    /**
     * Alias that forwards all four arguments to submitCompetitionPlayer unchanged.
     */
    fun contributeWork(competitionId: Long, playerId: Long, playerTitle: String, playerMsg: String) =
        submitCompetitionPlayer(competitionId, playerId, playerTitle, playerMsg)

    /**
     * Alias for hasCompetitionPlayer that requires a non-null callback.
     */
    fun checkContributeStatus(competitionId: Long, callback: (joined: Boolean) -> Unit) = hasCompetitionPlayer(competitionId, callback)

    fun loadDrawList(competitionId: Long, keywords: String?, sort: Int, page: Int, refresh: Boolean) =
        getCompetitionPlayerList(competitionId, keywords, sort, page, refresh)

    fun submitCompetitionVote(playerId: Long) {
        launchGo({ VoteSubmitter(playerId, this@ActivitiesDetailViewModel).submit() },
                {
                    // Error messages containing the substring 票数 go to the one-shot vote message
                    // event instead of the generic error dialog. This lets the screen handle
                    // vote-count failures on its own; all other failures use errorDialog.
                    if (it.errorMsg.contains("票数")) {
                        getVoteMessageEvent().postValue(it.errorMsg)
                    } else {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                },
                {
                    defUI.dismissDialog.call()
                }, isShowDialog = true)
    }
}

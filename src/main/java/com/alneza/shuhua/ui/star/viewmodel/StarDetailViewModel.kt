/*
 * Backs the star and work detail screens: each public method starts a network call through
 * launchGo and publishes the result to a LiveData or SingleLiveEvent field that the screen
 * observes. The detail methods that take a callback first check the detail, user and additional
 * values already held here and call back at once when those are present; otherwise they fetch. All
 * list loaders post into the one artisticDetailListLiveData, so a screen sees whichever load last
 * posted. Follow, like and visit actions surface failures through defUI.errorDialog, and two of
 * them also broadcast MessageEvents on the default EventBus for other screens.
 */
package com.alneza.shuhua.ui.star.viewmodel

import androidx.lifecycle.MutableLiveData
import app.artistic.detail.DetailCallbackWrapper
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.event.SingleLiveEvent
import org.greenrobot.eventbus.EventBus

class StarDetailViewModel : BaseViewModel() {
    /**
     * Read as a cache by getSingleOtherDrawOrSuspend and getCanSameStyleOrDownload; when it holds
     * a value, neither method checks that the held work matches the requested workId.
     */
    val artDetailLiveData = MutableLiveData<ArtisticDetailBean>()
    val artDetailAdditionalLiveData = MutableLiveData<ArtisticDetailAdditionalBean>()
    /**
     * Only read here, as the second half of the cache condition in getSingleOtherDrawOrSuspend and
     * as the source of the author fields copied onto a cached work.
     */
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val otherUserInfoLiveData = MutableLiveData<UserOtherInfo>()
    /**
     * Posted by both loadOtherUserDetail and attentionOtherUser, so an observer gets the refreshed
     * user info after a follow through the same event.
     */
    val otherUserDetailLiveData: SingleLiveEvent<UserOtherInfo> = SingleLiveEvent()

    //艺术圈详情list
    val artisticDetailListLiveData: SingleLiveEvent<List<ArtisticDetailBean>> = SingleLiveEvent()
    /**
     * Filled by getSingleOtherDrawWork(id) and again by attentionOtherArt after a follow succeeds.
     */
    val attentionInfoLiveData: SingleLiveEvent<AttentionInfo> = SingleLiveEvent()
    val drawWorkResultLiveData = MutableLiveData<DrawWorkResult>()

    // Work whose additional info getOtherDrawAdditional last fetched.
    private var otherDrawAdditionalWorkId: Long? = null

    val attentionOtherArtLiveData: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    val toastEvent: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }
    val dialogEvent: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    /**
     * Fetches the attention info of one work and posts it; failures and completion are ignored, so
     * on error attentionInfoLiveData keeps its old value.
     */
    fun getSingleOtherDrawWork(id: Long) {
        launchGo({
            val result = ArtisticApi.singleOtherDrawWorkAttentionInfo(id)
            attentionInfoLiveData.postValue(result)
        }, {
        }, {
        })
    }

    /*
    获取单个他人作品信息或存储
     */
    fun getSingleOtherDrawOrSuspend(
        workId: Long, suspendFun: (ArtisticDetailBean?.() -> Unit)? = null
    ) {
        // Both the work and the user info must be present to skip the network; a missing one of
        // the two refetches everything.
        if (artDetailLiveData.value == null || userInfoLiveData.value == null) {
            launchGo(
                {
                    // The work, then its author's info, copied onto the work before it is posted;
                    // the callback runs on the launchGo coroutine with the fetched work, since
                    // postValue may not have applied yet.
                    SingleOtherDrawLoader(workId, this@StarDetailViewModel, DetailCallbackWrapper(suspendFun))
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            // The cached path runs the callback synchronously on the caller's thread, and apply
            // writes the author fields into the very bean held by artDetailLiveData rather than a
            // copy.
            suspendFun?.invoke(
                artDetailLiveData.value!!.apply {
                    nickName = userInfoLiveData.value?.nickName
                    userUnionId = userInfoLiveData.value?.userUnionId
                })
        }
    }

    fun getCanSameStyleOrDownload(
        workId: Long,
        isDownload: Boolean,
        suspendFun: (ArtisticDetailBean?.(ArtisticDetailAdditionalBean?) -> Unit)? = null
    ) {
        // Cached only when both detail and additional data exist.
        if (artDetailLiveData.value == null || artDetailAdditionalLiveData.value == null) {
            launchGo(
                {
                    // Receives the freshly fetched beans directly, not the LiveData values.
                    CanSameStyleOrDownloadTask(isDownload, workId, this@StarDetailViewModel, suspendFun)
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            // Cached path: the callback runs immediately with the two held beans and no request is
            // made.
            suspendFun?.invoke(artDetailLiveData.value!!, artDetailAdditionalLiveData.value!!)
        }

    }

    /**
     * 获取其他作品是否可以同风格或存储
     */
    fun getOtherDrawAdditional(
        workId: Long,
        suspendFun: (ArtisticDetailAdditionalBean?.() -> Unit)? = null
    ) {
        // Cached after a success for the same workId; a different work fetches its own flags.
        if (artDetailAdditionalLiveData.value == null || otherDrawAdditionalWorkId != workId) {
            launchGo(
                {
                    fetchOtherDrawAdditional(workId, this@StarDetailViewModel, suspendFun)
                    // If fetchOtherDrawAdditional throws, this line is skipped and the old id
                    // stays, so the next call for this workId fetches again instead of reusing
                    // stale flags.
                    otherDrawAdditionalWorkId = workId
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            // Same work as last time and data present: the held additional bean is handed straight
            // to the callback.
            suspendFun?.invoke(artDetailAdditionalLiveData.value!!)
        }

    }

    /**
     * Identical to loadOtherUserInfo: both pass the user id to fetchSingleOtherUserAttentionInfo,
     * ignore errors and pass false.
     */
    fun loadOtherDrawWork(userId: Long) {
        launchGo(
            { fetchSingleOtherUserAttentionInfo(userId, this@StarDetailViewModel) },
            {},
            {},
            false
        )
    }


    fun getSingleOtherDrawWork(
        workId: Long, isDownload: Boolean,
        suspendFun: (ArtisticDetailBean?.(ArtisticDetailAdditionalBean?) -> Unit)? = null
    ) {
        launchGo(
            {
                // isDownload reads the work and its style info as one's own; otherwise as another
                // user's work with its additional info.
                getSingleOtherDrawWorkCoroutine(isDownload, workId, this@StarDetailViewModel, suspendFun)
            },
            {
                // Unlike the other loaders, a failure here also fires errorPage, so the screen can
                // show its error state as well as the dialog.
                defUI.errorDialog.postValue(it.errorMsg)
                defUI.errorPage.call()
            },
            {},
            false
        )
    }

    fun getStarDrawWorkList(
        pageNo: Int,
        indexAreaType: Int,
        indexType: Int,
        drawStyleId: Long?
    ) {
        launchGo(
            {
                // An empty string is passed as the first argument in every call of this
                // four-argument form.
                artisticDetailListLiveData.postValue(ArtisticApi.getDrawWorkRecommendList(
                    "", pageNo, indexAreaType, indexType,
                    // Only type 3 sends the style id, as the star list that opened this screen did.
                    if (indexType == 3) drawStyleId else null))
            },
            {
                // Error code -1 becomes an empty list instead of a dialog, so the observer can end
                // paging or show an empty state; any other code shows its message. The completion
                // block dismisses the refresh loading either way.
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }

    fun getStarDrawWorkList(
        id: Long?,
        page: Int,
        size: Int,
        type: Int,
    ) {
        launchGo({
            // Only types 1, 2 and 3 load anything; for example type 4 posts nothing, and since
            // errors and completion are ignored, no refresh loading is dismissed either.
            if (type == 1 || type == 2) {
                val result =
                    ArtisticApi.getDrawWorkRecommendList("", page, size, type, null)
                artisticDetailListLiveData.postValue(result)
            } else if (type == 3) {
                val result =
                    ArtisticApi.getDrawWorkRecommendList("", page, size, type, id)
                artisticDetailListLiveData.postValue(result)
            }
        }, {
        }, {
        })
    }

    fun getStarHotWorkList(
        pageNo: Int,
        indexType: Int,
        drawStyleId: Long?
    ) {
        launchGo(
            {
                // The three-argument form always sends drawStyleId, whatever indexType is, unlike
                // getStarDrawWorkList which sends it only for type 3.
                artisticDetailListLiveData.postValue(ArtisticApi.getDrawWorkRecommendList(pageNo, indexType, drawStyleId))
            },
            {
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }

    fun getStarHotWorkList(
        id: Long?,
        page: Int,
        type: Int,
    ) {
        // Same request as the other getStarHotWorkList, but errors are swallowed and the refresh
        // loading is not dismissed.
        launchGo({
            val result =
                ArtisticApi.getDrawWorkRecommendList(page, type, id)
            artisticDetailListLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun loadOtherUserInfo(userId: Long) {
        launchGo(
            {
                fetchSingleOtherUserAttentionInfo(userId, this@StarDetailViewModel)
            },
            {},
            {},
            false
        )

    }

    fun loadOtherUserDetail(userId: Long) {
        launchGo(
            {
                // Posts the raw result, so a null or empty response still reaches the observer
                // once.
                otherUserDetailLiveData.postValue(ArtisticApi.singleOtherUserAttentionInfo(userId))
            },
            {},
            {},
            false
        )

    }

    fun loadOtherUserAlbum(userId: Long) {
        launchGo(
            {
                // Requests the first page with a size argument of 2 for this user.
                UserApi.otherUserDrawWorkList(1, 2, userId)
            },
            {},
            {},
            false
        )

    }

    fun attentionOtherArt(workId: Long) {
        launchGo(
            {
                // The work is followed first and its attention info read afterwards, so the posted
                // state is what the server returns after the follow; if the follow call throws,
                // the re-read is skipped and only the error dialog appears.
                ArtisticApi.attentionOtherArt(workId)
                val result = ArtisticApi.singleOtherDrawWorkAttentionInfo(workId)
                attentionInfoLiveData.postValue(result)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }


    fun attentionOtherUser(userId: Long) {
        launchGo(
            {
                // After the follow, the fresh user info is sent on the EventBus as event 1020
                // before it is posted here, so other screens listening for 1020 update as well as
                // this one.
                UserApi.attentionOtherUser(userId)
                val result = ArtisticApi.singleOtherUserAttentionInfo(userId)
                EventBus.getDefault().post(MessageEvent(1020, result))
                otherUserDetailLiveData.postValue(result)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }

    fun cancelAttentionOtherArt(workId: Long) {
        launchGo(
            {
                // Resolves to the two-argument function that takes this view model, not a
                // recursive call to this one-argument method.
                cancelAttentionOtherArt(workId, this@StarDetailViewModel)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }

    fun cancelAttentionOtherUser(userId: Long) {
        launchGo(
            {
                // Likewise resolves to the two-argument function taking this view model.
                cancelAttentionOtherUser(userId, this@StarDetailViewModel)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }


    fun cancelDoLikeOtherArt(drawWorkId: Long) {
        launchGo(
            {
                // Failures of the unlike request only show the error dialog; no state here is
                // rolled back.
                cancelDoLikeOtherArtLoader(drawWorkId)//发送取消点赞请求
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }

    fun createSameStyleDrawWork(workId: Long) {
        launchGo(
            {
                // No result is posted from here; only a failure is surfaced, through the error
                // dialog.
                createSameStyleDrawWorkLoader(workId)
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }

    /**
     * Counts a look at another user's work; event 1014 hands its new view count to the star lists.
     */
    fun visitOther(artId: Long, popularity: Int) {
        // Errors go to visitOtherErrorHandler and completion to visitOtherNoop, and false is
        // passed, unlike the like and follow actions that pass true.
        launchGo({
            visitOtherLoader(artId)
            // The new count is computed locally as popularity + 1, not read back from the server;
            // for work 55 seen 9 times the payload is "55,10". It is sent only if visitOtherLoader
            // returns without throwing.
            EventBus.getDefault().post(MessageEvent(1014, "$artId,${popularity + 1}"))
        }, { visitOtherErrorHandler(it) }, { visitOtherNoop() }, false)
    }

    /**
     * 喜欢他人的作品
     * @param drawWorkId Long
     */
    fun doLikeOtherArt(drawWorkId: Long) {
        launchGo({
            // Failures surface through the error dialog; this method posts nothing itself.
            DoLikeOtherArtAction(drawWorkId, this@StarDetailViewModel)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {},
            true)

    }

    /**
     * 我的赞
     */
    fun getLoveList(pageNum: Int) {
        launchGo(
            {
                // 202: liked works
                artisticDetailListLiveData.postValue(
                    UserApi.getMyCollectDrawList(pageNum, 202)
                )
            },
            {
                // Same handling as the other list loaders: -1 posts an empty list, anything else
                // shows the message.
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )

    }

    /**
     * 获取画集列表
     */
    fun getOtherPeopleAlbumList(pageNum: Int, userId: Long) {
        launchGo(
            {
                // Its result is not posted from this method, but a -1 error still posts an empty
                // list into artisticDetailListLiveData, the same field the work lists use.
                fetchOtherPeopleAlbumList(pageNum, userId, this@StarDetailViewModel)
            },
            {
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }

    /**
     * 画集-作品列表
     */
    fun getCollectList(pageNum: Int) {
        launchGo(
            {
                // 203: collected works
                artisticDetailListLiveData.postValue(
                    UserApi.getMyCollectDrawList(pageNum, 203)
                )
            },
            {
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }

    /**
     * 获取他人的作品列表
     * @param userId Long
     * @param pageNum Int
     */
    fun getOtherPeopleDrawList(pageNum: Int, userId: Long) {
        launchGo(
            {
                // Pages start at whatever pageNum the caller passes; a -1 error yields an empty
                // list, which the screen can treat as the end of paging.
                otherPeopleDrawListLoader(pageNum, userId)
            },
            {
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }


    /**
     *获取他人所有的作品
     * @param userId Long
     * @param pageNum Int
     */
    fun getOtherPeopleAllList(pageNum: Int, userId: Long) {
        launchGo(
            {
                // Follows the same error and completion handling as getOtherPeopleDrawList,
                // differing only in the loader called.
                otherPeopleAllListLoader(pageNum, userId)
            },
            {
                when (it.errorCode) {
                    -1 -> artisticDetailListLiveData.postValue(arrayListOf())
                    else -> {
                        defUI.errorDialog.postValue(it.errorMsg)
                    }
                }
            },
            { defUI.dismissRefreshLoading.call() },
            false
        )
    }

}

package com.alneza.shuhua.ui.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.event.SingleLiveEvent

class StarDetailViewModel : BaseViewModel() {
    val artDetailLiveData = MutableLiveData<ArtisticDetailBean>()
    val artDetailAdditionalLiveData = MutableLiveData<ArtisticDetailAdditionalBean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()
    val attentionInfoLiveData = MutableLiveData<AttentionInfo>()
    val otherUserInfoLiveData = MutableLiveData<UserOtherInfo>()
    val otherUserDetailLiveData = MutableLiveData<UserOtherInfo>()
    val artisticDetailListLiveData = MutableLiveData<List<ArtisticDetailBean>>()
    val drawWorkResultLiveData = MutableLiveData<DrawWorkResult>()
    val toastEvent: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }
    val dialogEvent: SingleLiveEvent<String> by lazy {
        SingleLiveEvent()
    }

    /*
    获取单个他人作品信息或存储
     */
    fun getSingleOtherDrawOrSuspend(
        workId: Long, suspendFun: (ArtisticDetailBean?.() -> Unit)? = null
    ) {
        // Fetch only when either the work detail or the user info is missing; once both are
        // cached, later calls reuse them even for a different workId.
        if (artDetailLiveData.value == null || userInfoLiveData.value == null) {
            launchGo(
                {
                    // Login is checked first so the request is not sent for a logged-out user; a
                    // failure goes to the error dialog handler.
                    SettingUtils.checkIsLogin();
                    val getSingleDrawWorkInfo = RetrofitClient.service.getSingleDrawWorkInfo(
                        SingleDrawWorkParams(workId)
                    );
                    val singleDrawWorkInfo =
                        checkResult(getSingleDrawWorkInfo);//检查是否获取成功
                    // Posted before the user info call, so a failure there leaves the detail
                    // cached but userInfoLiveData null, and the next call refetches both.
                    artDetailLiveData.postValue(singleDrawWorkInfo);//获得作品详情
                    // User info is posted unchecked, unlike the work detail.
                    val userDetailInfo = RetrofitClient.service.getUserDetaiInfo();//获得用户信息
                    userInfoLiveData.postValue(userDetailInfo);
                    // The callback runs on the launchGo coroutine, with the checked result rather
                    // than the LiveData value, since postValue may not have applied yet.
                    suspendFun?.invoke(singleDrawWorkInfo)
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            // Cached path: mutates the cached detail bean in place, copying nickname and union id
            // from the cached user info, so observers holding that bean see the change too.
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
        // Cached only when both detail and additional data exist. The additional data is posted
        // only when canSameStyle is true, so for works that cannot be restyled this condition
        // stays true and every call refetches.
        if (artDetailLiveData.value == null || artDetailAdditionalLiveData.value == null) {
            launchGo(
                {
                    SettingUtils.checkIsLogin();
                    val singleDrawWorkInfo =
                        RetrofitClient.service.getSingleDrawWorkInfo(
                            SingleDrawWorkParams(
                                workId, isDownload
                            )
                        )
                    val artisticDetailBean = checkResult(singleDrawWorkInfo)
                    artDetailLiveData.postValue(artisticDetailBean)
                    var canSameStyleFlag: ArtisticDetailAdditionalBean? = null
                    // The restyle flag request runs only when the work allows same style;
                    // otherwise the callback gets null for the second argument.
                    if (singleDrawWorkInfo.data!!.canSameStyle) {
                        val getCanSameStyleFlag =
                            RetrofitClient.service.getCanSameStyleFlag(workId.toString())
                        canSameStyleFlag = checkResult(getCanSameStyleFlag)
                        artDetailAdditionalLiveData.postValue(canSameStyleFlag)
                    }
                    // Receives the freshly checked beans directly, not the LiveData values.
                    suspendFun?.invoke(artisticDetailBean, canSameStyleFlag)
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            // Both values are non-null here because of the check above; workId and isDownload are
            // ignored on this path.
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
        // Cached after the first success regardless of workId, so a second work shown by this view
        // model reuses the first work's flags.
        if (artDetailAdditionalLiveData.value == null) {
            launchGo(
                {
                    val canSameStyleFlag =
                        checkResult(RetrofitClient.service.getCanSameStyleFlag(workId.toString()))
                    artDetailAdditionalLiveData.postValue(canSameStyleFlag)
                    suspendFun?.invoke(canSameStyleFlag)
                },
                { defUI.errorDialog.postValue(it.errorMsg) },
                {},
                true
            )
        } else {
            suspendFun?.invoke(artDetailAdditionalLiveData.value!!)
        }

    }

    fun loadOtherDrawWork(userId: Long) {
        launchGo(
            { otherUserInfoLiveData.postValue(RetrofitClient.service.getOtherUserInfo(userId.toString())) },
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
                if (!isDownload) {
                    val singleDrawWorkInfo =
                        monitorRetrofit.service.getSingleDrawWorkInfo(SingleDrawWorkParams(workId))
                    // checkResult throws on an unsuccessful response, which lands in the error
                    // block below and shows both the dialog and the error page.
                    artDetailLiveData.postValue(checkResult(singleDrawWorkInfo))
                    // postValue is asynchronous, so artDetailLiveData.value here may still hold
                    // the previous work (or null on first load) rather than the result just
                    // posted; the non-null assertion then throws.
                    suspendFun?.invoke(artDetailLiveData.value!!, null)
                } else {
                    val singleDrawWorkInfo = monitorRetrofit.service.getSingleDrawWorkInfo(
                        SingleDrawWorkParams(
                            workId, true
                        )
                    )
                    artDetailLiveData.postValue(checkResult(singleDrawWorkInfo))
                    if (singleDrawWorkInfo.data!!.canSameStyle) {
                        val getCanSameStyleFlag =
                            monitorRetrofit.service.getCanSameStyleFlag(workId.toString())
                        artDetailAdditionalLiveData.postValue(checkResult(getCanSameStyleFlag))
                    }
                    // Same as the non-download branch: the values read here may not yet reflect
                    // the posts above. The additional bean stays whatever it was before when
                    // canSameStyle is false.
                    suspendFun?.invoke(artDetailLiveData.value!!, artDetailAdditionalLiveData.value)

                }

            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
                // Unlike the other loaders, a failure here also switches the screen to its error
                // page.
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
                artisticDetailListLiveData.postValue(monitorRetrofit.service.getStarDrawWorkList(
                    artisticDrawWorkListRequest {
                        // indexType is matched against iciId; no match leaves sortNumEnum null.
                        sortNumEnum = SortNumEnum.values().find {
                            it.iciId == indexType
                        }
                        pageInfo = PageInfo()
                        pageInfo.pageNumber = pageNo
                        // No matching award code leaves artAwardsCode null.
                        artAwardsCode = ArtAwardsCode.values().find {
                            it.iciId == indexAreaType
                        }
                        // starUserUnionId is only set when a drawStyleId is given; otherwise the
                        // request keeps its default.
                        if (drawStyleId != null) {
                            starUserUnionId = drawStyleId
                        }
                    }).convertArticsticData())
            },
            {
                // Error code -1 is treated as an empty page, posting an empty list so the list
                // clears instead of showing a dialog.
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
        pageNo: Int,
        indexType: Int,
        drawStyleId: Long?
    ) {
        launchGo(
            {
                artisticDetailListLiveData.postValue(monitorRetrofit.service.getHotStarDrawWorkList(
                    artisticDrawWorkListRequest {
                        sortNumEnum = SortNumEnum.values().find {
                            // Hot list always sorts by the entry with iciId 1; indexType selects
                            // the award code instead.
                            it.iciId == 1
                        }
                        pageInfo = PageInfo()
                        pageInfo.pageNumber = pageNo
                        artAwardsCode = ArtAwardsCode.values().find {
                            it.iciId == indexType
                        }
                        if (drawStyleId != null) {
                            starUserUnionId = drawStyleId
                        }
                    }).convertArticsticData())
            },
            {
                // Error code -1 posts an empty list rather than showing an error.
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

    fun loadOtherUserInfo(userId: Long) {
        launchGo(
            {
                otherUserInfoLiveData.postValue(monitorRetrofit.service.getOtherUserInfo(userId.toString()))
            },
            {},
            {},
            false
        )

    }

    fun loadOtherUserDetail(userId: Long) {
        launchGo(
            {
                // Same request as loadOtherUserInfo, but posted to a separate LiveData so two
                // observers can react independently.
                otherUserDetailLiveData.postValue(monitorRetrofit.service.getOtherUserInfo(userId.toString()))
            },
            {},
            {},
            false
        )

    }

    fun loadOtherUserAlbum(userId: Long) {
        launchGo(
            {
                // The response is not stored or posted anywhere.
                monitorRetrofit.service.getOtherPeopleAlbumList(userId.toString())
            },
            {},
            {},
            false
        )

    }

    fun attentionOtherArt(workId: Long) {
        launchGo(
            {
                // Login is required before following; the resulting attention state is posted for
                // the UI.
                SettingUtils.checkIsLogin()
                attentionInfoLiveData.postValue(
                    monitorRetrofit.service.attentionOtherArt(workId.toString())
                )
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
                // Login is required before following a user; shares attentionInfoLiveData with
                // work follows.
                SettingUtils.checkIsLogin()
                attentionInfoLiveData.postValue(
                    monitorRetrofit.service.attentionOtherUser(userId.toString())
                )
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
                // No result is posted; observers are not told the follow was cancelled.
                monitorRetrofit.service.cancelAttentionOtherArt(workId.toString())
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
                monitorRetrofit.service.cancelAttentionOtherUser(userId.toString())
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
                // checkResult makes an unsuccessful response go to the error dialog.
                checkResult(monitorRetrofit.service.canceLikeDraw(DrawLikeParams(drawWorkId)));//发送取消点赞请求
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
                // Login is required before creating a same-style work.
                SettingUtils.checkIsLogin()
                drawWorkResultLiveData.postValue(
                    monitorRetrofit.service.createSameStyleDrawWork(workId.toString())
                )
            },
            {
                defUI.errorDialog.postValue(it.errorMsg)
            },
            {},
            true
        )

    }

    /**
     * 喜欢他人的作品
     * @param drawWorkId Long
     */
    fun doLikeOtherArt(drawWorkId: Long) {
        launchGo({
            // Response is not checked or posted; only exceptions reach the error dialog.
            monitorRetrofit.service.doDrawLike(DrawLikeParams(drawWorkId))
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
                artisticDetailListLiveData.postValue(
                    monitorRetrofit.service.getDrawWorLoveList(
                        pageNum.toString()
                    ).convertArticsticData()
                )
            },
            {
                // -1 is treated as an empty list.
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
                artisticDetailListLiveData.postValue(
                    monitorRetrofit.service.getOtherPeopleAlbumList(
                        pageNum.toString(),
                        userId.toString()
                    ).convertArticsticData()
                )
            },
            {
                // -1 is treated as an empty album list.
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
                artisticDetailListLiveData.postValue(
                    monitorRetrofit.service.getAlbumList(
                        pageNum.toString()
                    ).convertArticsticData()
                )
            },
            {
                // -1 is treated as an empty list.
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
                artisticDetailListLiveData.postValue(
                    monitorRetrofit.service.getOtherPeopleDrawList(
                        pageNum.toString(),
                        userId.toString()
                    ).convertArticsticData()
                )
            },
            {
                // -1 is treated as an empty list.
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
                artisticDetailListLiveData.postValue(monitorRetrofit.service.getOtherPeopleAllList(
                    pageNum.toString(),
                    userId.toString()
                ).convertArticsticData())
            },
            {
                // -1 is treated as an empty list.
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

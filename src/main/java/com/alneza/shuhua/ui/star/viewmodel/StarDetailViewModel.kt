package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.AttentionInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.event.SingleLiveEvent
import org.greenrobot.eventbus.EventBus

/**
 * All list loaders post to the same artisticDetailListLiveData, so a slower earlier request can
 * overwrite the result of a later one.
 */
class StarDetailViewModel : BaseAppViewModel() {

    val otherUserDetailLiveData: SingleLiveEvent<UserOtherInfo> = SingleLiveEvent()

    //艺术圈详情list
    val artisticDetailListLiveData: SingleLiveEvent<List<ArtisticDetailBean>> = SingleLiveEvent()
    val attentionInfoLiveData: SingleLiveEvent<AttentionInfo> = SingleLiveEvent()

    val attentionOtherArtLiveData: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    fun getSingleOtherDrawWork(id: Long) {
        // Error and completion handlers are empty, so a failed request posts nothing and observers
        // keep their previous value.
        launchGo({
            val result = ArtisticApi.singleOtherDrawWorkAttentionInfo(id)
            attentionInfoLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun attentionOtherArt(id: Long) {
        launchGo({
            ArtisticApi.attentionOtherArt(id)
            // Re-reads the attention info after the follow call, so observers get the state as the
            // server now reports it rather than one toggled locally.
            val result = ArtisticApi.singleOtherDrawWorkAttentionInfo(id)
            attentionInfoLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun attentionOtherUser(id: Long) {
        launchGo({
            UserApi.attentionOtherUser(id)
            val result = ArtisticApi.singleOtherUserAttentionInfo(id)
            // Event 1020 carries the refreshed info to other screens; it is posted before the
            // LiveData so both receive the same result.
            EventBus.getDefault().post(MessageEvent(1020, result))
            otherUserDetailLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun getStarDrawWorkList(
        id: Long?,
        page: Int,
        size: Int,
        type: Int,
    ) {
        launchGo({
            // Types 1 and 2 send no id; only type 3 passes id, so id may be null unless type is 3.
            // Any other type posts nothing.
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
        id: Long?,
        page: Int,
        type: Int,
    ) {
        launchGo({
            val result =
                ArtisticApi.getDrawWorkRecommendList(type, page, id)
            artisticDetailListLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun getLoveList(id: Int) {
        launchGo({
            // 202: liked works
            val result =
                UserApi.getMyCollectDrawList(id, 202)
            artisticDetailListLiveData.postValue(result)
        }, {
        }, {
        })
    }

    fun getCollectList(id: Int) {
        launchGo({
            // 203: collected works
            val result =
                UserApi.getMyCollectDrawList(id, 203)
            artisticDetailListLiveData.postValue(result)
        }, {
        }, {
        })
    }
}

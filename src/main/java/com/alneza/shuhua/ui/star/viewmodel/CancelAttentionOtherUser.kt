/*
 * Unfollows the user given by artId, refetches that user's follow info, then broadcasts it on
 * EventBus and posts it to the view model.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**  取消关注*/
suspend fun cancelAttentionOtherUser(artId: Long, viewModel: StarDetailViewModel) {

    UserApi.cancelAttentionOtherUser(artId)
    val info = ArtisticApi.singleOtherUserAttentionInfo(artId)
    // Event code 1020 carries the refreshed info.
    EventBus.getDefault().post(MessageEvent(
            1020,
            info
    ))
    viewModel.otherUserDetailLiveData.postValue(info)
}

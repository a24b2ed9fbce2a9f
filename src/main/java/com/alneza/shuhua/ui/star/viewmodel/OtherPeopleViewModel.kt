/*
 * Loads another user's profile data and follow state and publishes the results through two
 * LiveData fields, which callers observe via the getters. Follow and unfollow each send the change
 * and then fetch the attention info again, so otherInfoLiveData carries the server's state after
 * the change.
 */
package com.alneza.shuhua.ui.star.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel
import com.zt.commonlib.network.ErrorInfo

/**
 * @Des 他人主页
 */
class OtherPeopleViewModel : BaseViewModel() {

    private val popInfoLiveData = MutableLiveData<UserPopInfo>()
    private val otherInfoLiveData = MutableLiveData<UserOtherInfo>()

    fun otherUserPopInfo(otherUserId: Long) {
        launchGo({
            // Goes through the getter, but it is the same object as popInfoLiveData.
            getPopInfoLiveData().postValue(UserApi.otherUserPopInfo(otherUserId))
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, isShowDialog = false)
    }

    fun attentionOtherUser(otherUserId: Long) {
        launchGo({
            UserApi.attentionOtherUser(otherUserId)
            // This re-fetch runs only after the follow call returns; if that call throws, the
            // error message goes to defUI.errorDialog and nothing is posted.
            val info = ArtisticApi.singleOtherUserAttentionInfo(otherUserId)
            otherInfoLiveData.postValue(info)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, isShowDialog = true)
    }

    fun cancelAttentionOtherUser(otherUserId: Long) {
        launchGo({
            UserApi.cancelAttentionOtherUser(otherUserId)
            val info = ArtisticApi.singleOtherUserAttentionInfo(otherUserId)
            otherInfoLiveData.postValue(info)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, isShowDialog = true)
    }

    fun singleOtherUserAttentionInfo(otherUserId: Long) {
        launchGo({
            val info = ArtisticApi.singleOtherUserAttentionInfo(otherUserId)
            otherInfoLiveData.postValue(info)
        }, {}, {}, isShowDialog = false)
    }

    fun getPopInfoLiveData(): MutableLiveData<UserPopInfo> {
        return popInfoLiveData
    }

    fun getOtherInfoLiveData(): MutableLiveData<UserOtherInfo> {
        return otherInfoLiveData
    }
}

/*
 * Loads the follow list or the fans list into the shared fans LiveData, and reads or toggles
 * attention on one other user into otherUserInfo. Each call goes through launchGo with a work
 * block, an error block and a completion block.
 */
package com.alneza.shuhua.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.bean.UserOtherInfo
import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class FansViewModel :BaseViewModel(){
    /*粉丝*/
    val fans = MutableLiveData<List<UserInfo>>()
    val otherUserInfo = MutableLiveData<UserOtherInfo>()
    /*关注*/
    fun getFollowList(isRefresh: Int) = launchGo({
        // Each user's attention info is fetched one after another before the list is posted, so a
        // lookup that throws leaves the list unposted.
        fans.postValue(UserApi.followList(isRefresh).apply {
            forEach {
                it.userOtherInfo = ArtisticApi.singleOtherUserAttentionInfo(it.userId.toLong()) }
        })
    }, {
        // Error code -1 posts an empty list instead of showing the error dialog.
        if (it.errorCode == -1) {
            fans.postValue(arrayListOf())
        }else{
            defUI.errorDialog.postValue(it.errorMsg)
        }
    }, {
        defUI.dismissRefreshLoading.call()
    }, false)

    /*查询其他用户信息*/
    fun loadOtherUserInfo(otherUserId: Long) = launchGo({
        otherUserInfo.postValue(ArtisticApi.singleOtherUserAttentionInfo(otherUserId))
    }, {

    }, {

    }, false)


    /*关注其他的用户*/
    fun attentionOtherUser(otherUserId: Long) = launchGo({
        UserApi.attentionOtherUser(otherUserId)
        // Re-fetches after the change so observers see the new attention state.
        otherUserInfo.postValue(ArtisticApi.singleOtherUserAttentionInfo(otherUserId))
    }, {
        defUI.errorDialog.postValue(it.errorMsg)
    }, {

    }, true)

    /*取消关注*/
    fun cancelAttentionOtherUser(otherUserId: Long) = launchGo({
        UserApi.cancelAttentionOtherUser(otherUserId)
        otherUserInfo.postValue(ArtisticApi.singleOtherUserAttentionInfo(otherUserId))
    }, {
        defUI.errorDialog.postValue(it.errorMsg)
    }, {

    }, true)

    /**
     * Posts into the same fans LiveData as getFollowList.
     */
    fun getFansList(isRefresh: Int) = launchGo({
        fans.postValue( UserApi.getFansList(isRefresh).apply {
            forEach { item ->
                item.userOtherInfo = ArtisticApi.singleOtherUserAttentionInfo(item.userId.toLong())
            }
        })
    }, {
        if (it.errorCode == -1) {
            fans.postValue(arrayListOf())
        }else{
            defUI.errorDialog.postValue(it.errorMsg)
        }
    }, {
        defUI.dismissRefreshLoading.call()
    }, false)
}

/*
 * Fetches another user's pop info by id in the background and publishes it to an observable field,
 * or sends the failure's message to the shared error dialog.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alneza.shuhua.bean.UserPopInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class ArtisticOtherViewModel() : BaseViewModel(){
    val userPopInfo: MutableLiveData<UserPopInfo> = MutableLiveData()

    fun loadOtherUserPopInfo(id: Long) {
        launchGo({
            val popInfo = UserApi.otherUserPopInfo(id)
            userPopInfo.postValue(popInfo)
        }, {
            defUI.errorDialog.postValue(it.errorMsg)
        }, {}, false)
    }
}

/*
 * Fetches the user's commission reward list and referral statistics and publishes them through two
 * LiveData fields for observers. Both methods post to referralRewards, so whichever finishes last
 * sets its value. An errorCode of -1 never produces a toast: it becomes an empty list when paging
 * and is ignored when loading statistics.
 */
package com.alneza.shuhua.ui.taskmanager.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alneza.shuhua.bean.ReferralRewardBean
import com.alneza.shuhua.bean.ReferralStatisticBean
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseViewModel

class TaskToDoViewModel : BaseViewModel() {

    val referralStatistic = MutableLiveData<ReferralStatisticBean>()
    val referralRewards = MutableLiveData<List<ReferralRewardBean>>()

    fun loadCommissionRewards(pageSize: Int, page: Int) {
        launchGo({
            val data = UserApi.myCommissionRewardList(pageSize, page)
            referralRewards.postValue(data)

        }, {
            // An errorCode of -1 posts an empty list instead of a toast, so observers still
            // receive a value.
            if (it.errorCode == -1) {
                referralRewards.postValue(arrayListOf())
            } else {
                // Only pages after the first also dismiss the load-more error state.
                if (page > 1) {
                    defUI.dismissLoadMoreError.call()
                }
                defUI.toastEvent.postValue(it.errorMsg)
            }
        }, {
            defUI.dismissRefreshLoading.call()
        }, false)
    }

    fun loadReferralStatistics() {
        launchGo({
            val data = UserApi.myReferralStatistics()
            referralStatistic.postValue(data)
            val list = UserApi.myCommissionRewardList(1, 1)
            // Caps the preview at three items; for example, five returned items give subList(0,
            // 3), which keeps items 0 to 2.
            if (list.size <= 3) {
                referralRewards.postValue(list)
            } else {
                referralRewards.postValue(list.subList(0, 3))
            }
        }, {
            if (it.errorCode != -1) {
                defUI.toastEvent.postValue(it.errorMsg)
            }
        }, {
        }, false)
    }
}

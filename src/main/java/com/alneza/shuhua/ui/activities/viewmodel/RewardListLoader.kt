/*
 * Loads a competition's reward list, fills in each entry's user profile, and posts it through the
 * view model's competition-players LiveData.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.network.api.UserApi

/**
 * 打赏列表加载器：读取打赏列表、补用户信息、写回 LiveData。
 */
internal class RewardListLoader(
    private val competitionId: Long,
    private val pageSize: Int,
    private val model: ActivitiesDetailViewModel,
) {
    suspend fun load() {
        val resultList = CompetitionApi.getRewardCompetitionList(competitionId, pageSize)
        resultList.forEach {
            // Each entry costs one profile request, made in order, before anything is posted.
            it.userInfo = UserApi.otherUserInfo(it.userId.toLong())
        }
        model.getCompetitionPlayersLiveData().postValue(resultList)
    }
}

/*
 * Casts a vote, then refetches the voted item, fills in its owner's profile, and posts it to the
 * draw-detail LiveData.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.network.api.UserApi

/**
 * 投票提交器：提交投票并刷新被投作品数据。
 */
internal class VoteSubmitter(
    private val competitionId: Long,
    private val model: ActivitiesDetailViewModel,
) {
    suspend fun submit() {
        CompetitionApi.submitCompetitionVote(competitionId)
        // Fetched only after the vote call returns; a throwing vote call skips the refresh.
        val competitionPlayerInfo = CompetitionApi.singleCompetitionPlayer(competitionId)
        competitionPlayerInfo.userInfo = UserApi.otherUserInfo(competitionPlayerInfo.userId.toLong())
        model.getDrawDetailLiveData().postValue(competitionPlayerInfo)
    }
}

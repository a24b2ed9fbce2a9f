/*
 * Submits one entry through the competition API and posts the returned result to the view model's
 * contributeResult.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi

/**
 * 报名作品提交器：提交报名内容并在成功后发出提交完成事件。
 */
internal class PlayerSubmitter(
    private val competitionId: Long,
    private val playerId: Long,
    private val name: String,
    private val description: String,
    private val model: ActivitiesDetailViewModel,
) {
    suspend fun submit() {
        val result = CompetitionApi.submitCompetitionPlayer(competitionId, playerId, name, description)
        // Reached only when the API call returns without throwing.
        model.contributeResult.postValue(result)
    }
}

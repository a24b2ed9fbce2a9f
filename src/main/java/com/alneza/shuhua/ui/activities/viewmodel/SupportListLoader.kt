/*
 * Requests a competition's support list and posts the response unchanged to the view model's
 * support-list LiveData.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi

/**
 * 支持列表读取器：加载并回写支持列表。
 */
internal class SupportListLoader(
    private val competitionId: Long,
    private val model: ActivitiesDetailViewModel,
) {
    suspend fun load() {
        val list = CompetitionApi.getCompetitionSupportList(competitionId, 1)
        model.getSupportListLiveData().postValue(list)
    }
}

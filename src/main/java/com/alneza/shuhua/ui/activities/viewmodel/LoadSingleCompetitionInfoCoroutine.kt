/*
 * Fetches one competition's details by id and posts them, via postValue, to the view model's
 * competition info LiveData.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi

suspend fun loadSingleCompetitionInfoCoroutine(
    competitionId: Long, model: ActivitiesDetailViewModel
) {
    val competitionInfo = CompetitionApi.singleCompetitionInfo(competitionId)
    model.getCompetitionInfoLiveData().postValue(competitionInfo)
}

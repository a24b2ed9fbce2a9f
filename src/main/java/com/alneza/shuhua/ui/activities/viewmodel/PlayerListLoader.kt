package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.network.api.UserApi
import rxhttp.RxHttpPlugins

/**
 * 作品列表加载器：读取选手列表、补用户信息、写回整个列表 LiveData。
 */
internal class PlayerListLoader(
    private val type: Int,
    private val competitionId: Long,
    private val keyword: String?,
    private val pageSize: Int,
    private val model: ActivitiesDetailViewModel,
) {
    /**
     * Only type 1 (the first page) cancels pending player-list calls first; the list is fetched and enriched the
     * same way for every type.
     */
    suspend fun load() {
        if (type == 1) {
            RxHttpPlugins.cancelAll("CompetitionInfo_competitionPlayerList")
        }
        val resultList = CompetitionApi.getCompetitionPlayerList(competitionId, keyword, pageSize, type)
        resultList.forEach {
            // Each player's user info is fetched one at a time, so a page of N players makes N
            // extra sequential requests.
            it.userInfo = UserApi.otherUserInfo(it.userId.toLong())
        }
        model.getSearchPlayersLiveData().postValue(resultList)
    }
}

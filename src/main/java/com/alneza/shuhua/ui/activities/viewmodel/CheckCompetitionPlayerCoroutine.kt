/*
 * Fetches page 1 of the competition's player list and tells the callback whether that page holds
 * any entries.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.ext.otherwise

suspend fun checkCompetitionPlayerCoroutine(
    competitionId: Long,
    callback: ((hasJoined: Boolean) -> Unit)?
) {
    var list = CompetitionApi.getMyCompetitionPlayerList(competitionId, 1)
    (if (list == null || list.isEmpty()) {
        Success(callback?.invoke(false))
    } else {
        OtherWise
    }).otherwise {
        callback?.invoke(true)
    }
}

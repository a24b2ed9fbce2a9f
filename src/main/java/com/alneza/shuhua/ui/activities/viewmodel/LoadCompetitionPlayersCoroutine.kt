/*
 * Loads one page of player entries, sets each entry's userInfo from the JSON stored under
 * "user_info", and posts the list to the view model.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import android.text.TextUtils
import com.alibaba.fastjson.TypeReference
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.api.CompetitionApi
import com.zt.commonlib.utils.SpUtil
import com.alibaba.fastjson.JSON

suspend fun loadCompetitionPlayersCoroutine(
    competitionId: Long,
    page: Int,
    model: ActivitiesDetailViewModel
) {
    val list = CompetitionApi.getMyCompetitionPlayerList(competitionId, page)
    list.forEach {
        // The stored string is read again for every entry in the list.
        var userInfoString = SpUtil.decodeString("user_info")
        // If nothing is stored, that entry's userInfo is left unchanged.
        if (TextUtils.isEmpty(userInfoString)) {
            return@forEach
        }

        it.userInfo = JSON.parseObject(userInfoString, object : TypeReference<UserInfo>() {})
    }

    model.getMyCompetitionPlayersLiveData().postValue(list)
}

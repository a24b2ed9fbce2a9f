/*
 * Fetches share data for a competition and uses only its first item, posting it to the share
 * LiveData and passing it to the callback if one was given; a null or empty response shows a toast
 * instead.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.CompetitionApi
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean

/**
 * 分享素材加载器：读取分享信息、回写 LiveData，并触发回调。
 */
internal class ShareInfoLoader(
    private val competitionId: Long,
    private val model: ActivitiesDetailViewModel,
    private val onResult: ((JSShareInfoBean) -> Unit)?,
) {
    suspend fun load() {
        val list = CompetitionApi.getCompetitionShare(22, competitionId, null)
        if (list != null && list.isNotEmpty()) {
            model.getShareInfoLiveData().postValue(list[0])
            onResult?.invoke(list[0])
        } else {
            model.defUI.toastEvent.postValue("暂无可分享信息")
        }
    }
}

/*
 * Picks the work list source by type and posts the result to the view model's draw work list
 * LiveData.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.alneza.shuhua.network.api.UserApi

// type: 0 = my works, 1 = my drafts, 2 = my private works
suspend fun loadDrawWorkListCoroutine(type: Int, userId: Int, model: ActivitiesDetailViewModel) {
    // A type other than 0, 1 or 2 matches no branch, so nothing is posted.
    when (type) {
        0 -> {
            val list = UserApi.myDrawWorkList(userId)
            model.getDrawWorkList().postValue(list)
        }
        1 -> {
            val list = UserApi.myDraftDrawWorkList(userId, 1)
            model.getDrawWorkList().postValue(list)
        }
        2 -> {
            val list = UserApi.getMyPrivateDrawList(userId)
            model.getDrawWorkList().postValue(list)
        }
    }
}

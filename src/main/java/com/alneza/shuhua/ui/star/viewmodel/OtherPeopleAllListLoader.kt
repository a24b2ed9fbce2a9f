/*
 * Fetches one page of another user's draw works, passing indexAreaType as null, and posts that
 * page to artisticDetailListLiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.UserApi

internal suspend fun StarDetailViewModel.otherPeopleAllListLoader(
    currentPage: Int,
    userId: Long
) {
    UserApi.otherUserDrawWorkList(
        pageNo = currentPage,
        indexAreaType = null,
        otherUserId = userId
    ).also {
       artisticDetailListLiveData.postValue(it)
    }
}

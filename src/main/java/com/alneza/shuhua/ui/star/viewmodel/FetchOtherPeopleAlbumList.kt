/*
 * Loads one page of userId's artwork list and posts it to the view model.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.UserApi

/** 作品相册列表 */
suspend fun fetchOtherPeopleAlbumList(page: Int, userId: Long, viewModel: StarDetailViewModel) {

    val list = UserApi.otherUserDrawWorkList(page, 2, userId)
    viewModel.artisticDetailListLiveData.postValue(list)
}

/*
 * Holds the artwork detail that ArtisticDetailActivity observes and redraws on each new value.
 */
package com.alneza.shuhua.ui.hotstyle.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.base.BaseViewModel

class ArtisticDetailViewModel:BaseViewModel() {

    // 作品详情
    val detailLiveData = MutableLiveData<ArtisticDetailBean>()

}

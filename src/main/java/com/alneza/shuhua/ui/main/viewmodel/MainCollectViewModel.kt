/*
 * Holds three observable lists, two of artworks and one of drawing styles, for observers to read.
 * No code in this class sets their values.
 */
package com.alneza.shuhua.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.zt.commonlib.base.BaseViewModel

class MainCollectViewModel:BaseViewModel() {
    // 审美选择作品
    val collectedArtworks = MutableLiveData<List<ArtisticDetailBean>>()
    // 画风
    val drawStyles = MutableLiveData<List<DrawStyleBean>>()
    // 艺术作品
    val featuredArtworks = MutableLiveData<List<ArtisticDetailBean>>()
}

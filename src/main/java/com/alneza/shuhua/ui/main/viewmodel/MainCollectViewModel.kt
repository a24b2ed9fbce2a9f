package com.alneza.shuhua.ui.main.viewmodel

import androidx.lifecycle.w_2

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.DrawStyleBean
import com.zt.commonlib.base.BaseViewModel

/**
 * Holds the lists for the collect screen; this class only holds them and loads nothing.
 */
class MainCollectViewModel:BaseViewModel() {
    // 审美选择作品
    val collectedArtworks = w_2<List<ArtisticDetailBean>>()
    // 画风
    val drawStyles = w_2<List<DrawStyleBean>>()
    // 艺术作品
    val featuredArtworks = w_2<List<ArtisticDetailBean>>()
}

/*
 * Sends the visit for artId through ArtisticApi.visitOther, drops the result and posts to no
 * LiveData.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.alneza.shuhua.network.api.ArtisticApi

internal suspend fun visitOtherLoader(artId: Long) {
    ArtisticApi.visitOther(artId)
}

/*
 * Publishes a work on the backend as its author would, signing in as that author first, so the
 * author is the current user once the call returns. Without styleId the work is an AI drawing;
 * with one, it is drawn from a photo in that style. The work is polled until drawn and then
 * completed with its title and download settings.
 */
package com.alneza.shuhua.ui.star

import com.alneza.shuhua.network.api.ArtisticApi
import com.alneza.shuhua.ui.StandIn
import kotlinx.coroutines.runBlocking

/** Works on the stand-in as their authors make them: drawn, then published to the star. */
object StarWorks {
    /** [author] draws a work (from a photo in style [styleId] when given) and publishes it (its download open at [downloadPrice] when given); its id. */
    fun publish(author: String, title: String, styleId: Long? = null, downloadPrice: Double? = null): Long = runBlocking {
        StandIn.signIn(author)
        val id = if (styleId == null) ArtisticApi.createAIDrawWork(null, 3101, null, null, null, title, 10).drawWorkId
        else ArtisticApi.createDrawWork(styleId, "photo.png", 1).drawWorkId
        repeat(3) { ArtisticApi.getSingleDrawWork(id) } // drawn on the third look
        // isOpenDownload is 1 exactly when a price is given, and otherwise it is null along with
        // the price.
        ArtisticApi.complementDrawWork(id, title, isOpenDownload = downloadPrice?.let { 1 }, downloadPrice = downloadPrice)
        id
    }
}

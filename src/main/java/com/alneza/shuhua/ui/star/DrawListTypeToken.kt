package com.alneza.shuhua.ui.star

import com.alneza.shuhua.bean.ArtisticDetailBean
import json.JsonTypeRef

/**
 * Keeps the generic element type so JSON parsing yields ArtisticDetailBean items.
 */
class DrawListTypeToken : JsonTypeRef<List<ArtisticDetailBean>>() {

}

/*
 * Supplies the full generic list type so fastjson can parse artwork lists.
 */
package com.alneza.shuhua.ui.star

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alibaba.fastjson.TypeReference

class DrawListTypeToken : TypeReference<List<ArtisticDetailBean>>() {

}

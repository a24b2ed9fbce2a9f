/*
 * Fastjson type reference that the detail fragment uses to parse the ArtisticDetailBean JSON
 * stored in its arguments.
 */
package app.mine.album

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alibaba.fastjson.TypeReference


class ArtDetailTypeToken : TypeReference<ArtisticDetailBean>()

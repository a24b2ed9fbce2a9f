package app.mine.album

import com.alneza.shuhua.bean.ArtisticDetailBean

import t.n_2

/**
 * Carries the generic ArtisticDetailBean type when the fragment argument is parsed.
 */
class ArtDetailTypeToken : n_2<ArtisticDetailBean>()

/*
 * Exposes a suspending predicate that passes a bean unless its work result status matches one of
 * two rejected values.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailBean

/**
 * Any other status, for example 200 or 199, yields true, so both predicates accept those two
 * values.
 */
val originalDrawWorkDetailCheck: suspend (ArtisticDetailBean) -> Boolean = { bean: ArtisticDetailBean ->
    //状态为100或101时返回false
    if (bean.workResultStatus==100){
        false
    } else if (bean.workResultStatus==101){
        false
    } else
        true
}

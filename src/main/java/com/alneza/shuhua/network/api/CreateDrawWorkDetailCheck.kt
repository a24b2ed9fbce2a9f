/*
 * Exposes a suspending predicate over an artistic detail bean whose answer depends only on its
 * work result status.
 */
package com.alneza.shuhua.network.api

import com.alneza.shuhua.bean.ArtisticDetailBean

/**
 * Every status other than 200 or 199, for example 100, falls through to false.
 */
val createDrawWorkDetailCheck: suspend (ArtisticDetailBean) -> Boolean = { bean: ArtisticDetailBean ->
    //状态为200或199时返回true
    if (bean.workResultStatus==200){
        true
    } else if (bean.workResultStatus==199){
        true
    } else
        false
}

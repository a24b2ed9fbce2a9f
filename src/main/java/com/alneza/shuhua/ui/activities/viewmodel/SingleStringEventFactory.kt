/*
 * Function value that returns a new SingleLiveEvent of String on each call.
 */
package com.alneza.shuhua.ui.activities.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

val SingleStringEventFactory = fun (): SingleLiveEvent<String> {
    return SingleLiveEvent<String>()
}

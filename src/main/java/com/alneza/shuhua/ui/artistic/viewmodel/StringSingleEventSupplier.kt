/*
 * Returns a fresh SingleLiveEvent of String on each invoke, behaving like
 * StringSingleEventFactory.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

object StringSingleEventSupplier : Function0<SingleLiveEvent<String>> {
    override fun invoke(): SingleLiveEvent<String> {
        return SingleLiveEvent()
    }
}

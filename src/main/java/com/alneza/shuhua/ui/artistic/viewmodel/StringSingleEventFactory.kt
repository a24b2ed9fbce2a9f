/*
 * Creates a new SingleLiveEvent of String on every invoke call.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

object StringSingleEventFactory : Function0<SingleLiveEvent<String>> {
    override fun invoke(): SingleLiveEvent<String> = SingleLiveEvent()
}

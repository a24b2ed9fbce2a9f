/*
 * A singleton factory that builds a new SingleLiveEvent<Long> on every invoke and never shares one
 * instance.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

internal object LongEventFactory : () -> SingleLiveEvent<Long> {
    override fun invoke(): SingleLiveEvent<Long> {
        return SingleLiveEvent()
    }
}

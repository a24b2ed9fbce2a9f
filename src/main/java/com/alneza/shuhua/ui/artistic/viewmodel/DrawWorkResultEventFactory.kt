/*
 * Returns a new SingleLiveEvent of DrawWorkResult on every invoke, as a no-argument function
 * object.
 */
package com.alneza.shuhua.ui.artistic.viewmodel

import com.alneza.shuhua.bean.DrawWorkResult
import com.zt.commonlib.event.SingleLiveEvent

object DrawWorkResultEventFactory : Function0<SingleLiveEvent<DrawWorkResult>> {
    override fun invoke(): SingleLiveEvent<DrawWorkResult> = SingleLiveEvent()
}

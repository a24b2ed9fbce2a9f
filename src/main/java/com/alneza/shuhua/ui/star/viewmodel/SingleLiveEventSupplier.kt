/*
 * Holds a factory lambda, and each call returns a new, separate SingleLiveEvent<String>.
 */
package com.alneza.shuhua.ui.star.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

internal val SingleLiveEventSupplier: () -> SingleLiveEvent<String> = { SingleLiveEvent() }

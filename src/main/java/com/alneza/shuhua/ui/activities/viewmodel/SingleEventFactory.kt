package com.alneza.shuhua.ui.activities.viewmodel

import com.zt.commonlib.event.SingleLiveEvent

/**
 * 单次事件 LiveData 工厂。
 */
internal val SingleEventFactory: () -> SingleLiveEvent<String> = { SingleLiveEvent() }

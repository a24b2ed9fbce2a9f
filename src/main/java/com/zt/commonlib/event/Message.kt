package com.zt.commonlib.event

/** Event a view model sends to its screen through defUI.msgEvent. */
class Message @JvmOverloads constructor(val code: Int = 0, val obj: Any? = null)

package com.zt.commonlib.base

/** View model of a screen that needs none of its own. */
class NoViewModel : BaseViewModel()

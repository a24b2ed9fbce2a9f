package com.zt.commonlib.event

/** EventBus payload: a code that says what happened and the data that goes with it. */
class MessageEvent<T>(val code: Int, val data: T)

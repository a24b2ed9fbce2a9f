/*
 * Stand-in for the GDT ad SDK's error (see com.qq.e.comm.managers.GDTAdSdk).
 */
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)

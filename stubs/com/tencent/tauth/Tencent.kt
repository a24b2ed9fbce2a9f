/*
 * Stand-in for the QQ open SDK (share service, can't run here): the app only grants it permission
 * at start, which changes nothing.
 */
package com.tencent.tauth

object Tencent {

    @JvmStatic
    fun setIsPermissionGranted(granted: Boolean) {
    }
}

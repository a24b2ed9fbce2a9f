/*
 * Reads the Android id through Utils.getApp(), so no Context is needed; a null from Settings
 * becomes an empty string.
 */
package com.zt.commonlib.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.blankj.utilcode.util.Utils

object DeviceUtil {

    /** The device's Android id, the id it keeps for this app. */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceSN(): String =
        Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

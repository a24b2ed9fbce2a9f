/*
 * Answers a connectivity check from ConnectivityManager's active network; a missing service or no
 * active network both count as not connected.
 */
package com.zt.commonlib.network

import android.content.Context
import android.net.ConnectivityManager

object ExceptionHelper {

    /** Whether the device has an active network at all. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

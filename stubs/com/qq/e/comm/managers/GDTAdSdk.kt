/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not rebuilt): starting it does nothing, and
 * its banners never receive an ad (see UnifiedBannerView).
 */
package com.qq.e.comm.managers

import android.content.Context

object GDTAdSdk {

    fun init(context: Context, appId: String) {
    }
}

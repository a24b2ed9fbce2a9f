/*
 * Stand-in for the GDT ad SDK's banner listener (see com.qq.e.comm.managers.GDTAdSdk).
 */
package com.qq.e.ads.banner2

import com.qq.e.comm.util.AdError

interface UnifiedBannerADListener {
    fun onNoAD(adError: AdError)
    fun onADReceive()
    fun onADExposure()
    fun onADClosed()
    fun onADClicked()
    fun onADLeftApplication()
}

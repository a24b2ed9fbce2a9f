/*
 * Stand-in for the GDT ad SDK's banner (an ad service, not rebuilt): an empty view whose loadAD
 * always answers onNoAD, so no ad is ever shown.
 */
package com.qq.e.ads.banner2

import android.app.Activity
import android.widget.FrameLayout
import com.qq.e.comm.util.AdError

class UnifiedBannerView(
    activity: Activity,
    posId: String,
    private val listener: UnifiedBannerADListener,
    params: Map<String, String>? = null,
    token: String? = null
) : FrameLayout(activity) {

    /**
     * Answers onNoAD at once inside the call, while the SDK reports only after its network
     * request.
     */
    fun loadAD() = listener.onNoAD(AdError(-1, "no ad"))

    fun destroy() {
    }

    fun setRefresh(seconds: Int) {
    }

    fun setLoadAdParams(params: LoadAdParams?) {
    }

    fun setBidECPM(price: Int) {
    }

    fun setDownloadConfirmListener(listener: DownloadConfirmListener?) {
    }

    fun setNegativeFeedbackListener(listener: NegativeFeedbackListener?) {
    }
}

class LoadAdParams

interface DownloadConfirmListener

fun interface NegativeFeedbackListener {
    fun onComplainSuccess()
}

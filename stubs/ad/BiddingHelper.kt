/*
 * Stand-in for the app's ad bidding helper (see ad.AdConfig): bidding is off, nothing to report.
 */
package ad

import com.qq.e.ads.banner2.UnifiedBannerView

object BiddingHelper {

    fun handleBidding(bannerView: UnifiedBannerView) {
    }
}

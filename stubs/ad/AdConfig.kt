/*
 * Stand-in for the app's ad settings wrapper around the GDT ad SDK (an ad service, not rebuilt):
 * no bidding, default load parameters.
 */
package ad

import com.qq.e.ads.banner2.LoadAdParams

object AdConfig {

    fun initialize() {
    }

    fun isBidEnabled() = false

    fun getLoadAdParams(scene: String) = LoadAdParams()
}

/*
 * Stand-in for the app's ad switches (see ad.AdConfig): no download confirmation dialog.
 */
package ad

import com.qq.e.ads.banner2.DownloadConfirmListener

object AdSwitch {

    val downloadConfirmEnabled = false

    val downloadConfirmListener: DownloadConfirmListener? = null
}

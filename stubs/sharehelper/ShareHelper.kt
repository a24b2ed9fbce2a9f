/*
 * Stand-in for the app's WeChat share wrapper (WeChat can't run here): WeChat is never installed,
 * so every share reports onNotInstalled and nothing is sent.
 */
package sharehelper

import android.graphics.Bitmap
import sharelistener.WxShareListener
import sharescene.ShareScene

object ShareHelper {

    fun shareBitmap(bitmap: Bitmap, scene: ShareScene, wxShareListener: WxShareListener) =
        wxShareListener.onNotInstalled()

    /** Shares an image as a link card: title, thumbTitle and description are its texts. */
    fun shareImage(
        image: Bitmap,
        scene: ShareScene,
        wxShareListener: WxShareListener,
        title: String = "",
        thumbTitle: String = "",
        description: String = ""
    ) = wxShareListener.onNotInstalled()

    fun shareText(text: String, scene: ShareScene, wxShareListener: WxShareListener) =
        wxShareListener.onNotInstalled()
}

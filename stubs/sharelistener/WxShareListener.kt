/*
 * The app's WeChat share wrapper, listener part (WeChat can't run here; see sharehelper.ShareHelper):
 * what a share to WeChat reports back.
 */
package sharelistener

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

interface WxShareListener {

    /** WeChat is not installed: nothing was shared. */
    fun onNotInstalled()

    /** The message is ready and about to go to WeChat. */
    fun onReady()

    /** Shared. */
    fun onResp(resp: SendMessageToWX.Resp?)

    fun onCancelled(resp: SendMessageToWX.Resp?)

    fun onAuthError(resp: SendMessageToWX.Resp?)

    fun onSendError(resp: SendMessageToWX.Resp?)

    /** Any other answer from WeChat. */
    fun onReq(resp: SendMessageToWX.Resp?)
}

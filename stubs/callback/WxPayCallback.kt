/*
 * The app's WeChat pay wrapper, callback part (see wxpay.WxPayUtils): how a WeChat payment ended.
 */
package callback

interface WxPayCallback {
    fun onPayStart()
    fun onSuccess()
    fun onCancel()
    fun onFailure(errorCode: Int?, errorMessage: String?)
    fun onUnknownError()
    fun onNotInstalled()
}

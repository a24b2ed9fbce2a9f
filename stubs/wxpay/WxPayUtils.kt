/*
 * Stand-in for the app's WeChat pay wrapper (payment service, can't run here): WeChat is never
 * installed, so a payment answers onNotInstalled and nothing is paid.
 */
package wxpay

import callback.WxPayCallback
import pay.PayRequest

object WxPayUtils {

    fun pay(request: PayRequest, callback: WxPayCallback) = callback.onNotInstalled()
}

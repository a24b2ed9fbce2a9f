/*
 * Stand-in for the app's Alipay wrapper (payment service, can't run here): a payment is never made;
 * the callback gets result code 4000 (failed, not 9000 = paid) and a message.
 */
package alipay

import android.app.Activity

object AliPayUtils {

    fun pay(activity: Activity, payInfo: String, callback: (resultStatus: Int, memo: String) -> Unit) =
        callback(4000, "支付服务不可用")
}

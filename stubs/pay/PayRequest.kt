/*
 * The app's WeChat pay wrapper, order part (WeChat can't run here; see wxpay.WxPayUtils): the
 * fields of a WeChat pay order.
 */
package pay

interface PayRequest {
    fun onAppId(): String
    fun onPartnerId(): String
    fun onPrepayId(): String
    fun onPackageValue(): String
    fun onNonceStr(): String
    fun onTimeStamp(): String
    fun onSign(): String
}

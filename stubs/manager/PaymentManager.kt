/*
 * The app's WeChat pay wrapper, result part (WeChat can't run here): holds the listener that
 * WXPayEntryActivity hands WeChat's pay result to. The stand-in wrappers never set one.
 */
package manager

class PaymentManager private constructor() {

    interface WeChatPaymentListener {
        fun onSuccess()
        fun onCancel()
        fun onDenied()
        fun onError(errCode: Int, errStr: String?)
    }

    private var listener: WeChatPaymentListener? = null

    fun getWeChatPaymentListener() = listener

    fun setMOnWeChatPaymentListener(listener: WeChatPaymentListener?) {
        this.listener = listener
    }

    companion object {
        val instance = PaymentManager()
    }
}

/*
 * Receives WeChat pay callbacks. onCreate hands the launching intent to a WeChat API instance,
 * with this activity as the event handler. onResp routes the pay result to the listener held by
 * PaymentManager and then clears that listener. onResume finishes the activity at once.
 */
package com.garnetro.wechathelper.wxapi

import manager.PaymentManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import util.Logger
import util.WeChatConfig

/**
 * 微信支付回调
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.log(TAG, "onActivityResult($requestCode, $resultCode, $data)")
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(applicationContext), true)
            .handleIntent(intent, this)
        Logger.log(TAG, "onCreate WeChatAppId = " + WeChatConfig.getAppId(applicationContext))
    }

    override fun onReq(req: BaseReq?) {
        Logger.log(TAG, "onReq($req)")
    }

    override fun onResp(resp: BaseResp?) {
        Logger.log(TAG, "onResp($resp)")
        // A null resp yields null and matches no branch, and non-pay responses are only logged.
        when (if (null == resp) null else resp.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {

                // Codes 0, -2 and -4 go to onSuccess, onCancel and onDenied; any other code goes
                // to onError with the SDK's error string.
                when (val errCode = resp!!.errCode) {
                    0 -> PaymentManager.instance.getWeChatPaymentListener()?.onSuccess()

                    -2 -> PaymentManager.instance.getWeChatPaymentListener()?.onCancel()
                    -4 -> PaymentManager.instance.getWeChatPaymentListener()?.onDenied()
                    else -> {
                        val errStr = resp.errStr
                        Logger.log(
                            TAG, "errCode = " + errCode + "  errStr = " + errStr
                        )
                        PaymentManager.instance.getWeChatPaymentListener()?.onError(errCode, errStr)
                    }
                }
                // Runs after every pay response, whatever the outcome, so the listener must be set
                // again before the next payment.
                PaymentManager.instance.setMOnWeChatPaymentListener(null)
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        Logger.log(TAG, "onResume")
        // onCreate runs before onResume, so the intent has already been passed to handleIntent
        // when the activity closes here.
        finish()
    }

    companion object {
        private val TAG: String = WXPayEntryActivity::class.java.simpleName
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Ids with no matching view return null and are not cached, so each later call looks them up
     * again.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache.put(id, view)
        }
        return view
    }

}

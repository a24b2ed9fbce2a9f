/*
 * A centered popup that sells a member product in a fixed order of steps. Tapping the VIP image
 * creates a member order, turns it into a transfer payment, and then opens a payment chooser. The
 * chooser routes to either Alipay or wallet payment, and both use the transfer's tranOrderId. Each
 * network step runs on the IO dispatcher inside the popup's lifecycle scope, with a progress
 * indicator shown first and dismissed in finally. Any failure is shown as a toast, and a
 * successful payment runs successCallback and then dismisses the popup.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.lxj.xpopup.XPopup
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PayResultBean
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alipay.AliPayUtils
import toast.ToastUtils2

/**
 * vipInfo supplies the product id for the order; when successCallback is null, success only shows
 * a toast and dismisses.
 */
class DialogDayVip(
    context: Context, val vipInfo: VipInfo,
    val successCallback : (() -> Unit)? = null
) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // The !! means the layout from getImplLayoutId must contain iv_close and iv_vip, or
        // onCreate throws.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            onCloseClick(it)
        }
        findViewById<ImageView>(R.id.iv_vip)!!.setOnClickListener {
            onVipClick(it)
        }
    }

    private fun onVipClick(it: View?) {
        this.lifecycleScope.launch {
            // show the loading indicator
            MProgressDialog.showProgress(context)
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        // The created order's orderNumber is what payMemberOrderForTran needs, so
                        // these two calls must stay in this order.
                        val orderInfo = UserApi.createMemberOrder(vipInfo.memberOfOpenedProductId)
                        val orderId = orderInfo.orderNumber
                        val payResultBean = UserApi.payMemberOrderForTran(orderId)
                        // The chooser is built and shown on the main thread; the payResultBean
                        // captured here is what either payment path later uses.
                        withContext(Dispatchers.Main) {
                            XPopup.Builder(context)
                                .asCustom(ChosePayDialog(context, 6.0) {
                                    // Any pay type other than the two handled values does nothing.
                                    if (it == ChosePayDialog.PAY_TYPE_ALI) {
                                        payForAli(payResultBean)
                                    } else if (it == ChosePayDialog.PAY_TYPE_CASHIER) {
                                        payForWalle(payResultBean)
                                    }
                                }).show()
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure in either network call ends here before the chooser opens;
                    // finally hides the progress either way.
                    ToastUtils2.show(e.message)
                } finally {
                    // hide the loading indicator
                    MProgressDialog.dismissProgress()
                }
            }
        }
    }

    private fun payForAli(payResult: PayResultBean) {
        this@DialogDayVip.lifecycleScope.launch {
            MProgressDialog.showProgress(context)
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        val tradeOrderInfo = OrderApi.alipayFastPayTran(payResult.tranOrderId)
                        //发起支付请求
                        if (TextUtils.isEmpty(tradeOrderInfo.payInfo)) {
                            ToastUtils2.show("获取支付信息出错")
                            // An empty payInfo skips the Alipay call; the return leaves only
                            // withContext, so finally still hides the progress.
                            return@withContext
                        }
                        // The popup must be created with a BaseActivity context; any other context
                        // makes this cast throw, and the catch below toasts the error.
                        AliPayUtils.pay(context as BaseActivity<*, *>, tradeOrderInfo.payInfo) { resultStatus, result ->
                            if (resultStatus == 9000) {
                                ToastUtils2.show("支付成功")
                                successCallback?.invoke()
                                dismiss()
                            } else {
                                ToastUtils2.show("支付失败:" + result + "-" + resultStatus)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ToastUtils2.show(e.message)
                } finally {
                    MProgressDialog.dismissProgress()
                }
            }
        }
    }

    private fun payForWalle(payResult: PayResultBean) {
        this@DialogDayVip.lifecycleScope.launch {
            MProgressDialog.showProgress(context)
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        // The wallet call returning without an exception is treated as success;
                        // its result is not inspected.
                        val result = OrderApi.walletPayTran(payResult.tranOrderId)
                        withContext(Dispatchers.Main) {
                            ToastUtils2.show("支付成功")
                            successCallback?.invoke()
                            dismiss()
                        }
                    }
                } catch (e: Throwable) {
                    ToastUtils2.show(e.message)
                } finally {
                    MProgressDialog.dismissProgress()
                }
            }
        }
    }

    /**
     * Inflated by the popup library; it must provide the two image ids used in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_day_vip
    }

    fun onCloseClick(view: View){
        // Closing this way skips successCallback.
        this.dismiss()
    }
}

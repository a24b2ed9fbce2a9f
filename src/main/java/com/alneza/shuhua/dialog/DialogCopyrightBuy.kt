package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.blankj.utilcode.util.ThreadUtils
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.ArtisticOrderBean
import com.alneza.shuhua.bean.ArtisticPriceBean
import com.alneza.shuhua.network.api.OrderApi
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.formatMoney
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.utils.glideutil.GlideUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastUtils2
import alipay.AliPayUtils

class DialogCopyrightBuy(context: Context,
                         val artisticDetailBean: ArtisticDetailBean,
                         val artisticPriceBean: ArtisticPriceBean,
                         val artisticOrderBean:ArtisticOrderBean,
                         val singleCall:(()->Unit)?
) : BottomPopupView(context) {

    /**
     * Views resolve lazily through findViewById on first access, so they must only be used from
     * onCreate onward, once the layout from getImplLayoutId exists; the !! throws if an id is
     * absent from that layout.
     */
    private val mIvCollect: ImageView by lazy {   findViewById<ImageView>(R.id.iv_collect)!! }
    private val mTvPrice: TextView by lazy {   findViewById<TextView>(R.id.tv_price)!! }

    private val mBtnZFB: RelativeLayout by lazy {   findViewById<RelativeLayout>(R.id.btn_zfb)!! }
    private val mIVZFB: ImageView by lazy {   findViewById<ImageView>(R.id.iv_zfb)!! }
    private val mBtnWX: RelativeLayout by lazy {   findViewById<RelativeLayout>(R.id.btn_wx)!! }
    private val mIVWX: ImageView by lazy {   findViewById<ImageView>(R.id.iv_wx)!! }
    private val mBtnCashier: RelativeLayout by lazy {   findViewById<RelativeLayout>(R.id.btn_cashier)!! }
    private val mIVCashier: ImageView by lazy {   findViewById<ImageView>(R.id.iv_cashier)!! }
    private val mBtnBuy: TextView by lazy {   findViewById<TextView>(R.id.tv_buy)!! }

    /**
     * Holds the chosen payment method, with 0 meaning none chosen. Each of the three button
     * listeners below overwrites it and repaints all three icons so that only the tapped one shows
     * as selected.
     */
    private var payType = 0
    override fun onCreate() {
        super.onCreate()
        GlideUtil.loadRoundCornerImage(
            mIvCollect,
            context, artisticDetailBean.workImage, dp2px(6f))
        // The price is converted to Double before formatMoney renders it.
        mTvPrice.text = artisticPriceBean.copyrightRetailPrice.toDouble().formatMoney()
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
        mBtnZFB.setOnClickListener {
            payType = ChosePayDialog.PAY_TYPE_ALI
            mIVZFB.setImageResource(R.mipmap.icon_pay_selected)
            mIVWX.setImageResource(R.mipmap.icon_pay_unselect)
            mIVCashier.setImageResource(R.mipmap.icon_pay_unselect)
        }
        mBtnWX.setOnClickListener {
            payType = ChosePayDialog.PAY_TYPE_WX
            mIVZFB.setImageResource(R.mipmap.icon_pay_unselect)
            mIVWX.setImageResource(R.mipmap.icon_pay_selected)
            mIVCashier.setImageResource(R.mipmap.icon_pay_unselect)
        }
        mBtnCashier.setOnClickListener {
            payType = ChosePayDialog.PAY_TYPE_CASHIER
            mIVZFB.setImageResource(R.mipmap.icon_pay_unselect)
            mIVWX.setImageResource(R.mipmap.icon_pay_unselect)
            mIVCashier.setImageResource(R.mipmap.icon_pay_selected)
        }
        mBtnBuy.setOnClickListener {
            // Any value in 1..3 is passed on to showPay, which matches it against the
            // ChosePayDialog constants. The initial 0 only shows a prompt toast.
            when (payType) {
                in 1..3 -> {
                    showPay()
                }
                else -> {
                   ToastUtils2.show("请选择支付方式")
                }
            }

        }
    }

    private fun showPay() {
        if (payType == ChosePayDialog.PAY_TYPE_ALI) {
            MProgressDialog.showProgress(context, "正在支付中...")
            // The launch uses the popup's lifecycleScope, so the work is tied to the popup's
            // lifecycle rather than the activity's.
            lifecycleScope.launch {
                coroutineScope {
                    try {
                        // payInfo is declared outside withContext so the string fetched on IO is
                        // still available for the main-thread payment step.
                        var payInfo: String = ""
                        withContext(Dispatchers.IO) {
                            val tradeNo = artisticOrderBean.tradeNo
                            val tranBean = OrderApi.payMallOrderInfo(tradeNo)
                            // The second call depends on the tranOrderId from the first, so the
                            // two calls run in this order.
                            val bean = OrderApi.alipayFastPayTran(tranBean.tranOrderId)
                            payInfo = bean.payInfo
                        }
                        withContext(Dispatchers.Main) {
                            // The cast requires the hosting context to be a BaseActivity. A failed
                            // cast lands in the catch below as a toast.
                            AliPayUtils.pay(context as BaseActivity<*,*>, payInfo) { resultStatus, message ->
                                onAliPayResult(resultStatus, message)
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure, whether network or cast, is wrapped in ErrorInfo and only
                        // its message is shown. The popup stays open, so the user can tap buy
                        // again.
                        val errorInfo = ErrorInfo(e)
                        ToastUtils2.show(errorInfo.errorMsg)
                    } finally {
                        MProgressDialog.dismissProgress()
                    }
                }
            }
        } else if (payType == ChosePayDialog.PAY_TYPE_WX) {
            // 微信支付：无操作
        } else if (payType == ChosePayDialog.PAY_TYPE_CASHIER) {
            MProgressDialog.showProgress(context, "正在支付中...")
            lifecycleScope.launch {
                coroutineScope {
                    try {
                        val tradeNo = artisticOrderBean.tradeNo
                        withContext(Dispatchers.IO) {
                            val tranBean = OrderApi.payMallOrderInfo(tradeNo)
                            // Wallet payment needs no client-side SDK step: once this call returns
                            // without throwing, the purchase counts as done.
                            OrderApi.walletPayTran(tranBean.tranOrderId)
                        }
                        // The success steps run on the main thread: toast, notify the caller, then
                        // close.
                        withContext(Dispatchers.Main) {
                            ToastUtils2.show("购买成功")
                            singleCall?.invoke()
                            dismiss()
                        }
                    } catch (e: Throwable) {
                        val errorInfo = ErrorInfo(e)
                        ToastUtils2.show(errorInfo.errorMsg)
                    } finally {
                        MProgressDialog.dismissProgress()
                    }
                }
            }
        } else {
            ToastUtils2.show("请选择一种支付方式")
        }
    }

    // 支付宝回调
    private fun onAliPayResult(resultStatus: Int, message: String) {
        // Only status 9000 leads to the success path. Every other status shows a failure toast
        // with the message and status appended and leaves the popup open.
        if (resultStatus == 9000) {
            // runOnUiThread posts the success handling to the main thread, so it works whichever
            // thread delivers the Alipay callback.
            ThreadUtils.runOnUiThread {
                onAliPaySuccess()
            }
        } else {
            ToastUtils2.show("支付失败:$message-$resultStatus")
        }
    }

    private fun onAliPaySuccess() {
        ToastUtils2.show("购买成功")
        // The callback and dismiss run only while the popup is still showing. If the user already
        // closed it, just the toast appears and singleCall is skipped.
        if(isShow&&!isDismiss){
            singleCall?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        // The BottomPopupView base class inflates this layout, and that layout must contain every
        // id looked up above.
        return R.layout.dialog_copyright_buy
    }
}

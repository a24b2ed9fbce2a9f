/*
 * Centre popup that spends the user's score balance on one drawing work, either to unlock the
 * same-style function or to download the original high-resolution image. onCreate fills the three
 * text lines, the button label and the image for the chosen type. It also fetches member info to
 * show or hide the open-VIP image, and it wires the buttons. Pressing the sure button shows a
 * progress indicator and runs luanchAnimate on the IO dispatcher, which checks membership and
 * balance and then creates, pays and settles an order through OrderApi, in that order. On success
 * it calls singleCall and dismisses; on a short balance it opens IntegralRechargeActivity instead.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.VipStateInfo
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.integral.IntegralRechargeActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.formatInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.shuhua.request.ApiErrorConsumer
import toast.ToastUtils2

/**
 * artisticDetailBean supplies both the prices shown and the ids sent with each order; singleCall
 * runs on the main thread after a purchase succeeds or an order comes back already paid, and only
 * while the popup is still showing.
 */
class DialogBuySameStyle(
    context: Context,
    val artisticDetailBean: ArtisticDetailBean,
    val type: Int,//    1是一键同款，2是下载高清原图
    val singleCall: (() -> Unit)? = null
) : CenterPopupView(context) {

    /**
     * The views are looked up lazily, so they may only be touched once the layout from
     * getImplLayoutId is inflated, as it is from onCreate on; the !! turns a missing id into a
     * crash at first access.
     */
    private val mBtnOpenVip by lazy { findViewById<ImageView>(R.id.iv_open)!! }
    private val mBtnCancel by lazy { findViewById<TextView>(R.id.btn_cancel)!! }
    private val mBtnSure by lazy { findViewById<TextView>(R.id.btn_sure)!! }
    private val mTvPrice1 by lazy { findViewById<TextView>(R.id.tv_price_1)!! }
    private val mTvPrice2 by lazy { findViewById<TextView>(R.id.tv_price_2)!! }
    private val mTvPrice3 by lazy { findViewById<TextView>(R.id.tv_price_3)!! }
    /**
     * This popup is built on first use. Whenever DialogOpenVip invokes the callback passed here,
     * the open-VIP image on this popup is hidden.
     */
    private val mVipDialog: BasePopupView by lazy {
        XPopup.Builder(context)
            .asCustom(DialogOpenVip(context, { mBtnOpenVip.visibility = View.GONE }))
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_buy_same_style
    }

    /**
     * For a 1080-pixel-wide screen this gives 972; toInt drops any fraction.
     */
    override fun getPopupWidth(): Int {
        // Width is 90% of the value from ScreenUtils.getScreenWidth().
        return (ScreenUtils.getScreenWidth() * 0.9f).toInt()
    }

    /**
     * This also closes the VIP popup so it does not stay open after this one goes. Reading
     * mVipDialog here builds it if it was not built yet, and the isShow check skips one that was
     * never shown.
     */
    override fun dismissWith(runnable: Runnable?) {
        super.dismissWith(runnable)
        if (mVipDialog.isShow) mVipDialog.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // A member price of exactly 0.0 selects the free-for-members string; any other value is
        // put into the _1 string. The non-member price always goes into the _3 string, and the two
        // branches differ only in the prices, strings and image they use.
        when (type) {
            1 -> {
                if (artisticDetailBean.vipSameStylePrice == 0.0) {
                    mTvPrice1.setText(Html.fromHtml(resources.getString(R.string.text_score_same_style_vip_2)))
                } else {
                    mTvPrice1.setText(Html.fromHtml(resources.getString(R.string.text_score_same_style_vip_1, artisticDetailBean.vipSameStylePrice.toDouble().formatInt())))
                }
                mTvPrice2.setText(Html.fromHtml(resources.getString(R.string.text_score_same_style_vip_3, artisticDetailBean.sameStylePrice.toDouble().formatInt())))
                mTvPrice3.setText("解锁本画作一键同款")
                mBtnSure.setText("一键同款")
                mBtnOpenVip.setImageResource(R.mipmap.icon_dialog_buy_samestyle)
            }
            2 -> {
                if (artisticDetailBean.vipDownloadPrice == 0.0) {
                    mTvPrice1.setText(Html.fromHtml(resources.getString(R.string.text_score_download_vip_2)))
                } else {
                    mTvPrice1.setText(Html.fromHtml(resources.getString(R.string.text_score_download_vip_1, artisticDetailBean.vipDownloadPrice.toDouble().formatInt())))
                }
                mTvPrice2.setText(Html.fromHtml(resources.getString(R.string.text_score_download_vip_3, artisticDetailBean.downloadPrice.toDouble().formatInt())))
                mTvPrice3.setText("下载高清原图")
                mBtnSure.setText("下载")
                mBtnOpenVip.setImageResource(R.mipmap.icon_dialog_buy_download)
            }
        }

        // The context must be a BaseActivity: it bounds the request via life(activity), and
        // luanchAnimate later casts it again to start the recharge screen. Any other context
        // throws ClassCastException here.
        val activity = this.context as BaseActivity<*, *>
        // Because this stays false, the subscriber never dismisses a progress dialog, and
        // ApiErrorConsumer receives false.
        val showLoading: Boolean? = false
        // Only memberType is used, and only for the image's visibility; luanchAnimate does not
        // reuse this result and fetches the member info again.
        UserApi.getMyMemberInfoOb().life(activity)
            .subscribe({ info: VipStateInfo ->
                if (showLoading == true) {
                    MProgressDialog.dismissProgress()
                }
                // member type 2 already has the VIP benefits, so the open-VIP entry is hidden
                if (info.memberType == 2) {
                    mBtnOpenVip.visibility = View.GONE
                } else {
                    mBtnOpenVip.visibility = View.VISIBLE
                }
            }, ApiErrorConsumer(showLoading))
        mBtnOpenVip.setOnClickListener {
            mVipDialog.show()
        }
        mBtnCancel.setOnClickListener {
            dismiss()
        }
        mBtnSure.setOnClickListener {
            // This loading indicator is closed by MProgressDialog.dismissProgress() on every normal return of luanchAnimate;
            // if a request throws, the catch below closes it.
            MProgressDialog.showProgress(context, "正在消耗积分...")
            // The request chain runs on Dispatchers.IO so the network calls stay off the main
            // thread. A Throwable from any call in it, such as a failed order or payment step,
            // reaches the catch, which closes the indicator and toasts the message.
            lifecycleScope.launch {
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            luanchAnimate(this@DialogBuySameStyle)
                        }
                    } catch (e: Throwable) {
                        MProgressDialog.dismissProgress()
                        ToastUtils2.show(e.message)
                    }
                }
            }
        }
    }

    /**
     * The dialog parameter is this same popup, passed in from onCreate. For type 1, members
     * (memberType 2) are checked against vipSameStylePrice and others against sameStylePrice. For
     * example, a balance of 50 against a price of 80 stops and opens the recharge screen. The
     * three order calls run in sequence because each needs the previous result: tradeNo, then
     * tranOrderId.
     */
    private suspend fun luanchAnimate(dialog: DialogBuySameStyle) {
        val artsInfo = this.artisticDetailBean
        if (dialog.type == 1) {
            val memberInfo = UserApi.getMyMemberInfo()
            val accountInfo = WalletApi.myScoreAccountInfo()
            if (memberInfo.memberType == 2) {
                // The comparison is strict, so a balance equal to the price is enough; 80 against
                // 80 goes on to create the order.
                if (accountInfo.balanceAmount < artsInfo.vipSameStylePrice.toDouble()) {
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        // UI work is skipped if the user closed the popup while the requests ran,
                        // but the loading indicator is closed either way.
                        if (dialog.isShow && !dialog.isDismiss) {
                            ToastUtils2.show("积分余额不足，请充值")
                            IntegralRechargeActivity.start(dialog.context as BaseActivity<*, *>)
                        }
                    }
                    return
                } else {
                    // The ids are taken from the bean's userId and drawWorkId, converted to Long.
                    val createOrder = OrderApi.createSameStyleDrawWorkOrder(
                        artsInfo.userId.toLong(),
                        artsInfo.drawWorkId.toLong()
                    )
                    val tranPay = OrderApi.payMallOrderInfoScore(createOrder.tradeNo)
                    val payState = OrderApi.scorePayTran(tranPay.tranOrderId)
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            singleCall?.invoke()
                            dialog.dismiss()
                        }
                    }
                    return
                }
            } else {
                if (accountInfo.balanceAmount < artsInfo.sameStylePrice.toDouble()) {
                    withContext(Dispatchers.Main) {
                        MProgressDialog.dismissProgress()
                        if (dialog.isShow && !dialog.isDismiss) {
                            ToastUtils2.show("积分余额不足，请充值")
                            IntegralRechargeActivity.start(dialog.context as BaseActivity<*, *>)
                        }
                    }
                    return
                } else {
                    val createOrder = OrderApi.createSameStyleDrawWorkOrder(
                        artsInfo.userId.toLong(),
                        artsInfo.drawWorkId.toLong()
                    )
                    val tranPay = OrderApi.payMallOrderInfoScore(createOrder.tradeNo)
                    val payState = OrderApi.scorePayTran(tranPay.tranOrderId)
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            singleCall?.invoke()
                            dialog.dismiss()
                        }
                    }
                    return
                }
            }
        } else if (dialog.type == 2) {
            val memberInfo = UserApi.getMyMemberInfo()
            val accountInfo = WalletApi.myScoreAccountInfo()
            // For members the order is created before any balance is looked at, because the
            // returned orderStatus tells whether payment is needed at all.
            if (memberInfo.memberType == 2) {
                val createOrder = OrderApi.createDownloadDrawWorkOrder(
                    artsInfo.userId.toLong(),
                    artsInfo.drawWorkId.toLong()
                )
                // order status 20: the download was already paid for
                if (createOrder.orderStatus == 20) {
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            singleCall?.invoke()
                            dialog.dismiss()
                        }
                    }
                    return
                } else {
                    // No balance comparison is made on this path; if a payment call throws, the
                    // catch in onCreate closes the indicator and shows the message.
                    val tranPay = OrderApi.payMallOrderInfoScore(createOrder.tradeNo)
                    val payState = OrderApi.scorePayTran(tranPay.tranOrderId)
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            singleCall?.invoke()
                            dialog.dismiss()
                        }
                    }
                    return
                }
            } else {
                // Non-members are checked against downloadPrice before any order exists, so a
                // short balance creates no order. A balance of 30 against 40 opens the recharge
                // screen.
                if (accountInfo.balanceAmount < artsInfo.downloadPrice.toDouble()) {
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            ToastUtils2.show("积分余额不足，请充值")
                            IntegralRechargeActivity.start(dialog.context as BaseActivity<*, *>)
                        }
                    }
                    return
                } else {
                    // This path has the same three-step sequence as the same-style purchase,
                    // except that the order is created with createDownloadDrawWorkOrder.
                    val createOrder = OrderApi.createDownloadDrawWorkOrder(
                        artsInfo.userId.toLong(),
                        artsInfo.drawWorkId.toLong()
                    )
                    val tranPay = OrderApi.payMallOrderInfoScore(createOrder.tradeNo)
                    val payState = OrderApi.scorePayTran(tranPay.tranOrderId)
                    MProgressDialog.dismissProgress()
                    withContext(Dispatchers.Main) {
                        if (dialog.isShow && !dialog.isDismiss) {
                            singleCall?.invoke()
                            dialog.dismiss()
                        }
                    }
                    return
                }
            }
        }
    }
}

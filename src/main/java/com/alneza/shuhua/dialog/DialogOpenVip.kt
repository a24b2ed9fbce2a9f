/*
 * Shows a centered popup where the user picks a membership price from a three-column grid and pays
 * for it. On attach it fetches the price list and hands it to PriceListConsumer, which fills
 * mAdapter and preselects the first price. The open button creates a member order, turns it into a
 * transaction, then shows ChosePayDialog. The chosen type routes to payForAli or payForWalle, and
 * both pay by the transaction's tranOrderId. Each network step shows MProgressDialog and hides it
 * in finally, and a successful payment runs successCallback and dismisses the popup.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VipPriceAdapter
import app.artistic.detail.MemberPriceErrorHandler
import com.lxj.xpopup.core.CenterPopupView
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PayResultBean
import com.alneza.shuhua.network.api.CommonApi
import com.alneza.shuhua.network.api.OrderApi
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.vip.OpenVipActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alipay.AliPayUtils
import toast.ToastUtils2

class DialogOpenVip(context: Context, val successCallback: (() -> Unit)? = null) :
    CenterPopupView(context) {
    /**
     * Views are looked up lazily because the layout must be inflated first; the !! throws if an id
     * is missing from dialog_open_vip.
     */
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)!! }
    /**
     * Internal so PriceListConsumer can write the label for the first item.
     */
    internal val mTvPrice by lazy { findViewById<TextView>(R.id.tv_select_price)!! }
    private val mTvMore by lazy { findViewById<TextView>(R.id.btn_more)!! }
    private val mBtnOpen: LinearLayout by lazy { findViewById<LinearLayout>(R.id.btn_open)!! }
    /**
     * Internal so PriceListConsumer can fill it. A tap keeps the selection and the label in step:
     * tapping an item priced 30 shows "¥30".
     */
    internal val mAdapter by lazy {
        VipPriceAdapter().apply {
            setOnItemClickListener { _, _, position ->
                setSelectedPosition(position)
                mTvPrice.text = "¥" + getItem(position).price
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws unless the popup was built with a BaseActivity context. The rxlife
        // life() ties the request to that activity.
        val activity = context as BaseActivity<*, *>
        MProgressDialog.showProgress(activity)
        // Each attach starts a new request. The consumer gets true and hides the progress on
        // success, and errors go to MemberPriceErrorHandler.
        CommonApi.getMemberPriceList().life(activity)
            .subscribe(PriceListConsumer(true, this), MemberPriceErrorHandler(true))
    }

    override fun onCreate() {
        super.onCreate()
        // Three columns, so five prices fill one full row and one row of two.
        mRecyclerView.layoutManager = GridLayoutManager(mRecyclerView.context, 3)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addItemDecoration(
            SuperOffsetDecoration.Builder(
                mRecyclerView.layoutManager as GridLayoutManager,
                mRecyclerView.context
            )
                .setShowDividers(0)
                .setMainAxisSpace(mRecyclerView.resources.getDimensionPixelSize(R.dimen.dp_10))
                .setMainAxisEdgeSpace(mRecyclerView.resources.getDimensionPixelSize(R.dimen.dp_20))
                .setCrossAxisEdgeSpace(mRecyclerView.resources.getDimensionPixelSize(R.dimen.dp_20))
                .setCrossAxisSpace(mRecyclerView.resources.getDimensionPixelSize(R.dimen.dp_10))
                .build()
        )
        // With no item animator, a change of selection redraws without a change animation.
        mRecyclerView.itemAnimator = null

        mTvMore.setOnClickListener {
            // Opens the full membership screen and leaves this popup open.
            OpenVipActivity.start(context)
        }

        mBtnOpen.setOnClickListener {
            lifecycleScope.launch {
                MProgressDialog.showProgress(context)
                coroutineScope {
                    try {
                        // The selection is read before switching to IO. Any exception from here
                        // through both API calls reaches the catch below and is shown as a toast.
                        val selectedPrice = mAdapter.getItem(mAdapter.getSelectedPosition())
                        withContext(Dispatchers.IO) {
                            // The order must be created first, because its orderNumber is what
                            // yields the transaction whose tranOrderId both pay methods need.
                            val order = UserApi.createMemberOrder(selectedPrice.memberOfOpenedProductId)
                            val result = UserApi.payMemberOrderForTran(order.orderNumber)
                            // The chooser is shown on Main, and finally then hides the progress as
                            // soon as it appears, not after payment.
                            withContext(Dispatchers.Main) {
                                XPopup.Builder(context)
                                    .asCustom(ChosePayDialog(context, selectedPrice.price) {
                                        // Pay types other than these two do nothing.
                                        if (it == ChosePayDialog.PAY_TYPE_ALI) {
                                            payForAli(result)
                                        } else if (it == ChosePayDialog.PAY_TYPE_CASHIER) {
                                            payForWalle(result)
                                        }
                                    }).show()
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
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_vip
    }

    override fun getMaxWidth(): Int {
        // Popup width is the value from ScreenUtils.getScreenWidth() minus 40dp, leaving about 20dp free on each side.
        return ScreenUtils.getScreenWidth() - dp2px(40f)
    }

    /**
     * Kept equal to getMaxWidth, so the requested width and its cap agree.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - dp2px(40f)
    }

    private fun payForAli(result: PayResultBean) {
        lifecycleScope.launch {
            MProgressDialog.showProgress(context)
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        // An empty payInfo gives the error toast and skips the Alipay call
                        // entirely.
                        OrderApi.alipayFastPayTran(result.tranOrderId)
                            .also {
                                when {
                                    TextUtils.isEmpty(it.payInfo).not() -> {
                                        AliPayUtils.pay(context as BaseActivity<*, *>, it.payInfo) { resultCode, resultMsg ->
                                            if (resultCode == 9000) {
                                                ToastUtils2.show("支付成功")
                                                successCallback?.invoke()
                                                dismiss()
                                            } else {
                                                ToastUtils2.show("支付失败:" + resultMsg + "-" + resultCode)
                                            }
                                        }
                                    }
                                    else -> {
                                        ToastUtils2.show("获取支付信息出错")
                                    }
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

    private fun payForWalle(result: PayResultBean) {
        lifecycleScope.launch {
            MProgressDialog.showProgress(context)
            coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        // Success is taken to be a return without throwing. A thrown error goes to
                        // the catch toast instead, and the popup stays open.
                        val info = OrderApi.walletPayTran(result.tranOrderId)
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
}

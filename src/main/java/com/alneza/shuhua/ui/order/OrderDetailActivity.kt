/*
 * Shows one mall order's details and lets the user pay for or cancel it. The activity reads a
 * trade number and a source type from its launch intent and asks OrderDetailViewModel for the
 * order. It then rebuilds the screen each time orderLiveData emits, with orderStatus choosing
 * which rows are visible. A LoadSir wrapper around layout_main shows the loading, error and empty
 * states and reloads on request. Paying needs a channel picked from three rows first; a successful
 * payment or cancellation posts MessageEvent 1007 on EventBus, then either refreshes and opens
 * PayResultActivity or closes the screen.
 */
package com.alneza.shuhua.ui.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.ChosePayDialog
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.ui.order.viewmodel.OrderDetailViewModel
import com.zt.commonlib.widget.loadstatus.loadbase.EmptyCallback
import com.zt.commonlib.widget.loadstatus.loadbase.ErrorCallback
import com.zt.commonlib.widget.loadstatus.loadbase.LoadingCallback
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.SpUtil
import com.zt.commonlib.widget.loadstatus.core.LoadSir

import com.zt.commonlib.utils.glideutil.loadImage

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import alipay.AliPayUtils

import toast.ToastUtils2

/**
 * 订单详情
 */
class OrderDetailActivity : BaseActivity<OrderDetailViewModel, ViewDataBinding>() {

    /**
     * Only the three channel rows write this, and tv_pay reads it; a value matching none of the
     * three constants makes tv_pay show a toast instead of paying.
     */
    private var payChannel: Int = 0//所选支付方式

    /**
     * A delegated property gets a JVM getter, and renaming it keeps it from clashing with the
     * explicit getFromType() method, which has the same JVM signature.
     */
    @get:JvmName("fromTypeExtra")
    private val fromType: Int by lazy { intent.getIntExtra("fromType", 0) }

    /**
     * Filled in initData and used for refreshing, cancelling and opening PayResultActivity; the
     * pay calls take the trade number from the loaded order instead.
     */
    private var tradeNo: String = ""

    companion object {
        /** The form OrderListFragment and PayResultActivity start this screen with. */
        val launcher get() = this

        /**
         * Both extras are put here: tradeNo is read in initData, while fromType is read lazily and
         * defaults to 0 when the extra is absent.
         */
        fun start(context: Context, tradeNo: String, fromType: Int) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("tradeNo", tradeNo)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }

    /**
     * The error page only replaces the loading page. For example, if a background refresh fails
     * while the content is showing, the content stays on screen. Until initView registers
     * loadService, this does nothing.
     */
    override fun showErrorPage() {
        if (loadService != null) {
            if (loadService!!.currentCallback == LoadingCallback::class.java) {
                loadService!!.showCallback(ErrorCallback::class.java)
            }
        }
    }

    /**
     * This skips re-showing the loading page when it is already current, so repeated calls don't
     * restart it.
     */
    override fun showLoadingPage() {
        if (loadService != null) {
            if (loadService!!.currentCallback != LoadingCallback::class.java) {
                loadService!!.showCallback(LoadingCallback::class.java)
            }
        }
    }

    /**
     * Like showErrorPage, this switches only away from the loading page and never covers loaded
     * content.
     */
    override fun showEmptyPage() {
        if (loadService != null) {
            if (loadService!!.currentCallback == LoadingCallback::class.java) {
                loadService!!.showCallback(EmptyCallback::class.java)
            }
        }
    }

    /**
     * Source type passed at launch; 999 switches the screen to the seller view of a sold order.
     */
    fun getFromType(): Int {
        return fromType
    }

    /**
     * This relies on initData having set tradeNo. The LoadSir reload and post-payment paths pass
     * true, and lazyLoadData passes false.
     */
    fun getRefreshData(showLoading: Boolean) {
        viewModel.singleMallOrder(
            showLoading,
            tradeNo,
            getFromType()
        )

    }

    override fun layoutId(): Int {
        return R.layout.ac_order_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        tradeNo = intent.getStringExtra("tradeNo").toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The lambda is LoadSir's reload hook, so reloading from the error or empty page fetches
        // again with the loading state shown.
        loadService = LoadSir.getDefault()
            .register(findViewById<LinearLayout>(R.id.layout_main)) { getRefreshData(true) }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        getRefreshData(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener(savedInstanceState: Bundle?) {
        // Only the hash code comes from detailLiveData; all other fields come from orderLiveData.
        viewModel.detailLiveData.observe(this) {
            findViewById<TextView>(R.id.tv_hash_code).text = it.itemHashCode
        }

        // A null order leaves every view as it was. Status 10 shows the pay-type options and
        // bottom bar. Status 40 shows the paid amount, detail, type and pay-money rows. Any other
        // status hides all of these.
        viewModel.orderLiveData.observe(this) {
            if (it != null) {
                findViewById<TextView>(R.id.tv_product_subject).text = it.productSubject
                findViewById<ImageView>(R.id.iv_logo).loadImage(it.productImage)
                findViewById<TextView>(R.id.tv_price).text = "¥ " + it.payMoney
                findViewById<TextView>(R.id.tv_create_time).text = it.createTime
                findViewById<TextView>(R.id.tv_pay_time).text = it.payTime
                // Payment and finish time rows are hidden when their value is null or empty, so
                // unpaid orders show no blank time rows.
                findViewById<RelativeLayout>(R.id.pay_time_layout).visibility =
                    if (it.payTime.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_finish_time).text = it.finishTime
                findViewById<RelativeLayout>(R.id.finish_time_layout).visibility =
                    if (it.finishTime.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_order_price).text = "¥ " + it.payMoney
                // With payMoney 9.9 this shows "¥ 9.9" at status 40 and "¥ 0.0" otherwise, but
                // only status 40 makes its row visible.
                findViewById<TextView>(R.id.tv_finish_price).text =
                    "¥ " + (if (it.orderStatus == 40) it.payMoney else 0.0)
                findViewById<RelativeLayout>(R.id.pay_money_layout).visibility =
                    if (it.orderStatus == 40) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_tran_no).text = it.tradeNo
                findViewById<LinearLayout>(R.id.pay_type_layout).visibility =
                    if (it.orderStatus == 10) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.bottom_linear).visibility =
                    if (it.orderStatus == 10) View.VISIBLE else View.GONE
                findViewById<LinearLayout>(R.id.detail_layout).visibility =
                    if (it.orderStatus == 40) View.VISIBLE else View.GONE
                findViewById<RelativeLayout>(R.id.type_layout).visibility =
                    if (it.orderStatus == 40) View.VISIBLE else View.GONE
                // 999：以卖家身份查看已售出的订单，显示买家昵称
                if (getFromType() == 999) {
                    // The progress dialog is dismissed in both the success and the error
                    // branch.
                    MProgressDialog.showProgress(this)
                    // Every emission in seller mode starts a new buyer lookup. The subscription is
                    // tied to this activity through rxlife's life(), and the buyer nickname fills
                    // tv_buy_name.
                    UserApi.otherUserInfoOb(it.buyerUserId)
                        .life(this)
                        .subscribe({ detailsBean ->
                            MProgressDialog.dismissProgress()
                            findViewById<TextView>(R.id.tv_buy_name).text = detailsBean.nickName
                        }, OnError { MProgressDialog.dismissProgress() })
                    // In seller mode the status text is fixed to 已售出 whatever orderStatus holds.
                    findViewById<TextView>(R.id.tv_status).text = "已售出"
                } else {
                    // Any status other than -70, 10 or 40 falls through to 已支付.
                    findViewById<TextView>(R.id.tv_status).text = when (it.orderStatus) {
                        -70 -> "已取消"
                        10 -> "待支付"
                        40 -> "已购买"
                        else -> "已支付"
                    }
                    // Buyer view reads the cached user_info JSON and shows the current user's
                    // nickname as buyer and owner. When the cache is empty, tv_remind and
                    // tv_buy_name keep their previous text.
                    val userInfoString = SpUtil.decodeString("user_info")
                    if (!TextUtils.isEmpty(userInfoString)) {
                        val userInfo: UserInfo =
                            JSON.parseObject(userInfoString, object : TypeReference<UserInfo>() {})
                        findViewById<TextView>(R.id.tv_remind).text =
                            "您已获得本副生成AI画的发表权，署名权，修改权。 该作品拥有者为《" + userInfo.nickName + "》。"
                        findViewById<TextView>(R.id.tv_buy_name).text = userInfo.nickName
                    }
                }
                // The ownership reminder appears only for status 40 outside seller mode; every
                // other case hides it.
                if (it.orderStatus == 40) {
                    if (getFromType() == 999) {
                        findViewById<TextView>(R.id.tv_remind).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_remind).visibility = View.VISIBLE
                    }
                    // Party types 2 and 3 get named channels; every other value, including 0, is
                    // labelled 钱包.
                    findViewById<TextView>(R.id.tv_pay_type).text = when (it.payInterfacePartyType) {
                        2 -> "支付宝"
                        3 -> "微信"
                        else -> "钱包"
                    }
                } else {
                    findViewById<TextView>(R.id.tv_remind).visibility = View.GONE
                }
                // Category 0 hides the row; 2 and 3 have their own labels, and any other value
                // shows 使用权.
                findViewById<RelativeLayout>(R.id.category_layout).visibility =
                    if (it.orderCategory == 0) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_order_category).text = when (it.orderCategory) {
                    2 -> "自购"
                    3 -> "所有权"
                    else -> "使用权"
                }
            }
        }

        // Each channel row marks its own icon selected, clears the other two, and stores the
        // matching constant in payChannel.
        findViewById<RelativeLayout>(R.id.zfb_layout).setOnClickListener {
            findViewById<ImageView>(R.id.iv_zfb).setBackgroundResource(R.mipmap.icon_pay_selected)
            findViewById<ImageView>(R.id.iv_wx).setBackgroundResource(R.mipmap.icon_pay_unselect)
            findViewById<ImageView>(R.id.iv_cashier).setBackgroundResource(R.mipmap.icon_pay_unselect)
            payChannel = ChosePayDialog.PAY_TYPE_ALI
        }

        findViewById<RelativeLayout>(R.id.wx_layout).setOnClickListener {
            findViewById<ImageView>(R.id.iv_zfb).setBackgroundResource(R.mipmap.icon_pay_unselect)
            findViewById<ImageView>(R.id.iv_wx).setBackgroundResource(R.mipmap.icon_pay_selected)
            findViewById<ImageView>(R.id.iv_cashier).setBackgroundResource(R.mipmap.icon_pay_unselect)
            payChannel = ChosePayDialog.PAY_TYPE_WX
        }

        findViewById<RelativeLayout>(R.id.cashier_layout).setOnClickListener {
            findViewById<ImageView>(R.id.iv_zfb).setBackgroundResource(R.mipmap.icon_pay_unselect)
            findViewById<ImageView>(R.id.iv_wx).setBackgroundResource(R.mipmap.icon_pay_unselect)
            findViewById<ImageView>(R.id.iv_cashier).setBackgroundResource(R.mipmap.icon_pay_selected)
            payChannel = ChosePayDialog.PAY_TYPE_CASHIER
        }

        // The confirm popup suspends inside lifecycleScope. Only a confirmed result asks the view
        // model to cancel, and the outcome returns through cancelSuccessEvent.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            lifecycleScope.launch {
                val confirmed = mContext.showConfirmPopup("提示", "确认取消订单？", "取消", "确认")
                if (confirmed) {
                    viewModel.cancelMallOrder(tradeNo)
                }
            }
        }

        // Every branch pays against the tradeNo of the order in orderLiveData, so an order must
        // have loaded first.
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            when (payChannel) {
                ChosePayDialog.PAY_TYPE_ALI -> {
                    viewModel.alipayFastPayTran(viewModel.orderLiveData.value?.tradeNo!!) { aliResult ->
                        AliPayUtils.pay(this, aliResult.payInfo) { code, msg ->
                            if (code == 9000) {
                                // Listeners elsewhere get event 1007, this screen reloads with the
                                // loading page, and then the result screen opens.
                                EventBus.getDefault().post(MessageEvent(1007, ""))
                                getRefreshData(true)
                                PayResultActivity.start(mContext, tradeNo, getFromType())
                            } else {
                                ToastUtils2.show("支付失败:" + msg + "-" + code)
                            }
                        }
                    }
                }
                // The WeChat and cashier branches hand the success work to the view model callback
                // and run the same three steps as the Alipay success path.
                ChosePayDialog.PAY_TYPE_WX -> {
                    viewModel.wxFastPayTran(viewModel.orderLiveData.value?.tradeNo!!) {
                        EventBus.getDefault().post(MessageEvent(1007, ""))
                        getRefreshData(true)
                        PayResultActivity.start(mContext, tradeNo, getFromType())
                    }
                }
                ChosePayDialog.PAY_TYPE_CASHIER -> {
                    viewModel.cashierFastPayTran(viewModel.orderLiveData.value?.tradeNo!!) {
                        EventBus.getDefault().post(MessageEvent(1007, ""))
                        getRefreshData(true)
                        PayResultActivity.start(mContext, tradeNo, getFromType())
                    }
                }
                else -> {
                    ToastUtils2.show("请选择一种支付方式")
                }
            }
        }

        // Event 1007 is posted and the activity is closed only after the success dialog's callback
        // runs.
        viewModel.cancelSuccessEvent.observe(this) {
            showSuccessMsgDialog("取消成功") {
                EventBus.getDefault().post(MessageEvent(1007, ""))
                finish()
            }
        }

        // Setting a listener makes the view clickable, so taps on image_layout are consumed and do
        // nothing.
        findViewById<RelativeLayout>(R.id.image_layout).setOnClickListener { }

    }
}

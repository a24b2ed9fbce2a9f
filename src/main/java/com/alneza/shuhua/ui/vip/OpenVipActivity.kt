/*
 * Shows a membership purchase screen with a grid of benefit entries, a horizontal list of price
 * plans loaded by requestMemberPriceList, and a bottom bar that pays for the selected plan.
 * Picking a plan updates the shown price and rewrites the first benefit entry with that plan's
 * album capacity. Tapping the bar asks the view model to create an order, then opens
 * ChosePayDialog, which routes the choice to aliPay, wxPay or cashierPay. initListener observes
 * the view model's pay LiveData and runs the Alipay or WeChat flow. On success it picks a message
 * from the title text that requestMyMemberInfo set, then finishes.
 */
package com.alneza.shuhua.ui.vip

import app.adapter.VipPriceAdapter
import adapter.VipSettingAdapter
import alipay.AliPayUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.WxPayCallback
import com.blankj.utilcode.util.ThreadUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.PayResultBean
import com.alneza.shuhua.bean.SettingBean
import com.alneza.shuhua.bean.VipOrderInfo
import com.alneza.shuhua.dialog.ChosePayDialog
import com.alneza.shuhua.ui.vip.viewmodel.OpenVipViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import com.lxj.xpopup.XPopup
import app.shuhua.request.requestMemberPriceList
import app.shuhua.request.requestMyMemberInfo
import toast.ToastUtils2
import wxpay.WxPayUtils

@SuppressLint("SetTextI18n")
class OpenVipActivity : BaseActivity<OpenVipViewModel, ViewDataBinding>() {
    /**
     * Benefit list. It is lazy, so the price click listener and initView share one instance, and
     * index 0 is the entry rewritten when a plan is picked.
     */
    private val settingAdapter by lazy { VipSettingAdapter() }
    /**
     * Price plan list. Its selected position is what the bottom bar and the pay dialog read to
     * find the plan to buy.
     */
    private val priceAdapter by lazy {
        VipPriceAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                setSelectedPosition(position)
                findViewById<TextView>(R.id.tv_price).text = "¥ ${getItem(position).price}"
                // Converts bytes to whole gigabytes with three integer divisions, so 549755813888
                // / 1024 / 1024 / 1024 = 512 gives "512GB ...". Fractions are dropped, so
                // 1610612736 bytes shows as 1GB.
                settingAdapter.data[0].name =
                    "${data[position].albumCapacitySize / 1024 / 1024 / 1024}GB 超大容量相册"
                // Only the changed first row is rebound, not the whole grid.
                settingAdapter.notifyItemChanged(0)
            }
        }
    }

    companion object {
        /**
         * Opens this screen with no extras, because everything it shows is loaded in initView.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, OpenVipActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.ac_open_vip

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        setTitle("")
        val tagView = findViewById<RecyclerView>(R.id.tag_view)
        // Two-column vertical grid, so the ten entries added below fill five rows.
        tagView.layoutManager = GridLayoutManager(tagView.context, 2).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        tagView.adapter = settingAdapter
        (tagView.layoutManager as GridLayoutManager).let {
            // Applies 20dp of main-axis spacing between rows and at the edges, 20dp at the
            // cross-axis edges, and 14dp between the two columns.
            val decoration: RecyclerView.ItemDecoration =
                SuperOffsetDecoration.Builder(it, tagView.context)
                    .setShowDividers(0)
                    .setMainAxisSpace(tagView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20))
                    .setMainAxisEdgeSpace(tagView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20))
                    .setCrossAxisEdgeSpace(tagView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20))
                    .setCrossAxisSpace(tagView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_14)).build()
            tagView.addItemDecoration(decoration)
        }
        // Entries are added in a fixed order, and the first one (index 0) is the one whose name
        // the price click replaces.
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_download_business, "免费下载\n他人商业高清原图"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_tkhy, "一键同款会员\n封顶10积分"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_quick, "极速专用通道"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_count, "更多创作次数"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_size, "512g超大存储空间"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_special, "所有 VIP 特效"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_clean, "无水印"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_no_ad, "无广告打扰"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_height, "高清大图，支持打印"))
        settingAdapter.addData(SettingBean(R.mipmap.icon_vip_verify, "更多验真次数"))
        val priceView = findViewById<RecyclerView>(R.id.price_view)
        priceView.layoutManager = LinearLayoutManager(priceView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        priceView.adapter = priceAdapter
        (priceView.layoutManager as LinearLayoutManager).let {
            // The main axis is horizontal here, giving 12dp between plans and 20dp at the ends and
            // cross-axis edges.
            val decoration: RecyclerView.ItemDecoration =
                SuperOffsetDecoration.Builder(it, priceView.context)
                    .setShowDividers(0)
                    .setMainAxisSpace(priceView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_12))
                    .setMainAxisEdgeSpace(priceView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20))
                    .setCrossAxisEdgeSpace(priceView.resources.getDimensionPixelSize(com.zt.commonlib.R.dimen.dp_20)).build()
            priceView.addItemDecoration(decoration)
        }

        // The callback fills the plans, selects the first and shows its price, so the bottom bar
        // has a selection before any click. Reading list[0] requires at least one plan to arrive.
        requestMemberPriceList { list ->
            MProgressDialog.dismissProgress()
            priceAdapter.addData(list)
            priceAdapter.setSelectedPosition(0)
            // Redraws every plan item after the selection change, which is why the
            // NotifyDataSetChanged lint is suppressed.
            priceAdapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_price).text = "¥ ${list[0].price}"
        }
        findViewById<LinearLayout>(R.id.bottom_linear).setOnClickListener {
            // The plan is read at tap time. Its memberOfOpenedProductId names the product for the
            // order, and its price is handed to ChosePayDialog.
            val bean = priceAdapter.getItem(priceAdapter.getSelectedPosition())
            // The dialog opens only from the order callback, and vipOrderInfo and payResultBean
            // are not used here.
            viewModel.createVipOrder(bean.memberOfOpenedProductId) { vipOrderInfo: VipOrderInfo, payResultBean: PayResultBean ->
                XPopup.Builder(mContext)
                    .asCustom(ChosePayDialog(mContext, bean.price) {
                        // the selected item is read again when the pay type is picked
                        if (it == ChosePayDialog.PAY_TYPE_ALI) {
                            viewModel.aliPay(priceAdapter.getItem(priceAdapter.getSelectedPosition()))
                        } else if (it == ChosePayDialog.PAY_TYPE_WX) {
                            viewModel.wxPay(priceAdapter.getItem(priceAdapter.getSelectedPosition()))
                        } else if (it == ChosePayDialog.PAY_TYPE_CASHIER) {
                            viewModel.cashierPay(priceAdapter.getItem(priceAdapter.getSelectedPosition()))
                        }
                    }).show()
            }
        }
        // Title and button texts follow memberType: 2 gets the renew wording and any other value
        // gets the open wording. initListener compares the title string to choose the success
        // message, so changing these texts means changing those comparisons too.
        requestMyMemberInfo {
            when (it.memberType) {
                2 -> {
                    findViewById<TextView>(R.id.tv_title).text = "续费数画会员"
                    findViewById<TextView>(R.id.bottom_twxt).text = "立即续费"
                }

                else -> {
                    findViewById<TextView>(R.id.tv_title).text = "开通数画会员"
                    findViewById<TextView>(R.id.bottom_twxt).text = "立即开通"
                }
            }

        }
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // For Alipay, bean.payInfo is passed to AliPayUtils.pay, whose callback returns a status
        // code and a memo.
        viewModel.aliPayLiveData.observe(this) { bean ->
            AliPayUtils.pay(this, bean.payInfo) { code, memo ->
                // 9000 means the payment succeeded
                if (code == 9000) {
                    // The message depends on tv_title. Text equal to "开通数画会员" after trimming gives
                    // "开通成功", and any other text gives "续费成功".
                    showSuccessMsgDialog(if (findViewById<TextView>(R.id.tv_title).text.toString()
                            .trim() == "开通数画会员"
                    ) {
                        "开通成功"
                    } else {
                        "续费成功"
                    }) {
                        // The lambda passed to showSuccessMsgDialog ends the activity.
                        finish()
                    }
                } else {
                    // The failure toast shows the memo and then the code, for example
                    // "支付失败:<memo>-<code>".
                    ToastUtils2.show("支付失败:$memo-$code")
                }
            }
        }
        // Success reported directly by the view model gets the same message choice and finish as
        // the SDK paths.
        viewModel.paySuccessLiveData.observe(this) {
            showSuccessMsgDialog(if (findViewById<TextView>(R.id.tv_title).text.toString()
                    .trim() == "开通数画会员"
            ) {
                "开通成功"
            } else {
                "续费成功"
            }) {
                finish()
            }
        }
        // For WeChat, the order bean is passed to WxPayUtils.pay. Failure, not-installed, cancel
        // and unknown-error callbacks are posted to the UI thread through ThreadUtils before
        // toasting.
        viewModel.wxPayLiveData.observe(this) { bean ->
            WxPayUtils.pay(bean, object : WxPayCallback {

                override fun onFailure(errorCode: Int?, errorMessage: String?) =
                    ThreadUtils.runOnUiThread { ToastUtils2.show("支付失败:$errorCode-$errorMessage") }

                override fun onNotInstalled() = ThreadUtils.runOnUiThread { ToastUtils2.show("未安装微信应用") }
                override fun onCancel() = ThreadUtils.runOnUiThread { ToastUtils2.show("取消支付") }

                override fun onSuccess() {
                    // The same title check decides the message. This callback is not wrapped in
                    // ThreadUtils.runOnUiThread the way the failure callbacks are.
                    showSuccessMsgDialog(if (findViewById<TextView>(R.id.tv_title).text.toString()
                            .trim() == "开通数画会员"
                    ) {
                        "开通成功"
                    } else {
                        "续费成功"
                    }) {
                        finish()
                    }
                }

                override fun onUnknownError() = ThreadUtils.runOnUiThread { ToastUtils2.show("支付出现未知错误") }

                // Nothing is done when payment starts.
                override fun onPayStart() {

                }


            })
        }
    }

    /**
     * Nothing is loaded here, because every data request is started in initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }


}

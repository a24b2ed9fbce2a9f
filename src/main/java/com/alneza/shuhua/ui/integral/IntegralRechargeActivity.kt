/*
 * Runs the points recharge screen, which shows the account balance, a three-column grid of
 * recharge packages and a free amount field. Tapping a package or typing an amount updates the
 * shared moneyGoodsId and payMoney fields. A typed amount also schedules a pre-recharge call after
 * one second, whose rechargeItem result fills the bonus preview. The recharge button or the
 * keyboard Done key creates an order with those two fields, and the order result opens a
 * pay-method dialog that routes to Alipay, wallet or WeChat payment. Each success path shows a
 * toast, posts MessageEvent(1019, true) and reloads the balance.
 */
package com.alneza.shuhua.ui.integral

import wxpay.WxPayUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ColorUtils
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.IntegralRecharge
import com.alneza.shuhua.dialog.ChosePayDialog
import com.alneza.shuhua.ui.integral.viewmodel.IntegralRechargeViewModel
import app.integral.IntegralRechargeAdapter
import alipay.AliPayUtils
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.formatInt
import com.zt.commonlib.widget.decoration.SuperOffsetDecoration
import kotlinx.android.synthetic.main.activity_integral_recharge.*
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2
import callback.WxPayCallback

class IntegralRechargeActivity :
    BaseActivity<IntegralRechargeViewModel, ViewDataBinding>() {
    companion object {
        /**
         * Starts the screen with no extras, so the selection always begins from the field defaults
         * until the package list arrives.
         */
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, IntegralRechargeActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val adapter by lazy {
        IntegralRechargeAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as IntegralRecharge
                // The text watcher then replaces payMoney with the parsed field text, so the
                // amount sent later is whatever the field shows.
                payMoney = item.payMoney
                // Setting the field text fires the text watcher, which resets moneyGoodsId to 0
                // and restarts the pre-recharge timer, so the package id is set after it.
                ed_money.setText(item.payMoney.formatInt().toString())
                moneyGoodsId = item.moneyGoodsId
                setSelectedPosition(position)
            }
        }
    }
    /**
     * Package id sent with the order: 0 after any manual edit of the field, a package's id after a
     * tap or a list load.
     */
    var moneyGoodsId = 0L
    /**
     * Amount used both for the delayed pre-recharge preview and for order creation.
     */
    var payMoney = 0.0

    /**
     * Created on the thread that builds the activity, so rechargeTask runs on the main thread.
     */
    private val handler = Handler()
    /**
     * Kept as one instance so that removeCallbacks can cancel a pending run; together with
     * postDelayed this debounces the preview request.
     */
    private val rechargeTask = Runnable {
        submitRecharge()
    }

    @SuppressLint("StringFormatMatches")
    override fun initListener(savedInstanceState: Bundle?) {
        tv_recharge.setOnClickListener {
            // Sends whatever id and amount are held at the moment of the tap.
            viewModel.createMoneyGoodsOrder(moneyGoodsId, payMoney)
        }
        ed_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                if (value.isEmpty()) {
                    handler.removeCallbacks(rechargeTask)
                    moneyGoodsId = 0
                    payMoney = 0.0
                }
                // Clearing the field runs this watcher again with an empty value, which resets the
                // state and disables the button; so typing "05" leaves the field empty.
                if (value.startsWith("0")) {
                    ed_money.setText("")
                    return
                }
                // Reached when the text is empty or all whitespace: trimmed empty hides the bonus
                // preview and disables the recharge button.
                ed_money.text.toString().trim().ifEmpty {
                    tv_recharge_remind.visibility = View.GONE
                    tv_total_integral.visibility = View.GONE
                    tv_recharge.apply {
                        setBackgroundResource(R.drawable.btn_bg_363636_r60)
                        setTextColor(ColorUtils.getColor(R.color.color_5c5c5c))
                        isEnabled = false
                    }
                    return
                }
                // Each edit restarts the one-second delay: typing 1, 2 and 0 quickly sends a
                // single pre-recharge for 120 about a second after the last key.
                moneyGoodsId = 0
                payMoney = ed_money.text.toString().trim().toDouble()
                handler.removeCallbacks(rechargeTask)
                handler.postDelayed(rechargeTask, 1000)
                tv_recharge.apply {
                    setBackgroundResource(R.drawable.btn_bg_blue_1f5_r60)
                    setTextColor(ColorUtils.getColor(R.color.color_white))
                    isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // On Done, an empty field only adds a toast; the keyboard is still hidden and the order is
        // still requested with the values the watcher left, which are 0 and 0.0 after a clear.
        // Returning false lets the default editor action run as well.
        ed_money.setOnEditorActionListener { v, actionId, event ->
            //判断是否是“完成”键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (ed_money.text.toString().isEmpty()) {
                    ToastUtils2.show("请输入金额")
                }
                KeyboardUtils.hideSoftInput(this)
                viewModel.createMoneyGoodsOrder(moneyGoodsId, payMoney)
            }
            false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitle("账户积分")
        recycler_view.apply {
            // Three packages per row; the decoration adds 10dp of main-axis edge space and 10dp of
            // cross-axis space, with dividers turned off.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@IntegralRechargeActivity.adapter
            (this.layoutManager as GridLayoutManager).apply {
                addItemDecoration(
                    SuperOffsetDecoration.Builder(
                        this,
                        context
                    )
                        .setShowDividers(0)
                        .setMainAxisEdgeSpace(resources.getDimensionPixelSize(R.dimen.dp_10))
                        .setCrossAxisSpace(resources.getDimensionPixelSize(R.dimen.dp_10))
                        .build()
                )
            }
        }
        // Requests the account info; the balance observer shows balanceAmount through formatInt.
        viewModel.myScoreAccountInfo()
        viewModel.balance.observe(this) {
            tv_integral.text = it.balanceAmount.formatInt().toString()
        }
        // Each emission opens a pay-method dialog for the order's totalMoney. The chosen type
        // sends tranOrderId to the matching pay call, and any other type does nothing.
        viewModel.artisticTran.observe(this){bean->
            XPopup.Builder(mContext).asCustom(
                ChosePayDialog(mContext, bean.totalMoney.toDouble()) {
                    when(it){
                        ChosePayDialog.PAY_TYPE_ALI ->{
                            viewModel.giftPayForAli(bean.tranOrderId)
                        }
                        ChosePayDialog.PAY_TYPE_CASHIER ->{
                            viewModel.giftPayForWallet(bean.tranOrderId)
                        }
                        ChosePayDialog.PAY_TYPE_WX->{
                            viewModel.giftPayForWx(bean.tranOrderId)
                        }
                    }
                }
            ).show()
        }
        // Same success handling as the Alipay and WeChat paths: a toast, event 1019 with true, and
        // a balance reload.
        viewModel.rechargeSuccess.observe(this) {
            ToastUtils2.show("充值成功")
            EventBus.getDefault().post(MessageEvent(1019, true))
            viewModel.myScoreAccountInfo()
        }
        viewModel.payAli.observe(this) {
            AliPayUtils.pay(this, it.payInfo){resultCode, msg ->
                when(resultCode){
                    // Only result code 9000 counts as success; any other code shows its message
                    // and the code.
                    9000 ->{
                        //成功
                        ToastUtils2.show("充值成功")
                        EventBus.getDefault().post(MessageEvent(1019, true))
                        viewModel.myScoreAccountInfo()
                    }
                    else->{
                        ToastUtils2.show("支付失败:$msg-$resultCode")
                    }
                }
            }
        }
        // Each payWx emission starts a WeChat payment with that payload; onPayStart is left empty.
        viewModel.payWx.observe(this){
            WxPayUtils.pay(it, object : WxPayCallback {
                /**
                 * 未安装微信应用
                 */
                override fun onNotInstalled() {
                    // The WeChat callbacks are wrapped in ThreadUtils.runOnUiThread before touching toasts or the
                    // view model.
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("未安装微信应用")
                    }
                }

                /**
                 * 取消支付
                 */
                override fun onCancel() {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("取消支付")
                    }
                }

                override fun onSuccess() {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("充值成功")
                        EventBus.getDefault().post(MessageEvent(1019, true))
                        viewModel.myScoreAccountInfo()
                    }
                }

                override fun onUnknownError() {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("支付出现未知错误")
                    }
                }

                override fun onPayStart() {

                }

                override fun onFailure(errorCode: Int?, errorMessage: String?) {
                    ThreadUtils.runOnUiThread {
                        ToastUtils2.show("支付失败:$errorCode-$errorMessage")
                    }
                }
            })
        }
        // The package list is requested before its observer is attached; LiveData still delivers
        // the latest value to the observer when it subscribes.
        viewModel.moneyGoodsList()
        viewModel.rechargeList.observe(this) {
            // The first package is the default selection, so the button works before any tap; an
            // empty list keeps the held id and amount.
            if (it.isNotEmpty()) {
                // Only the held values change here: the amount field stays empty and
                // setSelectedPosition is not called.
                moneyGoodsId = it[0].moneyGoodsId
                payMoney = it[0].payMoney
            }
            adapter.setList(it)
        }
        // Fills the preview from the pre-recharge result, formatting the recharge amount, gift
        // amount and total into the HTML string resource. Both views stay visible until the field
        // is cleared, which hides them again.
        viewModel.rechargeItem.observe(this) {
            tv_recharge_remind.text =
                Html.fromHtml(
                    resources.getString(
                        R.string.text_register_integral,
                        it.rechargeMoney.toString(),
                        it.giveMoney.toString(),
                        it.totalIncomeMoney.toString()
                    )
                )
            tv_total_integral.text = "${it.totalIncomeMoney.toString()}积分"
            tv_total_integral.visibility = View.VISIBLE
            tv_recharge_remind.visibility = View.VISIBLE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initStatusBar() {
        // Makes the status bar transparent over view_state.
        StatusBarUtil.setTransparentForImageView(mActivity, view_state)
    }

    /**
     * Replaces the toolbar item with a white text action view whose click opens the points record
     * screen.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_integral, menu)
        val actionThePayButton = menu?.findItem(R.id.toolbar_action)
        actionThePayButton?.setActionView(R.layout.view_toolbar_action_view_text)
        val customView = actionThePayButton?.actionView
        val textView = customView?.findViewById<TextView>(R.id.text)
        textView?.let {
            it.text = "积分明细"
            it.setTextColor(Color.WHITE)
            it.setOnClickListener {
                openIntegralRecord()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun openIntegralRecord() {
        IntegralRecordActivity.start(mContext)
    }

    override fun layoutId(): Int {
        return R.layout.activity_integral_recharge
    }

    /**
     * 预充值
     */
    private fun submitRecharge() {
        // Reads payMoney when the delayed task fires, so it uses the amount from the last edit,
        // not from the edit that first scheduled it.
        viewModel.preRechargeMoneyGoods(payMoney)
    }
}

/*
 * Shows a bottom sheet with the formatted amount and three payment rows, and reports the chosen
 * type code through choseCallback when pay is pressed. Each row click checks its own RadioButton
 * and unchecks the other two. It also stores the matching PAY_TYPE constant in selectedPayType.
 * Pay calls the callback with that code and then dismisses. Cancel dismisses without calling it.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ClickUtils
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R
import com.zt.commonlib.ext.formatMoney

/**
 * 选择支付方式
 */
class ChosePayDialog(context: Context,
                     private val payPrice: Double,
                     val choseCallback: ((Int) -> Unit)? = null
) : BottomPopupView(context) {

    companion object {
        /**
         * The callback receives these numbers, so callers compare against these constants.
         */
        val PAY_TYPE_WX = 2
        val PAY_TYPE_ALI = 1
        val PAY_TYPE_CASHIER = 3
    }

    /**
     * Starts at 2, which equals PAY_TYPE_WX. Pressing pay without touching a row therefore reports
     * that type.
     */
    private var selectedPayType = 2

    private val cancelText by lazy { findViewById<TextView>(R.id.tv_cancel)!! }
    private val payMoneyText by lazy { findViewById<TextView>(R.id.tv_pay_money)!! }
    private val payButton by lazy { findViewById<Button>(R.id.btn_pay)!! }

    private val wxRadio by lazy { findViewById<RadioButton>(R.id.rb_wx_pay)!! }
    private val wxLayout by lazy { findViewById<RelativeLayout>(R.id.rl_wx_pay)!! }
    private val aliRadio by lazy { findViewById<RadioButton>(R.id.rb_ali_pay)!! }
    private val aliLayout by lazy { findViewById<RelativeLayout>(R.id.rl_ali_pay)!! }
    private val cashierRadio by lazy { findViewById<RadioButton>(R.id.rb_cashier_pay)!! }
    private val cashierLayout by lazy { findViewById<RelativeLayout>(R.id.rl_cashier_pay)!! }

    /**
     * All three radios are set by hand in every row handler. That way exactly one stays checked
     * after any row click, and it matches selectedPayType.
     */
    private fun onWxPayClick(view: View) {
        wxRadio.isChecked = true
        aliRadio.isChecked = false
        cashierRadio.isChecked = false
        selectedPayType = PAY_TYPE_WX
    }

    private fun onAliPayClick(view: View) {
        wxRadio.isChecked = false
        aliRadio.isChecked = true
        cashierRadio.isChecked = false
        selectedPayType = PAY_TYPE_ALI
    }

    private fun onCashierPayClick(view: View) {
        wxRadio.isChecked = false
        aliRadio.isChecked = false
        cashierRadio.isChecked = true
        selectedPayType = PAY_TYPE_CASHIER
    }

    /**
     * Passes whatever type was last picked, or the starting value. A null callback means this only
     * dismisses.
     */
    private fun onPayClick(view: View) {
        choseCallback?.invoke(selectedPayType)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // The amount is formatted once at creation and is not updated afterwards.
        payMoneyText.text = formatMoney(payPrice)
        initView()
    }

    private fun initView() {
        // These calls only add press feedback. The click handling itself comes from the listeners
        // set below.
        ClickUtils.applyPressedViewScale(cancelText)
        ClickUtils.applyPressedViewScale(payButton)
        ClickUtils.applyPressedBgDark(wxLayout)
        ClickUtils.applyPressedBgDark(aliLayout)
        cancelText.setOnClickListener { onCancelClick(it) }
        wxLayout.setOnClickListener { onWxPayClick(it) }
        aliLayout.setOnClickListener { onAliPayClick(it) }
        // The cashier row gets a click listener but none of the ClickUtils.applyPressed* calls the other rows get.
        cashierLayout.setOnClickListener { onCashierPayClick(it) }
        payButton.setOnClickListener { onPayClick(it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_chose_pay
    }
}

/*
 * Withdrawal screen that moves part of the wallet balance to a chosen bank card. On setup it loads
 * the available balance and the user's card list, and preselects the first card. A withdrawal is
 * submitted only after local checks on card and amount pass and the real-name verification status
 * comes back as 1. Success arrives through the view model's event, which broadcasts code 1010 and
 * closes the screen. An incoming 1009 event reloads the card list.
 */
package com.alneza.shuhua.ui.cashier

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.Balance
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.bean.VerifyStatusBean
import com.alneza.shuhua.dialog.ChoseBankDialog
import com.alneza.shuhua.network.api.UserApi
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.auth.AuthActivity
import com.alneza.shuhua.ui.cashier.viewmodel.WithdrawalViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.showConfirmPopup
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.helper.addAfterTextChangedListener
import app.helper.FormatUtils.bankCardLabel
import app.helper.setEditForPrice
import app.helper.setFakeBold
import app.helper.setViewSize
import app.helper.FormatUtils.scaledWidthFrom1080
import app.shuhua.request.BalanceErrorHandler
import app.shuhua.request.BankCardsErrorHandler
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import kotlinx.android.synthetic.main.ac_withdrawal.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * @description 提现
 */
class WithdrawalActivity :
    BaseActivity<WithdrawalViewModel, ViewDataBinding>() {

    /**
     * Holds the last balance from myAccountInfo and stays a default Balance() until that call
     * succeeds; both the "all" button and the over-balance check read it.
     */
    private var balance = Balance()
    /**
     * Stays null while the user has no cards, and onWithdrawClick refuses to submit while it is
     * null.
     */
    private var selectedBank: BankInfo? = null
    /**
     * Holds the full card list so the picker dialog in onBankCardClick can offer every card.
     */
    private var bankList: ArrayList<BankInfo> = arrayListOf()


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WithdrawalActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int = R.layout.ac_withdrawal

    override fun useEventBus(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        // Shows a progress dialog that only this success callback dismisses; failures are left to
        // BalanceErrorHandler(true).
        MProgressDialog.showProgress(this)
        val request = WalletApi.myAccountInfo()
        request.life(this).subscribe(Consumer<Balance> {
            MProgressDialog.dismissProgress()
            balance = it
            // Shows the balance with two decimals, so a balance of 12.5 appears as 12.50.
            tv_price.text = "可用余额 ¥${String.format("%.2f", it.balanceAmount)}，"
        }, BalanceErrorHandler(true))
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "提现"
        MProgressDialog.showProgress(this)
        val bank = WalletApi.myBankCards()
        bank.life(this).subscribe(Consumer<List<BankInfo>> {
            MProgressDialog.dismissProgress()
            bankList = it as ArrayList<BankInfo>
            // With no cards, the card row is hidden and the add-card row shown instead, and
            // selectedBank keeps whatever value it already had.
            if (it.isEmpty()) {
                bank_layout.visibility = View.GONE
                add_layout.visibility = View.VISIBLE
            } else {
                bank_layout.visibility = View.VISIBLE
                add_layout.visibility = View.GONE
                // Preselects the first card returned, so a withdrawal can go ahead without opening
                // the picker.
                selectedBank = it[0]
                GlideUtil.loadCircleImage(iv_logo, mContext, selectedBank!!.bankLogo, R.mipmap.icon_cashier)
                // The logo is sized through scaledWidthFrom1080(100) on both axes, which keeps it
                // square.
                iv_logo.setViewSize(scaledWidthFrom1080(100),scaledWidthFrom1080(100))
                tv_account.text = bankCardLabel(
                    selectedBank!!.bankType,
                    selectedBank!!.bankName,
                    selectedBank!!.accountNo,
                )
            }
        }, BankCardsErrorHandler)
    }

    override fun initListener(savedInstanceState: Bundle?) {
        ed_price.setEditForPrice(true)
        ed_price.addAfterTextChangedListener {
            // Bold is switched on only while the field holds text and switched off again when it
            // is cleared.
            ed_price.setFakeBold(it.isNotEmpty())
        }
        bank_layout.setOnClickListener(this::onBankCardClick)
        add_layout.setOnClickListener(this::onAddBankClick)
        iv_delete.setOnClickListener(this::onClearPriceClick)
        tv_all_price.setOnClickListener(this::onAllPriceClick)
        tv_withdrawal.setOnClickListener(this::onWithdrawClick)
        // Every value this event emits is treated as a successful withdrawal, and the value itself
        // is ignored.
        viewModel.event.observe(this) {
            onWithdrawSuccess(it)
        }
    }

    /**
     * 清空金额
     */
    fun onClearPriceClick(view: View) {
        ed_price.setText("")
    }

    /**
     * 全部提现
     */
    fun onAllPriceClick(view: View) {
        ed_price.setText(String.format(Locale.US, "%.2f", balance.balanceAmount))
    }

    /**
     * 提现
     */
    fun onWithdrawClick(view: View) {
        // Checks run in order: card, then amount present, then amount within balance. With a
        // balance of 100.00, the entry 100.01 is rejected, while 100.00 passes because the test is
        // a strict greater-than.
        if (selectedBank == null) {
            ToastUtils2.showToast("请添加银行卡")
            return
        }
        if (ed_price.text.isEmpty()) {
            ToastUtils2.showToast("请输入提现金额")
            return
        }
        if (ed_price.text.toString().toDouble() > balance.balanceAmount) {
            ToastUtils2.showToast("可用余额不足，可点击全部提现")
            return
        }
        MProgressDialog.showProgress(this)
        // Verification status is fetched again on every tap, so a newly approved review takes
        // effect without reopening the screen.
        val verifyStatus = UserApi.realNameVerifyStatus()
        verifyStatus.life(this).subscribe(Consumer<VerifyStatusBean> {
            MProgressDialog.dismissProgress()

           // isChecked 0 blocks withdrawal while review is pending, and 2 offers a fix with the
           // rejection reason in mark. Only 1 (verified) submits the withdrawal.
           when (it.isChecked) {
               // 审核中
               0 -> ToastUtils2.showToast("实名认证正在审核中，审核通过后方可提现")
               // 未通过
               2 -> {
                   lifecycleScope.launch {
                       // The popup suspends inside the coroutine until the user answers, and the
                       // edit screen opens only when it returns true, with the status bean passed
                       // along.
                       if (mContext.showConfirmPopup("提示", "实名认证失败：${it.mark}！请先修改，重新提交！", "取消", "修改")) {
                           AuthActivity.LAUNCHER.start(mContext, it)
                       }
                   }

               }
               1 -> {
                   // Re-reads the amount from the field at submit time, together with the selected
                   // card's id.
                   viewModel.submitWithdrawal(ed_price.text.toString().toDouble(), selectedBank!!.id)
               }
               // 未认证
               else -> lifecycleScope.launch {
                   if (mContext.showConfirmPopup("提示", "请先前往认证页提交实名认证信息！", "取消", "前往")) {
                       AuthActivity.LAUNCHER.start(mContext, it)
                   }
               }
           }

        }, object : OnError {

            override fun onError(error: ErrorInfo) {
                MProgressDialog.dismissProgress()
                // Error code -1 suppresses the error message, but the verification prompt below is
                // still shown for every failure.
                if (error.errorCode != -1) {
                    error.show()
                }

                lifecycleScope.launch {
                    if (mContext.showConfirmPopup("提示", "请先前往认证页提交实名认证信息！", "取消", "前往")) {
                        // Since no status was received, the auth screen gets an empty
                        // VerifyStatusBean.
                        AuthActivity.LAUNCHER.start(mContext, VerifyStatusBean())
                    }
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    fun onEventMsgReceived(msg: MessageEvent<String>) {
        // 重新加载银行卡
        if (msg.code == 1009) {
            // Repeats the loading in initData and resets the selection to the first card, so any
            // card picked earlier through the dialog is replaced.
            MProgressDialog.showProgress(this)
            val bank = WalletApi.myBankCards()
            bank.life(this).subscribe(Consumer<List<BankInfo>> {
                MProgressDialog.dismissProgress()
                bankList = it as ArrayList<BankInfo>
                if (it.isEmpty()) {
                    bank_layout.visibility = View.GONE
                    add_layout.visibility = View.VISIBLE
                } else {
                    bank_layout.visibility = View.VISIBLE
                    add_layout.visibility = View.GONE

                    selectedBank = it[0]
                    GlideUtil.loadCircleImage(iv_logo, mContext, selectedBank!!.bankLogo, R.mipmap.icon_cashier)
                    iv_logo.setViewSize(scaledWidthFrom1080(100),scaledWidthFrom1080(100))
                    tv_account.text = bankCardLabel(
                        selectedBank!!.bankType,
                        selectedBank!!.bankName,
                        selectedBank!!.accountNo,
                    )
                }
            }, BankCardsErrorHandler)
        }
    }


    private fun onWithdrawSuccess(it: String?) {
        // Posts code 1010 with an empty payload before finishing, so subscribers can react once
        // this screen has closed.
        EventBus.getDefault().post(MessageEvent<String>(1010, ""))
        finish()
    }

    /**
     * 选择银行卡
     */
    fun onBankCardClick(view: View) {
        // Opens the picker over bankList, and the chosen card updates selectedBank, the logo and
        // the account label together.
        XPopup.Builder(mContext).asCustom(ChoseBankDialog(mContext, false, bankList) {
            selectedBank = it
            GlideUtil.loadCircleImage(iv_logo, mContext, it.bankLogo, R.mipmap.icon_cashier)
            iv_logo.setViewSize(scaledWidthFrom1080(100),scaledWidthFrom1080(100))
            tv_account.text = bankCardLabel(it.bankType, it.bankName, it.accountNo)
        }).show()
    }

    /**
     * 添加银行卡
     */
    fun onAddBankClick(view: View) {
        // Cards added there show up here only once a 1009 event triggers the reload in
        // onEventMsgReceived.
        AddBankActivity.start(mContext)
    }

}

/*
 * Lets the user bind a bank card. initData loads the bank list from WalletApi. Tapping the bank
 * name or arrow opens a chooser, and onBankSelected stores the pick in selectedBank and switches
 * how the account field takes input. The add button checks the fields and then asks AddViewModel
 * to bind the card. When viewModel.resultEvent fires, the activity posts MessageEvent 1009 on
 * EventBus, opens AddSuccessActivity with the chosen bank and entered account, and finishes.
 */
package com.alneza.shuhua.ui.cashier

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.RegexUtils
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.dialog.ChoseBankDialog
import com.alneza.shuhua.network.api.WalletApi
import com.alneza.shuhua.ui.cashier.viewmodel.AddViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.lxj.xpopup.XPopup
import app.helper.BankCardTextWatcher
import kotlinx.android.synthetic.main.ac_add_bank.*
import org.greenrobot.eventbus.EventBus
import app.shuhua.request.BankCardsErrorHandler
import toast.ToastUtils2

class AddBankActivity : BaseActivity<AddViewModel, ViewDataBinding>() {
    /**
     * Starts empty and is replaced only when the request in initData succeeds, so a chooser opened
     * before then shows no banks.
     */
    private var bankList: ArrayList<BankInfo> = arrayListOf()
    /**
     * One lazily built instance is shared, so the watcher that onBankSelected removes is the same
     * object it attached earlier.
     */
    private val textWatcher by lazy { BankCardTextWatcher() }
    /**
     * Stays null until the chooser calls onBankSelected. The add handler refuses to bind while it
     * is null, so the !! calls below are reached only after a bank has been picked.
     */
    private var selectedBank: BankInfo? = null

    companion object {
        fun start(context: Context) = context.run {
            startActivity(Intent(this, AddBankActivity::class.java))
        }
    }


    override fun layoutId() = R.layout.ac_add_bank

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The progress dialog is dismissed only in the success callback; failures go to
        // BankCardsErrorHandler. life(this) binds the subscription to this activity's lifecycle.
        MProgressDialog.showProgress(this)
        WalletApi.bankInfoList().life(this).subscribe({
            MProgressDialog.dismissProgress()
            bankList = it as ArrayList<BankInfo>
        }, BankCardsErrorHandler)

    }

    @SuppressLint("SetTextI18n")
    override fun initListener(savedInstanceState: Bundle?) {
        tv_bank_name.setOnClickListener {

            showBankChooser()

        }

        iv_arrow.setOnClickListener {

            showBankChooser()

        }

        tv_add.setOnClickListener {

            // The checks run in a fixed order, and the first one that fails shows its toast and
            // returns, so one tap shows at most one message. The order is holder name, bank,
            // account number, phone present, then phone format.
            if (ed_name.text.toString().isEmpty()) {
                ToastUtils2.show("请输入持卡人姓名")
                return@setOnClickListener
            }

            if (selectedBank == null) {
                ToastUtils2.show("请选择银行卡类型")
                return@setOnClickListener
            }

            if (ed_bank_no.text.toString().isEmpty()) {
                ToastUtils2.show("请输入账号")
                return@setOnClickListener
            }

            if (ed_phone.text.toString().isEmpty()) {
                ToastUtils2.show("请输入手机号")
                return@setOnClickListener
            }

            // Only this check trims the phone text. A phone field holding just " " passes the
            // empty check above, then fails here.
            if (!RegexUtils.isMobileSimple(ed_phone.text.toString().trim().toString())) {
                ToastUtils2.show("请输入正确的手机号")
                return@setOnClickListener
            }

            // The request carries only the bank id and the untrimmed account text.
            viewModel.bindBankCard(selectedBank!!.id, ed_bank_no.text.toString())
        }

        iv_delete.setOnClickListener {
            ed_bank_no.setText("")
        }

        // The activity is the lifecycle owner, so events are delivered only while it is active.
        viewModel.resultEvent.observe(this) {

            EventBus.getDefault().post(
                MessageEvent(
                    1009,
                    ""
                )
            )
            // apply writes the current account text into the chosen BankInfo itself, and
            // AddSuccessActivity receives it as JSON.
            AddSuccessActivity.start(mContext, selectedBank!!.apply {
                accountNo = ed_bank_no.text.toString()
            })

            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showBankChooser() {
        // The popup gets bankList as it is at the moment of opening, and onBankSelected is passed
        // as its callback.
        val popup = ChoseBankDialog(mContext, true, bankList, ::onBankSelected)

        XPopup.Builder(mContext)
            .asCustom(popup)
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun onBankSelected(bankInfo: BankInfo) {
        selectedBank = bankInfo
        // Only bankType 1 gets the suffix, the shared formatting watcher and digit-only input. Any
        // other type shows the plain name and takes free text with the watcher removed, so
        // switching away from a type 1 bank drops the formatting.
        if (bankInfo.bankType == 1) {
            tv_bank_name.text = bankInfo.bankName + " 储蓄卡"
            textWatcher.attachWithDefaultLength(ed_bank_no)
            ed_bank_no.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            tv_bank_name.text = bankInfo.bankName
            ed_bank_no.removeTextChangedListener(textWatcher)
            ed_bank_no.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
        }

    }
}

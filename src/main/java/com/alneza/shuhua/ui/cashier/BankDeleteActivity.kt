/*
 * Shows one bound card and unbinds it after the user confirms. The card arrives as the "bankInfo"
 * JSON extra, is parsed lazily and is drawn in BankView. A tap on delete shows a confirmation
 * popup, and a confirm calls AddViewModel.removeBankCard with the card id. When resultEvent fires,
 * MessageEvent 1009 is posted, the same code AddBankActivity posts after a bind, and the screen
 * closes.
 */
package com.alneza.shuhua.ui.cashier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.ui.cashier.viewmodel.AddViewModel
import com.alneza.shuhua.widget.BankView
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.event.MessageEvent
import com.zt.commonlib.ext.showConfirmPopup
import json.JsonUtil
import kotlinx.android.synthetic.main.ac_bank_delete.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.TypeReference

class BankDeleteActivity : BaseActivity<AddViewModel, ViewDataBinding>() {
    companion object {
        fun start(context: Context, bankInfo: BankInfo) = context.run {
            startActivity(Intent(this, BankDeleteActivity::class.java).apply {
                putExtra("bankInfo", JsonUtil.toJson(bankInfo))
            })
        }
    }

    override fun layoutId() = R.layout.ac_bank_delete

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("解除绑定")

        (bank_view as BankView).setBankInfo(bankInfo)
    }

    override fun initListener(savedInstanceState: Bundle?) {

        tv_delete.setOnClickListener {

            // showConfirmPopup is called inside lifecycleScope and its Boolean result is used, so
            // the answer is awaited without blocking the tap handler. The coroutine is tied to
            // this activity's lifecycle.
            lifecycleScope.launch {
                val continuation = mContext.showConfirmPopup(
                    "提示",
                    "解绑后，不再显示，是否解除绑定？", "取消", "解除"
                )
                // Only the confirm button leads to removal; choosing cancel leaves the card in
                // place.
                if (continuation) {
                    viewModel.removeBankCard(bankInfo.id)
                }
            }

        }

        viewModel.resultEvent.observe(this) {

            EventBus.getDefault().post(
                MessageEvent(
                    1009,
                    ""
                )
            )
            finish()
        }
    }

    /**
     * If parsing throws, an empty BankInfo() is used, and removal would then send that object's
     * default id.
     */
    val bankInfo: BankInfo by lazy {
        try {
            JsonUtil.parseObject(
                intent.getStringExtra("bankInfo"),
                object :
                    TypeReference<BankInfo>() {})
        } catch (e: Exception) {
            e.printStackTrace()
            BankInfo()
        }
    }
}

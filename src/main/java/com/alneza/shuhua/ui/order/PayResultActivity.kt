/*
 * Shown after a payment, offering a way back home or into order details, with the trade number and
 * source type passed in as intent extras. Where each button leads depends on whether an
 * OrderListActivity is already in the back stack. If one is, finishing returns the user there; if
 * not, the main screen is started, followed by order detail when the user asked for it.
 */
package com.alneza.shuhua.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ActivityUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.main.MainActivity
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import kotlinx.android.synthetic.main.activity_pay_result.*

class PayResultActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    companion object {
        /**
         * The extra keys written here must match the keys the lazy properties read back.
         */
        fun start(context: Context, tradeNo: String, fromType: Int) {
            Intent(context, PayResultActivity::class.java).apply {
                putExtra("tradeNo", tradeNo)
                putExtra("fromType", fromType)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private val tradeNo: String by lazy {
        // If the extra is missing, toString turns the null into the text "null".
        intent.getStringExtra("tradeNo").toString()
    }

    private val fromType: Int by lazy {
        // Defaults to 0 when no extra was passed.
        intent.getIntExtra("fromType", 0)
    }

    private fun onBackHomeClick(view: View) {
        MainActivity.launcher.start(this)
    }

    private fun onDetailClick(view: View) {
        // When the order list is not in the stack, main is started first and detail second, so
        // detail ends up on top of main.
        if (ActivityUtils.isActivityExistsInStack(OrderListActivity::class.java)) {
            finish()
        } else {
            MainActivity.launcher.start(this)
            OrderDetailActivity.launcher.start(this, tradeNo, fromType)
        }
    }

    private fun onDetailBackPressed(view: View) {
        if (ActivityUtils.isActivityExistsInStack(OrderListActivity::class.java)) {
            finish()
        } else {
            MainActivity.launcher.start(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {
        btn_back_home.setOnClickListener {
            onBackHomeClick(it)
        }
        btn_into_detail.setOnClickListener {
            onDetailClick(it)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling runs, the detail button's listener is replaced with one
        // that never opens order detail.
        btn_into_detail.setOnClickListener {
            onDetailBackPressed(it)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun layoutId() = R.layout.activity_pay_result

}

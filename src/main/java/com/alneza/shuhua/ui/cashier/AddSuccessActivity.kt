/*
 * Shows the card that was just bound. start sends the BankInfo as a JSON string extra named
 * "bankInfo", and the lazy bankInfo property parses it back the first time it is read, in
 * initView. initView loads the bank logo as a circle with a fallback icon, and initData writes the
 * account label through FormatUtils.bankCardLabel. The toolbar menu puts a text view on the save
 * item that closes the screen.
 */
package com.alneza.shuhua.ui.cashier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.helper.FormatUtils
import app.helper.setViewSize
import json.JsonUtil
import kotlinx.android.synthetic.main.ac_add_success.*
import com.alibaba.fastjson.TypeReference

class AddSuccessActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    override fun layoutId() = R.layout.ac_add_success

    companion object {
        fun start(context: Context, bankInfo: BankInfo) = context.run {
            startActivity(Intent(this, AddSuccessActivity::class.java).apply {
                putExtra("bankInfo", JsonUtil.toJson(bankInfo))
            })
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        GlideUtil.loadCircleImage(iv_bank_logo, mContext, bankInfo.bankLogo, R.mipmap.icon_cashier)
        // Width and height come from the same scaled value, so the logo stays square.
        iv_bank_logo.setViewSize(
            FormatUtils.scaledWidthFrom1080(80),
            FormatUtils.scaledWidthFrom1080(80)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.text_menu, menu)
        val item = menu?.findItem(R.id.menu_save)
        // The menu item's own view is replaced by a custom text view, and its click listener
        // handles the tap.
        item?.setActionView(R.layout.view_toolbar_action_view_text)
        val textView = item?.actionView?.findViewById<TextView>(R.id.text)
        textView?.apply {
            text = "完成"
            setOnClickListener {
                finish()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_account.text =
            FormatUtils.bankCardLabel(
                bankInfo.bankType,
                bankInfo.bankName,
                bankInfo.accountNo
            )
    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    /**
     * If parsing throws, the stack trace is printed and an empty BankInfo() is used instead, so
     * the screen still builds.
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

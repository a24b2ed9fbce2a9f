/*
 * Shows one bank's details through data binding. The layout is inflated into a binding whose root
 * is added as a child, and it starts with an empty BankInfo. setBankInfo replaces that object and
 * loads the bank logo as a circular image at a scaled fixed size.
 */
package com.alneza.shuhua.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.helper.setViewSize
import app.helper.FormatUtils
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.databinding.BankViewBinding
import com.zt.commonlib.base.BaseApplication
import com.zt.commonlib.utils.glideutil.GlideUtil

class BankView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!,
        attrs,
        defStyle) {

        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {

        initView(context)
    }

    constructor(context: Context?) : super(context!!) {

        initView(context)
    }

    private lateinit var binding: BankViewBinding

    private fun initView(context: Context) {
        val mInflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(mInflater, R.layout.bank_view, null, false) as BankViewBinding

        addView(binding.root)

        // Gives the binding expressions an object to read before setBankInfo is first called.
        binding.bankInfo = BankInfo()
    }

    fun setBankInfo(bankInfo: BankInfo) {

        binding.bankInfo = bankInfo

        GlideUtil.loadCircleImage(binding.ivLogo,
            BaseApplication.get(),
            bankInfo.bankLogo,
            R.drawable.circle_black_d9)

        binding.ivLogo.setViewSize(
            FormatUtils.scaledWidthFrom1080(100),
            FormatUtils.scaledWidthFrom1080(100))
    }

}

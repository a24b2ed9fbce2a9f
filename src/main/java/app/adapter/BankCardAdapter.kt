/*
 * Binds each bank card row by choosing the label from the editable flag, marking the row whose
 * layout position equals selectedPosition with the select icon, and loading the logo as a circle
 * at a fixed scaled size. setEditable and setSelectedPosition store their value and then redraw
 * every row, because either change can alter rows other than the one tapped.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.helper.FormatUtils.bankCardLabel
import app.helper.FormatUtils.scaledWidthFrom1080
import app.helper.setViewSize

/**
 * 显示银行卡Item
 */
class BankCardAdapter : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.item_bank) {
    /**
     * When true, rows show the bank name plus a suffix for bankType 1. When false, the label comes
     * from bankCardLabel using the type, name and account number.
     */
    private var editable = false
    /**
     * Starts at -1, which matches no layout position, so no row shows the select icon until
     * setSelectedPosition is called.
     */
    private var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        if (editable) {
            // 编辑状态下（自有定义文字）
            holder.setText(
                R.id.tv_bank_name, item.bankName.toString() +
                        if (item.bankType == 1) " 储蓄卡" else ""
            )
        } else {
            // 非编辑状态下（即显示方式）
            holder.setText(
                R.id.tv_bank_name, bankCardLabel(
                    item.bankType,
                    item.bankName,
                    item.accountNo
                )
            )
        }
        // 仅选中项显示选中图标
        holder.setVisible(R.id.iv_select, selectedPosition == holder.layoutPosition)

        // 加载银行卡logo
        GlideUtil.loadCircleImage(
            holder.getView(R.id.iv_logo),
            context, item.bankLogo, R.mipmap.icon_cashier
        )

        // 银行logo大小
        val width = 100
        // The 100 is a width on a 1080-wide design. It is scaled by scaledWidthFrom1080 and
        // applied to both sides so the logo stays square.
        holder.getView<ImageView>(R.id.iv_logo).setViewSize(scaledWidthFrom1080(width), scaledWidthFrom1080(width))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditable(b: Boolean) {
        editable = b
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}

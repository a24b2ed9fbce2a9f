/*
 * Shows VIP price options as a single-choice list. Each row shows the title, the price, the
 * original price struck through and an optional note, and the row at selectedPosition gets the
 * highlighted background. The selection starts at 0, so the first option is highlighted before any
 * tap.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.VipInfo

class VipPriceAdapter : BaseQuickAdapter<VipInfo, BaseViewHolder>(R.layout.item_dialog_vip_price) {

    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: VipInfo) {
        // 标题
        holder.setText(R.id.tv_title, item.title)
        // 金额
        holder.setText(R.id.tv_amount, item.price.toString())
        // 原价
        holder.setText(R.id.tv_original_price, "¥ " + item.originalPrice)
        // Assigning flags replaces any existing paint flags with the strike-through flag alone.
        holder.getView<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // 备注
        holder.setText(R.id.tv_price_desc, item.priceDesc)
        // 如果有备注则显示
        holder.setGone(R.id.tv_price_desc, item.priceDesc.isNullOrEmpty())

        // 选中状态切换
        if (getItemPosition(item) == selectedPosition) {
            holder.setBackgroundResource(R.id.rl_container, R.drawable.shape_bg_20e9cd99_r8_d2)
        } else {
            holder.setBackgroundResource(R.id.rl_container, R.drawable.shape_bg_d8d8d8_border_r8)
        }

    }

    /**
     * 设置选中项
     * @param position Int
     */
    fun setSelectedPosition(position: Int) {
        // Only the old and new rows are redrawn, and negative positions are skipped. For example,
        // moving from 0 to 2 redraws rows 0 and 2, while setSelectedPosition(-1) redraws only the
        // old row and so clears the highlight.
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition)
        }
        if (position >= 0) {
            notifyItemChanged(position)
        }
    }

    /**
     * 获取选中项位置，无效时返回-1
     * @return Int
     */
    fun getSelectedPosition(): Int {
        val size = data.size
        // A stale selection, such as 3 in a 3-item list, returns -1 rather than an index outside
        // the data.
        return if (selectedPosition in 0 until size) {
            selectedPosition
        } else {
            -1
        }
    }
}

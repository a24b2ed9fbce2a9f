/*
 * Shows recharge options as list rows and highlights at most one: convert gives the highlighted
 * background to the row whose layoutPosition equals selectedPosition, and setSelectedPosition
 * changes that index and rebinds every row.
 */
package app.integral

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.IntegralRecharge
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import androidx.core.view.isGone

//积分充值适配器
class IntegralRechargeAdapter :
    BaseQuickAdapter<IntegralRecharge, BaseViewHolder>(R.layout.item_integral_recharge) {

    @JvmField
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: IntegralRecharge) {


        val bgRes = if (selectedPosition == holder.layoutPosition) {
            R.drawable.shape_bg_e33c64_292929_r5
        } else {
            R.drawable.shape_bg_292929_r5
        }
        holder.setBackgroundResource(R.id.top_layout, bgRes)
            .setText(R.id.tv_recharge_money, "${item.rechargeMoney}积分")
            .setText(R.id.tv_give_money, "+送${item.giveMoney}积分")
            .setText(R.id.tv_pay_money, item.payMoney.toInt().toString())
        // A zero bonus hides its label.
        holder.getView<TextView>(R.id.tv_give_money).isGone = item.giveMoney == 0
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}

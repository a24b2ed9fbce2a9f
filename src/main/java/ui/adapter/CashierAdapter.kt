/*
 * Shows one paged row per Cashier entry. The amount gets "+" only when useType is 1 and "-" for
 * any other value. For example, useType 1 with tranMoney 12.5 shows "+" followed by the
 * formatDouble text.
 */
package ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.Cashier
import com.zt.commonlib.ext.formatDouble
import com.chad.library.adapter.base.module.LoadMoreModule

class CashierAdapter :
    BaseQuickAdapter<Cashier, BaseViewHolder>(R.layout.item_cashier), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Cashier) {
        holder.setText(R.id.label, item.useWay)
            .setText(R.id.date, item.createTime)
            .setText(
                R.id.number,
                "${if (item.useType == 1) "+" else "-"}${item.tranMoney.formatDouble()}"
            )
    }
}

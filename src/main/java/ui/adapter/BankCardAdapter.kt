/*
 * Binds each BankInfo row by handing the whole item to the BankView in item_my_bank, which does
 * all of the drawing.
 */
package ui.adapter

import a5.f_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.BankInfo
import com.alneza.shuhua.widget.BankView

class BankCardAdapter :
    f_2<BankInfo, BaseViewHolder>(R.layout.item_my_bank) {
    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        holder.getView<BankView>(R.id.bankView).bankInfo = item
    }
}

/*
 * Binds integral records to rows showing their use, creation time and amount, with a minus sign
 * put before the amount only when useType is 2.
 */
package app.integral

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.IntegralRecord
import com.zt.commonlib.ext.formatInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Implements LoadMoreModule with no members overridden here.
 */
class IntegralRecordAdapter : BaseQuickAdapter<IntegralRecord, BaseViewHolder>(R.layout.item_integral_record),
    LoadMoreModule{
    /**
     * Implementing LoadMoreModule lets this adapter use the quick-adapter library's load-more
     * support.
     */
    override fun convert(holder: BaseViewHolder, item: IntegralRecord) {
        holder.setText(R.id.tv_title, item.useWay)
            .setText(R.id.tv_date, item.createTime)
            .setText(R.id.tv_real_money,
                when (item.useType) {
                    2 -> "-${item.realMoney.formatInt()}"
                    else -> item.realMoney.formatInt().toString()
                }
            )
    }


}

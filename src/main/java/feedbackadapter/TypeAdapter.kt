/*
 * Lists feedback type labels and marks at most one of them as selected. The selection lives in
 * selectPosition; each bind compares the row's layout position with it and sets the label's
 * selected state, which the item layout can style.
 */
package feedbackadapter

import com.alneza.shuhua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The feedback types of FeedBackNewActivity, one of them chosen. */
class TypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_type) {
    /**
     * -1 matches no row, so nothing is selected until setSelectPosition is called.
     */
    private var selectPosition = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_type, item)
        holder.getView<android.view.View>(R.id.tv_type).isSelected = holder.layoutPosition == selectPosition
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Rebinding every row is what clears the old selection, because convert recomputes
        // isSelected for each visible row.
        notifyDataSetChanged()
    }

    fun getSelectPosition(): Int = selectPosition
}

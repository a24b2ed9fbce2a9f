/*
 * Quick adapter over StringFunction items: convert writes each item's text into tv_text of the row
 * layout. value never appears in the row; it only rides along with the item for whoever reads the
 * one that was picked.
 */
package com.zt.commonlib.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.R

/** Rows of the custom-list dialogs: one text per option. */
class CustomListPartAdapter :
    BaseQuickAdapter<CustomListPartAdapter.StringFunction, BaseViewHolder>(R.layout.comm_item_dialog_part_custom_list) {

    override fun convert(holder: BaseViewHolder, item: StringFunction) {
        holder.setText(R.id.tv_text, item.text)
    }

    /** An option: its text and the value it stands for. */
    class StringFunction(val text: String, val value: Any? = null)
}

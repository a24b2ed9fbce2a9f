/*
 * Lists style names as plain text chips on the shared common item layout, all drawn with the same
 * rounded dark background and no selection state.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean

class SelectStyleAdapter: BaseQuickAdapter<DrawStyleBean,BaseViewHolder>(R.layout.item_art_text_common){
    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        holder.setText(R.id.tv_name,item.styleName)
        holder.setBackgroundResource(R.id.layout,R.drawable.shape_bg_3d3d3d_r40)
    }
}

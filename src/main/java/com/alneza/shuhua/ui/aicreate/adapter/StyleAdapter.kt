/*
 * Lists style names as text chips with the image hidden, drawing a bordered background for items
 * whose isCheck flag is set.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean

class StyleAdapter : BaseQuickAdapter<DrawStyleBean,BaseViewHolder>(R.layout.item_art_text_common) {
    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        holder.setText(R.id.tv_name,item.styleName)
        holder.setGone(R.id.iv_image,true)
        // Selection lives in each bean, so callers change isCheck and refresh the rows themselves.
        if (item.isCheck){
            holder.setBackgroundResource(R.id.layout,R.drawable.shape_bg_333333_border_pr_r40)
        }else{
            holder.setBackgroundResource(R.id.layout,R.drawable.shape_bg_333333_r40)
        }


    }
}

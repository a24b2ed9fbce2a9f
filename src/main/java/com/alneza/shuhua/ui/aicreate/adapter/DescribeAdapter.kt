/*
 * Lists suggested description words as text chips, using the shared common item layout with its
 * image view hidden.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DefaultWordBean

class DescribeAdapter : BaseQuickAdapter<DefaultWordBean,BaseViewHolder>(R.layout.item_art_text_common){
    override fun convert(holder: BaseViewHolder, item: DefaultWordBean) {
        holder.setText(R.id.tv_name,item.defaultWord)
        holder.setGone(R.id.iv_image,true)
    }}

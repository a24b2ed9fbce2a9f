/*
 * Lists drawing modes as cards with name, subtitle, background image and a VIP badge for entries
 * whose isVipExclusive equals 1.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean

class AIModeAdapter : BaseQuickAdapter<DrawStyleBean, BaseViewHolder>(R.layout.item_art_text_mode) {

    /**
     * Setting a new position redraws every row, so only the matching row shows its marker; the
     * default 0 marks the first row.
     */
    var selectPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        holder.setGone(R.id.view_select,selectPosition!=getItemPosition(item))
            .setText(R.id.tv_name, item.styleName)
            .setText(R.id.tv_subtitle, item.styleDesc)
            .setBackgroundResource(R.id.layout_bg, item.backgroundMipmap)
        holder.setGone(R.id.iv_vip_status,item.isVipExclusive!=1)
    }
}

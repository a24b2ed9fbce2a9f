/*
 * Shows a grid of drawing styles with load-more paging. A bean whose drawStyleId is 0 renders as a
 * "more" tile with a fixed icon. Every other bean shows its name, its VIP badge, a round-cornered
 * image and a check state taken from its own isCheck flag.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.widget.CornerImageView
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.chad.library.adapter.base.module.LoadMoreModule

class ArtCreateTypeAdapter : BaseQuickAdapter<DrawStyleBean,BaseViewHolder> (R.layout.item_art_create_style), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        // Id 0 doubles as the marker of the more tile, so a real style with id 0 would be drawn as
        // that tile.
        if (item.drawStyleId != 0L){
            holder.setText(R.id.tv_name,item.styleName)
            holder.setGone(R.id.iv_vip_status,item.isVipExclusive!=1)
            if (item.isCheck){
                holder.setGone(R.id.select_view,false)
                holder.setTextColor(R.id.tv_name,ColorUtils.getColor(R.color.color_white))
            }else{
                holder.setGone(R.id.select_view,true)
                holder.setTextColor(R.id.tv_name,ColorUtils.getColor(R.color.color_white_80))
            }
            val targetView = holder.getView<CornerImageView>(R.id.iv_image)
            // Images are set only when the picture library's assertValidRequest check passes for
            // the adapter's context.
            if (ActivityCompatHelper.assertValidRequest(context)) {
                GlideUtil.loadRoundCornerImage(
                    targetView,
                    context,
                    item.styleImage,
                    context.resources.getDimensionPixelSize(R.dimen.dp_10),
                )
            }
        }else{
            holder.setText(R.id.tv_name,"更多")
            holder.setTextColor(R.id.tv_name,ColorUtils.getColor(R.color.color_white_80))
            val targetView = holder.getView<CornerImageView>(R.id.iv_image)
            if (ActivityCompatHelper.assertValidRequest(context)) {
                targetView.setImageResource(R.mipmap.icon_style_thumb)
            }
        }
    }
}

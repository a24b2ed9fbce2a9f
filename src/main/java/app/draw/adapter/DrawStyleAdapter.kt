/*
 * Binds a grid of drawing styles that supports load-more, with at most one style picked through
 * selectedStyleId. Callers set the pick with setSelectStyle, which redraws every row, and read it
 * back with getSelectStypeId. convert splits rows by id: an entry whose drawStyleId is 0 is drawn
 * as a fixed "more" tile with a bundled thumbnail. Every other entry shows its name, VIP badge,
 * highlight state and a remote image with rounded corners.
 */
package app.draw.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.widget.CornerImageView
import com.zt.commonlib.utils.glideutil.GlideUtil

class DrawStyleAdapter : BaseQuickAdapter<DrawStyleBean, BaseViewHolder>(R.layout.item_art_create_style), LoadMoreModule {

    /**
     * 0 means nothing is selected, and then no row shows the highlight.
     */
    private var selectedStyleId: Long = 0

    /**
     * Walks the whole list and keeps the last entry whose id matches, or returns a new empty
     * DrawStyleBean when none does. With the selection still at 0, an entry whose drawStyleId is
     * 0, such as the "more" tile, matches.
     */
    fun getSelectStypeId(): DrawStyleBean {
        var styleBean = DrawStyleBean()
        data.forEach {
            if (it.drawStyleId == selectedStyleId) styleBean = it
        }
        return styleBean
    }

    fun setSelectStyle(styleId: Long) {
        selectedStyleId = styleId
        // Selection changes the look of both the old and the new row, so the whole list is
        // redrawn.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        if (item.drawStyleId != 0L) {
            holder.setText(R.id.tv_name, item.styleName)
            // The VIP badge shows only when isVipExclusive is exactly 1.
            holder.setGone(R.id.iv_vip_status, item.isVipExclusive != 1)
            // With no selection, every style row is dimmed and unmarked. Otherwise only the row
            // whose id equals selectedStyleId gets the marker and full white text.
            if (selectedStyleId == 0L) {
                holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
                holder.setGone(R.id.select_view, true)
            } else {
                if (selectedStyleId == item.drawStyleId) {
                    holder.setGone(R.id.select_view, false)
                    holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white))
                } else {
                    holder.setGone(R.id.select_view, true)
                    holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
                }
            }
            val imageView = holder.getView<CornerImageView>(com.zt.commonlib.R.id.iv_image)
            // The image load is skipped when ActivityCompatHelper rejects the adapter's context.
            if (ActivityCompatHelper.assertValidRequest(context)) {
                GlideUtil.loadRoundCornerImage(imageView, context, item.styleImage,
                    context.resources.getDimensionPixelSize(com.chad.library.R.dimen.dp_10))
            }
        } else {
            // A row with id 0 resets every view it shares with style rows, because recycled
            // holders may still show a badge or highlight.
            holder.setText(R.id.tv_name, "更多")
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
            holder.setGone(R.id.iv_vip_status, true)
            holder.setGone(R.id.select_view, true)
            val imageView = holder.getView<CornerImageView>(com.zt.commonlib.R.id.iv_image)
            if (ActivityCompatHelper.assertValidRequest(context)) {
                imageView.setImageResource(R.mipmap.icon_style_thumb)
            }
        }
    }
}

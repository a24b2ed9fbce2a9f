/*
 * Binds DrawStyleBean rows into a style picker that highlights rows whose drawStyleId equals the
 * stored selection. An entry with drawStyleId 0 is drawn as a fixed "更多" tile with a bundled
 * thumbnail. Callers change the highlight through setSelectStyle and read the highlighted bean
 * back through selectStypeId.
 */
package app.quatevik

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.alneza.shuhua.widget.CornerImageView
import com.zt.commonlib.utils.glideutil.GlideUtil

class DrawStyleAdapter: BaseQuickAdapter<DrawStyleBean, BaseViewHolder>(R.layout.item_hot_style) {
    private var selectedStyleId: Long = 0 // 记录选中的样式 id

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        // A null id counts as an ordinary style; only an id of exactly 0 falls through to the
        // "more" tile below.
        if (item.drawStyleId == null || item.drawStyleId != 0L) {
            holder.setText(R.id.tv_name, item.styleName)
            // The VIP badge shows only when isVipExclusive is exactly 1; null or any other value
            // hides it.
            holder.setGone(R.id.iv_vip_status,item.isVipExclusive == null || item.isVipExclusive != 1)
            when (selectedStyleId) {
                // A selection of 0 means nothing is selected, so every style row is drawn
                // unhighlighted.
                0L -> {
                    holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
                    holder.setGone(R.id.select_view, true)
                }
                else -> {
                    // Example: with selectedStyleId 5, a row with id 5 shows select_view and
                    // color_white text, while rows with id 3 or null keep select_view hidden and
                    // color_white_80 text.
                    if (item.drawStyleId == null || selectedStyleId != item.drawStyleId) {
                        holder.setGone(R.id.select_view, true)
                        holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
                    } else {
                        holder.setGone(R.id.select_view, false)
                        holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white))
                    }
                }
            }
            val ivBg = holder.getView<CornerImageView>(R.id.iv_image)
            if (ActivityCompatHelper.assertValidRequest(context)) {
                GlideUtil.loadRoundCornerImage(ivBg,context, item.styleImage, context.resources.getDimensionPixelSize(R.dimen.dp_10))
            }
        } else {
            holder.setText(R.id.tv_name, "更多")
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
            val ivBg = holder.getView<CornerImageView>(R.id.iv_image)
            if (ActivityCompatHelper.assertValidRequest(context)) {
                ivBg.setImageResource(R.mipmap.icon_style_thumb)
            }
        }

    }

    val selectStypeId: DrawStyleBean?
        get() {
            var item = DrawStyleBean()
            // Keeps the last matching row; when nothing matches it returns a new empty
            // DrawStyleBean rather than null.
            for (bean in data) {
                if (bean.drawStyleId != null && bean.drawStyleId == selectedStyleId) {
                    item = bean
                }
            }
            return item
        }

    /**
     * 设置选中的样式
     *
     * @param styleId 选中的样式 id
     */
    fun setSelectStyle(styleId: Long) {
        selectedStyleId = styleId
        // Every row is rebound because the highlight depends on selectedStyleId, so the previously
        // selected row must be redrawn as well.
        notifyDataSetChanged()
    }

}

/*
 * Shows the home screen's style picker with load-more paging. Selection is held as one
 * DrawStyleBean, set through setSelectStyle and read back with getSelectStype, and each row
 * compares its id against it. A bean with drawStyleId 0 renders as a "more" tile with a fixed
 * icon.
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

class HomeStyleAdapter : BaseQuickAdapter<DrawStyleBean,BaseViewHolder>(
    R.layout.item_home_style),LoadMoreModule{

    private var selectStyleBean :DrawStyleBean? = null

    /**
     * Redraws every row, so the old marker disappears and the new one appears.
     */
    fun setSelectStyle(selectStyleBean: DrawStyleBean){
        this.selectStyleBean = selectStyleBean
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        if (item.drawStyleId != 0L){
            holder.setText(R.id.tv_name,item.styleName)
            holder.setGone(R.id.iv_vip_status,item.isVipExclusive!=1)
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white))
            // A null selection, or one with id 0, hides the marker on every row. Otherwise only
            // rows whose id equals the selected id show it, and duplicates of that id all show it.
            if (selectStyleBean!=null && selectStyleBean!!.drawStyleId != 0L){
                holder.setGone(R.id.select_view,selectStyleBean!!.drawStyleId != item.drawStyleId)
            }else{
                holder.setGone(R.id.select_view,true)
            }

            val targetView = holder.getView<CornerImageView>(R.id.iv_image)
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
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_white_80))
            val targetView = holder.getView<CornerImageView>(R.id.iv_image)
            if (ActivityCompatHelper.assertValidRequest(context)) {
                targetView.setImageResource(R.mipmap.icon_style_thumb)
            }
        }

    }

    /**
     * Returns the bean last passed to setSelectStyle, or null before any call.
     */
    fun getSelectStype(): DrawStyleBean?{
        return selectStyleBean
    }

}

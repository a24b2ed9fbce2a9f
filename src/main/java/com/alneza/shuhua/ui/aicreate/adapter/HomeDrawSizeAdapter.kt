/*
 * Lists picture size options, each with a label, a description and a thumbnail. It tracks one
 * selected option by its drawStyleId rather than by its position.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

class HomeDrawSizeAdapter : BaseQuickAdapter<DrawStyleBean,BaseViewHolder>(R.layout.item_home_draw_size){

    /**
     * 0 means no size is chosen yet; when no item carries this id, no row shows the selection
     * marker.
     */
    private var selectStyleId = 0L//默认

    private var imageWidth=(ScreenUtils.getAppScreenWidth()-52f.dp2px())/2
    private var imageHeight=40f.dp2px()

    fun setSelectStyle(selectStyleId: Long){
        this.selectStyleId = selectStyleId
        notifyDataSetChanged()
    }

    /**
     * Scans all items and returns the last one whose id equals selectStyleId. When none matches it
     * returns a new empty DrawStyleBean, never null despite the nullable type.
     */
    val selectStypeId: DrawStyleBean?
        get() {
            var drawStyleBean = DrawStyleBean()
            data.forEach {
                if (it.drawStyleId == selectStyleId){
                    drawStyleBean = it
                }
            }
            return drawStyleBean
        }

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        val styleName = item.styleDesc
        // Drops the "图像比例 " prefix from styleDesc, so "图像比例 1:1" is shown as "1:1".
        holder.setText(R.id.tv_name,styleName.replace("图像比例 ",""))
        holder.setText(R.id.tv_desc,item.styleName)
        val targetView = holder.getView<ImageView>(R.id.iv_thumb)
        GlideUtil.loadImage(
            targetView,
            context,
            item.styleImage
        )
        if (item.drawStyleId != selectStyleId){
            holder.setGone(R.id.select_view,true)
            holder.setBackgroundResource(R.id.layout,R.drawable.shape_bg_24262e_r8)
        }else{
            holder.setGone(R.id.select_view,false)
            holder.setBackgroundResource(R.id.layout,0)
        }
    }
}

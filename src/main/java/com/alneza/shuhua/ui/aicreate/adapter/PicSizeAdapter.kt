/*
 * Lists picture size options as fixed-size pill buttons, marking the selected one by list position
 * with a primary-coloured border.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.zt.commonlib.ext.dp2px

class PicSizeAdapter : BaseQuickAdapter<DrawStyleBean,BaseViewHolder>(R.layout.item_art_text_common){
    /**
     * Half the screen width after 52 dp of margins, so two pills fit per row; for 1080 px at 3x
     * density that is (1080 − 156) / 2 = 462 px.
     */
    private var imageWidth=(ScreenUtils.getAppScreenWidth()-52f.dp2px())/2
    private var imageHeight=40f.dp2px()

    var selectPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        val styleName = item.styleDesc
        holder.setText(R.id.tv_name,styleName.replace("图像比例 ","") + " " + item.styleName)
        holder.setGone(R.id.iv_image,true)
        holder.getView<LinearLayout>(R.id.layout)?.let {
            it.layoutParams.width = imageWidth
            it.layoutParams.height = imageHeight
            // Comparing with layoutPosition makes the selection follow positions, not items.
            if (selectPosition == holder.layoutPosition){
                it.setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
            }else{
                it.setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
            }
        }
    }
}

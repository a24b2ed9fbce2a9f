/*
 * Binds each DrawStyleBean into an item_ai_chat_gpt_type row: style name, description, an optional
 * save date and a circular style image. LoadMoreModule adds BaseQuickAdapter's load-more support.
 */
package com.alneza.shuhua.ui.aicreate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.DrawStyleBean
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.chad.library.adapter.base.module.LoadMoreModule

class AiChatGPTTypeAdapter : BaseQuickAdapter<DrawStyleBean, BaseViewHolder>(R.layout.item_ai_chat_gpt_type),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DrawStyleBean) {
        holder.setText(R.id.tv_style_name, item.styleName)
            .setText(R.id.tv_style_des, item.styleDesc)
        // A null or empty locationTime sets the date to an empty string on purpose, so a recycled
        // holder doesn't keep the previous row's date. Otherwise the date is formatted as
        // yyyy/MM/dd.
        if (item.locationTime.isNullOrEmpty()) {
            holder.setText(R.id.tv_style_save_name, "")
        } else {
            holder.setText(
                R.id.tv_style_save_name,
                TimeUtil.getStringByFormat(item.locationTime, "yyyy/MM/dd")
            )
        }

        // GlideUtil.loadCircleImage loads the image from styleImage into iv_style, using the
        // adapter's context.
        GlideUtil.loadCircleImage(
            holder.getView<ImageView>(R.id.iv_style),
            context,
            item.styleImage
        )

    }

}

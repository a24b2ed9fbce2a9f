/*
 * Shows each item's local image with 2dp rounded corners and its video duration below it.
 */
package app.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

/**
 * 视频制作详情的适配器
 */
class VideoProduceAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_video_pruduce) {
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        GlideUtil.loadRoundCornerImage(
            holder.getView(R.id.ivImage),
            context,
            item.local_ImagePath,
            dp2px(2f)
        )
        // The duration is shown with an "s" after it, so a local_VideoTime of 5 reads "5s".
        holder.setText(R.id.tv_duration, "${item.local_VideoTime}s")
    }
}

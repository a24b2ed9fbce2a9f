/*
 * Loads each item's workImage into its image view with Glide; this adapter has no paging module.
 */
package app.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px

/**
 * 视频图片选择 Adapter
 */
class VideoPhotoSelectAdapter :
    BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_video_photo_select) {
    
    /**
     * This is the same sizing as the other grid adapters, a third of the screen width minus 18dp
     * at 3:4.
     */
    private val itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private val itemHeight = (itemWidth / 0.75f).toInt()
    
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        Glide.with(context).load(item.workImage).into(ivImage)
        
    }
}

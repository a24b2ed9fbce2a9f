/*
 * Binds items into fixed 3:4 grid cards that show workImage, with a badge image chosen from
 * isEditSelect; LoadMoreModule adds paging.
 */
package app.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 视频照片画Adapter
 */
class VideoPhotoDrawAdapter :
    BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_video_photo_draw),
    LoadMoreModule {
    
    /**
     * The cell is a third of (ScreenUtils.getScreenWidth() minus 18dp) wide, with width:height 3:4, for example 300 by
     * 400.
     */
    private val itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private val itemHeight = (itemWidth / 0.75f).toInt()
    
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        
        val mImageCard = holder.getView<CardView>(R.id.imageCard)
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        val ivWorkType = holder.getView<ImageView>(R.id.iv_work_type)
        val tvDraftTag = holder.getView<TextView>(R.id.tv_draft_num)
        
        // The size is applied on every bind so recycled cards keep the grid dimensions.
        val layoutParams = mImageCard.layoutParams
        layoutParams.height = itemHeight
        layoutParams.width = itemWidth
        
        // Loads workImage, not workCoverImage as the draft box adapter does.
        Glide.with(context).load(item.workImage).into(ivImage)
        
        // Only the badge's image is set here, not its visibility, so whether it shows depends on
        // the layout.
        if (item.isEditSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_select)
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_unselect)
        }
    }
    
}

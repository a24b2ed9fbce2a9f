/*
 * Shows draft covers in fixed-size grid cells, each with a selection badge that is visible only in
 * edit mode. toggleEditMode flips the mode, clears every item's isEditSelect when edit mode ends,
 * and redraws all rows so convert updates the badges. getEditMode reports the current state.
 */
package app.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 视频草稿箱 item 的 adapter
 */
class VideoDraftBoxAdapter :
    BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_video_draft_box),
    LoadMoreModule {
    
    /**
     * Three columns: the width is (ScreenUtils.getScreenWidth() minus 18dp) / 3 and the height is width / 0.75, so a
     * width of 300 gives a height of 400.
     */
    private val itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private val itemHeight = (itemWidth / 0.75f).toInt()
    
    private var editMode = false
    
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        
        val mImageCard = holder.getView<CardView>(R.id.imageCard)
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        
        val layoutParams = mImageCard.layoutParams
        layoutParams.height = itemHeight
        layoutParams.width = itemWidth
        
        // Loads workCoverImage with Glide, using the adapter's context.
        Glide.with(context).load(item.workCoverImage).into(ivImage)
        
        // The badge is hidden outside edit mode, but its image below is still set from
        // isEditSelect.
        if (editMode) {
            holder.setGone(R.id.iv_select,false)
        } else {
            holder.setGone(R.id.iv_select, true)
        }
        
        if (item.isEditSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_select)
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_unselect)
        }
    }
    
    fun toggleEditMode(): Boolean {
        editMode = !editMode
        if (!editMode) {
            // Selections are cleared on leaving edit mode, so entering it again does not show
            // stale checks.
            data.forEach {
                it.isEditSelect = false
            }
        }
        // Every row is redrawn, because each visible badge changes its visibility.
        notifyDataSetChanged()
        // Returns the new state; for example, the first call from off returns true.
        return editMode
    }
    
    fun getEditMode(): Boolean = editMode
}

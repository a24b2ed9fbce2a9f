/*
 * Binds ArtisticDetailBean items into fixed-size grid cards and picks the layout by the holder's
 * layoutPosition. Position 0 shows a create tile, position 1 shows a drafts tile with its count
 * and cover, and every later position shows a video cover. After that choice, an item with a
 * nonzero drawWorkId is switched to the video layout. LoadMoreModule adds paging.
 */
package app.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 我的视频 Adapter
 */
class MineVideoAdapter :
    BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_mine_video),
    LoadMoreModule {
    
    /**
     * Each cell is a third of the screen width minus 18dp, and its height is width / 0.75. For
     * example, with a 1080px screen and 18dp as 54px, the width is 1026 / 3 = 342 and the height
     * is 456.
     */
    private val itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private val itemHeight = (itemWidth / 0.75f).toInt()
    
    private var editMode = false
    
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        
        val mImageCard = holder.getView<CardView>(R.id.imageCard)
        
        val createLayout = holder.getView<FrameLayout>(R.id.create_layout)
        val videoLayout = holder.getView<FrameLayout>(R.id.video_layout)
        val tvDraftNum = holder.getView<TextView>(R.id.tv_draft_num)
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        
        // The same params object is resized on every bind, so a recycled card keeps the grid size.
        val layoutParams = mImageCard.layoutParams
        layoutParams.height = itemHeight
        layoutParams.width = itemWidth
        
        // Visibility is set inside each branch because a holder can be reused at a different
        // position.
        when (holder.layoutPosition) {
            0 -> {
                holder.setGone(R.id.iv_shadow, true)
                createLayout.isVisible = true
                videoLayout.isVisible = false
            }
            
            1 -> {
                holder.setGone(R.id.iv_shadow, false)
                createLayout.isVisible = false
                videoLayout.isVisible = true
                tvDraftNum.isVisible = true
                holder.setText(R.id.tv_draft_num, "草稿箱:${item.draftNumber}")
                // TextUtils.isEmpty is also true for null, so a draft without a cover shows the
                // local background image.
                if (TextUtils.isEmpty(item.workCoverImage)) {
                    ivImage.setImageResource(R.mipmap.icon_video_list_draft_bg)
                } else {
                    GlideUtil.loadRoundCornerImage(
                        ivImage,
                        context,
                        item.workCoverImage,
                        dp2px(6f)
                    )
                }
            }
            
            else -> {
                // For later positions the shadow is hidden and the draft count is turned off.
                holder.setGone(R.id.iv_shadow, true)
                createLayout.isVisible = false
                videoLayout.isVisible = true
                tvDraftNum.isVisible = false
                // Loads the cover with 6dp rounded corners, and there is no placeholder fallback
                // in this branch.
                GlideUtil.loadRoundCornerImage(
                    ivImage,
                    context,
                    item.workCoverImage,
                    dp2px(6f)
                )
            }
        }
        
        // An item that already has a work id always shows the video layout
        if (item.drawWorkId != null && item.drawWorkId != 0L) {
            createLayout.isVisible = false
            videoLayout.isVisible = true
        }
    }
    
}

/*
 * Binds the user's album grid, three columns wide and sized to the screen. The first position is
 * drawn as a drafts tile showing draftNumber and a draft cover. Every later row is a published
 * work with a privacy icon, a popularity count and badges for same-style and publish status. The
 * editMode flag is kept and reset by toggleEditMode, but the select icon is always hidden here.
 */
package app.draw.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

class MineAlbumAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_mine_album),
    LoadMoreModule {

    private var editMode = false

    /**
     * Screen width less the 18dp total gap, split in three. For example, at 1080px with dp2px(18f)
     * giving 54, each tile is (1080 - 54) / 3 = 342px wide.
     */
    private var itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    /**
     * The height is width / 0.75, a 3:4 portrait tile, for example 342 / 0.75 = 456px. Both sizes
     * are computed once, when the adapter is built.
     */
    private var itemHeight = (itemWidth / 0.75f).toInt()

    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val imgView = holder.getView<CardView>(R.id.card_view)
        val imageView = holder.getView<ImageView>(R.id.imageView)
        val iv_work_type = holder.getView<ImageView>(R.id.iv_work_type)
        val iv_work_type_tv = holder.getView<TextView>(R.id.iv_work_type_tv)
        val iv_same = holder.getView<ImageView>(R.id.iv_same)
        val iv_publish = holder.getView<ImageView>(R.id.iv_publish)
        //默认隐藏同款、APP展示标识
        iv_same.setVisibility(View.GONE)
        iv_publish.setVisibility(View.GONE)

        val layoutParams = imgView.layoutParams
        layoutParams.height = itemHeight
        layoutParams.width = itemWidth

        // The holder's layout position decides the tile type, so the item at position 0 must carry
        // the draft count and cover.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.layout_number, false)
            holder.setGone(R.id.iv_work_type, true)
            holder.setGone(R.id.iv_privacy, true)
            holder.setGone(R.id.iv_shadow, false)
            iv_work_type_tv.text = "草稿箱:" + item.draftNumber
            // With no workImage, the local draft background is set directly. With a workImage,
            // that background is only the placeholder while the image loads.
            if (TextUtils.isEmpty(item.workImage)) {
                imageView.setImageResource(R.mipmap.icon_video_list_draft_bg)
            } else {
                GlideUtil.loadImage(imageView, context, item.workImage, R.mipmap.icon_video_list_draft_bg)
            }

        } else {
            holder.setGone(R.id.iv_work_type, false)
            // The privacy icon is hidden only when workLookAuthType is 1. Any other value shows
            // it.
            if (item.workLookAuthType == 1) {
                holder.setGone(R.id.iv_privacy, true)
            } else {
                holder.setGone(R.id.iv_privacy, false)
            }
            holder.setGone(R.id.iv_shadow, true)
            // A popularity of 0 hides the whole count block.
            if (item.popularity == 0) holder.setGone(R.id.layout_number, true) else holder.setGone(R.id.layout_number, false)
            iv_work_type.setImageResource(R.mipmap.icon_popularity_photo_list)

            iv_work_type_tv.text = "${item.popularity}"
            GlideUtil.loadImage(imageView, context, item.workImage, R.mipmap.icon_draw_img_placeholder)

            //同款标识
            iv_same.setVisibility(if (item.isSameStyleSource == 0) {
                View.GONE
            } else {
                View.VISIBLE
            })
            iv_publish.setVisibility( if (item.isApplyRecommend == 0) {
                View.GONE
            } else {
                View.VISIBLE
            })
        }
        // The select icon is hidden on every row whatever editMode holds.
        holder.setGone(R.id.iv_select, true)
    }

    /**
     * Flips the mode and clears every isEditSelect flag when leaving it, so no ticks carry over
     * into the next session. It redraws all rows and returns the new mode.
     */
    fun toggleEditMode(): Boolean {
        editMode = !editMode
        if (!editMode) {
            data.forEach {
                it.isEditSelect = false
            }
        }
        notifyDataSetChanged()
        return editMode
    }

    fun isEditMode() = editMode
}

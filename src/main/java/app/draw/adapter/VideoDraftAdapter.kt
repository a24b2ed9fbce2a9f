/*
 * Binds the video drafts grid, three tiles across in 3:4 portrait size, with an optional pick
 * mode. When editMode is on, each tile shows a tick icon that reflects the item's isEditSelect
 * flag. toggleEditMode switches the mode and redraws every row.
 */
package app.draw.adapter

import android.view.View
import androidx.cardview.widget.CardView
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil

class VideoDraftAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_video_draft_box),
    LoadMoreModule {

    private var editMode = false

    /**
     * The tile sizing matches the album grid: screen width less 18dp, divided by 3, with height =
     * width / 0.75.
     */
    private var itemWidth = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private var itemHeight = (itemWidth / 0.75f).toInt()

    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val imgView = holder.getView<CardView>(R.id.card_view)
        val imageView = holder.getView<ImageView>(R.id.imageView)
        val iv_same = holder.getView<ImageView>(R.id.iv_same)

        val layoutParams = imgView.layoutParams
        layoutParams.height = itemHeight
        layoutParams.width = itemWidth
        GlideUtil.loadImage(imageView, context, item.workImage, R.mipmap.icon_draw_img_placeholder)
        // The select icon is only visible in edit mode. Its image is still set every time, so a
        // recycled holder never keeps a stale tick.
        if (editMode) holder.setGone(R.id.iv_select, false) else holder.setGone(R.id.iv_select, true)
        if (item.isEditSelect) holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_select)
        else holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_unselect)
        //同款标识
        iv_same.setVisibility(if (item.isSameStyleSource == 0) {
            View.GONE
        } else {
            View.VISIBLE
        })
    }

    /**
     * Leaving edit mode clears isEditSelect on every item, then all rows are redrawn. The return
     * value is the mode after the flip.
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

/*
 * Shows album works in a three-column grid of fixed-size cards with privacy and popularity badges.
 * A select icon appears only in edit mode. toggleEditMode flips the mode, clears every item's
 * isEditSelect when leaving edit mode, and redraws all rows; the host reads the current mode
 * through isEditMode.
 */
package app.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.glideutil.GlideUtil
import com.chad.library.adapter.base.module.LoadMoreModule

class MineAlbumAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_mine_album),
    LoadMoreModule {

    private var editMode = false
    /**
     * Three cards share the screen width minus 18dp. For example, a 1080px screen with 18dp at
     * 54px gives (1080 - 54) / 3 = 342px.
     */
    private val width = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    /**
     * Dividing by 0.75 gives a 3:4 card, so a width of 342 becomes a height of 456px.
     */
    private val height = (width / 0.75f).toInt()
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val cardView = holder.getView<CardView>(R.id.cardview_music_resource)
        val iv = holder.getView<ImageView>(R.id.iv_image)
        val ivType = holder.getView<ImageView>(R.id.iv_work_type)
        val tvCount = holder.getView<TextView>(R.id.tv_number)
        // The sizes are written onto the card's existing layout params object on every bind.
        val lp = cardView.layoutParams
        lp.height = height
        lp.width = width
        holder.setGone(R.id.iv_work_type, false)
        when (item.workLookAuthType) {
            // workLookAuthType 1 hides the privacy icon; any other value shows it.
            1 -> holder.setGone(R.id.iv_privacy, true)
            else -> holder.setGone(R.id.iv_privacy, false)
        }
        holder.setGone(R.id.iv_shadow, true)
        when (item.popularity) {
            // A popularity of 0 hides the count badge; any other value shows it with the
            // popularity icon.
            0 -> holder.setGone(R.id.layout_number, true)
            else -> holder.setGone(R.id.layout_number, false)
        }
        ivType.setImageResource(R.mipmap.icon_popularity_photo_list)
        tvCount.text = item.popularity.toString()
        GlideUtil.loadImage(iv, context, item.workImage)
        // 编辑选择模式
        holder.setGone(R.id.iv_select, !editMode)
        if (item.isEditSelect) holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_select)
        else holder.setImageResource(R.id.iv_select, R.mipmap.icon_mine_album_unselect)
    }

    /**
     * 切换编辑模式
     * @return Boolean
     */
    fun toggleEditMode(): Boolean {
        this.editMode = !this.editMode

        // Leaving edit mode clears all selections, so entering it again starts with nothing
        // selected.
        if (this.editMode.not()) {
            for (i in data) {
                i.isEditSelect = false
            }
        }

        notifyDataSetChanged()

        return editMode
    }

    /**
     * 获取是否处于编辑模式
     * @return Boolean
     */
    fun isEditMode(): Boolean {
        return editMode
    }
}

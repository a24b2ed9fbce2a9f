/*
 * Shows a user's works in the same three-column 3:4 card grid as the album adapter. The workType
 * fixed at construction decides each card's badge: nothing, like count, collect count, privacy
 * icon, draft count or popularity. Edit mode works the same way: toggleEditMode flips it, clears
 * isEditSelect on all items when leaving, and redraws every row. iv_select is visible only in edit
 * mode, and its image follows each item's isEditSelect.
 */
package app.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.ext.otherwise
import com.zt.commonlib.ext.yes
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 个人作品，包括我的作品，收藏，喜欢
 * @property workType Int 作品类型
 */
class MineWorkAdapter constructor(
    private val workType: Int
) : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_mine_album), LoadMoreModule {

    private var editMode = false
    /**
     * The width is the screen width minus 18dp, split three ways. The height below is width /
     * 0.75, for example 342 → 456px.
     */
    private val width = ((ScreenUtils.getScreenWidth() - dp2px(18f)) / 3f).toInt()
    private val height = (width / 0.75f).toInt()
    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        val cardView = holder.getView<CardView>(R.id.cardview_music_resource)
        val iv = holder.getView<ImageView>(R.id.iv_image)
        val ivType = holder.getView<ImageView>(R.id.iv_work_type)
        val tvCount = holder.getView<TextView>(R.id.tv_number)

        // 设置宽高
        val lp = cardView.layoutParams
        lp.height = height
        lp.width = width
        // The image is loaded straight through Glide, with no placeholder or error image.
        Glide.with(context).load(item.workImage).into(iv)

        // Every branch sets both layout_number and iv_privacy, so a recycled card never keeps the
        // previous row's badge visibility.
        when (workType) {
            // These four types show neither a count nor the privacy icon.
            40, 100, 110, 999 -> {
                // 不显示数量
                holder.setGone(R.id.layout_number, true)
                holder.setGone(R.id.iv_privacy, true)
            }

            202 -> {
                // 喜欢-点赞数
                holder.setGone(R.id.layout_number, false)
                holder.setGone(R.id.iv_privacy, true)
                ivType.setImageResource(R.mipmap.icon_star_like_mine_album)

                tvCount.text = item.pollQuantity.toString()
            }

            // Collected works show the star icon with collectQuantity.
            203 -> {
                // 收藏-收藏数
                holder.setGone(R.id.layout_number, false)
                holder.setGone(R.id.iv_privacy, true)
                ivType.setImageResource(R.mipmap.icon_star_collect)
                tvCount.text = item.collectQuantity.toString()
            }

            // Type 501 shows only the privacy icon.
            501 -> {
                // 显示隐私图标，不显示数量
                holder.setGone(R.id.layout_number, true)
                holder.setGone(R.id.iv_privacy, false)
            }

            502 -> {
                // 草稿箱显示草稿数量，其余显示点赞数
                holder.setGone(R.id.layout_number, false)
                holder.setGone(R.id.iv_privacy, true)
                ivType.setImageResource(R.mipmap.icon_star_like_mine_album)
                // An item whose own workType is 1001 is a draft entry: the icon is hidden and the
                // text reads "草稿箱 " plus draftNumber, for example "草稿箱 3". Other items show the
                // like icon with pollQuantity.
                if (item.workType == 1001) {
                    ivType.visibility = View.GONE
                    tvCount.text = "草稿箱 " + item.draftNumber
                } else {
                    // The icon is made visible again because a recycled card may have been hidden
                    // by a draft row.
                    ivType.visibility = View.VISIBLE
                    tvCount.text = item.pollQuantity.toString()
                }
            }

            // Types 601 to 603 show the popularity icon and count.
            601, 602, 603 -> {
                // 人气数
                holder.setGone(R.id.layout_number, false)
                holder.setGone(R.id.iv_privacy, true)
                ivType.setImageResource(R.mipmap.icon_popularity_photo_list)
                tvCount.text = item.popularity.toString()
            }

            else -> {
                // 默认
                holder.setGone(R.id.layout_number, false)
                // For unlisted types the count layout is shown, but its icon and text are not set
                // here, so they keep the layout's or the recycled view's values.
                holder.setGone(R.id.iv_privacy, true)
            }
        }

        // 编辑选择模式
        // 默认是隐藏，后续根据业务需要再显示
        editMode.yes {
            holder.setGone(R.id.iv_select, false)
        } otherwise {
            holder.setGone(R.id.iv_select, true)
        }
        // 编辑模式选中or非选中状态
        when {
            // The select image is set even outside edit mode, so it is already correct when edit
            // mode reveals it.
            item.isEditSelect -> {
                holder.setImageResource(
                    R.id.iv_select,
                    R.mipmap.icon_mine_album_select
                )
            }

            else -> {
                holder.setImageResource(
                    R.id.iv_select,
                    R.mipmap.icon_mine_album_unselect
                )
            }
        }
    }

    /**
     * 切换编辑模式
     * @return Boolean
     */
    fun toggleEditMode(): Boolean {
        // Same contract as the album adapter: flip the mode, clear selections when leaving edit
        // mode, then redraw all rows.
        this.editMode = !this.editMode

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

    fun getWorkType(): Int {
        return this.workType
    }
}

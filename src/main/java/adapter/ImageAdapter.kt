/*
 * Each image address gets a view-only square cell: the shared picker cell is reused with its
 * delete button hidden.
 */
package adapter

import android.widget.ImageView
import com.alneza.shuhua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** A grid of square images, [spanCount] to a row of [itemWidth] pixels (FeedBackDetailActivity). */
class ImageAdapter(itemWidth: Int, spanCount: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rv_common_image_chose) {
    /**
     * Integer division: itemWidth 1000 with spanCount 3 gives 333-pixel sides, and 1 pixel stays
     * unused. A spanCount of 0 throws.
     */
    private val side = itemWidth / spanCount

    override fun convert(holder: BaseViewHolder, item: String) {
        // Overrides the size the layout gives, so every cell is square.
        holder.itemView.layoutParams.apply { width = side; height = side }
        holder.setGone(R.id.btnDelete, true)
        GlideUtil.loadImage(holder.getView<ImageView>(R.id.ivImage), context, item)
    }
}

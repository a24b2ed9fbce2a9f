/*
 * Lists the user's works in pages and marks the one whose drawWorkId matches selectedWorkId.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** My works to enter in a competition; one of them can be picked. */
class ArtisticWorkAdapter : BaseQuickAdapter<ArtisticDetailBean, BaseViewHolder>(R.layout.item_mine_artistic),
    LoadMoreModule {

    /**
     * 0 means nothing is picked as long as no work has id 0.
     */
    private var selectedWorkId = 0L

    fun setSelectedWorkId(drawWorkId: Long) {
        selectedWorkId = drawWorkId
        // Redraws every row so both the old and the new mark update.
        notifyDataSetChanged()
    }

    /**
     * Returns null when the picked work is not among the loaded items.
     */
    fun findSelectedItem(): ArtisticDetailBean? = data.firstOrNull { it.drawWorkId == selectedWorkId }

    override fun convert(holder: BaseViewHolder, item: ArtisticDetailBean) {
        GlideUtil.loadImage(holder.getView(R.id.iv_image), context, item.workImage)
        holder.setGone(R.id.iv_select, item.drawWorkId != selectedWorkId)
    }
}

/*
 * Binds the user's own entries with image, review label, title and vote count.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** My entries of a competition with their review state (10 in review, 30 refused, others passed). */
class MineDrawAdapter : BaseQuickAdapter<CompentitionDrawBean, BaseViewHolder>(R.layout.item_activities_mine_draw),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CompentitionDrawBean) {
        GlideUtil.loadImage(holder.getView(R.id.iv_image), context, item.playerWorkImage)
        holder.setText(
            R.id.tv_verify_status, when (item.verifyStatus) {
                10 -> "审核中"
                30 -> "未通过"
                else -> "已通过"
            }
        )
        holder.setText(R.id.tv_title, item.playerTitle)
        // A null count shows as 0 votes.
        holder.setText(R.id.tv_total_score_count, "${item.totalScoreCount ?: 0}票")
    }
}

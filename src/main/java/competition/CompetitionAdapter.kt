/*
 * Binds one entry per row: work image, title, entry number, author avatar and name, and a vote
 * count.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** The entries of a competition; the vote button ([status] 20, open) shows the entry's votes. */
class CompetitionAdapter(private val status: Int) :
    BaseQuickAdapter<CompentitionDrawBean, BaseViewHolder>(R.layout.item_activities_competition), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CompentitionDrawBean) {
        GlideUtil.loadImage(holder.getView(R.id.iv_image), context, item.playerWorkImage)
        holder.setText(R.id.tv_title, item.playerTitle)
        holder.setText(R.id.tv_player_no, "作品号：${item.playerNo}")
        // headLogo is null when userInfo is; the default round avatar resource is passed along
        // with it.
        GlideUtil.loadCircleImage(
            holder.getView(R.id.iv_user_header), context, item.userInfo?.headLogo, R.mipmap.icon_user_header_thumb_circle_man
        )
        holder.setText(R.id.tv_user_name, item.userInfo?.nickName)
        // Only status 20 gives the "投票 N" label and an enabled button; any other status shows "N票"
        // and disables it. A null count shows as 0.
        holder.setText(R.id.btn_total_score_count, if (status == 20) "投票 ${item.totalScoreCount ?: 0}" else "${item.totalScoreCount ?: 0}票")
        holder.getView<android.view.View>(R.id.btn_total_score_count).isEnabled = status == 20
    }
}

/*
 * Binds each competition row. Status 10 and 20 pick the upcoming and underway icon and label, and
 * every other status falls to the finished ones.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.utils.TimeUtil
import com.zt.commonlib.utils.glideutil.GlideUtil

/** The competitions of the tab: banner, status, time, prizes, counts and the join button (10 soon, 20 open, 30 ended). */
class CompetitionInfoAdapter : BaseQuickAdapter<CompentitionInfoBean, BaseViewHolder>(R.layout.item_activities_main),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CompentitionInfoBean) {
        GlideUtil.loadRoundCornerImage(holder.getView(R.id.iv_activities_image), context, item.competitionImage, 8f.dp2px())
        holder.setImageResource(
            R.id.iv_activities_status, when (item.competitionStatus) {
                10 -> R.mipmap.icon_activities_list_about_begin
                20 -> R.mipmap.icon_activities_list_underway
                else -> R.mipmap.icon_activities_list_finish
            }
        )
        holder.setText(R.id.tv_activities_name, item.competitionName)
        // Start and end times are both formatted as yyyy/MM/dd and joined with a dash.
        holder.setText(
            R.id.tv_activities_time,
            "活动时间:" + TimeUtil.getStringByFormat(item.startTime, "yyyy/MM/dd") + "-" +
                TimeUtil.getStringByFormat(item.endTime, "yyyy/MM/dd")
        )
        // Each reward becomes name:goods, separated by two spaces; an empty list gives empty text.
        holder.setText(R.id.tv_activities_reward, item.rewardList.joinToString("  ") { it.rewardName + ":" + it.rewardGoodsName })
        // Null user or work counts show as 0.
        holder.setText(R.id.tv_activities_count, "${item.joinUserCount ?: 0}人参赛 · ${item.joinWorkCount ?: 0}幅作品")
        holder.setText(
            R.id.btn_activities_join, when (item.competitionStatus) {
                // Same status mapping as the icon above, so both must change together.
                10 -> "即将开始"
                20 -> "立即参赛"
                else -> "活动已结束"
            }
        )
    }
}

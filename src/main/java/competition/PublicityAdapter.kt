/*
 * Binds one prize-winner row per CompentitionDrawBean: the work and reward images go through
 * GlideUtil, then the reward name, title, author nickname and vote count are set as text. The
 * adapter is built with the competition's status, and that status decides whether reward names
 * show at all. LoadMoreModule lets the list page ask for more rows.
 */
package competition

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.CompentitionDrawBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.glideutil.GlideUtil

/** The winners of a finished competition ([status] 30): prize, work, author and votes. */
class PublicityAdapter(private val status: Int) :
    BaseQuickAdapter<CompentitionDrawBean, BaseViewHolder>(R.layout.item_activities_publicity), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CompentitionDrawBean) {
        GlideUtil.loadImage(holder.getView(R.id.iv_image), context, item.playerWorkImage)
        GlideUtil.loadImage(holder.getView(R.id.iv_reward), context, item.rewardImage)
        holder.setText(R.id.tv_reward_name, item.rewardName)
        // The reward name shows only when status is 30 and the name has text. For example, status
        // 30 with an empty name hides it, and status 20 with any name also hides it.
        holder.setGone(R.id.tv_reward_name, status != 30 || item.rewardName.isNullOrEmpty())
        holder.setText(R.id.tv_title, item.playerTitle)
        holder.setText(R.id.tv_user_name, item.userInfo?.nickName)
        // A null count becomes 0, so a row without a vote total reads "0票" rather than "null票".
        holder.setText(R.id.tv_total_score_count, "${item.totalScoreCount ?: 0}票")
    }
}

/*
 * Same row binding as the first-rewards list, but on item_task_commission and with LoadMoreModule
 * so the screen can page.
 */
package adapter

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ReferralRewardBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The commission rewards, page by page (TaskCommissionActivity). */
class TaskCommissionAdapter : BaseQuickAdapter<ReferralRewardBean, BaseViewHolder>(R.layout.item_task_commission), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ReferralRewardBean) {
        holder.setText(R.id.tv_user_name, item.sourceNickName ?: item.sourcePhoneNum)
            .setText(R.id.tv_reward_desc, item.rewardSourceDesc)
            .setText(R.id.tv_create_time, item.createTime)
            .setText(R.id.tv_reward, String.format("+%.2f", item.rewardMoney ?: 0.0))
    }
}

/*
 * Binds each feedback entry to item_feedback. TimeUtil formats its creation time, and the reply
 * label depends only on whether a reply time exists. LoadMoreModule lets the screen fetch further
 * pages.
 */
package adapter

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.FeedBackBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.utils.TimeUtil

/** The user's feedback list (FeedbackActivity): the question, when it was asked, and whether it was answered. */
class FeedBackListAdapter : BaseQuickAdapter<FeedBackBean, BaseViewHolder>(R.layout.item_feedback), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FeedBackBean) {
        holder.setText(R.id.tv_content, item.content)
            .setText(R.id.tv_create_time, TimeUtil.getStringByFormat(item.createTime, TimeUtil.inclined_yyyy_MM_dd_HH_mm_ss))
            .setText(R.id.tv_reply, if (item.replyTime.isNullOrEmpty()) "未回复" else "已回复")
    }
}

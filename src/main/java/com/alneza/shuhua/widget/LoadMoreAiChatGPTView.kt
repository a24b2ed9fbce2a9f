/*
 * Load-more footer for the adapter library: getRootView inflates the row, and the four getters
 * return the child that the base class shows for the loading, complete, end and failed states,
 * each looked up by id in that row.
 */
package com.alneza.shuhua.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alneza.shuhua.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Load-more row of the AI chat list (the common view_load_more row). */
class LoadMoreAiChatGPTView : BaseLoadMoreView() {

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}

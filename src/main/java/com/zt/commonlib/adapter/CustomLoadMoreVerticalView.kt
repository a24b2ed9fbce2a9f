/*
 * Load-more footer for the adapter library built from commonlib's own R, so apps share
 * view_load_more_v; each state getter looks up one of four fixed ids, which that layout must
 * contain.
 */
package com.zt.commonlib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zt.commonlib.R

/** Load-more row for lists that scroll sideways: its states stacked vertically (view_load_more_v). */
class CustomLoadMoreVerticalView : BaseLoadMoreView() {

    /**
     * Passing the parent supplies the RecyclerView's layout params, while attachToRoot false
     * leaves adding the row to the list.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_load_more_v, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}

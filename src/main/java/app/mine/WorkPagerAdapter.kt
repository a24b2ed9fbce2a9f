/*
 * Pages ArtDownloadDetailFragment instances through a diffing pager adapter. createFragment does
 * not build a fragment; it returns the one already held in the differ's current list at that
 * position. DIFF_CALLBACK treats two items as the same when their hash codes match, and as
 * unchanged when their artDetail.drawWorkId values are equal.
 */
package app.mine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import app.mine.album.ArtDownloadDetailFragment
import com.zt.commonlib.adapter.BaseDiffPagerAdapter

/**
 * 作品多种种类适配器
 */
class WorkPagerAdapter(fragmentActivity: FragmentActivity) :
    BaseDiffPagerAdapter<ArtDownloadDetailFragment>(fragmentActivity) {
    override fun genDiffItemCall(): DiffUtil.ItemCallback<ArtDownloadDetailFragment> {
        return DIFF_CALLBACK
    }

    override fun createFragment(position: Int): Fragment {
        // position must lie within currentList, otherwise the list lookup throws.
        return mDiffer.currentList[position]
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ArtDownloadDetailFragment> =
            object : DiffUtil.ItemCallback<ArtDownloadDetailFragment>() {
                override fun areItemsTheSame(
                    oldItem: ArtDownloadDetailFragment,
                    newItem: ArtDownloadDetailFragment
                ): Boolean {
                    return oldItem.hashCode() == newItem.hashCode()
                }

                override fun areContentsTheSame(
                    oldItem: ArtDownloadDetailFragment,
                    newItem: ArtDownloadDetailFragment
                ): Boolean {
                    // Content equality looks only at drawWorkId, so other changes to artDetail do
                    // not count as a content change.
                    return oldItem.artDetail.drawWorkId == newItem.artDetail.drawWorkId
                }
            }
    }
}

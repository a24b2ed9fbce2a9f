/*
 * Backs a fragment pager whose items are ArtisticDetailFragment2 instances, so the list handed to
 * the diffing base class holds the fragments themselves. createFragment returns the stored
 * instance at that position rather than building a new one. The shared DIFF_CALLBACK decides which
 * fragments match and which must be redrawn when a new list is submitted.
 */
package app.draw.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import artistic.detail.ArtisticDetailFragment2
import com.zt.commonlib.adapter.BaseDiffPagerAdapter

class ArtisticWorkPagerAdapter(fragmentActivity: FragmentActivity) : BaseDiffPagerAdapter<ArtisticDetailFragment2>(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // The fragment comes straight from the differ's current list, so position must be within
        // that list's size.
        return mDiffer.currentList[position]
    }

    override fun genDiffItemCall(): DiffUtil.ItemCallback<ArtisticDetailFragment2> = DIFF_CALLBACK

    companion object {

        /**
         * Two fragments are one item when their hash codes match; that item counts as unchanged
         * when both show the same drawWorkId.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ArtisticDetailFragment2> = object : DiffUtil.ItemCallback<ArtisticDetailFragment2>() {
            override fun areItemsTheSame(oldItem: ArtisticDetailFragment2, newItem: ArtisticDetailFragment2): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(oldItem: ArtisticDetailFragment2, newItem: ArtisticDetailFragment2): Boolean {
                return oldItem.artDetail.drawWorkId == newItem.artDetail.drawWorkId
            }
        }

    }
}

/*
 * Supplies ViewPager2 pages from a diffed list of already-built StarArtDetailFragment instances,
 * so the adapter hands out fragments it is given rather than constructing them.
 */
package app.quatevik

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import app.artistic.detail.StarArtDetailFragment
import com.zt.commonlib.adapter.BaseDiffPagerAdapter

//适用于viewPager2的分页数据适配器
class DrawWorkPagerAdapter(fragmentActivity: FragmentActivity) : BaseDiffPagerAdapter<StarArtDetailFragment>(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // The position indexes straight into the differ's current list, so it must be within that
        // list's size.
        return mDiffer.currentList[position]
    }

    override fun genDiffItemCall(): DiffUtil.ItemCallback<StarArtDetailFragment> {
        return diffCallback
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<StarArtDetailFragment> =
            object : DiffUtil.ItemCallback<StarArtDetailFragment>() {
                override fun areItemsTheSame(
                    oldItem: StarArtDetailFragment,
                    newItem: StarArtDetailFragment
                ): Boolean {
                    // Two entries count as the same item when their hashCode values match; their
                    // contents count as equal when each fragment's artDetail carries the same
                    // drawWorkId.
                    return oldItem.hashCode()==newItem.hashCode()
                }
                override fun areContentsTheSame(
                    oldItem: StarArtDetailFragment,
                    newItem: StarArtDetailFragment
                ): Boolean {
                    return oldItem.artDetail.drawWorkId == newItem.artDetail.drawWorkId
                }
            }
    }
}

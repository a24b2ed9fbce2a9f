package app.draw.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import artistic.detail.ArtisticDetailFragment
import com.zt.commonlib.adapter.BaseDiffPagerAdapter

class DrawWorkPagerAdapter(fragmentActivity: FragmentActivity) : BaseDiffPagerAdapter<ArtisticDetailFragment>(fragmentActivity) {

    /**
     * Fragments are kept in the differ's list and returned as is, not built anew per position.
     */
    override fun createFragment(position: Int): Fragment {
        return mDiffer.currentList[position]
    }

    override fun genDiffItemCall(): DiffUtil.ItemCallback<ArtisticDetailFragment> = DIFF_CALLBACK

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ArtisticDetailFragment>() {
            // Identity rests on hashCode, so two fragment instances are only the same item when
            // their hashes match.
            override fun areItemsTheSame(oldItem: ArtisticDetailFragment, newItem: ArtisticDetailFragment): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            // Contents count as equal when both show the same drawWorkId; other detail fields are
            // not compared.
            override fun areContentsTheSame(oldItem: ArtisticDetailFragment, newItem: ArtisticDetailFragment): Boolean {
                return oldItem.artDetail.drawWorkId == newItem.artDetail.drawWorkId
            }
        }

    }
}

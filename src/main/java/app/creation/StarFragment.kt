/*
 * Shows two child pages in a ViewPager2 that moves only through its tab layout. Any tab the user
 * picks opens at once, with no login check. initView sets the adapter and registers a pager
 * callback that mirrors the page onto the tabs. A tab listener moves the pager with a smooth
 * scroll, but only for taps by the user. Both start on index 0.
 */
package app.creation

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.artistic.detail.CustomStarFragment
import app.artistic.detail.StarListFragment
import com.jaeger.library.StatusBarUtil
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.fragment_main_star.*

class StarFragment : BaseFragment<NoViewModel, ViewDataBinding>() {

    companion object StarFragmentFactory{
        fun create(): StarFragment {
            return StarFragment()
        }

        /**
         * Just calls create, so both factory names give a new, separate instance.
         */
        fun newInstance() = create()
    }

    // Unlike a lazy list, this one is built when the fragment is constructed, and the child page
    // instances are made along with it. Index 0 is the custom page and index 1 is the list page.
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>().apply {
        add(CustomStarFragment.newInstance())
        add(StarListFragment.newInstance())
    }

    override fun layoutId(): Int {
        return R.layout.fragment_main_star
    }

    override fun initView(savedInstanceState: Bundle?) {
        val viewPager = view_pager

        viewPager.adapter =
            FragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        viewPager.isUserInputEnabled = false
        // Setting the limit to the list size keeps every page alive, so it keeps working if pages
        // are added.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tab_layout.setCurrentItem(position, false, false)
            }
        })
        (viewPager.adapter as FragmentPagerAdapter).notifyDataSetChanged()
        viewPager.currentItem = 0

        val dslTabLayout = tab_layout
        dslTabLayout.run {
            configTabLayoutConfig {
                dslTabLayout.tabIndicator.indicatorStyle = 18
                onSelectViewChange = StarTabSelectCallback
                // Changes the page only when fromUser is true, so selecting a tab from code leaves
                // the pager where it is.
                onSelectIndexChange = { _, selectIndexList, _, fromUser ->
                    val toIndex = selectIndexList.first()
                    if (fromUser) {
                        view_pager.setCurrentItem(toIndex, true)
                    }
                }
            }
        }
        // Selects the first tab at start so the tabs match the pager's item 0.
        dslTabLayout.setCurrentItem(0, true, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(mContext,toolbar)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

}

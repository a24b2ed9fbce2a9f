/*
 * Hosts two CustomStarFragment2 pages, built with 110 and 100, in a ViewPager2 that only the two
 * buttons can switch: swiping is turned off, btn_moon selects page 0 and btn_earth selects page 1.
 * A page-change callback restyles both buttons whenever a page is selected, so the button styling
 * follows the pager rather than the click that moved it. The page list is built once per instance
 * and handed to FragmentPagerAdapter together with the child fragment manager and this fragment's
 * lifecycle.
 */
package app.artistic.detail

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.star.viewmodel.CustomStarViewModel
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.widget.FragmentPagerAdapter

class CustomStarFragment : BaseFragment<CustomStarViewModel, ViewDataBinding>() {
    companion object {
        fun newInstance() = CustomStarFragment()
    }

    /**
     * Built when the fragment object is constructed, so each CustomStarFragment owns its own two
     * pages. Index 0 is the 110 page and index 1 is the 100 page, matching the setCurrentItem
     * calls below.
     */
    private val fragments = arrayListOf<Fragment>(
        CustomStarFragment2.newInstance(110),
        CustomStarFragment2.newInstance(100)
    )

    override fun initStatusBar() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The view is looked up again on each click rather than kept in a field, so a click always
        // reaches the pager of the current view.
        requireView().findViewById<TextView>(R.id.btn_earth)!!.setOnClickListener {
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(1, true)
        }
        requireView().findViewById<TextView>(R.id.btn_moon)!!.setOnClickListener {
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(0, true)
        }

        val viewPager =
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        val pagerAdapter = FragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        // Swiping is off, so the two buttons are the only way to change pages.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = pagerAdapter
        // With two pages and a limit of 2, both pages stay alive while the other one is shown.
        viewPager.offscreenPageLimit = 2
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selected page's button gets the primary background and the other button gets
                // the 434343 one. Both backgrounds change together so exactly one button looks
                // active.
                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.btn_earth)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_moon)!!
                            .setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
                    }

                    1 -> {
                        requireView().findViewById<TextView>(R.id.btn_earth)!!
                            .setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_moon)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                    }
                }
            }
        })
        // The adapter was only just set with the complete list, so the refresh and the move to
        // page 0 make sure the pager starts on the 110 page.
        val adapter = viewPager.adapter as FragmentPagerAdapter
        adapter.notifyDataSetChanged()
        viewPager.currentItem = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun layoutId() = R.layout.fragment_star_custom

}

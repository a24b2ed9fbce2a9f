/*
 * Hosts three MineAlbumListFragment pages, created with newAlbumInstance(100), (110) and (40), in
 * a ViewPager2 that cannot be swiped. Three buttons jump to pages 0, 1 and 2. A page-change
 * callback gives the selected page's button the primary border background and gives the other two
 * buttons shape_btn_434343_border_r30. refreshCurrentFragment calls deleteSelected on whichever
 * page is visible.
 */
package app.mine.album

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseFragment
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.widget.FragmentPagerAdapter

class MineAlbumManagerFragment : BaseFragment<NoViewModel, ViewDataBinding>() {

    /**
     * Built once per manager instance, at construction, in page order. The index into this list is
     * the ViewPager2 position used by the buttons and by refreshCurrentFragment.
     */
    private val fragments = arrayListOf<Fragment>(
        MineAlbumListFragment.newAlbumInstance(100),
        MineAlbumListFragment.newAlbumInstance(110),
        MineAlbumListFragment.newAlbumInstance(40),
    )
    companion object {
        fun newInstance() = MineAlbumManagerFragment()
    }
    override fun layoutId(): Int {
        return R.layout.fragment_mine_album_manager
    }
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initStatusBar() {
    }

    override fun initListener(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btn_photo)!!.setOnClickListener {
            // Passing false jumps straight to the page with no scroll animation.
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(0,false)
        }
        requireView().findViewById<TextView>(R.id.btn_upload_photo)!!.setOnClickListener {
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(1,false)
        }
        requireView().findViewById<TextView>(R.id.btn_water_photos)!!.setOnClickListener {
            requireView().findViewById<ViewPager2>(R.id.view_pager)!!.setCurrentItem(2,false)
        }
        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.view_pager)!!
        viewPager2.adapter = FragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        // Swiping is off, so the page changes only through the three buttons or setCurrentItem.
        viewPager2.isUserInputEnabled = false
        // A limit of 3 covers every other page from any position, so all three pages stay created
        // while the user switches.
        viewPager2.offscreenPageLimit = 3
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each branch sets all three backgrounds, so the previous highlight is always
                // cleared. Positions outside 0 to 2 change nothing.
                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.btn_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_upload_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_water_photos)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                    }

                    1 -> {
                        requireView().findViewById<TextView>(R.id.btn_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_upload_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_water_photos)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                    }

                    2 -> {
                        requireView().findViewById<TextView>(R.id.btn_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_upload_photo)!!
                            .setBackgroundResource(R.drawable.shape_btn_434343_border_r30)
                        requireView().findViewById<TextView>(R.id.btn_water_photos)!!
                            .setBackgroundResource(R.drawable.shape_btn_primary_border_r30)
                    }

                    else -> {
                    }
                }
            }
        })
        (viewPager2.adapter as FragmentPagerAdapter).notifyDataSetChanged()
        viewPager2.setCurrentItem(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun refreshCurrentFragment() {
        // Checks the index before the list lookup. The cast holds because every element of
        // fragments is a MineAlbumListFragment.
        if (requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem in 0 until fragments.size) {
            (fragments[requireView().findViewById<ViewPager2>(R.id.view_pager)!!.currentItem] as MineAlbumListFragment).apply {
                deleteSelected()
            }
        }
    }
}

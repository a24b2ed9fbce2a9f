/*
 * Shows two list pages in a ViewPager2 under a DslTabLayout, opening on the tab picked by the
 * titleType extra that start() puts in the Intent. Swiping is off, so tab clicks move the pager,
 * and each page selection moves the tab back without notifying.
 */
package com.alneza.shuhua.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.alneza.shuhua.R
import app.mine.album.FansListFragment2
import com.alneza.shuhua.ui.mine.viewmodel.FansViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.widget.FragmentPagerAdapter

class FansActivity : BaseActivity<FansViewModel, ViewDataBinding>() {

    /**
     * start() writes this extra; initView selects tab titleType - 1, so 1 opens page 0 and 2 opens
     * page 1.
     */
    private val titleType: Int by lazy { intent.getIntExtra("titleType", 0) }
    /**
     * Built on first access in initView; this same list is handed to the adapter.
     */
    private val fragments: ArrayList<Fragment> by lazy { FragmentListProvider.invoke() }

    companion object {
        fun start(context: Context, titleType: Int) {
            val intent = Intent(context, FansActivity::class.java)
            intent.putExtra("titleType", titleType)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_fans
    }

    override fun initView(savedInstanceState: Bundle?) {
        var vp = findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = FragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)
        (vp).apply {
            // With swiping off, pages change only through the tab callbacks below or currentItem
            // assignments.
            isUserInputEnabled = false
            this.adapter = adapter
            // Higher than the two pages, so both fragments stay alive while switching.
            offscreenPageLimit = 3
            //设置监听方法
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Both flags are false, so the tab moves without reporting a user click, which
                    // would set the pager again.
                    this@FansActivity.findViewById<DslTabLayout>(R.id.tab_layout)!!
                        .setCurrentItem(position, false, false)
                }
            })
            //刷新viewpager
            (getAdapter() as FragmentPagerAdapter).notifyDataSetChanged()
            currentItem = 0
        }
        val tabLayout = findViewById<DslTabLayout>(R.id.tab_layout)!!
        tabLayout.configTabLayoutConfig {
            tabLayout.tabIndicator.indicatorWidth = 18
            onSelectViewChange = { itemView, selectItemList, fromIndex, toIndex ->
                val selectIndex = selectItemList.first()
            }
            // Only selections flagged as user clicks move the pager, including the final
            // setCurrentItem call below.
            onSelectIndexChange = { itemView, selectItemList, fromIndex, userClick ->
                val selectIndex = selectItemList.first()
                if (userClick) {
                    val vp =
                        findViewById<ViewPager2>(R.id.view_pager)!!
                    vp.setCurrentItem(selectIndex, false)
                }
            }
        }
        // Runs after the pager and callbacks are set up; the true flags let onSelectIndexChange
        // switch the page.
        tabLayout.setCurrentItem(titleType - 1, true, true)

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    private object FragmentListProvider : () -> ArrayList<Fragment> {
        override operator fun invoke(): ArrayList<Fragment> {
            val _fragments = ArrayList<Fragment>()
            // The list order is the tab order: the follows list is page 0 and the fans list (the
            // one FansListFragment held) page 1, matching the tabs in activity_fans.
            _fragments.add(FansListFragment2.newInstance())
            _fragments.add(FansListFragment2.newInstance(0))

            return _fragments
        }
    }
}

/*
 * Hosts four order-list fragments in a pager that changes page only through the tab layout, and
 * keeps count badges on tabs 1 and 2 current. The pager and tabs mirror each other: a page change
 * passes its index to the tab layout, and a tab the user picks moves the pager. Every resume asks
 * the view model to reload order counts, and the observer registered in initListener rewrites both
 * badges from each emitted bean.
 */
package com.alneza.shuhua.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.orderlist.OrderListFragment
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.OrderNumberBean
import com.alneza.shuhua.ui.order.viewmodel.OrderManagerViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.ext.dp2px
import com.zt.commonlib.widget.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity<OrderManagerViewModel, ViewDataBinding>() {

    // Built once per activity instance and handed to the adapter; list order fixes each page's
    // index, which is also its tab index.
    val fragments: ArrayList<Fragment> = arrayListOf(
        OrderListFragment.newInstance(0),
        OrderListFragment.newInstance(10),
        OrderListFragment.newInstance(40),
        OrderListFragment.newInstance(999),
    )

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderListActivity::class.java))
        }
    }


    override fun initView(savedInstanceState: Bundle?){
        view_pager.let {
            // Swiping is turned off, so only tab selection changes the page.
            it.isUserInputEnabled = false
            it.adapter = FragmentPagerAdapter(mActivity.supportFragmentManager, lifecycle, fragments)
            // With four pages and a limit of 4 on each side, every page stays alive once it has
            // been created.
            it.offscreenPageLimit = 4
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Passes every page change, including ones made from code, to the tab layout
                    // so the indicator follows the pager.
                    tab_layout.onPageSelected(position)
                }
            })
            (it.adapter as FragmentPagerAdapter).notifyDataSetChanged()
            it.currentItem = 0
        }

        tab_layout.apply {
            configTabLayoutConfig {
                tabIndicator.indicatorStyle = 18
                onSelectViewChange = { itemView, itemSelectViewList, selected, fromUser ->
                    itemSelectViewList.first()
                }
                onSelectIndexChange = { fromIndex, itemSelectIndexList, selected, fromUser ->
                    itemSelectIndexList.first().let {
                        // Only selections flagged as coming from the user move the pager; other
                        // index changes are left alone.
                        if (fromUser) {
                            view_pager.setCurrentItem(it, true)
                        }
                    }
                }
            }
            // Offsets for both badges are set once here; updateTabCounts later changes only their
            // text.
            updateTabBadge(1) {
                badgeOffsetX = dp2px(30f)
                badgeOffsetY = -dp2px(5f)
            }
            updateTabBadge(2) {
                badgeOffsetX = dp2px(30f)
                badgeOffsetY = -dp2px(5f)
            }
            // Starts on tab 0 to match the pager's first page.
            setCurrentItem(0, true, false)
        }
    }

    private fun updateTabCounts(bean : OrderNumberBean) {
        // Tab 1 shows pendingPayCount as text when positive and clears it at zero or below.
        if (bean.pendingPayCount.toInt() > 0) {
            tab_layout.updateTabBadge(1, bean.pendingPayCount.toString())
        } else {
            tab_layout.updateTabBadge(1, null)
        }

        // Tab 2 follows the same rule using finishCount.
        if (bean.finishCount.toInt() > 0) {
            tab_layout.updateTabBadge(2, bean.finishCount.toString())
        } else {
            tab_layout.updateTabBadge(2,null)
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the badges whenever the user returns to this screen.
        viewModel.loadOrderCount()
    }

    override fun initData(savedInstanceState: Bundle?){
    }

    override fun initListener(savedInstanceState: Bundle?){
        // Bound to this activity's lifecycle; each emitted bean updates both badges.
        viewModel.orderNumber.observe(this) {
            updateTabCounts(it)
        }
    }

    override fun layoutId() = R.layout.activity_order_list

}

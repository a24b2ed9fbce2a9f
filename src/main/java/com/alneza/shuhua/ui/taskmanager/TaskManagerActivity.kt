/*
 * Hosts a two-page ViewPager2 whose pages are two TaskFragment instances and keeps a single tab
 * icon in step with the visible page. Both tab buttons and swipe gestures change the page. Each
 * page change updates the icon, either directly from a button handler or through the page-change
 * callback. The fragment list is built lazily, the first time initView passes it to the adapter.
 */
package com.alneza.shuhua.ui.taskmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.widget.FragmentPagerAdapter

import tasks.TaskFragment

class TaskManagerActivity :
    BaseActivity<NoViewModel, ViewDataBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_task_manager
    }

    override fun initListener(savedInstanceState: Bundle?) {
        // Each button sets the icon and then jumps to its page index.
        findViewById<View>(R.id.btn_tab_agent).setOnClickListener(this::selectAgentTab)
        findViewById<View>(R.id.btn_tab_task).setOnClickListener(this::selectTaskTab)
    }

    private fun selectAgentTab(view: View?){
        updateTabIcon(0)
        // Passing false switches pages without the smooth-scroll animation.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, false)
    }

    private fun selectTaskTab(view: View?){
        updateTabIcon(1)
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
    }

    /**
     * Only indices 0 and 1 change the image; any other position leaves the current icon unchanged.
     */
    private fun updateTabIcon(tabIndex: Int) {
        when(tabIndex){
            0 -> findViewById<ImageView>(R.id.iv_tab).setImageResource(R.mipmap.icon_task_type_agent)
            1 -> findViewById<ImageView>(R.id.iv_tab).setImageResource(R.mipmap.icon_task_type_do)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        // Reading fragments here builds the lazy list, and its order sets the page order: 0 is the
        // agent tab and 1 is the task tab.
        val adapter = FragmentPagerAdapter(mActivity.supportFragmentManager, lifecycle, fragments)
        viewPager.isUserInputEnabled = true
        viewPager.adapter = adapter
        // 设置预加载页面数量
        viewPager.offscreenPageLimit = 2
        // 监听页面切换
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This runs for swipes as well as button taps, so the icon also follows manual paging.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabIcon(position)
            }
        })
        val requireAdapter: FragmentPagerAdapter = viewPager.adapter as FragmentPagerAdapter
        requireAdapter.notifyDataSetChanged()
        viewPager.currentItem = 0
    }

    /**
     * Both pages are separate instances created by the same factory call.
     */
    private val fragments: ArrayList<Fragment> by lazy {
        arrayListOf<Fragment>().apply {
            add(TaskFragment.newInstance())
            add(TaskFragment.newInstance())
        }
    }

    companion object Launcher {
        fun start(activity: Context){
            activity.startActivity(Intent(activity, TaskManagerActivity::class.java))
        }
    }


}

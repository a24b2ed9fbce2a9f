/*
 * Declares the tab add and remove operations of a ViewPager2 adapter. The add and remove methods
 * do nothing by default, and implementers must supply the DiffUtil item callback.
 */
package com.zt.commonlib.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * 提供ViewPage的各种方法
 * Fragment
 */
interface IViewPagerBasic<T> {
    /**
     * 添加fragment
     *
     * @param addFragmentTab tab数据
     */
    fun addFragment(addFragmentTab: T, insertPos: Int = -1, commitCallback: Runnable? = null) {

    }


    /**
     * 移除fragment 根据Tab对象
     *
     * @param removeFragmentTab tab数据
     */
    fun removeFragment(removeFragmentTab: T, commitCallback: Runnable? = null) {}

    fun removeFragment(position: Int, commitCallback: Runnable? = null) {}
    fun genDiffItemCall(): DiffUtil.ItemCallback<T>
}

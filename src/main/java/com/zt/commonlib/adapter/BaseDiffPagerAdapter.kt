/*
 * Keeps a ViewPager2 fragment adapter's pages as a list of tab objects held by an AsyncListDiffer.
 * Each add or remove copies the differ's current list, edits the copy and submits it, so the
 * differ computes the changes off the main thread and sends them back to this adapter. Page ids
 * are the tab objects' hash codes, which containsItem checks against. genDiffItemCall from
 * IViewPagerBasic supplies the item comparison rules.
 */
package com.zt.commonlib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 基础的FragmentStateAdapter+ViewPage2的封装
 * 用对象来区别不同的fragment
 * 用[DiffUtil] 异步刷新adapter
 */
abstract class BaseDiffPagerAdapter<T>:FragmentStateAdapter, IViewPagerBasic<T>
{
    constructor(fragment: Fragment) : super(fragment)
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)




    /**
     * The differ is built with this adapter as its update target, so submitted lists arrive as
     * notify calls here. currentList changes only after a diff completes, so an edit made before
     * then starts from the older list.
     */
    var mDiffer = AsyncListDiffer<T>(getAdapter(), genDiffItemCall())
    
    /**
     * 异步合并列表
     * 异步方式提交列表 可以用mDiffer.currentList获取最新数据并保持同步
     *
     * @param list 合并后列表
     */
    private fun mergeList(list: ArrayList<T>?, runnable: Runnable? = null) {
        // A null list is dropped; an empty list is submitted and clears the pager.
        if(list == null) return
        mDiffer.submitList(list, runnable)
    }



    /**
     * 添加新tab至列表
     * @param addFragmentTab tab
     * @param insertPos 指定的插入位置
     * @param commitCallback 异步刷新回调
     */
    override fun addFragment(addFragmentTab: T, insertPos: Int, commitCallback: Runnable?) {
        val tempList = ArrayList<T>(mDiffer.currentList)
        if (!tempList.contains(addFragmentTab)) {
            // -1 or a position past the end appends: with 3 pages and insertPos 5, the tab goes to
            // index 3.
            val pos = if (insertPos == -1 || insertPos > itemCount) itemCount else insertPos
            tempList.add(pos, addFragmentTab)
            mergeList(tempList, commitCallback)
        }

    }
    fun addList(mNewList: ArrayList<T>, runnable: Runnable? = null) {
        if(mNewList.isNullOrEmpty()) return
        val tempList = ArrayList<T>(mDiffer.currentList)
        tempList.addAll(mNewList)
        mDiffer.submitList(tempList, runnable)
    }
    override fun containsItem(itemId: Long): Boolean {
        for (item in mDiffer.currentList) {
            // Matches getItemId's scheme: a page exists while some tab's hashCode equals the id.
            if (item.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    override fun getItemId(position: Int): Long {
        if(mDiffer.currentList.size <= position) return 0
        return mDiffer.currentList[position]?.hashCode()?.toLong() ?: 0
    }

    override fun removeFragment(removeFragmentTab: T, commitCallback: Runnable?) {
        if (removeFragmentTab != null) {
            val tempList = ArrayList<T>(mDiffer.currentList)
            if (tempList.indexOf(removeFragmentTab) != -1) {
                tempList.remove(removeFragmentTab)
                mergeList(tempList, commitCallback)
            }
        }
    }

    override fun removeFragment(position: Int, commitCallback: Runnable?) {
        if (position < mDiffer.currentList.size) {
            // Looks up the tab at the position, then removes it by object, so an equals-based
            // lookup picks the entry that goes.
            val removeFragmentTab = ArrayList<T>(mDiffer.currentList)[position]
            removeFragment(removeFragmentTab, commitCallback)
        }
    }

    /**
     * 替换数据
     *
     * @param mNewList 新数据列表
     */
    fun setNewData(mNewList: ArrayList<T>) {
        // An empty list clears the pager, see mergeList.
        mergeList(mNewList)
    }
    private fun getAdapter() :BaseDiffPagerAdapter<T>{
        return this
    }


}

/*
 * When a tab selection is reported with interceptSelect set, this refreshes the activity's layout,
 * and its refresh listener reloads page 1 for the current tab.
 */
package com.alneza.shuhua.ui.integral

import kotlinx.android.synthetic.main.activity_integral_record.*

/**
 * 切换标签时刷新列表
 */
class TabSelectIndexListener(val activity: IntegralRecordActivity) :
    (Int, List<Int>, Boolean, Boolean) -> Unit {
    override fun invoke(
        lastSelectIndex: Int,
        selectIndexList: List<Int>,
        ignoreOrder: Boolean,
        interceptSelect: Boolean
    ) {
        //刷新数据
        val itemSelectIndex = selectIndexList.first()
        if (interceptSelect) {
            activity.refreshLayout.autoRefresh()
        }
    }
}

/*
 * Moves the profile activity's ViewPager2 to match a tab selection from DslTabLayout. invoke
 * forwards to selectPage, which switches, with smooth scrolling, to the first index in
 * selectIndexList. It does this only when interceptSelect is true; otherwise the pager is left
 * where it is.
 */
package com.alneza.shuhua.ui.artistic

import androidx.viewpager2.widget.ViewPager2

import com.alneza.shuhua.R
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success

/**
 * 页面选中操作
 */
class TabPageSelector(private val activity: ArtisticOtherActivity) :
    Function4<Int, List<Int>, Boolean, Boolean, Unit> {
    override fun invoke(
        reselect: Int,
        selectIndexList: List<Int>,
        currentSelect: Boolean,
        interceptSelect: Boolean
    ) {
        selectPage(reselect, selectIndexList, currentSelect, interceptSelect)
    }

    private fun selectPage(
        reselect: Int,
        selectIndexList: List<Int>,
        currentSelect: Boolean,
        interceptSelect: Boolean
    ) {
        val first = selectIndexList.first()
        val viewPage = (if (interceptSelect) {
            activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(first, true)
            Success(Unit)
        } else OtherWise)
    }


}

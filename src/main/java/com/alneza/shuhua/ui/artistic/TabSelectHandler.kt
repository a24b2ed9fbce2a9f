/*
 * Acts as the tab layout's view-selection callback, with the four-argument shape that
 * onSelectViewChange takes. invoke passes everything to onTabSelected, which reads the first
 * selected view and changes nothing.
 */
package com.alneza.shuhua.ui.artistic

import android.view.View

/**
 * TAB选中操作
 */
object TabSelectHandler : (View?, List<View>, Boolean, Boolean)-> Unit {
    override fun invoke(
        reselect: View?,
        selectViewList: List<View>,
        currentSelect: Boolean,
        interceptSelect: Boolean
    ) {
        onTabSelected(reselect, selectViewList, currentSelect, interceptSelect)
    }

    private fun onTabSelected(
        reselect: View?,
        selectViewList: List<View>,
        currentSelect: Boolean,
        interceptSelect: Boolean
    ) {
        val first = selectViewList.first()
    }

}

/*
 * This tab view-selection callback only reads the first selected view, and first() throws if the
 * list is empty.
 */
package com.alneza.shuhua.ui.integral

import android.view.View

object TabSelectViewsListener : (View?, List<View>, Boolean, Boolean) -> Unit {
    override fun invoke(
        lastSelectView: View?,
        selectViewList: List<View>,
        ignoreOrder: Boolean,
        interceptSelect: Boolean
    ) {
        val itemSelector = selectViewList.first()
    }
}

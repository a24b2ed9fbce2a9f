/*
 * Called on every draw for each visible header, so it should build views cheaply.
 */
package com.zt.commonlib.widget.section

import android.view.View
import android.view.ViewGroup

/** Makes the header view of a section; SectionDecoration lays it out at the header's height. */
interface SectionConvert {
    fun getSectionView(parent: ViewGroup, section: BaseSection<*>): View
}

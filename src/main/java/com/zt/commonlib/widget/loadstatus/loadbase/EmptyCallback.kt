/*
 * State page whose tap falls through to the reload listener, since it keeps the default
 * onReloadEvent.
 */
package com.zt.commonlib.widget.loadstatus.loadbase

import com.zt.commonlib.R
import com.zt.commonlib.widget.loadstatus.callback.Callback

/** The no-data page (comm_layout_custom_empty). */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.comm_layout_custom_empty
}

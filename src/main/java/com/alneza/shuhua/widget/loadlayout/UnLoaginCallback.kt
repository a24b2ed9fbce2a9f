/*
 * Load-status page whose only job is to name its layout, taken from commonlib's R rather than the
 * app's.
 */
package com.alneza.shuhua.widget.loadlayout

import com.zt.commonlib.R
import com.zt.commonlib.widget.loadstatus.callback.Callback

/** The not-logged-in page (comm_layout_custom_unlogin), beside commonlib's loadbase pages. */
class UnLoaginCallback : Callback() {
    override fun onCreateView(): Int = R.layout.comm_layout_custom_unlogin
}

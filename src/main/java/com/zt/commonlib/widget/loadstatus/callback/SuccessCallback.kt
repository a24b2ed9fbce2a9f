/*
 * Marks the content state; LoadLayout shows the content view instead of inflating this.
 */
package com.zt.commonlib.widget.loadstatus.callback

/** The content page: the view LoadSir was registered on. */
class SuccessCallback : Callback() {
    override fun onCreateView(): Int = 0
}

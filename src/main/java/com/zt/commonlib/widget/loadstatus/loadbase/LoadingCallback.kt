/*
 * Loading state page that swallows taps.
 */
package com.zt.commonlib.widget.loadstatus.loadbase

import android.content.Context
import android.view.View
import com.zt.commonlib.R
import com.zt.commonlib.widget.loadstatus.callback.Callback

/** The loading page (comm_layout_custom_loading); a tap on it does not reload. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.comm_layout_custom_loading

    /**
     * Returning true keeps Callback from calling the reload listener while loading.
     */
    override fun onReloadEvent(context: Context, view: View): Boolean = true
}

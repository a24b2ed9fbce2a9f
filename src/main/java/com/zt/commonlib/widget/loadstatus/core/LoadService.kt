/*
 * Thin handle over a LoadLayout; every call goes straight to it, so its state is always the
 * layout's current state.
 */
package com.zt.commonlib.widget.loadstatus.core

import com.zt.commonlib.widget.loadstatus.callback.Callback
import com.zt.commonlib.widget.loadstatus.callback.SuccessCallback

/** What LoadSir.register hands back: switches the registered view between its state pages. */
class LoadService<T> internal constructor(val loadLayout: LoadLayout) {

    val currentCallback: Class<out Callback>
        get() = loadLayout.currentCallback

    fun showCallback(callback: Class<out Callback>) = loadLayout.showCallback(callback)

    /**
     * Removes any state page and shows the content again.
     */
    fun showSuccess() = loadLayout.showCallback(SuccessCallback::class.java)
}

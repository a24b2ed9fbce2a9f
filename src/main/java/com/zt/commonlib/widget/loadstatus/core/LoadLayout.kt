/*
 * Frame that keeps the content view as a child and overlays at most one state page, tracking which
 * state is shown.
 */
package com.zt.commonlib.widget.loadstatus.core

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.zt.commonlib.widget.loadstatus.callback.Callback
import com.zt.commonlib.widget.loadstatus.callback.SuccessCallback

/** Holds the content view and shows either it or one state page over its place. */
class LoadLayout(context: Context, private val content: View, private val listener: Callback.OnReloadListener?) :
    FrameLayout(context) {

    private val callbacks = HashMap<Class<out Callback>, Callback>()
    var currentCallback: Class<out Callback> = SuccessCallback::class.java
        private set

    init {
        addView(content)
    }

    fun addCallback(callback: Callback) {
        // Keyed by class, so a second callback of the same class replaces the first; each one gets
        // this layout's reload listener.
        callbacks[callback.javaClass] = callback.apply { onReloadListener = listener }
    }

    fun showCallback(status: Class<out Callback>) {
        if (status == SuccessCallback::class.java) {
            for (i in childCount - 1 downTo 0) if (getChildAt(i) !== content) removeViewAt(i)
            content.visibility = View.VISIBLE
        } else {
            // Throws IllegalArgumentException for a class that was never added, before any view
            // changes.
            val callback = requireNotNull(callbacks[status]) { "no callback ${status.simpleName} registered" }
            for (i in childCount - 1 downTo 0) if (getChildAt(i) !== content) removeViewAt(i)
            // INVISIBLE keeps the content's size in the layout while the page covers it.
            content.visibility = View.INVISIBLE
            addView(callback.getRootView(this))
        }
        currentCallback = status
    }
}

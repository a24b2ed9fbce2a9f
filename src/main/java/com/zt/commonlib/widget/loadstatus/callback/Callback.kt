/*
 * Base for one state page: builds its view lazily and routes taps on it to the reload listener.
 */
package com.zt.commonlib.widget.loadstatus.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One state page (loading, empty, error ...) of a LoadLayout: its layout, inflated on first use.
 * A tap on the page asks for a reload unless onReloadEvent takes the tap.
 */
abstract class Callback {

    private var rootView: View? = null
    internal var onReloadListener: OnReloadListener? = null

    /** Layout of the page; 0 for a page without a view of its own. */
    protected abstract fun onCreateView(): Int

    /** Return true to keep the tap from reloading. */
    protected open fun onReloadEvent(context: Context, view: View): Boolean = false

    /**
     * Inflated once and cached, so later calls return the same view, which LoadLayout removes
     * before adding it again. The parent only supplies layout params; the view is not attached
     * here.
     */
    internal fun getRootView(parent: ViewGroup): View {
        rootView?.let { return it }
        val view = LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false)
        view.setOnClickListener {
            // The listener is read at tap time, so one set after inflation still applies.
            if (!onReloadEvent(it.context, it)) onReloadListener?.onReload(it)
        }
        rootView = view
        return view
    }

    fun interface OnReloadListener {
        fun onReload(v: View)
    }
}

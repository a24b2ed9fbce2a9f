/*
 * Builders hold template callbacks and a default state. build makes a local instance, and commit
 * replaces the shared one that getDefault returns; getDefault creates an empty one if none was
 * committed.
 */
package com.zt.commonlib.widget.loadstatus.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zt.commonlib.widget.loadstatus.callback.Callback

/**
 * State pages for a view: register puts the view in a LoadLayout that takes its place in the
 * parent, with a fresh copy of each callback of the builder, and shows the default callback.
 */
class LoadSir private constructor(private val builder: Builder) {

    @JvmOverloads
    fun register(target: Any, onReloadListener: Callback.OnReloadListener? = null): LoadService<*> {
        val content = if (target is Activity) {
            // For an Activity the first child of the content frame is wrapped, so its content view
            // must be set before register; any other target must be a View or the cast fails.
            target.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        } else {
            target as View
        }
        val parent = content.parent as ViewGroup?
        val index = parent?.indexOfChild(content) ?: 0
        val params = content.layoutParams
        // Without a parent the layout is built but not inserted, and the caller must add
        // loadLayout itself.
        parent?.removeView(content)
        val layout = LoadLayout(content.context, content, onReloadListener)
        // Each register makes new instances through a no-argument constructor, so cached page
        // views are never shared between registered views.
        builder.callbacks.forEach { layout.addCallback(it.javaClass.getDeclaredConstructor().newInstance()) }
        parent?.addView(layout, index, params)
        // Without a default the content stays shown.
        builder.defaultCallback?.let { layout.showCallback(it) }
        return LoadService<Any>(layout)
    }

    class Builder {
        internal val callbacks = ArrayList<Callback>()
        internal var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun setDefaultCallback(defaultCallback: Class<out Callback>): Builder = apply { this.defaultCallback = defaultCallback }

        /** Makes this the builder of LoadSir.getDefault(). */
        fun commit() {
            default = LoadSir(this)
        }

        fun build(): LoadSir = LoadSir(this)
    }

    companion object {
        private var default: LoadSir? = null

        @JvmStatic
        fun getDefault(): LoadSir = default ?: LoadSir(Builder()).also { default = it }

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}

/*
 * Fades views in and out over 300 ms. Each call cancels the running fade first, and a cancelled
 * fade-out skips its end action, so it cannot hide a view that is being faded in.
 */
package com.zt.commonlib.utils

import android.view.View

object AnimationUtils {

    /** Fades the view in. */
    @JvmStatic
    fun visibleAnimator(view: View) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300).start()
    }

    /** Fades the view out, then hides it. */
    @JvmStatic
    fun invisibleAnimator(view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(300).withEndAction { view.visibility = View.GONE }.start()
    }
}

/*
 * getOutline is called again whenever the outline is rebuilt and reads the view's current width
 * and height, so the rounding follows later size changes.
 */
package app.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips [view] to a rectangle with corners of [radius] pixels. */
fun setRoundCorner(view: View, radius: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
        }
    }
    view.clipToOutline = true
}

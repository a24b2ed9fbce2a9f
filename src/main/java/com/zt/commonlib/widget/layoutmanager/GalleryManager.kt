/*
 * A linear layout manager for page-by-page galleries: a PagerSnapHelper settles the nearest item
 * in the middle, and after every layout and scroll step each visible item is scaled by its
 * distance from the middle.
 */
package com.zt.commonlib.widget.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Gallery list: one page snaps to the middle, and items shrink (down to 85%) as they move away
 * from the middle.
 */
class GalleryManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // SnapHelper throws when the list already has a fling listener, so re-attaching a list
        // whose listener an earlier helper set skips this.
        if (view.onFlingListener == null) PagerSnapHelper().attachToRecyclerView(view)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scale()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { scale() }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollVerticallyBy(dy, recycler, state).also { scale() }

    private fun scale() {
        val horizontal = orientation == HORIZONTAL
        val middle = (if (horizontal) width else height) / 2f
        if (middle <= 0) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val center = if (horizontal) (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            // Scale falls linearly from 1 at the middle to 0.85 at half the list's length away;
            // e.g. middle 500 and centre 750 give 1 − 0.15 × 0.5 = 0.925. Scaling only changes
            // drawing, so decorated bounds and layout stay the same.
            val s = 1f - 0.15f * minOf(1f, abs(middle - center) / middle)
            child.scaleX = s
            child.scaleY = s
        }
    }
}

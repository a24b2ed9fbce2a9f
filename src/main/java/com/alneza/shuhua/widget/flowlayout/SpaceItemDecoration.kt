/*
 * Gives every item the same right and bottom inset, which the layout manager counts in the
 * decorated sizes; the first row and column get no leading gap.
 */
package com.alneza.shuhua.widget.flowlayout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [space] pixels to the right of and below each item (the gaps of a flow list). */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, space, space)
    }
}

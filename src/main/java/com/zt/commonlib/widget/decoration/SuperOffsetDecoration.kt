/*
 * Sets offsets so linear and grid lists get even spacing, and can paint the gaps between rows.
 * getItemOffsets reads each item's row and span from the Builder's layout manager. The first row
 * gets the edge space before it, every later row gets mainAxisSpace before it, and the last row
 * gets the edge space after it. onDraw paints exactly the band that getItemOffsets leaves before
 * each non-first row, so the two must stay in step.
 */
package com.zt.commonlib.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for linear and grid lists. Along the scrolling (main) axis: mainAxisSpace between
 * rows and mainAxisEdgeSpace before the first and after the last row; across it: crossAxisSpace
 * between columns and crossAxisEdgeSpace at both sides, with equal cell widths. showDividers 2
 * paints the space between rows in dividerColor; 0 paints nothing.
 */
class SuperOffsetDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = builder.dividerColor }
    /**
     * Read on every call, so a later change of the layout manager's orientation is followed.
     */
    private val vertical get() = builder.layoutManager.orientation == RecyclerView.VERTICAL

    private fun spanCount() = (builder.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    private fun spanIndex(position: Int) =
        (builder.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanIndex(position, spanCount()) ?: 0

    /**
     * In a linear list every item is its own row, so the position is the row; in a grid, items of
     * one span group share a row.
     */
    private fun row(position: Int) =
        (builder.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanGroupIndex(position, spanCount()) ?: position

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val row = row(position)
        val lastRow = row(count - 1)
        val mainStart = if (row == 0) builder.mainAxisEdgeSpace else builder.mainAxisSpace
        // Only the last row gets space after it; the space between rows always sits before the
        // later row, which is the band onDraw paints.
        val mainEnd = if (row == lastRow) builder.mainAxisEdgeSpace else 0
        val n = spanCount()
        val total = 2 * builder.crossAxisEdgeSpace + (n - 1) * builder.crossAxisSpace
        val index = spanIndex(position)
        // Each cell's start and end add up to total / n, so every cell shrinks by the same amount
        // and neighbouring gaps come to crossAxisSpace. Example: 3 spans, edge 0, space 30 give
        // total 60 and 20 per cell; index 0 gets 0 and 20, index 1 gets 10 and 10, index 2 gets 20
        // and 0. With one span both sides get crossAxisEdgeSpace.
        val crossStart = builder.crossAxisEdgeSpace + index * builder.crossAxisSpace - index * total / n
        val crossEnd = total / n - crossStart
        if (vertical) outRect.set(crossStart, mainStart, crossEnd, mainEnd)
        else outRect.set(mainStart, crossStart, mainEnd, crossEnd)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Any value other than 0 paints; each child paints its own piece under the items across
        // its own width, so cross-axis gaps stay unpainted.
        if (builder.showDividers == 0 || builder.mainAxisSpace <= 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || row(position) == 0) continue
            if (vertical) {
                c.drawRect(child.left.toFloat(), (child.top - builder.mainAxisSpace).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            } else {
                c.drawRect((child.left - builder.mainAxisSpace).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    class Builder(internal val layoutManager: LinearLayoutManager, context: Context) {
        internal var showDividers = 0
        internal var mainAxisSpace = 0
        internal var crossAxisSpace = 0
        internal var mainAxisEdgeSpace = 0
        internal var crossAxisEdgeSpace = 0
        internal var dividerColor = 0

        fun setShowDividers(showDividers: Int) = apply { this.showDividers = showDividers }
        fun setMainAxisSpace(space: Int) = apply { mainAxisSpace = space }
        fun setCrossAxisSpace(space: Int) = apply { crossAxisSpace = space }
        fun setMainAxisEdgeSpace(space: Int) = apply { mainAxisEdgeSpace = space }
        fun setCrossAxisEdgeSpace(space: Int) = apply { crossAxisEdgeSpace = space }
        fun setDividerColor(color: Int) = apply { dividerColor = color }
        fun build(): RecyclerView.ItemDecoration = SuperOffsetDecoration(this)
    }
}

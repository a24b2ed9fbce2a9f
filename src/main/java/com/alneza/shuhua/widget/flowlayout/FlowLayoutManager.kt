/*
 * RecyclerView layout manager that lays out every adapter item on each pass and wraps rows by
 * width. Auto-measure lets the RecyclerView size itself around the children that were laid out.
 * Nothing is recycled off screen and no scrolling is handled, so the view's height must hold all
 * of the rows.
 */
package com.alneza.shuhua.widget.flowlayout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out left to right and starts a new line when the next one would not fit, like
 * words in a paragraph (tag lists). All items are laid out; the list grows to their height.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping first lets getViewForPosition reuse the current children instead of adding
        // duplicates on every relayout.
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
            // The x > paddingLeft check keeps an item wider than the row at the start of its line,
            // so each row begins with at least one item: with right=300, a 350 px item is placed
            // at paddingLeft and runs past the edge.
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                // lineHeight is the tallest item of the finished row, so rows never overlap when
                // items differ in height.
                y += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}

/*
 * Reserves space above each section's first item and draws headers over the list. isFirstOfSection
 * compares an item with the one before it through isEquals. getItemOffsets uses that to leave
 * headHeight of room, and onDrawOver draws a fresh header view into that room while keeping the
 * top one pinned.
 */
package com.zt.commonlib.widget.section

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers over a vertical list: the first item of each section gets headHeight of space
 * above it, where the header from the SectionConvert is drawn; the header of the top section stays
 * pinned at the top until the next header pushes it up. list is read live, so it follows the
 * adapter's data.
 */
class SectionDecoration(private val list: List<BaseSection<*>>?) : RecyclerView.ItemDecoration() {

    private var convert: SectionConvert? = null
    private var headHeight = 0

    fun setSectionConvert(convert: SectionConvert) = apply { this.convert = convert }

    fun setHeadHeight(height: Int) = apply { headHeight = height }

    @Suppress("UNCHECKED_CAST")
    private fun isFirstOfSection(position: Int): Boolean {
        val items = list ?: return false
        if (position !in items.indices) return false
        // The cast lets isEquals be called across star-projected items; out-of-range positions,
        // such as NO_POSITION, are never section starts.
        return position == 0 || !(items[position] as BaseSection<Any?>).isEquals(items[position - 1] as BaseSection<Any?>)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isFirstOfSection(parent.getChildAdapterPosition(view))) outRect.top = headHeight
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, section: BaseSection<*>, top: Int) {
        val header = convert?.getSectionView(parent, section) ?: return
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        // The header is measured and laid out by hand because it is only drawn, never attached to
        // the list, so it gets no touch events.
        header.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(headHeight, View.MeasureSpec.EXACTLY)
        )
        header.layout(0, 0, width, headHeight)
        c.save()
        c.translate(parent.paddingLeft.toFloat(), top.toFloat())
        header.draw(c)
        c.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val items = list ?: return
        if (headHeight <= 0 || parent.childCount == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in items.indices) continue
            if (i == 0) {
                // the pinned header of the top section, pushed up by the next section's header
                var top = parent.paddingTop
                // If the top item starts a section, its header follows it down while its room is
                // below the padding.
                if (isFirstOfSection(position)) top = maxOf(top, child.top - headHeight)
                val next = parent.getChildAt(1)
                if (next != null && isFirstOfSection(parent.getChildAdapterPosition(next))) {
                    // Example: headHeight 40, padding 0, next.top 70: the next header is drawn at
                    // 30 and the pinned one at min(0, −10) = −10, so it slides up just above it.
                    top = minOf(top, next.top - 2 * headHeight)
                }
                drawHeader(c, parent, items[position], top)
            } else if (isFirstOfSection(position)) {
                drawHeader(c, parent, items[position], child.top - headHeight)
            }
        }
    }
}

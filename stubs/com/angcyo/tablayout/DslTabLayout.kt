// Replacement of DslTabLayout (com.angcyo.tablayout, not served): a row of tab views (its
// children) of which one is selected, with an indicator line, text colours for the selected and
// other tabs, and badges; selection changes go to the listeners of configTabLayoutConfig.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zt.commonlib.R

class DslTabLayoutConfig {
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
    var onSelectViewChange: (fromView: View?, selectViewList: List<View>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}

/** indicatorStyle: 0 none; flag 1 a line on top, 2 a line at the bottom, 4 a block behind the tab. */
class DslTabIndicator {
    var indicatorStyle = 2
    var indicatorColor = 0xFF6A3DE8.toInt()
    var indicatorHeight = 0
    var indicatorWidth = 0
}

class TabBadgeConfig {
    /** null: no badge; "": a dot. */
    var badgeText: String? = null
    var badgeOffsetX = 0
    var badgeOffsetY = 0
}

/**
 * Tabs that do not fit are squeezed or cut off in this LinearLayout, where the library's layout
 * scrolls them.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val tabIndicator = DslTabIndicator()
    var tabLayoutConfig: DslTabLayoutConfig? = null
    var currentItemIndex = -1
        private set
    private val selectColor: Int
    private val deselectColor: Int
    private val equWidth: Boolean
    private val badges = HashMap<Int, TabBadgeConfig>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.DslTabLayout)
        selectColor = a.getColor(R.styleable.DslTabLayout_tab_select_color, 0)
        deselectColor = a.getColor(R.styleable.DslTabLayout_tab_deselect_color, 0)
        equWidth = a.getBoolean(R.styleable.DslTabLayout_tab_item_is_equ_width, false)
        tabIndicator.indicatorStyle = a.getInt(R.styleable.DslTabLayout_tab_indicator_style, tabIndicator.indicatorStyle)
        tabIndicator.indicatorColor = a.getColor(R.styleable.DslTabLayout_tab_indicator_color, tabIndicator.indicatorColor)
        tabIndicator.indicatorHeight = a.getDimensionPixelSize(R.styleable.DslTabLayout_tab_indicator_height, (3 * density).toInt())
        tabIndicator.indicatorWidth = a.getDimensionPixelSize(R.styleable.DslTabLayout_tab_indicator_width, 0)
        a.recycle()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (equWidth) (child.layoutParams as LayoutParams).apply { width = 0; weight = 1f }
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        applyState()
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        (tabLayoutConfig ?: DslTabLayoutConfig().also { tabLayoutConfig = it }).config()
    }

    /** notify: tell the listeners; fromUser: the change came from a tap. */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in 0 until childCount) return
        val from = currentItemIndex
        val reselect = from == index
        currentItemIndex = index
        applyState()
        invalidate()
        if (notify) {
            tabLayoutConfig?.onSelectViewChange?.invoke(getChildAt(from), listOf(getChildAt(index)), reselect, fromUser)
            tabLayoutConfig?.onSelectIndexChange?.invoke(from, listOf(index), reselect, fromUser)
        }
    }

    /** For a ViewPager's page callback: selects the page's tab. */
    fun onPageSelected(position: Int) = setCurrentItem(position, true, false)

    fun updateTabBadge(index: Int, badgeText: String?) = updateTabBadge(index) { this.badgeText = badgeText }

    fun updateTabBadge(index: Int, config: TabBadgeConfig.() -> Unit) {
        badges.getOrPut(index) { TabBadgeConfig() }.config()
        invalidate()
    }

    private fun applyState() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = i == currentItemIndex
            if (child is TextView && (selectColor != 0 || deselectColor != 0)) {
                child.setTextColor(if (i == currentItemIndex) selectColor else deselectColor)
            }
        }
    }

    /**
     * The indicator jumps straight to the selected tab on each redraw here; the library animates
     * it from the old tab to the new one.
     */
    override fun onDraw(canvas: Canvas) {
        val tab = getChildAt(currentItemIndex)
        if (tab != null && tabIndicator.indicatorStyle != 0) {
            paint.color = tabIndicator.indicatorColor
            val w = if (tabIndicator.indicatorWidth > 0) tabIndicator.indicatorWidth else tab.width
            val left = tab.left + (tab.width - w) / 2f
            val h = tabIndicator.indicatorHeight
            val rect = when {
                tabIndicator.indicatorStyle and 4 != 0 -> RectF(tab.left.toFloat(), tab.top.toFloat(), tab.right.toFloat(), tab.bottom.toFloat())
                tabIndicator.indicatorStyle and 1 != 0 -> RectF(left, 0f, left + w, h.toFloat())
                else -> RectF(left, (height - h).toFloat(), left + w, height.toFloat())
            }
            canvas.drawRoundRect(rect, h / 2f, h / 2f, paint)
        }
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Badges here are always red with white 10 dp text at the top centre of the tab, moved
        // only by the offsets; the library's TabBadgeConfig also sets their colours, text size and
        // gravity.
        for ((index, badge) in badges) {
            val text = badge.badgeText ?: continue
            val tab = getChildAt(index) ?: continue
            val radius = if (text.isEmpty()) 4 * density else 8 * density
            val cx = tab.left + tab.width / 2f + badge.badgeOffsetX
            val cy = tab.top + radius + badge.badgeOffsetY
            paint.color = 0xFFE53935.toInt()
            val half = maxOf(radius, paint.measureText(text) / 2 + 4 * density)
            canvas.drawRoundRect(RectF(cx - half, cy - radius, cx + half, cy + radius), radius, radius, paint)
            if (text.isNotEmpty()) {
                paint.color = 0xFFFFFFFF.toInt()
                paint.textSize = 10 * density
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint)
            }
        }
    }
}

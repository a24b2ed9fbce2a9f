/*
 * Shows one tab of the bottom-tab library: init inflates the tab layout into this view, and each
 * setter stores its value and then calls setChecked with the current state. Because of that,
 * initialize and the two colour setters can be called in any order, and the tab still shows the
 * right icon and title colour. One TextView serves as the badge, either with a count or empty as a
 * dot.
 */
package com.zt.commonlib.entity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zt.commonlib.R
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/** A bottom-bar tab: icon over title, each with a normal and a checked look, and a message badge. */
class NormalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseTabItem(context, attrs) {

    private val icon: ImageView
    private val title: TextView
    private val messages: TextView
    private var defaultDrawable = 0
    private var checkedDrawable = 0
    /**
     * The default title colours are opaque grey when unchecked and opaque black when checked.
     */
    private var defaultTextColor = 0xFF666666.toInt()
    private var checkedTextColor = 0xFF000000.toInt()
    private var checked = false

    init {
        LayoutInflater.from(context).inflate(R.layout.common_item_tab_normal, this, true)
        // The inflated layout must have these ids, otherwise !! throws while the view is being
        // built.
        icon = findViewById(R.id.icon)!!
        title = findViewById(R.id.title)!!
        messages = findViewById(R.id.messages)!!
    }

    fun initialize(@DrawableRes drawableRes: Int, @DrawableRes checkedDrawableRes: Int, title: String) {
        defaultDrawable = drawableRes
        checkedDrawable = checkedDrawableRes
        this.title.text = title
        setChecked(checked)
    }

    fun setTextDefaultColor(color: Int) {
        defaultTextColor = color
        setChecked(checked)
    }

    fun setTextCheckedColor(color: Int) {
        checkedTextColor = color
        setChecked(checked)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        val res = if (checked) checkedDrawable else defaultDrawable
        // A resource of 0, as before initialize, leaves the icon as it is.
        if (res != 0) icon.setImageResource(res)
        title.setTextColor(if (checked) checkedTextColor else defaultTextColor)
    }

    override fun setMessageNumber(number: Int) {
        // A count above 99 shows "99+", e.g. 150; a count of zero or below hides the badge.
        messages.text = if (number > 99) "99+" else number.toString()
        messages.visibility = if (number > 0) View.VISIBLE else View.GONE
    }

    override fun setHasMessage(hasMessage: Boolean) {
        messages.text = ""
        messages.visibility = if (hasMessage) View.VISIBLE else View.GONE
    }

    override fun getTitle(): String = title.text.toString()
}

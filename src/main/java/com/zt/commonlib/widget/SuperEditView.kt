/*
 * Reads its look and behaviour from XML attributes once in init, and then a single TextWatcher
 * drives both grouping and the end button. Each change first turns a lone separator deletion into
 * the deletion of a real character. group then rebuilds the whole text from pattern and puts the
 * cursor back behind the same raw characters. formatting keeps the watcher from reacting to these
 * edits of its own. The end button is refreshed after every change and focus change, and a tap on
 * it toggles the password or clears the text.
 */
package com.zt.commonlib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zt.commonlib.R

/**
 * EditText with a clear button at its end (while focused and not empty), an optional show/hide
 * password button, an optional emoji block, and optional grouping of the typed characters
 * (super_pattern "3,4,4" with super_separator " " turns 13812345678 into "138 1234 5678").
 */
class SuperEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearDrawable: Drawable?
    private val showPwdDrawable: Drawable?
    private val hidePwdDrawable: Drawable?
    private val disableClear: Boolean
    private val togglePwd: Boolean
    private val pattern: IntArray
    private val separator: String
    private var pwdVisible = false
    /**
     * True while the view edits its own text, so the watcher neither records nor regroups those
     * edits.
     */
    private var formatting = false
    /**
     * Start of a separator the user has just deleted, or -1.
     */
    private var separatorDeletedAt = -1

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SuperEditView)
        clearDrawable = a.getDrawable(R.styleable.SuperEditView_super_clearDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.super_et_svg_ic_clear_24dp)
        showPwdDrawable = a.getDrawable(R.styleable.SuperEditView_super_showPwdDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.super_et_svg_ic_show_password_24dp)
        hidePwdDrawable = a.getDrawable(R.styleable.SuperEditView_super_hidePwdDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.super_et_svg_ic_hide_password_24dp)
        disableClear = a.getBoolean(R.styleable.SuperEditView_super_disableClear, false)
        togglePwd = a.getBoolean(R.styleable.SuperEditView_super_togglePwdDrawableEnable, false)
        val disableEmoji = a.getBoolean(R.styleable.SuperEditView_super_disableEmoji, false)
        // Unreadable parts are skipped, e.g. "3,x,4" gives 3 and 4; with no attribute, pattern is
        // empty and grouping is off.
        pattern = a.getString(R.styleable.SuperEditView_super_pattern)
            ?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toIntArray() ?: IntArray(0)
        separator = a.getString(R.styleable.SuperEditView_super_separator) ?: " "
        a.recycle()
        if (disableEmoji) {
            // A surrogate or other-symbol character anywhere rejects the whole inserted chunk,
            // e.g. pasting "ab" followed by an emoji inserts nothing.
            filters = filters + InputFilter { source, _, _, _, _, _ ->
                if (source.any { Character.getType(it) == Character.SURROGATE.toInt() || Character.getType(it) == Character.OTHER_SYMBOL.toInt() }) "" else null
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Only the deletion of exactly the separator's text is recorded.
                separatorDeletedAt = if (!formatting && after == 0 && separator.isNotEmpty() &&
                    s?.subSequence(start, start + count)?.toString() == separator) start else -1
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (pattern.isNotEmpty() && !formatting) {
                    val at = separatorDeletedAt
                    separatorDeletedAt = -1
                    // Deleting a separator also removes the character before it, e.g. a backspace
                    // after "138 " turns "138 1234" into "131 234"; otherwise group would put the
                    // separator back and the backspace would seem to do nothing.
                    if (at > 0) {
                        formatting = true
                        s.delete(at - 1, at)
                        formatting = false
                    }
                    group(s)
                }
                updateEndDrawable()
            }
        })
        setOnFocusChangeListener { _, _ -> updateEndDrawable() }
        updateEndDrawable()
    }

    private fun group(s: Editable) {
        val raw = s.toString().replace(separator, "")
        val sel = Selection.getSelectionEnd(s)
        // rawBefore counts the non-separator characters before the cursor, e.g. 4 for a cursor
        // right after "138 1".
        val rawBefore = if (sel < 0) -1 else s.substring(0, minOf(sel, s.length)).replace(separator, "").length
        val out = StringBuilder()
        var index = 0
        for ((i, size) in pattern.withIndex()) {
            if (index >= raw.length) break
            if (i > 0) out.append(separator)
            out.append(raw, index, minOf(raw.length, index + size))
            index += size
        }
        // Characters beyond the pattern's total follow the last group with no separator, e.g.
        // 123456789012 with 3,4,4 gives "123 4567 89012".
        if (index < raw.length) out.append(raw.substring(index))
        if (out.toString() != s.toString()) {
            formatting = true
            // The replace fires the watcher again, and formatting makes that nested call skip
            // grouping.
            s.replace(0, s.length, out)
            formatting = false
            if (rawBefore >= 0) {
                var pos = 0
                var seen = 0
                // The walk stops as soon as rawBefore characters have been passed, so the cursor
                // stays before a following separator, e.g. typing 1381 at the end puts it at 5,
                // after "138 1".
                while (seen < rawBefore && pos < out.length) {
                    if (separator.isNotEmpty() && out.startsWith(separator, pos)) pos += separator.length
                    else { pos++; seen++ }
                }
                Selection.setSelection(s, minOf(pos, s.length))
            }
        }
    }

    private fun endDrawable(): Drawable? = when {
        // When the password toggle is enabled it takes the end slot, so such a field never shows
        // the clear button.
        togglePwd -> if (pwdVisible) hidePwdDrawable else showPwdDrawable
        !disableClear && hasFocus() && !text.isNullOrEmpty() -> clearDrawable
        else -> null
    }

    private fun updateEndDrawable() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic size; the start, top and bottom drawables are kept.
        val end = endDrawable()?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], end, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val end = compoundDrawables[2]
        // The hit area is the strip between the text's right edge and the right padding, where the
        // end drawable sits, and only the finger lift acts.
        if (end != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            if (togglePwd) {
                pwdVisible = !pwdVisible
                // The new type is built from TYPE_CLASS_TEXT alone; the cursor is then placed at
                // the end of the text.
                inputType = InputType.TYPE_CLASS_TEXT or
                    if (pwdVisible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                setSelection(text?.length ?: 0)
                updateEndDrawable()
            } else {
                // Clearing fires the watcher, which hides the clear button again.
                setText("")
            }
            // Returning true keeps the lift from reaching AppCompatEditText.
            return true
        }
        return super.onTouchEvent(event)
    }
}

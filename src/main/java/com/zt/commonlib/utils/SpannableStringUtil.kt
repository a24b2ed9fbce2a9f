/*
 * Styles parts of a SpannableString in place. The target-based helpers find the first occurrence
 * with indexOf and span exactly its length, and a target that is not there leaves the text
 * unchanged. The extension functions return the same string, so calls can be chained.
 */
package com.zt.commonlib.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object SpannableStringUtil {

    /** Text size in px for [start, end). */
    @JvmStatic
    fun textSize(text: SpannableString, start: Int, end: Int, sizePx: Int) {
        // Reversed or out-of-range bounds add nothing instead of letting setSpan throw, e.g. start
        // 2 with end 1.
        if (start in 0..end && end <= text.length) {
            text.setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Text size in px for the first occurrence of target. */
    @JvmStatic
    fun textSize(text: SpannableString, target: String, sizePx: Int) {
        val start = text.indexOf(target)
        if (start >= 0) textSize(text, start, start + target.length, sizePx)
    }
}

/** Makes the first occurrence of target tappable. */
fun SpannableString.clickable(target: String, span: ClickableSpan): SpannableString {
    val start = indexOf(target)
    if (start >= 0) setSpan(span, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Colours the first occurrence of target. */
fun SpannableString.foregroundColor(target: String, color: Int): SpannableString {
    val start = indexOf(target)
    if (start >= 0) setSpan(ForegroundColorSpan(color), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Lets the clickable spans of the text view's text receive taps. */
fun TextView.clickableFinish() {
    // LinkMovementMethod routes taps to ClickableSpans, which get no clicks without it; a
    // highlight colour of 0 removes the tint drawn over a tapped span.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = 0
}

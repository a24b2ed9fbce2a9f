/*
 * Handlers run in sequence, each one receiving the previous one's output.
 */
package com.zt.commonlib.utils.textFilter.handler

/** One rule of InputFilterHelper: keeps what may be typed of the entered text. */
interface InputFilterHandler {
    fun filter(source: CharSequence): CharSequence
}

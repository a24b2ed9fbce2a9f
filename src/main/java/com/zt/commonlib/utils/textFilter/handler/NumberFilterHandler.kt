/*
 * Only ASCII 0–9 pass; digits from other scripts are dropped.
 */
package com.zt.commonlib.utils.textFilter.handler

/** Lets only digits through. */
class NumberFilterHandler : InputFilterHandler {
    override fun filter(source: CharSequence): CharSequence = source.filter { it in '0'..'9' }
}

/*
 * The check rejects a sign, a leading or trailing dot, and three decimals such as "1.234".
 */
package com.zt.commonlib.utils

object RegexUtils {

    /** A non-negative amount with at most two decimals, e.g. "12", "0.5", "3.25". */
    @JvmStatic
    fun checkDecimals(text: String?): Boolean = text != null && Regex("^\\d+(\\.\\d{1,2})?$").matches(text)
}

/*
 * Reformats server times by trying each server pattern in turn, longest first, and formatting the
 * first one that parses.
 */
package com.zt.commonlib.utils

import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {

    const val dateFormatYMDofChinese = "yyyy年MM月dd日"
    const val inclined_yyyy_MM_dd_HH_mm_ss = "yyyy/MM/dd HH:mm:ss"
    private val serverFormats = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

    /** A server time ("yyyy-MM-dd HH:mm:ss", or shorter) in another format; "" when it can't be read. */
    @JvmStatic
    fun getStringByFormat(time: String?, format: String): String {
        if (time.isNullOrEmpty()) return ""
        for (pattern in serverFormats) {
            // Strict parsing rejects out-of-range fields such as month 13; text the pattern cannot
            // read makes parse throw, and the next pattern is tried.
            val parser = SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }
            val date = runCatching { parser.parse(time) }.getOrNull() ?: continue
            return SimpleDateFormat(format, Locale.CHINA).format(date)
        }
        return ""
    }
}

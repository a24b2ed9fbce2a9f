/*
 * Converts with the display metrics and adds 0.5 before truncating to round, e.g. 10 dp at density
 * 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package com.zt.commonlib.utils

import android.content.Context

object DisplayUtils {

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    @Suppress("DEPRECATION")
    fun sp2px(context: Context, sp: Float): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

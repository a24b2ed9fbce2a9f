/*
 * Converts dp to whole pixels by the system density, rounding to nearest.
 */
package com.zt.commonlib.widget.decoration

import android.content.res.Resources

object UIUtils {

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

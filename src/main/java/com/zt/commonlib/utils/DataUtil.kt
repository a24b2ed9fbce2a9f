/*
 * Rounding starts from a BigDecimal built from the double's decimal text, so 2.675 rounds to 2.68
 * rather than following the double's binary value.
 */
package com.zt.commonlib.utils

import java.math.BigDecimal
import java.math.RoundingMode

object DataUtil {

    /** The value rounded half-up to the given decimals; its text keeps them, e.g. 1.5 -> "1.50". */
    @JvmStatic
    fun scaleDouble(value: Double, scale: Int): BigDecimal = BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP)

    /** Money with its sign before "¥" and two decimals, e.g. -3 -> "-¥3.00", 2.5 -> "+¥2.50". */
    @JvmStatic
    fun scaleMoneySigned(value: Double): String =
        (if (value < 0) "-" else "+") + "¥" + scaleDouble(Math.abs(value), 2).toPlainString()
}

/*
 * Turns numbers into display strings. Counts are shortened with a k, w or 亿 suffix, amounts are
 * cut to two decimals with an all-zero fraction dropped, byte counts become megabytes, and lists
 * are joined with a separator. Most money and integer formatters end in formatInt(Double), which
 * takes the text of DataUtil.scaleDouble and trims the zero fraction. formatMoney puts ¥ in front
 * of that text. The CharSequence overloads wrap the same text in a SpannableString and pass ranges
 * to SpannableStringUtil.textSize.
 */
package com.zt.commonlib.ext

import android.text.SpannableString
import com.zt.commonlib.utils.DataUtil
import com.zt.commonlib.utils.SpannableStringUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * 将 Int 数据 格式化成貌似易懂的数据格式
 * 1000 -> 1k
 * 10000 -> 1w
 * 100000000 -> 1亿
 * */
fun formatBigNum(num: Int): String {
    // Zero and all negative counts print as "0", so a unit is never applied to a negative value.
    if (num <= 0) return "0"
    try {
        val sb = StringBuffer()
        val thousand = BigDecimal("1000")
        val tenThousand = BigDecimal("10000")
        val hundredMillion = BigDecimal("100000000")
        // Each divisor is a power of ten, so the exact divide always terminates and never needs a
        // scale.
        val bigDecimal = BigDecimal(num)
        var str = ""
        var unit = ""
        when {
            // Only this branch writes to sb directly; the others leave a quotient in str and a
            // unit for the step below.
            bigDecimal.compareTo(thousand) == -1 -> {
                //当前值小于 1000，直接输出
                sb.append(bigDecimal.toString())
            }
            (bigDecimal.compareTo(thousand) == 0 || bigDecimal.compareTo(thousand) == 1) && bigDecimal.compareTo(
                tenThousand
            ) == -1 -> {
                //当前值大于等于 1000 且小于 10000
                str = bigDecimal.divide(thousand).toString()
                // For example, 1550 gives str "1.55" here.
                unit = "k"
            }
            (bigDecimal.compareTo(tenThousand) == 0 || bigDecimal.compareTo(tenThousand) == 1) && bigDecimal.compareTo(
                hundredMillion
            ) == -1 -> {
                //当前值大于等于 10000 且小于 100000000
                str = bigDecimal.divide(tenThousand).toString()
                // For example, 12345 gives "1.2345", while 9999 stays in the k branch as "9.999".
                unit = "w"
            }
            bigDecimal.compareTo(hundredMillion) == 0 || bigDecimal.compareTo(hundredMillion) == 1 -> {
                //当前值大于等于 100000000
                str = bigDecimal.divide(hundredMillion).toString()
                unit = "亿"
            }
        }

        if ("" != str) {
            val i = str.indexOf(".")
            if (i == -1) {
                //返回值中如果不含小数点
                sb.append(str)
                sb.append(unit)
            } else {
                // Only the first fractional digit is kept, and it is truncated, not rounded.
                // "1.55" becomes "1.5k" and "9.9999" becomes "9.9w". A first digit of 0, as in
                // "1.05", drops the fraction and gives "1k".
                val decimal = str.substring(i + 1, i + 2)
                if ("0" != decimal) {
                    sb.append(str.substring(0, i + 2))
                    sb.append(unit)
                } else {
                    sb.append(str.substring(0, i))
                    sb.append(unit)
                }
            }
        }

        // A positive int always fills sb, so the "0" here is only a fallback.
        return if (sb.isEmpty()) "0" else sb.toString()
    } catch (e: Exception) {
        // On any exception the raw number is returned without a unit.
        e.printStackTrace()
        return num.toString()
    }
}

/**
 * Int and Float are widened so they share the zero-fraction trimming of formatInt(Double).
 */
fun formatInt(param: Int): String {
    return formatInt(param.toDouble())
}

fun formatInt(param: Float): String {
    return formatInt(param.toDouble())
}

/**
 * @description  格式化金额（保留两位小数）
 */
fun formatDouble(param: Double): String = DataUtil.scaleDouble(param, 2).toString()

/**
 * Always shows exactly two decimals, with the default locale's separators. Rounding goes away from
 * zero, so 1.231 gives 1.24 and -1.231 gives -1.24.
 */
fun formatDoubleByTwo(param: Double): String {
    //获得数字格式化对象
    val nt = NumberFormat.getNumberInstance()
    nt.maximumFractionDigits = 2//设置小数位数
    nt.minimumFractionDigits = 2//设置小数位数
    //设置舍入模式（远离零方向）
    nt.roundingMode = RoundingMode.UP
    return nt.format(param)
}

/**
 * @description  格式化金额（保留两位小数，如果是0，则舍弃）
 */
fun formatInt(param: Double): String {
    // If the digits after the dot parse to 0, as in "12.0" or "12.00", only "12" is kept. "12.50"
    // stays as it is.
    var integer = DataUtil.scaleDouble(param, 2).toString()
    if (integer.contains(".")) {
        try {
            val scale = integer.substring(integer.indexOf(".") + 1)
            // If the fraction is not plain digits, toInt throws and the catch leaves the text
            // untouched.
            if (scale.toInt() == 0) {
                integer = integer.substring(0, integer.indexOf("."))
            }
        } catch (e: Exception) {
            //小数部分无法解析时保持原样
        }
    }
    return integer
}

/***
 * 格式化list 用分隔符链接
 */
fun formatListWithSeparator(list: List<Any>, separator: Any): String {
    // An empty list gives "". The separator's toString goes only between items.
    var name = ""
    for (item in list) {
        name += (if (name.isEmpty()) "" else separator.toString()) + item
    }
    return name
}

/**
 * 5.	格式化图片大小（单位MB）
 *
 * @param param 图片大小
 */
fun formatMBbyFileSize(param: Long): String {
    // The outer catch also turns Errors, not only Exceptions, into "0.00".
    return try {
        try {
            val df = DecimalFormat("#0.00")
            // The value is divided by 1024 × 1024 bytes. "#0.00" forces a leading digit and two
            // decimals, so 1572864 gives "1.50".
            df.format(param.toDouble() / 1048576)
        } catch (e: Exception) {
            e.printStackTrace()
            "0.00"
        }
    } catch (e: Throwable) {
        "0.00"
    }
}

/**
 * 6.	格式化金额
 *
 * @param param 金额
 */
fun formatMoney(param: Double): String {
    return "¥" + formatInt(param)
}

/**
 * 6.	格式化金额（小数点变小）
 *
 * @param param
 */
fun formatDouble(param: Double, floatTextSize: Int): CharSequence {
    // Only text that still has a dot gets a span, covering everything after the dot at
    // floatTextSize. Without a dot the plain String is returned.
    var money = formatInt(param)
    return if (money.contains(".")) {
        val builder = SpannableString(money)
        SpannableStringUtil.textSize(
            builder,
            money.indexOf(".") + 1,
            money.length,
            floatTextSize
        )
        return builder
    } else {
        money
    }
}

/**
 * 6.	格式化带正负号金额
 *
 * @param param 金额
 */
fun formatMoney(param: Double, signTextSize: Int, floatTextSize: Int): CharSequence {
    // The ¥ text is resized with signTextSize, and the range after the first dot is resized with
    // floatTextSize. With no dot, indexOf gives -1, so that range starts at 0.
    var tempMoney = DataUtil.scaleMoneySigned(param)
    var money = SpannableString(tempMoney)
    SpannableStringUtil.textSize(money, "¥", signTextSize)
    SpannableStringUtil.textSize(
        money,
        tempMoney.indexOf(".") + 1,
        tempMoney.length,
        floatTextSize
    )
    return money
}

/**
 * 6.	格式化金额
 *
 * @param param 金额
 */
fun formatMoney(param: Float): String {
    // Widened to Double so Float and Int amounts get the same ¥ prefix and trimming.
    return formatMoney(param.toDouble())
}

/**
 * 6.	格式化金额
 *
 * @param param
 */
fun formatMoney(param: Int): String {
    return formatMoney(param.toDouble())
}

/**
 * A null amount is formatted as 0.0.
 */
fun formatInt(param: Double?): String = formatInt(param ?: 0.0)

/**
 * The JvmName is needed because this extension compiles to a static method taking a double, which
 * clashes with the top-level formatInt(Double). The body calls that top-level function, not
 * itself.
 */
@JvmName("doubleFormatInt")
fun Double.formatInt(): String = formatInt(this)

/**
 * Same JvmName reason, here against the top-level formatDouble(Double).
 */
@JvmName("doubleFormatDouble")
fun Double.formatDouble(): String = formatDouble(this)

@JvmName("doubleFormatMoney")
fun Double.formatMoney(): String = formatMoney(this)

/*
 * Input filter that admits only digits and one decimal point with at most two decimals. It
 * rewrites a leading point as "0." and refuses input whose resulting number exceeds Int.MAX_VALUE.
 * Each branch returns one of three things: the text to insert, an empty string to drop the input,
 * or the replaced part of dest to keep the field unchanged.
 */
package app.helper

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class DecimalInputFilter : InputFilter {//   InputFilter，EditText自带的过滤器类

    private var mPattern = Pattern.compile("([0-9]|\\.)*")  //("([0-9]|\\.)*")：正则表达式，控制只能输入数字和小数点。

    private val maxValue = Int.MAX_VALUE
    private val maxDecimals = 2
    private val dot = "."
    private val zero = "0"

    //   在输入框改变前给一个过滤，return 的内容符合输入框的要求才能生效，改变输入框的内容。
    override fun filter(
        source: CharSequence?, start: Int, end: Int, dest: Spanned?,
        dstart: Int, dend: Int
    ): CharSequence {
        val sourceText = source.toString()
        val destText = dest.toString()

        if (TextUtils.isEmpty(sourceText)) {         //输入字段为空（含删除的情况）
            // Deleting the first character of text such as 5.3 would leave .3, so a 0 is put in
            // its place, giving 0.3. Other deletions go through.
            return if (dstart == 0 && destText.indexOf(dot) == 1) {
                return zero
            } else ""
        }
        val matcher = mPattern.matcher(source)
        if (destText.contains(dot)) {        //输入框目前已有字符中含有小数点
            if (!matcher.matches()) {       //新输入的字符不合要求
                return ""
            } else {
                if (dot == source) {     //已有小数点的情况下，只能输入数字
                    return ""
                }
                val index = destText.indexOf(dot)      //已输入的字符中小数点所在位置
                // 去掉已输入内容首尾的空白
                var value = destText.length - 1
                var str = false
                var str2 = 0
                while (str2 <= value){
                    var char: Char
                    char = if (str) {
                        destText[value]
                    } else {
                        destText[str2]
                    }
                    val it = char.compareTo(' ') <= 0
                    when (str) {
                        false -> {
                            if (it.not()) {
                                str = true
                            } else {
                                str2++
                            }
                        }
                        else -> {
                            if (it.not()) {
                                break
                            }
                            value--
                        }
                    }
                }
                val subDest = destText.subSequence(str2, value + 1).toString()
                // Example: with 12.34 in the field, index is 2 and 5 - 2 > 2. A digit typed after
                // the point is dropped, while digits typed before it are still accepted.
                if (subDest.length - index > maxDecimals && dstart > index) {
                    return ""
                }
            }
        } else {
            if (!matcher.matches()) {
                return ""
            } else {
                if (dot == source && dstart == 0) {   //首位输入小数点时自动补上"0."
                    return "0."
                }
            }
        }

        // 判断新输入的字符后，输入框内整数大小

        return if ((destText + sourceText).toDoubleOrNull()?.let { it > maxValue } ?: true) {
            dest?.subSequence(dstart, dend) ?: ""
        } else {
            // Returns the new source, so it replaces the selected range.
            source ?: ""
        }
    }
}

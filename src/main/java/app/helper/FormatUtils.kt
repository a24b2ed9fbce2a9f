package app.helper

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.ScreenUtils
import com.alneza.shuhua.R
import com.zt.commonlib.base.BaseApplication

/**
 * Formatting helpers for account numbers, phone numbers, labels and screen-relative sizes.
 */
object FormatUtils {

    /** Last four non-space digits of an account number; input shorter than 6 is returned unchanged. */
    @JvmStatic
    fun lastFourDigits(accountNo: String): String =
        if (accountNo.length >= 6)
            /**
             * Spaces are removed only after the length check, so "6222 0000 1234" returns "1234".
             */
            accountNo.replace(" ", "").let { it.substring(it.length - 4, it.length) }
        else accountNo

    /** Bank icon drawable for the given bank name; unknown names fall back to the default background. */
    @JvmStatic
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bankIcon(bankName: String): Drawable = when (bankName) {
        "中国银行" -> BaseApplication.get().resources.getDrawable(R.mipmap.icon_zgyh_bg)
        "中国建设银行" -> BaseApplication.get().resources.getDrawable(R.mipmap.icon_jsyh_bg)
        "中国农业银行" -> BaseApplication.get().resources.getDrawable(R.mipmap.icon_nyyh_bg)
        "中国工商银行" -> BaseApplication.get().resources.getDrawable(R.mipmap.icon_gsyh_bg)
        "支付宝" -> BaseApplication.get().resources.getDrawable(R.mipmap.icon_zfb_bg)
        else -> BaseApplication.get().resources.getDrawable(R.drawable.btn_bg_yellow_ec6_r8)
    }

    /** First-4/last-4 masked account number; short input returned unchanged. */
    @JvmStatic
    fun maskAccountNo(accountNo: String): String =
        if (accountNo.length >= 6)
            /**
             * Both four-digit slices are taken from the space-stripped string, so "6222 0000 1234
             * 5678" becomes "6222****5678".
             */
            accountNo.replace(" ", "")
                .let { it.substring(0, 4) + "****" + it.substring(it.length - 4, it.length) }
        else accountNo

    /** Bank-card label shown in the UI; "" when accountNo is empty. */
    @JvmStatic
    fun bankCardLabel(bankType: Int, bankName: String, accountNo: String): String =
        if (accountNo.isEmpty()) ""
        else if (bankType == 2) "$bankName（*** ${lastFourDigits(accountNo)}）"
        else "${bankName}储蓄卡（*** ${lastFourDigits(accountNo)}）"

    /** Formats an 11-digit phone number as "3-4-4"; null returns "", shorter input unchanged. */
    @JvmStatic
    fun formatPhone(phone: String?): String {
        if (phone == null) return ""
        // Digits past the eleventh stay in the last group, so "13812345678" becomes "138 1234
        // 5678".
        return if (phone.length >= 11)
            "${phone.substring(0, 3)} ${phone.substring(3, 7)} ${phone.substring(7)}"
        else phone
    }

    /** The number as a string for count < 99, "···" otherwise. */
    @JvmStatic
    fun countLabel(count: Int): String =
        if (count < 99) "$count"
        else "···"

    /** "content.length/max" length fraction. */
    @JvmStatic
    fun lengthFraction(content: String, max: Int): String = "${content.length}/$max"

    /** map[key].toString() when present, else "". */
    @JvmStatic
    fun mapValueOrEmpty(map: HashMap<String, Int>, key: String): String =
        if (map.containsKey(key)) map[key].toString() else ""

    /** Maps isChecked code to display text: 0→认证中, 1→已认证, 2→认证失败, else→未认证. */
    @JvmStatic
    fun authStatusText(isChecked: Int): String =
        if (isChecked == 0) "认证中"
        else if (isChecked == 1) "已认证"
        else if (isChecked == 2) "认证失败"
        else "未认证"

    /** (screen width * scale) as an int. */
    @JvmStatic
    fun scaledScreenWidth(scale: Float): Int {
        // The product is truncated toward zero, never rounded.
        return (ScreenUtils.getScreenWidth() * scale).toInt()
    }

    /** Scales a 1920-base vertical value to screen height: (screenHeight * value / 1920). */
    @JvmStatic
    fun scaledHeightFrom1920(value: Int): Int {
        // Multiplies before dividing, so small values keep their precision. If the screen height
        // were 2400, a value of 960 would give 1200.
        return (ScreenUtils.getScreenHeight() * value.toFloat() / 1920f).toInt()
    }

    /** (screen height * scale) as an int. */
    @JvmStatic
    fun scaledScreenHeight(scale: Float): Int {
        return (ScreenUtils.getScreenHeight() * scale).toInt()
    }

    /** Scales a value relative to a 1080 width: (screenWidth * value / 1080). */
    @JvmStatic
    fun scaledWidthFrom1080(value: Int): Int {
        // If the screen width were 1440, a value of 540 would give 720.
        return (ScreenUtils.getScreenWidth() * value.toFloat() / 1080f).toInt()
    }

    /** Equivalent of (screenWidth * value / 1080 * 1000 / 1035). */
    @JvmStatic
    fun scaledWidthWithOffset(value: Int): Int {
        // Truncates twice, once inside scaledWidthFrom1080 and once here. If that call returns
        // 1080, the result is 1080 * 1000 / 1035 = 1043.47, which becomes 1043.
        return (scaledWidthFrom1080(value) * 1000f / 1035f).toInt()
    }
}

/*
 * Shows a titled number wheel in a bottom popup; onCreate fills in the title, the bounds and the
 * start value, and the two buttons either report the wheel's value and close, or just close.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.alneza.shuhua.R

/**
 * Bottom sheet with a wheel of whole points (0..999) to set a price in points, starting at
 * [integral]; confirming hands the chosen value to [choseCallback], cancel just closes.
 */
class DialogIntegral(
    context: Context,
    val title: String,
    val integral: Int,
    val choseCallback: (Int) -> Unit
) : BottomPopupView(context) {

    /**
     * Looked up on first use, after the layout exists; the !! throws if wheel_integral is missing.
     */
    private val wheelIntegral by lazy { findViewById<NumberPicker>(R.id.wheel_integral)!! }

    override fun getImplLayoutId(): Int = R.layout.dialog_integral

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title)!!.text = title
        wheelIntegral.minValue = 0
        wheelIntegral.maxValue = 999
        // The start value is clamped to the wheel's range, so 1500 shows as 999 and -5 shows as 0.
        wheelIntegral.value = integral.coerceIn(0, 999)
        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_sure)!!.setOnClickListener {
            // The callback receives the value before the dialog closes.
            choseCallback(wheelIntegral.value)
            dismiss()
        }
    }
}

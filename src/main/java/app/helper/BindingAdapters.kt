/*
 * Data binding adapters and a Kotlin extension that attach text watchers to EditText fields and
 * set size, bold face or text size on views from layout attributes.
 */
package app.helper

import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("editForPrice")
fun EditText.setEditForPrice(isPrice: Boolean) {
    // The decimal watcher is added whether or not isPrice is true; only the keyboard type depends
    // on it. Each call adds one more watcher.
    if (isPrice) inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    addTextChangedListener(DecimalTextWatcher(this))
}

/**
 * With requireAll false, an attribute left out of the layout arrives as 0 and is set as that
 * dimension. The view must already have layout params.
 */
@BindingAdapter(value = ["viewWidthSize", "viewHeightSize"], requireAll = false)
fun View.setViewSize(viewWidthSize: Int, viewHeightSize: Int) {
    val layoutParams = layoutParams
    layoutParams.width = viewWidthSize//动态设置宽度
    layoutParams.height = viewHeightSize//动态设置高度
    setLayoutParams(layoutParams)
}

fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // Only the after-change callback is forwarded. A null Editable becomes the string "null"
        // through toString.
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

    })
}


@BindingAdapter("fakeBold")
fun TextView.setFakeBold(isBold: Boolean) {
    typeface = if (isBold) {
        Typeface.DEFAULT_BOLD
    } else {
        Typeface.DEFAULT
    }
}

@BindingAdapter("isBig")
fun TextView.setBigText(isBig: Boolean) {
    // Sizes are in sp, the unit used by the TextView textSize setter.
    textSize = if (isBig) 18f else 16f
}

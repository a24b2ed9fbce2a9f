/*
 * Text watcher that repairs decimal input after each change. It cuts digits beyond two decimals,
 * drops a trailing second point, turns a lone point into 0. and removes a leading zero before
 * other digits. Each setText re-runs this watcher on the new text, and that nested pass finds
 * nothing left to fix.
 */
package app.helper

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DecimalTextWatcher(
    private val editText: EditText
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        var temp = editable.toString()
        val posDot = temp.indexOf(".")
        if (posDot >= 0) {
            // don't allow more than 2 decimal places
            if (temp.length - posDot - 1 > 2) {
                temp = temp.substring(0, temp.indexOf(".") + 3)
                editText.setText(temp)
                editText.setSelection(temp.length)
            }
        }
        // don't allow more than 1 dot
        if (editText.text.toString().contains(".")) {
            val index = editText.text.toString().indexOf(".")
            // Example: typing a point at the end of 1.2 gives 1.2., and the last character is
            // removed. A second point typed elsewhere still causes the last character to be
            // removed.
            if (editText.text.toString().indexOf(".", index + 1) > 0) {
                val s = editText.text.toString().substring(0, editText.text.toString().length - 1)
                editText.setText(s)
                editText.setSelection(editText.text.toString().length)
            }
        }
        // don't allow only a dot
        if (temp.trim { it <= ' ' }.subSequence(0, temp.trim { it <= ' ' }.length).toString() == ".") {
            temp = "0$temp"
            editText.setText(temp)
            editText.setSelection(2)
        }
        // don't allow numbers starting with 0, except for decimals
        if (temp.startsWith("0")) {
            if (temp.trim { it <= ' ' }
                    .subSequence(0, temp.trim { it <= ' ' }.length).toString().length > 1) {
                val decimalAux = temp.substring(1, 2)
                if (decimalAux != ".") {
                    editText.setText(temp.subSequence(0, 1))
                    editText.setSelection(1)
                    return
                }
            }
        }
    }
}

/*
 * Reformats a bank card number in an EditText into groups of four digits separated by spaces while
 * the user types. beforeTextChanged records the old length and the number of spaces. onTextChanged
 * copies the new text into buffer and decides through formatPending whether to reformat.
 * afterTextChanged strips and re-inserts the spaces, writes the text back and moves the cursor.
 * The watcher must be registered through attachWithDefaultLength or attachWithLength, because only
 * attach sets editText and maxLength.
 */
package app.helper

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * 银行卡号格式化TextWatch
 *
 */
class BankCardTextWatcher : TextWatcher {

    private var oldLength = 0
    private var maxLength = defaultMaxLength
    private var editText: EditText? = null
    /**
     * Toggled rather than simply set to true, so the nested callbacks fired by setText in
     * afterTextChanged find it true, flip it to false and skip a second formatting pass.
     */
    private var formatPending: Boolean = false
    /**
     * Spaces present before the edit. afterTextChanged compares this with the number of spaces it
     * inserts to shift the cursor.
     */
    private var spaceCount: Int = 0
    private val buffer: StringBuffer = StringBuffer()


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        oldLength = s.length//记录当前改变前长度
        if (buffer.isNotEmpty()) {
            buffer.delete(0, buffer.length)
        }
        spaceCount = 0
        for (i in 0 until s.length) {
            if (s[i] == ' ') {
                spaceCount++
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val st = s.length
        buffer.append(s.toString())
        // Texts of three characters or fewer never need a space. An edit that keeps the length,
        // such as replacing one digit, is not reformatted.
        if (st != oldLength && st > 3) {
            if (formatPending) {
                formatPending = false
            } else {
                formatPending = true
            }
        } else {

            formatPending = false
        }
    }


    override fun afterTextChanged(s: Editable?) {
        // Once the text reaches maxLength no formatting happens. This watcher does not trim longer
        // text; maxLength only stops formatting here and caps the cursor below.
        if (s!!.length >=maxLength)
            formatPending = false
        if (formatPending) {
            var curIndex = editText!!.selectionEnd
            var index:Int
            index = 0
            while(index < buffer.length){
                if (buffer[index] == ' ') { //这个是格式添加的空格
                    buffer.deleteCharAt(index)//删除格式添加的空格
                    continue
                }
                index+=1
            }
            //删除成功过后再添加格式空格
            var index1 = 0
            var spaceNum = 0
            while (index1 < buffer.length) { //每隔4个插入一个空格
                // Positions are checked after earlier insertions, so each group keeps four digits:
                // 123456789 becomes 1234 5678 9. No space is added at the end, because index1 must
                // stay below the current length.
                if (index1 == 4 || index1 == 9 || index1 == 14 || index1 == 19 || index1 == 24) {
                    buffer.insert(index1, ' ')
                    spaceNum++
                }
                index1++
            }
            // Example: typing a fifth digit turns 1234 into 12345, with no spaces before and one
            // after, so a cursor at 5 moves to 6, just behind the new digit.
            if (spaceNum > spaceCount) {
                curIndex += (spaceNum - spaceCount) //光标在左移一格，强制引回
            }
            //将StringBuffer 的内容放到字符串
            val charTemp = CharArray(buffer.length)
            buffer.getChars(0, buffer.length, charTemp, 0)
            //将格式化的内容拼接成字符串
            val stringBuilder = StringBuilder(buffer.toString())
            var selectionEnd = 0
            // The cursor is clamped into the new text, since a deletion can leave it past the end.
            if (curIndex > stringBuilder.length) {
                selectionEnd = stringBuilder.length
            } else if (curIndex < 0) {
                selectionEnd = 0
            } else {
                selectionEnd = curIndex
            }

            //重新设置文本内容
            editText!!.setText(stringBuilder.toString())
            val charSequence: Editable = editText!!.text
            //重新定位光标位置
            Selection.setSelection(charSequence, if(selectionEnd >=maxLength) maxLength else selectionEnd)
            formatPending = false
        }
    }

    /**
     * 使用默认最大长度
     */
    fun attachWithDefaultLength(editText: EditText){
        attach(editText,defaultMaxLength)
    }

    /**
     * 限制最大长度
     */
    fun attachWithLength(editText: EditText,maxLength:Int){
        attach(editText,maxLength)
    }


    /**
     * @param editText 编辑框
     * @param maxLength 最大长度
     */
    private fun attach(editText: EditText,maxLength:Int){
        this.editText = editText
        this.maxLength = maxLength
        editText.addTextChangedListener(this)
    }

    companion object {
        private val defaultMaxLength = 26
    }
}

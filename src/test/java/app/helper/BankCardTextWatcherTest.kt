/*
 * Robolectric tests for BankCardTextWatcher on a real EditText. The tests cover grouping digits in
 * fours as they are typed and when the whole text is set, and leaving text ungrouped when it is
 * short or longer than the length given to attachWithLength.
 */
package app.helper

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BankCardTextWatcherTest {

    private fun field(max: Int? = null) = EditText(RuntimeEnvironment.getApplication()).also {
        val watcher = BankCardTextWatcher()
        // With no max the default-length attachment is used; otherwise the given max is passed.
        if (max == null) watcher.attachWithDefaultLength(it) else watcher.attachWithLength(it, max)
    }

    /**
     * Each digit is inserted at the cursor on its own, so the watcher runs once per keystroke, as
     * it would for typing.
     */
    private fun EditText.type(digits: String) = digits.forEach { text.insert(selectionEnd, it.toString()) }

    @Test
    fun groupsCardNumberInFoursWhileTyping() {
        val edit = field()
        edit.type("6222020200112233445")
        // Nineteen digits give four groups of four and a final group of three.
        assertEquals("6222 0202 0011 2233 445", edit.text.toString())
        // The cursor must end after the last digit even though spaces were inserted before it.
        assertEquals(edit.text.length, edit.selectionEnd)
    }

    @Test
    fun pastedNumberIsGroupedToo() {
        val edit = field()
        edit.setText("6222020200112233445")
        assertEquals("6222 0202 0011 2233 445", edit.text.toString())
    }

    @Test
    fun leavesShortNumbersAndFullLengthAlone() {
        val edit = field()
        edit.setText("622")
        assertEquals("622", edit.text.toString())
        // With a max of 8, the nine digits set here stay as one ungrouped string.
        val full = field(8)
        full.setText("123456789")
        assertEquals("123456789", full.text.toString())
    }
}

/*
 * Pins the order of events launchGo sends through NoViewModel's defUI. On success the order is
 * show dialog, block, dismiss, complete. On failure the error replaces the block, and with
 * isShowDialog false no dialog events appear. Each run records observer calls in a list and idles
 * the main looper so posted events arrive.
 */
package com.zt.commonlib.base

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {

    /** Runs one launchGo and returns the events in the order they came. */
    private fun run(fail: Boolean, showDialog: Boolean, defaultError: Boolean = false): List<String> {
        val events = ArrayList<String>()
        val vm = NoViewModel()
        // observeForever needs no lifecycle owner, so the view model is tested without any screen.
        vm.defUI.showDialog.observeForever { events += "show" }
        vm.defUI.dismissDialog.observeForever { events += "dismiss" }
        vm.defUI.toastEvent.observeForever { events += "toast:$it" }
        // Throwing takes the failure path. The exception message comes back as ErrorInfo's
        // errorMsg and as the toast text.
        val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            if (fail) throw IllegalStateException("boom") else events += "block"
        }
        // Leaving out the error argument makes launchGo use its default error handler.
        if (defaultError) {
            vm.launchGo(block, complete = { events += "complete" }, isShowDialog = showDialog)
        } else {
            vm.launchGo(block, { events += "error:${it.errorMsg}" }, { events += "complete" }, showDialog)
        }
        // Idling runs the launched coroutine and delivers everything posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun successRunsBlockThenDismissesAndCompletes() {
        assertEquals(listOf("show", "block", "dismiss", "complete"), run(fail = false, showDialog = true))
    }

    @Test
    fun failureGoesToErrorAsErrorInfoAndStillCompletes() {
        assertEquals(listOf("show", "error:boom", "dismiss", "complete"), run(fail = true, showDialog = true))
        // Without a dialog only the error and complete callbacks are seen.
        assertEquals(listOf("error:boom", "complete"), run(fail = true, showDialog = false))
        // the default error posts the text as a toast (delivered on the next main-loop turn)
        assertEquals(listOf("complete", "toast:boom"), run(fail = true, showDialog = false, defaultError = true))
    }
}

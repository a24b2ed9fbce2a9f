/*
 * Base of the screens' view models: launchGo wraps a coroutine with loading-dialog and error
 * events, and UIChange bundles the one-shot events sent to the screen. defUI is built on first
 * access, and each event in it is lazy too, so only the events in use are allocated. The view
 * model is also a LifecycleObserver, so a screen can register it with its lifecycle.
 */
package com.zt.commonlib.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zt.commonlib.event.Message
import com.zt.commonlib.event.SingleLiveEvent
import com.zt.commonlib.network.ErrorInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Built on first access and shared by every launchGo call of this instance.
     */
    val defUI: UIChange by lazy { UIChange() }

    /**
     * Runs block in the view model's scope. A failure reaches error as an ErrorInfo (by default
     * its text is toasted); complete runs afterwards either way. With isShowDialog the loading
     * dialog is shown first and dismissed before complete.
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ErrorInfo) -> Unit = { defUI.toastEvent.postValue(it.errorMsg) },
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        // Sent before launching, so the dialog is requested even when block finishes at once.
        if (isShowDialog) defUI.showDialog.call()
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation, e.g. when the view model is cleared, from
                // reaching error as a failure.
                throw e
            } catch (e: Throwable) {
                // Every other Throwable, Errors included, is wrapped in ErrorInfo; the finally
                // block runs even if error itself throws.
                error(ErrorInfo(e))
            } finally {
                // In finally, so the dialog closes on success, failure and cancellation alike, and
                // complete runs after the dismissal.
                if (isShowDialog) defUI.dismissDialog.call()
                complete()
            }
        }
    }

    /** Events the base screens observe; call() sends an event without a value (null). */
    inner class UIChange {
        val showDialog by lazy { SingleLiveEvent<String?>() }
        val dismissDialog by lazy { SingleLiveEvent<Void?>() }
        val dismissRefreshLoading by lazy { SingleLiveEvent<Void?>() }
        val dismissLoadMoreError by lazy { SingleLiveEvent<Void?>() }
        val toastEvent by lazy { SingleLiveEvent<String?>() }
        val errorDialog by lazy { SingleLiveEvent<String?>() }
        val successDialog by lazy { SingleLiveEvent<String?>() }
        val errorPage by lazy { SingleLiveEvent<Void?>() }
        val emptyPage by lazy { SingleLiveEvent<Void?>() }
        val successPage by lazy { SingleLiveEvent<Void?>() }
        val msgEvent by lazy { SingleLiveEvent<Message>() }
    }
}

/*
 * Wraps XPopup dialogs in two styles: callback versions hand the receiver back to the chosen
 * handler, while suspend versions turn a button tap into a Boolean through
 * suspendCancellableCoroutine. Confirm resumes true and cancel resumes false. Each suspend version
 * dismisses its popup if the waiting coroutine is cancelled.
 */
package com.zt.commonlib.ext

import android.content.Context
import com.lxj.xpopup.impl.LoadingPopupView
import com.zt.commonlib.R
import com.lxj.xpopup.XPopup
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun <T> T.showChooseImageDialog(
    context: Context,
    camera: (T) -> Unit,
    gallery: (T) -> Unit
) {
    // Position 0 is the first entry and 1 the second; the receiver is passed to whichever handler
    // matches.
    XPopup.Builder(context)
        .asCenterList("请选择一项", arrayOf("拍照", "从相册选择")) { position, text ->
            if (position == 0) {
                camera(this)
            } else if (position == 1) {
                gallery(this)
            }
        }.show()
}
/**
 * Labels come from the shared string resources; the closing false keeps the cancel button visible.
 */
suspend fun showConfirmPopup(
    context: Context,
    title: String,
    message: String,
): Boolean = suspendCancellableCoroutine { cont ->
    val popup = XPopup.Builder(context).asConfirm(
        title, message,
        context.getString(R.string.comm_text_popup_cancel),
        context.getString(R.string.comm_text_popup_sure),
        { cont.resume(true) },
        { cont.resume(false) }, false
    ).show()
    // Dismissing here keeps the popup from staying on screen after the coroutine waiting on it is
    // gone.
    cont.invokeOnCancellation {
        popup.dismiss()
    }
}
/**
 * Callback form of the confirm dialog: complate runs on confirm and cancel on cancel, each given
 * the receiver.
 */
fun <T> T.showMessageDialog(
    context: Context,
    title: String,
    message: String,
    complate: (T)->Unit,
    cancel: (T)->Unit
){
    XPopup.Builder(context).asConfirm(
        title, message,
        context.getString(R.string.comm_text_popup_cancel),
        context.getString(R.string.comm_text_popup_sure),
        {complate(this) },{cancel(this)}, false
    ).show()
}
suspend fun showSingleMessagePopup(
    context: Context,
    title: CharSequence,
    message: CharSequence,
    complateStr: CharSequence
): Boolean= suspendCancellableCoroutine {  cont ->
    val popup = XPopup.Builder(context).asConfirm(
        title, message,
        "",
        complateStr, { cont.resume(true) },
        { cont.resume(false) }, false
    ).also {
        // The cancel label is empty and the button hidden, so the visible complateStr button
        // resumes true.
        it.isHideCancel=true
    }.show()
    cont.invokeOnCancellation {
        popup.dismiss()
    }
}
suspend fun showConfirmPopup(
    context: Context,
    title: String,
    message: String,
    cancelStr: String,
    complateStr: String
): Boolean = suspendCancellableCoroutine { cont ->
    val popup = XPopup.Builder(context).asConfirm(
        title, message,
        cancelStr,
        complateStr, { cont.resume(true) },
        { cont.resume(false) }, false
    ).show()
    cont.invokeOnCancellation {
        popup.dismiss()
    }
}
/**
 * CharSequence overload, so styled text can be passed; otherwise it behaves like the String
 * version.
 */
suspend fun showConfirmPopup(
    context: Context,
    title: CharSequence,
    message: CharSequence,
    cancelStr: CharSequence,
    complateStr: CharSequence
): Boolean = suspendCancellableCoroutine { cont ->
    val popup = XPopup.Builder(context).asConfirm(
        title, message,
        cancelStr,
        complateStr, { cont.resume(true) },
        { cont.resume(false) }, false
    ).show()
    cont.invokeOnCancellation {
        popup.dismiss()
    }
}
/**
 * Only builds the loading popup; the caller must show and dismiss it.
 */
fun loadingDialog(context: Context,msg:String?=null): LoadingPopupView =
    XPopup.Builder(context).asLoading(msg)

/**
 * The JvmName is needed because the receiver compiles to a first Context parameter, which would
 * clash with the top-level String overload.
 */
@JvmName("contextShowConfirmPopup")
suspend fun Context.showConfirmPopup(
    title: String,
    message: String,
    cancelStr: String,
    complateStr: String
): Boolean = showConfirmPopup(this, title, message, cancelStr, complateStr)

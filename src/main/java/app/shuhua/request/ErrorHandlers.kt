/*
 * Every error handler shares one behavior. Each subclass or object only fixes whether a loading
 * dialog is dismissed before the message shows. ArtisticFailToastCallback is the exception: it
 * handles a work that finished but failed, not a request error.
 */
package app.shuhua.request

import com.alneza.shuhua.bean.ArtisticDetailBean
import com.maning.mndialoglibrary.MProgressDialog
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import toast.ToastUtils2

/**
 * Error end of an Rx request: closes the loading dialog when the caller showed one
 * ([isLoading] true), then shows the failure's message.
 */
open class ApiErrorConsumer(private val isLoading: Boolean? = true) : OnError {
    override fun onError(error: ErrorInfo) {
        // Comparing with true treats a null isLoading like false, so the dialog is left open.
        if (isLoading == true) MProgressDialog.dismissProgress()
        error.show()
    }
}

/**
 * These two take the caller's flag. The objects below fix it once and are shared by every request
 * that uses them.
 */
class BalanceErrorHandler(isLoading: Boolean?) : ApiErrorConsumer(isLoading)

class MyMemberInfoErrorHandler(isLoading: Boolean?) : ApiErrorConsumer(isLoading)

/** Requests that run behind a loading dialog. */
object DismissLoadingIgnoreCodeHandler : ApiErrorConsumer()

object BankCardsErrorHandler : ApiErrorConsumer()

object RefreshUserInfoErrorHandler : ApiErrorConsumer()

/** Requests that run without a loading dialog: the message only. */
object ErrorShowHandler : ApiErrorConsumer(false)

object OpenedMemberErrorShowHandler : ApiErrorConsumer(false)

/** A work that did not finish: its failure text, or a plain one when the server gave none. */
object ArtisticFailToastCallback : (ArtisticDetailBean) -> Unit {
    override fun invoke(work: ArtisticDetailBean) {
        // takeUnless turns an empty message into null, so both null and empty fall back to the
        // fixed retry text.
        ToastUtils2.show(work.workResultMsg.takeUnless { it.isNullOrEmpty() } ?: "创作失败，请重试")
    }
}

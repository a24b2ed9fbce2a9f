/*
 * Error callback for the member price request in the create path: it hides the progress dialog
 * only when isLoading is true, then shows the error.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import com.maning.mndialoglibrary.MProgressDialog
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError

class CreateMemberPriceErrorHandler constructor(private val isLoading: Boolean?) : OnError {
    override fun onError(error: ErrorInfo) {
        when (this.isLoading) {
            true -> {
                MProgressDialog.dismissProgress()
                Success(Unit)
            }
            else -> OtherWise
        }
        // This runs for every isLoading value, so null or false still shows the error.
        error.show()
    }

}

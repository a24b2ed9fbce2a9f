package com.alneza.shuhua.ui.aicreate.fragment

import com.maning.mndialoglibrary.b_2
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError

/**
 * Closes the loading dialog only when isLoading is true, then always shows the error.
 */
class MemberPriceErrorHandler constructor(private val isLoading: Boolean?) : OnError {
    override fun onError(error: ErrorInfo) {
        when (this.isLoading) {
            true -> {
                b_2.e()
                Success(Unit)
            }
            else -> OtherWise
        }
        error.show()
    }

}

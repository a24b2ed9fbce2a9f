package app.artistic.detail

import com.maning.mndialoglibrary.MProgressDialog
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError

/**
 * 处理会员价格列表错误的观察者
 */
class MemberPriceErrorHandler(
    private val isCanShow: Boolean?
) : OnError {
    /**
     * MProgressDialog.dismissProgress() runs only when isCanShow is true; null or false skips it, and the error shows either
     * way.
     */
    override fun onError(error: ErrorInfo) {
        isCanShow?.apply {
            if (this) {
                MProgressDialog.dismissProgress()
            }
        }
        error.show()
    }
}

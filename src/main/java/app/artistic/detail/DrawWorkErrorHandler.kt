package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.b_2
import com.rxjava.rxlife.f_2
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.network.ErrorInfo
import com.zt.commonlib.network.OnError
import app.shuhua.request.OpenedMemberErrorShowHandler

/**
 * 处理绘图请求错误
 */
class DrawWorkErrorHandler(
    private val fragment: StarArtDetailFragment,
    private val view: View
) : OnError {
    
    /**
     * The 24h card offer is requested before error.show(), so the error and the offer can both
     * appear.
     */
    override fun onError(error: ErrorInfo) {
        val activity = fragment.activityOf!!
        f_2.V(UserApi.getOpenedMemberInfoOb(), activity)
            .e(VipNewInfoConsumer(activity), OpenedMemberErrorShowHandler)
        b_2.e()
        error.show()
    }
}

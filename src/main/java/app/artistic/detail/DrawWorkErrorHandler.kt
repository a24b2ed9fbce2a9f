/*
 * When a draw request fails, requests opened-member info so a day VIP card can be offered, then
 * closes the progress and shows the error.
 */
package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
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
    
    override fun onError(error: ErrorInfo) {
        // Throws if the fragment has no activity.
        val activity = fragment.activityOf!!
        UserApi.getOpenedMemberInfoOb().life(activity)
            .subscribe(VipNewInfoConsumer(activity), OpenedMemberErrorShowHandler)
        // Runs before the member info arrives. VipNewInfoConsumer may then show its own progress.
        MProgressDialog.dismissProgress()
        error.show()
    }
}

package app.artistic.detail

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.dialog.DialogArtisticLoading
import app.shuhua.request.ArtisticFailToastCallback
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup

/**
 * 处理绘图生成结果的消费者
 */
class DrawWorkResultConsumer(
    private val activity: FragmentActivity,
    private val fragment: StarArtDetailFragment,
    private val view: View
) : Consumer<DrawWorkResult> {
    
    override fun accept(drawWorkResult: DrawWorkResult) {
        showDrawWorkLoading(drawWorkResult)
    }
    
    /**
     * MProgressDialog.dismissProgress() runs before the loading popup is shown.
     */
    private fun showDrawWorkLoading(drawWorkResult: DrawWorkResult) {
        MProgressDialog.dismissProgress()
        // The popup is bound to the activity lifecycle, and PollPopupListener cancels the poll tag
        // when the popup is dismissed.
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .enableDrag(true)
            .customHostLifecycle(activity.lifecycle)
            .setPopupCallback(PollPopupListener())
            .asCustom(
                DialogArtisticLoading(activity, drawWorkResult.drawWorkId, OpenCreateAfterSuccess(fragment, view), ArtisticFailToastCallback)
            ).show()
    }
}

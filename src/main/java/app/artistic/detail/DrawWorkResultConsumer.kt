package app.artistic.detail

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.b_2
import com.alneza.shuhua.bean.DrawWorkResult
import com.alneza.shuhua.dialog.DialogArtisticLoading
import app.shuhua.request.ArtisticFailToastCallback
import fj.g_2
import jc.b_2.b_3

/**
 * 处理绘图生成结果的消费者
 */
class DrawWorkResultConsumer(
    private val activity: FragmentActivity,
    private val fragment: StarArtDetailFragment,
    private val view: View
) : g_2<DrawWorkResult> {
    
    override fun accept(drawWorkResult: DrawWorkResult) {
        showDrawWorkLoading(drawWorkResult)
    }
    
    /**
     * b_2.e() runs before the loading popup is shown.
     */
    private fun showDrawWorkLoading(drawWorkResult: DrawWorkResult) {
        b_2.e()
        // The popup is bound to the activity lifecycle, and PollPopupListener fires r_2.b with the
        // poll tag when g is called.
        b_3(activity)
            .M(false)
            .N(false)
            .g0(true)
            .Q(true)
            .L(activity.lifecycle)
            .t0(PollPopupListener())
            .r(
                DialogArtisticLoading(activity, drawWorkResult.drawWorkId, OpenCreateAfterSuccess(fragment, view), ArtisticFailToastCallback)
            ).show()
    }
}

/*
 * Runs when a draw work is finished. It posts a save-draft-list event carrying the view, shows a
 * success message, and opens the create screen in AI_TEXT mode. DrawWorkResultConsumer passes it
 * to the loading dialog.
 */
package app.artistic.detail

import android.view.View
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * 创建打开创建界面的成功回调
 */
class OpenCreateAfterSuccess(
    private val fragment: StarArtDetailFragment,
    private val view: View
) : (ArtisticDetailBean) -> Unit {
    override fun invoke(artisticDetailBean: ArtisticDetailBean) {
        EventBus.getDefault()
            .post(EventMessage(ArtCreateType.DRAW_IMAGE, ActionType.SAVE_DRAFT_LIST, view))
        fragment.showSuccessMsgDialog("创作成功")
        // Opens the drawWorkId carried by the passed bean, not the one in fragment.artDetail. The
        // !! throws if the fragment has no activity.
        ArtisticCreateActivity.Launcher.start(
            fragment.activityOf!!,
            ArtCreateType.AI_TEXT,
            artisticDetailBean.drawWorkId
        )
    }
}

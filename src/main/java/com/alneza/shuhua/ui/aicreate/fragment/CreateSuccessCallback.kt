/*
 * Runs after an AI text work is created: it broadcasts a save-to-draft-list event carrying
 * drawWorkId, shows a success dialog and then opens ArtisticCreateActivity for the same work.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import app.shuhua.request.ActionType
import app.shuhua.request.ArtCreateType
import app.shuhua.request.ArtLayoutMode
import app.shuhua.request.EventMessage
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.artistic.ArtisticCreateActivity
import org.greenrobot.eventbus.EventBus

class CreateSuccessCallback constructor(val fragment: ArtTextCreatFragment) : (ArtisticDetailBean) -> Unit {

    override fun invoke(it: ArtisticDetailBean) {
        EventBus.getDefault().post(
            EventMessage(
                ArtCreateType.AI_TEXT,
                ArtLayoutMode.IMAGE_AI_TEXT,
                ActionType.SAVE_DRAFT_LIST,
                it.drawWorkId
            )
        )
        fragment?.showSuccessMsgDialog("创作成功")
        // fragment.mContext must be non-null here, or the !! throws after the event and dialog
        // have already happened.
        ArtisticCreateActivity.Launcher.start(
            fragment!!.mContext!!,
            ArtCreateType.AI_TEXT,
            it.drawWorkId.toLong()
        )
    }

}

/*
 * Handles freshly fetched user info for the same-style action. It closes the pending progress,
 * caches the user as JSON under "user_info", and then branches. The work's author regenerates it.
 * Other users either create a same-style work or are offered DialogBuySameStyle when
 * isOpenSameStyle is 1, and otherwise see a toast.
 */
package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.utils.SpUtil
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import com.alibaba.fastjson.JSON

/**
 * 处理获取用户信息的消费者
 */
class SameStyleUserInfoConsumer(
    private val detail: ArtisticDetailBean,
    private val fragment: StarArtDetailFragment,
    private val additional: ArtisticDetailAdditionalBean,
    private val view: View
) : Consumer<UserInfo> {
    
    override fun accept(userInfo: UserInfo) {
        handleUserInfo(userInfo)
    }
    
    private fun handleUserInfo(detailsBean: UserInfo) {
        // Closes the progress shown before the user-info request, before any branch can show a new
        // one.
        MProgressDialog.dismissProgress()
        // Written before branching, so the cache is updated whichever branch runs.
        // ParseUserInfoAction handles this kind of string.
        SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
        when {
            // Matching userId marks the viewer as the author. Authors never reach the same-style
            // checks.
            detailsBean.userId == detail.userId -> {
                val activity = fragment.activityOf!!
                // Closed again by DrawWorkResultConsumer or DrawWorkErrorHandler once the
                // regenerate request ends.
                MProgressDialog.showProgress(activity)
                ArtisticApi.createAIDrawWorkAgainOb(detail.drawWorkId).life(activity)
                    .subscribe(DrawWorkResultConsumer(activity, fragment, view), DrawWorkErrorHandler(fragment, view))
            }
            detail.isOpenSameStyle == 1 -> {
                // A value of 1 creates the work at once from fragment.artDetail's id. Any other
                // value opens the purchase dialog, whose ReloadDrawWorkAction refreshes the detail
                // first.
                if (additional.isCanSameStyle == 1) {
                    fragment.viewModel.createSameStyleDrawWork(fragment.artDetail.drawWorkId)
                } else {
                    XPopup.Builder(fragment.activityOf!!).asCustom(
                        DialogBuySameStyle(
                            fragment.activityOf!!,
                            detail, 1,
                            ReloadDrawWorkAction(fragment)
                        )
                    ).show()
                }
            }
            else -> {
                // Covers every isOpenSameStyle value other than 1 for a viewer who is not the
                // author.
                ToastUtils2.show("用户暂未开通一键同款")
            }
        }
    }
}

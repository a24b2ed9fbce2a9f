/*
 * Decides what the same-style action does, given a stored user info JSON string. If the viewer
 * wrote the work, it is regenerated. Otherwise a same-style work is created or offered for
 * purchase, or a toast shows. The branches match SameStyleUserInfoConsumer.
 */
package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.network.api.ArtisticApi
import com.lxj.xpopup.XPopup
import toast.ToastUtils2
import com.alibaba.fastjson.JSON

/**
 * 解析用户信息的函数类
 */
class ParseUserInfoAction(
    private val userInfoString: String,
    private val detail: ArtisticDetailBean,
    private val fragment: StarArtDetailFragment,
    private val additional: ArtisticDetailAdditionalBean,
    private val view: View
) : () -> Unit {
    /**
     * Unlike the consumer versions, this parses a user info string already held and neither caches
     * it nor calls MProgressDialog.dismissProgress() first.
     */
    override fun invoke() {
        // fastjson builds a UserInfo through UserInfoTypeRef, so the string must hold user info
        // JSON.
        val userInfo = JSON.parseObject(userInfoString, UserInfoTypeRef())
        // Branches are checked in order, so ownership wins. The author's own work is regenerated
        // even when isOpenSameStyle is 1.
        when {
            userInfo.userId == detail.userId -> {
                val activity = fragment.activityOf!!
                // DrawWorkResultConsumer closes this progress on success, and DrawWorkErrorHandler
                // closes it on failure.
                MProgressDialog.showProgress(activity)
                ArtisticApi.createAIDrawWorkAgainOb(detail.drawWorkId).life(activity)
                    .subscribe(DrawWorkResultConsumer(activity, fragment, view), DrawWorkErrorHandler(fragment, view))
            }
            detail.isOpenSameStyle == 1 -> {
                // The create call uses fragment.artDetail's id, not detail's. Any value other than
                // 1 shows DialogBuySameStyle, whose ReloadDrawWorkAction refreshes and then
                // creates.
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
                // Reached when the viewer is not the author and isOpenSameStyle is any value other
                // than 1.
                ToastUtils2.show("用户暂未开通一键同款")
            }
        }
    }
}

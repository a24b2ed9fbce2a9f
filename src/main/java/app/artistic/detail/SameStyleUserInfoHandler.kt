/*
 * Same flow as SameStyleUserInfoConsumer, for the user info returned by a request. It closes the
 * progress, stores the user JSON under "user_info", and then chooses one action. The author's own
 * work is regenerated. Otherwise, when isOpenSameStyle is 1, a same-style work is created or
 * DialogBuySameStyle is offered, and for any other value a toast shows.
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
 * 处理获取用户信息的函数类
 */
class SameStyleUserInfoHandler(
    private val detail: ArtisticDetailBean,
    private val fragment: StarArtDetailFragment,
    private val additional: ArtisticDetailAdditionalBean,
    private val view: View
) : Consumer<UserInfo> {
    override fun accept(detailsBean: UserInfo) {
        handleUserInfo(detailsBean)
    }
    
    private fun handleUserInfo(detailsBean: UserInfo) {
        MProgressDialog.dismissProgress()
        // Stored before the when, so every branch, including the toast, leaves the cache updated.
        SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
        when {
            // Checked first, so an author with isOpenSameStyle 1 still regenerates instead of
            // buying.
            detailsBean.userId == detail.userId -> {
                val activity = fragment.activityOf!!
                MProgressDialog.showProgress(activity)
                ArtisticApi.createAIDrawWorkAgainOb(detail.drawWorkId).life(activity)
                    .subscribe(DrawWorkResultConsumer(activity, fragment, view), DrawWorkErrorHandler(fragment, view))
            }

            detail.isOpenSameStyle == 1 -> {
                if (additional.isCanSameStyle == 1) {
                    // Uses fragment.artDetail's drawWorkId, not detail's.
                    fragment.viewModel.createSameStyleDrawWork(fragment.artDetail.drawWorkId)
                } else {
                    // ReloadDrawWorkAction refreshes the detail, then creates the same-style work
                    // from the dialog.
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
                // Reached only for a viewer who is not the author when isOpenSameStyle is not 1.
                ToastUtils2.show("用户暂未开通一键同款")
            }
        }
    }
}

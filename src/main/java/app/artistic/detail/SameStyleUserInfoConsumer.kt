package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.b_2
import com.rxjava.rxlife.f_2
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.network.api.ArtisticApi
import com.zt.commonlib.utils.SpUtil
import fj.g_2
import jc.b_2.b_3
import wb.m_2
import com.alibaba.fastjson.JSON

/**
 * 处理获取用户信息的消费者
 */
class SameStyleUserInfoConsumer(
    private val detail: ArtisticDetailBean,
    private val fragment: StarArtDetailFragment,
    private val additional: ArtisticDetailAdditionalBean,
    private val view: View
) : g_2<UserInfo> {
    
    override fun accept(userInfo: UserInfo) {
        handleUserInfo(userInfo)
    }
    
    /**
     * The user info is cached under "user_info" before branching, so every branch below sees it
     * already saved.
     */
    private fun handleUserInfo(detailsBean: UserInfo) {
        b_2.e()
        SpUtil.encode("user_info", JSON.toJSONString(detailsBean))
        when {
            // The work's own author takes the regenerate path whatever isOpenSameStyle or
            // isCanSameStyle hold.
            detailsBean.userId == detail.userId -> {
                val activity = fragment.activityOf!!
                b_2.i(activity)
                f_2.V(ArtisticApi.createAIDrawWorkAgainOb(detail.drawWorkId), activity)
                    .e(DrawWorkResultConsumer(activity, fragment, view), DrawWorkErrorHandler(fragment, view))
            }
            // Only isOpenSameStyle == 1 allows a same-style copy; any other value falls to the
            // toast.
            detail.isOpenSameStyle == 1 -> {
                // When isCanSameStyle is not 1 the buy dialog opens, and its callback reloads the
                // detail and then creates the copy.
                if (additional.isCanSameStyle == 1) {
                    fragment.viewModel.createSameStyleDrawWork(fragment.artDetail.drawWorkId)
                } else {
                    b_3(fragment.activityOf!!).r(
                        DialogBuySameStyle(
                            fragment.activityOf!!,
                            detail, 1,
                            ReloadDrawWorkAction(fragment)
                        )
                    ).show()
                }
            }
            else -> {
                m_2.A("用户暂未开通一键同款")
            }
        }
    }
}

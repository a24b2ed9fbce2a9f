package app.artistic.detail

import android.view.View
import com.maning.mndialoglibrary.b_2
import com.rxjava.rxlife.f_2
import com.alneza.shuhua.bean.ArtisticDetailAdditionalBean
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.dialog.DialogBuySameStyle
import com.alneza.shuhua.network.api.ArtisticApi
import jc.b_2.b_3
import wb.m_2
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
     * it nor calls b_2.e() first.
     */
    override fun invoke() {
        val userInfo = JSON.parseObject(userInfoString, UserInfoTypeRef())
        when {
            // Branch order matters: the author check comes before the same-style flags, so the
            // owner never sees the buy dialog.
            userInfo.userId == detail.userId -> {
                val activity = fragment.activityOf!!
                b_2.i(activity)
                f_2.V(ArtisticApi.createAIDrawWorkAgainOb(detail.drawWorkId), activity)
                    .e(DrawWorkResultConsumer(activity, fragment, view), DrawWorkErrorHandler(fragment, view))
            }
            // Same rule as the consumers: only isOpenSameStyle == 1 allows a copy, and
            // isCanSameStyle decides between creating it and the buy dialog.
            detail.isOpenSameStyle == 1 -> {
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

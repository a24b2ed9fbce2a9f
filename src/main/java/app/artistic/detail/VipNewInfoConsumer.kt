package app.artistic.detail

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.b_2
import com.rxjava.rxlife.f_2
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.network.api.CommonApi
import fj.g_2

/**
 * 处理VIP信息的消费者
 */
class VipNewInfoConsumer(
    private val activity: FragmentActivity
) : g_2<VipUserNewInfo> {
    
    override fun accept(info: VipUserNewInfo) {
        loadDayVipPrice(info)
    }
    
    /**
     * The price list is fetched only when isCanShow24hCard == 1; null or any other value does
     * nothing.
     */
    private fun loadDayVipPrice(info: VipUserNewInfo) {
        info.isCanShow24hCard?.apply {
            if (this == 1) {
                // true is passed on so both handlers call b_2.e() to match the b_2.i below.
                val isCanShow = true
                b_2.i(activity)
                f_2.V(CommonApi.getMemberPriceList(), activity)
                    .e(DayVipListConsumer(isCanShow, activity), MemberPriceErrorHandler(isCanShow))
            }
        }
    }
}

/*
 * Used after a failed draw request. When isCanShow24hCard is 1, it shows a progress and loads the
 * member price list. DayVipListConsumer gets the results and MemberPriceErrorHandler gets the
 * errors.
 */
package app.artistic.detail

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.network.api.CommonApi
import io.reactivex.rxjava3.functions.Consumer

/**
 * 处理VIP信息的消费者
 */
class VipNewInfoConsumer(
    private val activity: FragmentActivity
) : Consumer<VipUserNewInfo> {
    
    override fun accept(info: VipUserNewInfo) {
        loadDayVipPrice(info)
    }
    
    private fun loadDayVipPrice(info: VipUserNewInfo) {
        // A null value or any value other than 1 does nothing, so no progress is shown and none
        // needs closing.
        info.isCanShow24hCard?.apply {
            if (this == 1) {
                // true is passed on so both handlers dismiss the progress shown below.
                val isCanShow = true
                MProgressDialog.showProgress(activity)
                // The request is tied to the activity lifecycle by life(activity).
                CommonApi.getMemberPriceList().life(activity)
                    .subscribe(DayVipListConsumer(isCanShow, activity), MemberPriceErrorHandler(isCanShow))
            }
        }
    }
}

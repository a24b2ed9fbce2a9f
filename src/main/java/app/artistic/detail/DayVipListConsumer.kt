/*
 * Takes the member price list, closes the progress dialog, and shows a DialogDayVip popup for the
 * entry titled 日卡. VipNewInfoConsumer creates it with isCanShow true right after showing that
 * progress, and pairs it with MemberPriceErrorHandler for failures.
 */
package app.artistic.detail

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.dialog.DialogDayVip
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup

/**
 * 处理会员价格列表的消费者
 */
class DayVipListConsumer(
    private val isCanShow: Boolean?, 
    private val activity: FragmentActivity
) : Consumer<List<VipInfo>> {
    
    override fun accept(precise24hCardInfo: List<VipInfo>) {
        showDayVipDialog(precise24hCardInfo)
    }
    
    /**
     * The isCanShow check and the unconditional dismissProgress() after it both run, so
     * dismissProgress() runs twice when isCanShow is true.
     */
    private fun showDayVipDialog(precise24hCardInfo: List<VipInfo>) {
        isCanShow?.apply {
            if (this) {
                MProgressDialog.dismissProgress()
            }
        }
        MProgressDialog.dismissProgress()
        // find returns only the first match. An empty list or a list with no such title gives
        // null, so no popup appears.
        val precise24hCard = precise24hCardInfo.find { it.title == "日卡" }
        if (precise24hCard != null) {
            // The popup gets an EmptyAction, so its callback does nothing.
            XPopup.Builder(activity).asCustom(
                DialogDayVip(activity, precise24hCard, EmptyAction())
            ).show()
        }
    }
}

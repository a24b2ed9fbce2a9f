/*
 * Handles the member price list requested by VipNewInfoConsumer: it hides the progress dialog,
 * finds the first entry titled "日卡" and shows it in a DialogDayVip popup. Unlike the create-path
 * consumer, the popup gets an ObserveCreateFailAction, so its callback starts observing the view
 * model's createFail instead of refreshing the count at once.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.VipInfo
import com.alneza.shuhua.dialog.DialogDayVip
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import io.reactivex.rxjava3.functions.Consumer
import com.lxj.xpopup.XPopup

class MemberPriceListConsumer constructor(private val isLoading: Boolean?,
                                          private val activity: FragmentActivity,
                                          private val fragment: ArtTextCreatFragment) : Consumer<List<VipInfo>> {
    override fun accept(it: List<VipInfo>) {
        when (this.isLoading) {
            true -> {
                MProgressDialog.dismissProgress()
                Success(Unit)
            }
            else -> OtherWise
        }
        MProgressDialog.dismissProgress()
        for (info in it) {
            if (info.title == "日卡") {
                XPopup.Builder(activity)
                    .asCustom(DialogDayVip(activity,
                        info,
                        ObserveCreateFailAction(
                            fragment)))
                    .show()
                // Stops at the first match; an empty list, or one without that title, shows no
                // popup.
                break
            }
        }
    }

}

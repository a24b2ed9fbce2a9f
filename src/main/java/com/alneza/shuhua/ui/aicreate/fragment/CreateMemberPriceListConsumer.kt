/*
 * Handles the member price list fetched in the create path: it hides the progress dialog, then
 * looks for the first entry titled "日卡" and shows it in a DialogDayVip popup. The popup gets an
 * UpdateUseCountAction, so its callback refreshes the fragment's use count.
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

class CreateMemberPriceListConsumer constructor(private val isLoading: Boolean?,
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
        // This runs whatever isLoading is, so the progress dialog is hidden on every result.
        MProgressDialog.dismissProgress()
        for (info in it) {
            if (info.title == "日卡") {
                XPopup.Builder(activity)
                    .asCustom(DialogDayVip(activity,
                        info,
                        UpdateUseCountAction(
                            fragment)))
                    .show()
                // Only the first matching entry opens a popup; with no match, or an empty list,
                // nothing is shown.
                break
            }
        }
    }

}

/*
 * Receives the VipUserNewInfo result and, only when isCanShow24hCard equals 1, shows a progress
 * dialog and requests the member price list tied to the activity's lifecycle. The result goes to
 * MemberPriceListConsumer and errors go to MemberPriceErrorHandler; both are told loading is on.
 * Any other flag value does nothing.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.ext.Success
import io.reactivex.rxjava3.functions.Consumer

 class VipNewInfoConsumer constructor(val activity: FragmentActivity, val fragment: ArtTextCreatFragment) : Consumer<VipUserNewInfo> {
    override fun accept(it: VipUserNewInfo) {
        if (it.isCanShow24hCard == 1) {
            var dlg: Boolean? = null
            dlg = true
            MProgressDialog.showProgress(activity)
            Success(Unit)
            CommonApi.memberPriceList.life(activity)
                .subscribe(MemberPriceListConsumer(dlg, activity, fragment),
                    MemberPriceErrorHandler(dlg))
        }
    }

}

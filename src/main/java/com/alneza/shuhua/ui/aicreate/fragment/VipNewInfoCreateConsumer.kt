/*
 * Create-path counterpart of VipNewInfoConsumer: when isCanShow24hCard equals 1, it shows a
 * progress dialog and fetches the member price list bound to the activity's lifecycle. Results go
 * to CreateMemberPriceListConsumer and errors go to CreateMemberPriceErrorHandler; both get
 * isLoading true, so they hide the dialog. Any other flag value does nothing.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.ext.Success
import io.reactivex.rxjava3.functions.Consumer

class VipNewInfoCreateConsumer constructor(val activity: FragmentActivity, val fragment: ArtTextCreatFragment) : Consumer<VipUserNewInfo> {
    override fun accept(it: VipUserNewInfo) {
        if (it.isCanShow24hCard == 1) {
            var dlg: Boolean? = null
            dlg = true
            MProgressDialog.showProgress(activity)
            Success(Unit)
            CommonApi.memberPriceList.life(activity)
                .subscribe(CreateMemberPriceListConsumer(dlg, activity, fragment),
                    CreateMemberPriceErrorHandler(dlg))
        }
    }
}

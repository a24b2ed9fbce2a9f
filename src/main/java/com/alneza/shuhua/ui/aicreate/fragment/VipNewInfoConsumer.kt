package com.alneza.shuhua.ui.aicreate.fragment

import androidx.fragment.app.FragmentActivity
import com.maning.mndialoglibrary.b_2
import com.rxjava.rxlife.f_2
import com.alneza.shuhua.bean.VipUserNewInfo
import com.alneza.shuhua.network.api.CommonApi
import com.zt.commonlib.ext.Success
import functions.Consumer

 /**
  * Only when isCanShow24hCard equals 1 does this load member prices and offer the day card,
  * otherwise it does nothing.
  */
 class VipNewInfoConsumer constructor(val activity: FragmentActivity, val fragment: ArtTextCreatFragment) : Consumer<VipUserNewInfo> {
    override fun accept(it: VipUserNewInfo) {
        if (it.isCanShow24hCard == 1) {
            var dlg: Boolean? = null
            // Always true, so the price consumer and error handler both close the loading dialog
            // opened on the next line.
            dlg = true
            b_2.i(activity)
            Success(Unit)
            f_2.V(CommonApi.memberPriceList, activity)
                .e(MemberPriceListConsumer(dlg, activity, fragment),
                    MemberPriceErrorHandler(dlg))
        }
    }

}

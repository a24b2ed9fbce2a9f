/*
 * Receives the member price list requested by DialogOpenVip, hides the progress dialog and loads
 * the list into the dialog's adapter.
 */
package com.alneza.shuhua.dialog

import io.reactivex.rxjava3.functions.Consumer
import com.maning.mndialoglibrary.MProgressDialog
import com.alneza.shuhua.bean.VipInfo
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success

class PriceListConsumer(
    private val isSuccess: Boolean?,
    private val vip:DialogOpenVip
) : Consumer<List<VipInfo>> {
    override fun accept(list: List<VipInfo>) {
        isSuccess?.let {
            if (it) {
                MProgressDialog.dismissProgress()
                Success(Unit)
            } else {
                OtherWise
            }
        }
        MProgressDialog.dismissProgress()
        vip.mAdapter.setList(list)
        // An empty list leaves the selection and price label unchanged. Otherwise index 0 is
        // selected and its price shown, for example "¥" followed by that item's price.
        if(list.isNotEmpty()){
            vip.mAdapter.setSelectedPosition(0)
            vip.mTvPrice.text = "¥" + vip.mAdapter.getItem(0).price
        }
    }
}

/*
 * Shows a confirmation popup on the fragment's context and runs clearUp only when the popup
 * returns true.
 */
package com.alneza.shuhua.ui.aicreate.fragment

import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success
import com.zt.commonlib.ext.showConfirmPopup

suspend inline fun ArtTextCreatFragment.confirmAndClear() {
    if(showConfirmPopup(mContext!!,"提示","是否清空？","取消","清空")){
        clearUp()
        Success(Unit)
    }else{
        OtherWise
    }
}

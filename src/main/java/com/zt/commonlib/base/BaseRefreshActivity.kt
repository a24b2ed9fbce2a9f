/*
 * Keeps a page counter for refreshable activities: getRefreshData(true) resets it to 1, and
 * getRefreshData(false) leaves it unchanged.
 */
package com.zt.commonlib.base

import androidx.databinding.ViewDataBinding
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success

abstract class BaseRefreshActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>() {

    /**
     * Public and mutable, starting at 1.
     */
    var pageNotic = 1

    open fun getRefreshData(refresh: Boolean) {
        if (refresh) {
            pageNotic = 1
            Success(Unit)
        } else {
            OtherWise
        }
    }


}

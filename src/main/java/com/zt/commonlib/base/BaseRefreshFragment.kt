/*
 * Keeps a page counter for refreshable fragments: getRefreshData(true) resets it to 1, and
 * getRefreshData(false) leaves it unchanged.
 */
package com.zt.commonlib.base

import androidx.databinding.ViewDataBinding
import com.zt.commonlib.ext.OtherWise
import com.zt.commonlib.ext.Success

abstract class BaseRefreshFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>() {

    var pageNotic = 1

    open fun getRefreshData(refresh: Boolean) {
        if (refresh) {
            pageNotic = 1
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Opens a bottom popup that holds an AddressSelector in its content frame and passes the chosen
 * province, city, district and street to the listener given to setOnAddressListener. The popup
 * closes after a selection or when the selector asks to close.
 */
package com.zt.commonlib.dialog.address

import android.content.Context
import android.widget.FrameLayout
import com.lxj.xpopup.core.BottomPopupView
import com.zt.commonlib.R
import com.zt.commonlib.utils.DisplayUtils

class DialogAddress(context: Context) : BottomPopupView(context) {

    private val mFrameLayout by lazy { findViewById<FrameLayout>(R.id.content_view)!! }
    private var mOnAddressSelectedListener: OnAddressSelectedListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.comm_dialog_address_layout
    }

    override fun onCreate() {
        super.onCreate()

        mFrameLayout.addView(AddressSelector(context).apply {
            setOnAddressSelectedListener { province, city, district, street ->
                mOnAddressSelectedListener?.onAddressSelected(province, city, district, street)
                dismiss()
            }
            setOnDialogCloseListener {
                dismiss()
            }
        }.view)
    }

    override fun getPopupHeight(): Int {
        // The height is 60% of the screen, so a 2000 px screen gives 1200 px, and toInt drops any
        // fraction.
        return (DisplayUtils.getScreenHeight(context) * 0.6).toInt()
    }

    fun setOnAddressListener(onAddressSelectedListener: OnAddressSelectedListener): DialogAddress {
        mOnAddressSelectedListener = onAddressSelectedListener
        return this
    }
}

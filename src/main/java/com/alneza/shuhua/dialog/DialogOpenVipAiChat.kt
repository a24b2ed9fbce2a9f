/*
 * A centered popup that invites the user to open a VIP membership. onCreate sets the open button's
 * image from type and attaches both click handlers. Close only dismisses the popup. Open dismisses
 * it, then starts OpenVipActivity with the popup's context.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.vip.OpenVipActivity

class DialogOpenVipAiChat(context: Context, val type: Int) : CenterPopupView(context) {

    /**
     * Both views are looked up on first use, which happens in onCreate, and the !! throws if the
     * layout has no view with that id.
     */
    private val mBtnOpen by lazy { findViewById<ImageView>(R.id.btn_open)!! }
    private val mBtnClose by lazy { findViewById<ImageView>(R.id.btn_close)!! }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_vip_ai_chat
    }

    override fun onCreate() {
        super.onCreate()
        // A type other than 1 or 2 changes nothing, so the open button keeps whatever image the
        // layout gives it.
        when (type) {
            1 -> {
                //广告
                mBtnOpen.setImageResource(R.mipmap.icon_open_vip_ad_custom)
            }
            2 -> {
                mBtnOpen.setImageResource(R.mipmap.icon_ai_chat_open_vip)
            }
        }
        mBtnClose.setOnClickListener { v -> onCloseClick(this@DialogOpenVipAiChat, v) }
        mBtnOpen.setOnClickListener { v -> onOpenClick(this@DialogOpenVipAiChat, v) }
    }

    companion object {
        private fun onCloseClick(dialog: DialogOpenVipAiChat, v: View?) {
            dialog.dismiss()
        }

        /**
         * The popup is dismissed before the activity starts, so it doesn't stay on top when the
         * user comes back.
         */
        private fun onOpenClick(dialog: DialogOpenVipAiChat, v: View?) {
            dialog.dismiss()
            OpenVipActivity.start(dialog.context)
        }
    }
}

/*
 * A bottom popup that shows another user's avatar, nickname and number, with close and
 * cancel-follow buttons. The avatar and nickname are filled at once from the given UserInfo. The
 * number is fetched from the server behind a progress dialog and filled in on success. The
 * cancel-follow button only hands the same UserInfo to the caller's callback and then closes. The
 * unfollow itself is left to the caller.
 */
package com.alneza.shuhua.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.maning.mndialoglibrary.MProgressDialog
import com.rxjava.rxlife.life
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.network.api.UserApi
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.network.OnError
import com.zt.commonlib.utils.glideutil.GlideUtil
import app.shuhua.request.DismissLoadingIgnoreCodeHandler

class DialogFansAttention(
    context: Context,
    val userInfo: UserInfo,
    val callCancelAttention: (UserInfo) -> Unit
) : BottomPopupView(context) {

    private val ivHeader: ImageView by lazy { findViewById<ImageView>(R.id.iv_header)!! }
    private val tvUserName: TextView by lazy { findViewById<TextView>(R.id.tv_user_name)!! }
    private val tvUserNumber: TextView by lazy { findViewById<TextView>(R.id.tv_user_number)!! }
    private val btnClose: ImageView by lazy { findViewById<ImageView>(R.id.btn_close)!! }
    private val btnCancelAttention: FrameLayout by lazy { findViewById<FrameLayout>(R.id.btn_cancel_attention)!! }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelAttentionClick(view: View) {
        // The callback runs before dismiss, so it executes while the popup is still showing.
        callCancelAttention.invoke(userInfo)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()

        tvUserName.text = userInfo.nickName
        GlideUtil.loadCircleImage(
            ivHeader, context, userInfo.headLogo, R.mipmap.icon_user_header_thumb_circle_man
        )

        // This cast throws ClassCastException unless the popup was built with a BaseActivity
        // context.
        val currentContext = context as BaseActivity<*, *>
        MProgressDialog.showProgress(currentContext)
        // life binds the subscription to the activity's lifecycle; errors go to the shared handler
        // passed below.
        UserApi.otherUserInfoOb(userInfo.userId.toLong())
            .life(currentContext)
            .subscribe(
                {
                    MProgressDialog.dismissProgress()
                    // A label prefix followed by the fetched userUnionId.
                    tvUserNumber.text = "\u6570\u753b\u53f7\uff1a${it.userUnionId}"
                }, DismissLoadingIgnoreCodeHandler as OnError
            )

        btnClose.setOnClickListener { onCloseClick(it) }
        btnCancelAttention.setOnClickListener { onCancelAttentionClick(it) }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fans_attention
    }
}

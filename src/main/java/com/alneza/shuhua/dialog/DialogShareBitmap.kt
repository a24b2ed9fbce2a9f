/*
 * Shows a bottom popup whose four buttons share one bitmap. Two of them go through ShareHelper
 * with a session or timeline scene, and two build a UMImage and run a ShareAction for QQ or Sina.
 * On creation the button row slides up, and its children are revealed one by one through delayed
 * posts on a main-looper Handler. The popup is the listener for both paths, so WeChat replies
 * reach the WxShareListener overrides and QQ or Sina outcomes reach the UMShareListener overrides.
 * A success on either path shows a toast, runs callSuccess and dismisses the popup;
 * ShareLogListener only toasts callback names.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.blankj.utilcode.util.ThreadUtils
import sharehelper.ShareHelper
import sharescene.ShareScene
import sharelistener.WxShareListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.alneza.shuhua.R
import com.alneza.shuhua.widget.BottomShareAnimator
import toast.ToastUtils2

/**
 * bitmap is held for the popup's lifetime and read by every button; when callSuccess is null, a
 * success only toasts and dismisses.
 */
class DialogShareBitmap(
    context: Context,
    val bitmap: Bitmap,
    val callSuccess: (() -> Unit)? = null
) : BottomPopupView(context), WxShareListener, UMShareListener {

    companion object {
        /**
         * Passing the popup as the last argument makes it receive the WeChat callbacks declared
         * further down.
         */
        private fun shareToSession(it: DialogShareBitmap, view: View) {
            ShareHelper.shareBitmap(it.bitmap, ShareScene.Session, it)
        }

        private fun shareToTimeline(it: DialogShareBitmap, view: View) {
            ShareHelper.shareBitmap(it.bitmap, ShareScene.Timeline, it)
        }

        /**
         * QQ and Sina use shareImage instead, so their outcome returns through onResult, onError
         * or onCancel.
         */
        private fun shareToQq(it: DialogShareBitmap, view: View) {
            it.shareImage(it.bitmap,SHARE_MEDIA.QQ)
        }

        private fun shareToSina(it: DialogShareBitmap, view: View) {
            it.shareImage(it.bitmap,SHARE_MEDIA.SINA)
        }

        private fun slideInChild(child: View) {
            // This undoes the INVISIBLE set in startEntryAnimation; the child then starts 600 px
            // below its place and rises over 500 ms along the BottomShareAnimator(400f) curve.
            child.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f).apply {
                duration = 500 // 动画持续时间
                setEvaluator(BottomShareAnimator(400f))
            }
            animator.start()
        }

        /**
         * Each of these four methods dismisses the same global progress dialog, whichever callback
         * calls it.
         */
        private fun hideLoadingOnCancel() {
            MProgressDialog.dismissProgress()
        }

        private fun hideLoadingOnError() {
            MProgressDialog.dismissProgress()
        }

        private fun hideLoadingOnResult() {
            MProgressDialog.dismissProgress()
        }

        private fun hideLoadingOnShare() {
            MProgressDialog.dismissProgress()
        }
    }

    /**
     * These lookups are first touched in onCreate after super.onCreate(); the !! turns a missing
     * id into a NullPointerException.
     */
    private val mLinearLayout by lazy { findViewById<LinearLayout>(R.id.lin)!! }
    private val mBtnWx by lazy { findViewById<TextView>(R.id.btn_wx)!! }
    private val mBtnPYQ by lazy { findViewById<TextView>(R.id.btn_pyq)!! }
    private val mBtnQQ by lazy { findViewById<TextView>(R.id.btn_qq)!! }
    private val mBtnSina by lazy { findViewById<TextView>(R.id.btn_sina)!! }
    /**
     * The handler is bound to the main looper, so the staggered slideInChild calls run on the UI
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int = R.layout.dialog_bottom_share

    override fun onCreate() {
        super.onCreate()
        // 启动LinearLayout的进入动画
        startEntryAnimation()
        // Each click hands this popup to the companion handler, which reads bitmap from it and
        // registers it as listener.
        mBtnWx.setOnClickListener { Companion.shareToSession(this, it) }
        mBtnPYQ.setOnClickListener { Companion.shareToTimeline(this, it) }
        mBtnQQ.setOnClickListener { Companion.shareToQq(this, it) }
        mBtnSina.setOnClickListener { Companion.shareToSina(this, it) }
    }

    private fun startEntryAnimation() {
        try {
            // 为LinearLayout添加动画
            ObjectAnimator.ofFloat(mLinearLayout, "translationY", 600f, 0f).apply {
                duration = 300 // 动画持续时间

            }.start()

            // 遍历子View进行动画设置
            for (index in 0 until mLinearLayout.childCount) {
                val child = mLinearLayout.getChildAt(index)
                child.visibility = View.INVISIBLE

                // 使用Handler延迟显示每个子View，实现逐个出现的效果
                mHandler.postDelayed({
                    slideInChild(child)
                }, (index * 70).toLong()) // 每个子View依次多延迟70毫秒显示
            }
        } catch (e: Exception) {
            // The exception is printed and swallowed, so onCreate goes on to wire the button
            // clicks.
            e.printStackTrace()
        }
    }

    /**
     * 微信回调
     */
    override fun onResp(resp: SendMessageToWX.Resp?) {
        // Any response arriving here counts as success: a toast, then callSuccess, then dismiss.
        ToastUtils2.showShort("分享成功")
        callSuccess?.invoke()
        dismiss()
    }

    /**
     * The failure callbacks only toast and leave the popup open; a null resp makes the template
     * print "null".
     */
    override fun onSendError(resp: SendMessageToWX.Resp?) {
        ToastUtils2.showShort("分享失败 ${resp?.errStr}")
    }

    override fun onCancelled(resp: SendMessageToWX.Resp?) {
        ToastUtils2.showShort("分享失败 取消分享")
    }

    override fun onAuthError(resp: SendMessageToWX.Resp?) {
        ToastUtils2.showShort("分享失败 ${resp?.errStr}")
    }

    override fun onReq(resp: SendMessageToWX.Resp?) {

    }

    override fun onReady() {

    }

    override fun onNotInstalled() {
        ToastUtils2.showShort("分享失败 未安装微信")
    }

    override fun onStart(share_media: SHARE_MEDIA?) {
    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        // Hiding the loading dialog is handed to ThreadUtils.runOnUiThread rather than called
        // directly on this callback's thread.
        ThreadUtils.runOnUiThread {
            hideLoadingOnResult()
        }
        // After the dismissal is queued, the order matches onResp: toast, then callSuccess, then
        // dismiss.
        ToastUtils2.showShort("分享成功")
        callSuccess?.invoke()
        dismiss()
    }

    override fun onError(share_media: SHARE_MEDIA?, e1: Throwable?) {
        ThreadUtils.runOnUiThread {
            hideLoadingOnError()
        }

        // The popup stays open; a null throwable makes the message read "null".
        ToastUtils2.showShort("分享失败 ${e1?.message}")
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        ThreadUtils.runOnUiThread {
            hideLoadingOnCancel()
        }
        ToastUtils2.showShort("取消分享")
    }

    /**
     * This listener only toasts the callback name on the UI thread; it dismisses neither the
     * progress dialog nor a popup.
     */
    class ShareLogListener : UMShareListener {

        override fun onStart(share_media: SHARE_MEDIA?) {
            ThreadUtils.runOnUiThread { logStart() }
        }

        override fun onResult(share_media: SHARE_MEDIA?) {
            ThreadUtils.runOnUiThread { logResult() }
        }

        override fun onError(share_media: SHARE_MEDIA?, e1: Throwable?) {
            ThreadUtils.runOnUiThread { logError() }
        }

        override fun onCancel(share_media: SHARE_MEDIA?) {
            ThreadUtils.runOnUiThread { logCancel() }
        }

        companion object {
            private fun logCancel() {
                ToastUtils2.showShort("onCancel")
            }

            private fun logError() {
                ToastUtils2.showShort("onError")
            }

            private fun logResult() {
                ToastUtils2.showShort("onResult")
            }

            private fun logStart() {
                ToastUtils2.showShort("onStart")
            }
        }
    }

    /**
     * The progress dialog is dismissed before the image is built, and the image is compressed as
     * JPEG by quality.
     */
    fun shareImage(bitmap: Bitmap, shareMedia: SHARE_MEDIA) {
        ThreadUtils.runOnUiThread {
            hideLoadingOnShare()
        }
        val image = UMImage(context, bitmap)
        image.apply {
            compressStyle = UMImage.CompressStyle.QUALITY
            compressFormat = Bitmap.CompressFormat.JPEG
        }
        // This cast throws ClassCastException if the popup was created with a non-Activity
        // context.
        val activity = context as Activity
        //分享媒体
        ShareAction(activity)
            .setPlatform(shareMedia) //传入平台
            .withMedia(image)
            .setCallback(this)
            .share()
    }
}

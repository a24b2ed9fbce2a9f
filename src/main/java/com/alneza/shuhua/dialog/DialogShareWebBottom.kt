/*
 * Shows a bottom popup with share buttons and sends the content of a JSShareInfoBean to the
 * platform the user picks. onCreate plays the entrance animation and binds each button to shareTo
 * with its SHARE_MEDIA value. shareTo chooses a path by the bean's type (1 image, 2 web link, 3
 * text) and then by platform: ShareHelper handles WEIXIN and WEIXIN_CIRCLE for types 2 and 3, and
 * ShareAction handles the other platforms. The popup is the listener for both routes. A reported
 * success, through onResp or onResult, shows a toast, runs callSuccess and dismisses the popup,
 * while failures only show a toast and leave it open.
 */
package com.alneza.shuhua.dialog

import com.maning.mndialoglibrary.MProgressDialog
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import sharehelper.ShareHelper
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import sharescene.ShareScene
import sharelistener.WxShareListener
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.alneza.shuhua.R
import com.alneza.shuhua.ui.web.bean.JSShareInfoBean
import com.alneza.shuhua.widget.BottomShareAnimator
import toast.ToastUtils2

/**
 * callSuccess is optional and runs only after a reported success, just before dismiss. A type
 * value other than 1, 2 or 3 makes shareTo do nothing.
 */
class DialogShareWebBottom(
    context: Context,
    val jsShareInfoBean: JSShareInfoBean,
    val callSuccess: (() -> Unit)? = null,
) : BottomPopupView(context), UMShareListener, WxShareListener {

    /**
     * These views are looked up lazily, so they must not be read before the layout from
     * getImplLayoutId is inflated. The !! throws if an id is absent from that layout.
     */
    private val mLinearLayout by lazy { findViewById<LinearLayout>(R.id.lin)!! }
    private val mBtnWx by lazy { findViewById<TextView>(R.id.btn_wx)!! }
    private val mBtnPYQ by lazy { findViewById<TextView>(R.id.btn_pyq)!! }
    private val mBtnQQ by lazy { findViewById<TextView>(R.id.btn_qq)!! }
    private val mBtnSina by lazy { findViewById<TextView>(R.id.btn_sina)!! }
    /**
     * Bound to the main looper, so the staggered child animations posted from animateEntrance run
     * on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * For example, type 2 with SHARE_MEDIA.QQ falls to the else branch and sends a UMWeb link
     * card, while type 2 with WEIXIN loads the image and sends it through ShareHelper.
     */
    fun shareTo(shareMedia: SHARE_MEDIA) {
        // 实例化分享的内容
        when (jsShareInfoBean.type) {
            // 纯图片
            1 -> {
                // Type 1 asks for the STORAGE permission group first. The progress dialog and the
                // image load start only after it is granted.
                PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        MProgressDialog.showProgress(context)
                        Glide.with(context)
                            .asBitmap()
                            .load(jsShareInfoBean.referralImage)
                            .into(ShareImageTarget(this@DialogShareWebBottom, shareMedia))
                    }

                    override fun onDenied(
                        permissionsDeniedForever: List<String>,
                        permissionsDenied: List<String>
                    ) {
                        // Only a permanent denial opens the app's settings page. An ordinary
                        // denial does nothing, so the next tap asks again.
                        if (permissionsDeniedForever.isNotEmpty()) {
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }
                }).request()
            }
            // For WeChat, type 2 is sent as an image share with referralUrl as the title. Other
            // platforms get a link card that uses the image as its thumbnail.
            2 -> {
                when (shareMedia) {
                    SHARE_MEDIA.WEIXIN -> {
                        Glide.with(context)
                            .asBitmap()
                            .load(jsShareInfoBean.referralImage)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // The bitmap reaches ShareHelper only after Glide finishes
                                    // loading. Results come back through the WxShareListener
                                    // methods below.
                                    ShareHelper.shareImage(
                                        resource,
                                        ShareScene.Session,
                                        title = jsShareInfoBean.referralUrl,
                                        thumbTitle = jsShareInfoBean.referralSimpleText.toString(),
                                        description = jsShareInfoBean.referralText.toString(),
                                        wxShareListener = this@DialogShareWebBottom
                                    )
                                }

                                // Only a cleared load is handled here, and it just dismisses the
                                // progress dialog.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    MProgressDialog.dismissProgress()
                                }
                            })
                    }
                    SHARE_MEDIA.WEIXIN_CIRCLE -> {
                        Glide.with(context)
                            .asBitmap()
                            .load(jsShareInfoBean.referralImage)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    ShareHelper.shareImage(
                                        image = resource,
                                        scene = ShareScene.Timeline,
                                        title = jsShareInfoBean.referralUrl,
                                        thumbTitle = jsShareInfoBean.referralSimpleText.toString(),
                                        description = jsShareInfoBean.referralText.toString(),
                                        wxShareListener = this@DialogShareWebBottom
                                    )
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                    MProgressDialog.dismissProgress()
                                }
                            })
                    }
                    else -> {
                        // toString() on a null text field gives the literal text "null" instead of
                        // throwing, so missing fields show up as that word in the share.
                        val thumb = UMWeb(jsShareInfoBean.referralUrl)
                        thumb.title = jsShareInfoBean.referralSimpleText.toString()
                        val umImage = UMImage(
                            context,
                            jsShareInfoBean.referralImage
                        )
                        thumb.setThumb(umImage)
                        thumb.description = jsShareInfoBean.referralText.toString()
                        // The cast requires the popup to be built with an Activity context, or a
                        // ClassCastException is thrown. setCallback(this) routes the outcome to
                        // onStart, onResult, onCancel or onError.
                        ShareAction(context as Activity).setPlatform(shareMedia)
                            .withMedia(thumb)
                            .setCallback(this).share()
                    }
                }
            }
            // Type 3 sends only referralText, with no image or link.
            3 -> {
                when (shareMedia) {
                    SHARE_MEDIA.WEIXIN -> {
                        ShareHelper.shareText(
                            jsShareInfoBean.referralText.toString(),
                            ShareScene.Session,
                            this
                        )
                    }
                    SHARE_MEDIA.WEIXIN_CIRCLE -> {
                        ShareHelper.shareText(
                            jsShareInfoBean.referralText.toString(),
                            ShareScene.Timeline,
                            this
                        )
                    }
                    else -> {
                        ShareAction(context as Activity).setPlatform(shareMedia)
                            .withText(jsShareInfoBean.referralText.toString())
                            .setCallback(this).share()
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The entrance animation runs before the listeners are bound. Because it catches its own
        // exceptions, the buttons still get their listeners if it fails.
        animateEntrance()
        mBtnWx.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN)
        }
        mBtnPYQ.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        mBtnQQ.setOnClickListener {
            shareTo(SHARE_MEDIA.QQ)
        }
        mBtnSina.setOnClickListener {
            shareTo(SHARE_MEDIA.SINA)
        }
    }

    /**
     * The container slides up from 600 px below over 300 ms. Each child is then revealed 70*i ms
     * later; for example, the fourth child (i = 3) starts at 210 ms.
     */
    fun animateEntrance() {
        try {
            // 入场动画
            val ani = ObjectAnimator.ofFloat(
                mLinearLayout, "translationY",
                600f, 0f
            )
            ani.duration = 300
            ani.start()

            // 按钮动画
            for (i in 0 until this.mLinearLayout.childCount) {
                val b = this.mLinearLayout.getChildAt(i)
                // Hiding each child first keeps it from showing at its resting position before its
                // delayed slide begins.
                b.visibility = View.INVISIBLE
                handler.postDelayed({
                    animateChildIn(b)
                }, (70 * i).toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun animateChildIn(b: View) {
        b.visibility = View.VISIBLE
        val ani = ObjectAnimator.ofFloat(
            b,
            "translationY", 600f, 0f
        )
        ani.duration = 500
        // Each child slides from 600 px below over 500 ms, with its curve set by
        // BottomShareAnimator(400f) in place of the default evaluator.
        ani.setEvaluator(BottomShareAnimator(400f))
        ani.start()
    }

    /**
     * These callbacks serve only the ShareHelper route used for WEIXIN and WEIXIN_CIRCLE.
     */
    override fun onNotInstalled() {
        ToastUtils2.show("分享失败 未安装微信")
    }

    override fun onReq(resp: SendMessageToWX.Resp?) {
    }

    override fun onReady() {
    }

    override fun onSendError(resp: SendMessageToWX.Resp?) {
        // If resp is null, string concatenation appends "null" to the message.
        ToastUtils2.show("分享失败 " + resp?.errStr)
    }

    override fun onAuthError(resp: SendMessageToWX.Resp?) {
        ToastUtils2.show("分享失败 " + resp?.errStr)
    }

    override fun onCancelled(resp: SendMessageToWX.Resp?) {
        ToastUtils2.show("分享失败 取消分享")
    }

    /**
     * Any response that reaches onResp is treated as success.
     */
    override fun onResp(resp: SendMessageToWX.Resp?) {
        ToastUtils2.show("分享成功")
        callSuccess?.invoke()
        dismiss()
    }

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    /**
     * Success on the ShareAction route, handled the same way as onResp.
     */
    override fun onResult(platform: SHARE_MEDIA?) {
        ToastUtils2.show("分享成功")
        callSuccess?.invoke()
        dismiss()
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        ToastUtils2.show("取消分享")
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        ToastUtils2.show("分享失败 " + t?.message)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bottom_share
    }

}

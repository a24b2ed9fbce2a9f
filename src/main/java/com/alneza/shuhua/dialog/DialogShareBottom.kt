/*
 * Shows a bottom share sheet for an artwork. On creation it slides the button row in. Once the
 * app's share info arrives, it builds a share card off-screen (blurred and rounded artwork, title,
 * author line, id, and a QR code of the referral URL) and wires four buttons that snapshot the
 * card into a bitmap and share it. The two WeChat buttons go through ShareHelper and report back
 * through the WxShareListener methods. The QQ and Sina buttons go through ShareAction and report
 * back through the UMShareListener methods. Click listeners are set only inside the loadShareInfo
 * callback, so before that data arrives the buttons do nothing.
 */
package com.alneza.shuhua.dialog

import app.mine.album.UserInfoTypeToken
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import sharelistener.WxShareListener
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.maning.mndialoglibrary.MProgressDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.ui.application.AppViewModel
import com.alneza.shuhua.widget.BottomShareAnimator
import com.zt.commonlib.utils.SpUtil
import json.JsonUtil
import sharescene.ShareScene
import sharehelper.ShareHelper
import toast.ToastUtils2
import app.watermark.QrCodeEncoder

/**
 * userUnionId defaults to 0 and is printed as-is after the label on the card, so a caller that
 * omits it shows 0.
 */
class DialogShareBottom(
    context: Context,
    val artisticDetailBean: ArtisticDetailBean,
    val userUnionId: Long = 0
) : BottomPopupView(context), UMShareListener, WxShareListener {

    /**
     * by lazy defers each lookup to first access, which happens in onCreate or later. The !!
     * throws if the id is missing from dialog_bottom_share.
     */
    private val mLinearLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.lin)!! }
    private val mBtnWx: TextView by lazy { findViewById<TextView>(R.id.wx)!! }
    private val mBtnPYQ: TextView by lazy { findViewById<TextView>(R.id.pyq)!! }
    private val mBtnQQ: TextView by lazy { findViewById<TextView>(R.id.qq)!! }
    private val mBtnSina: TextView by lazy { findViewById<TextView>(R.id.sina)!! }
    /**
     * Main-looper handler that posts the staggered child reveals scheduled in animateEntrance.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        // The entrance animation starts before share info is requested, so the buttons animate in
        // while they are not yet clickable.
        animateEntrance()
        // The card view is inflated from layout_share_art inside this callback and is not added to
        // any parent here. It exists only to be rendered into a bitmap each time a button is
        // clicked.
        AppViewModel.getInstance().loadShareInfo(context) { data ->
            val view = ViewUtils.layoutId2View(R.layout.layout_share_art)
            val blur = view.findViewById<ImageView>(R.id.iv_blur_image)!!
            val image = view.findViewById<ImageView>(R.id.iv_image)!!
            val title = view.findViewById<TextView>(R.id.tv_title)!!
            val content = view.findViewById<TextView>(R.id.tv_content)!!
            val id = view.findViewById<TextView>(R.id.tv_id)!!
            val qrcode = view.findViewById<ImageView>(R.id.iv_qrcode)!!

            qrcode.setImageBitmap(QrCodeEncoder.encode(data.referralUrl))
            // A string template renders a null workTitle as the text "null".
            title.text = "${artisticDetailBean.workTitle}"
            id.text = "数画号:$userUnionId"

            // The author line is "@name" when workMsg is null or empty, otherwise "@name 说：msg".
            // For example, nickname A with workMsg hi gives "@A 说：hi". The name comes from the
            // stored user when its userId equals the work's userId, else from the bean's nickName.
            // If no user_info is stored, the text keeps its layout default.
            if (artisticDetailBean.workMsg.isNullOrEmpty()) {
                SpUtil.decodeString("user_info").let { js ->
                    if (!TextUtils.isEmpty(js)) {
                        val user = JsonUtil.parseObject(js, UserInfoTypeToken())
                        if (artisticDetailBean.userId == user.userId)
                            content.text = "@" + user.nickName
                        else
                            content.text = "@" + artisticDetailBean.nickName

                    }
                }
            } else {
                SpUtil.decodeString("user_info").let { js ->
                    if (!TextUtils.isEmpty(js)) {
                        val user = JsonUtil.parseObject(js, UserInfoTypeToken())
                        if (artisticDetailBean.userId == user.userId)
                            content.text = "@" + user.nickName + " 说：" + artisticDetailBean.workMsg
                        else
                            content.text =
                                "@" + artisticDetailBean.nickName + " 说：" + artisticDetailBean.workMsg
                    }
                }
            }

            // The progress stays up until ShareImageTarget's onResourceReady or onLoadCleared
            // dismisses it.
            MProgressDialog.showProgress(context)
            // The target receives this popup only for its context. It fills both the blurred and
            // the rounded view from the same loaded bitmap.
            Glide.with(context)
                .asBitmap()
                .load(artisticDetailBean.workImage)
                .into(ShareImageTarget(blur, this, image))

            mBtnWx.setOnClickListener { _ ->
                val bitmap = ImageUtils.view2Bitmap(view)
                // "STORAGE" is the permission group name passed to PermissionUtils. The share runs
                // only in onGranted.
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            // The WeChat outcome arrives through this class's WxShareListener
                            // methods (onResp, onSendError and so on), not through onResult.
                            ShareHelper.shareImage(bitmap, ShareScene.Session, this@DialogShareBottom)
                        }

                        override fun onDenied(
                            permissionsDeniedForever: List<String>,
                            permissionsDenied: List<String>
                        ) {
                            // Only a permanent denial opens the app settings screen. A plain
                            // denial ends with no share and no message.
                            if (!permissionsDeniedForever.isNullOrEmpty()) {
                                MProgressDialog.dismissProgress()
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }
                    }).request()

            }
            // Same flow as the session button, but the target is ShareScene.Timeline.
            mBtnPYQ.setOnClickListener { _ ->
                val bitmap = ImageUtils.view2Bitmap(view)
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            ShareHelper.shareImage(bitmap, ShareScene.Timeline, this@DialogShareBottom)
                        }

                        override fun onDenied(
                            permissionsDeniedForever: List<String>,
                            permissionsDenied: List<String>
                        ) {
                            if (!permissionsDeniedForever.isNullOrEmpty()) {
                                MProgressDialog.dismissProgress()
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }
                    }).request()
            }
            mBtnQQ.setOnClickListener { _ ->
                MProgressDialog.showProgress(context)
                val bitmap = ImageUtils.view2Bitmap(view)
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            // shareBitmap dismisses this progress itself before launching
                            // ShareAction.
                            shareBitmap(bitmap, SHARE_MEDIA.QQ)
                        }

                        override fun onDenied(
                            permissionsDeniedForever: List<String>,
                            permissionsDenied: List<String>
                        ) {
                            MProgressDialog.dismissProgress()
                            if (!permissionsDeniedForever.isNullOrEmpty()) {
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }
                    }).request()
            }
            // Same as the QQ button except that the platform is SHARE_MEDIA.SINA.
            mBtnSina.setOnClickListener { _ ->
                MProgressDialog.showProgress(context)
                val bitmap = ImageUtils.view2Bitmap(view)
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(permissionsGranted: List<String>) {
                            shareBitmap(bitmap, SHARE_MEDIA.SINA)
                        }
                        override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                            MProgressDialog.dismissProgress()
                            if (!permissionsDeniedForever.isNullOrEmpty()) {
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }
                    }).request()
            }
        }
    }

    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        // runOnUiThread runs the dismissal at once when already on the main thread, otherwise it
        // posts it. Only success closes the sheet; onError and onCancel leave it open for another
        // try.
        ThreadUtils.runOnUiThread { MProgressDialog.dismissProgress() }
        ToastUtils2.show("分享成功")
        dismiss()
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        ThreadUtils.runOnUiThread { MProgressDialog.dismissProgress() }
        // A null throwable is shown as "null" in the toast text.
        ToastUtils2.show("分享失败 ${throwable?.message}")
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        ThreadUtils.runOnUiThread { MProgressDialog.dismissProgress() }
        ToastUtils2.show("取消分享")
    }

    private fun shareBitmap(bitmap: Bitmap, share_media: SHARE_MEDIA) {
        // The progress is hidden before the platform UI opens. The cast throws ClassCastException
        // if the popup's context is not an Activity. The result returns to this object's
        // UMShareListener methods.
        ThreadUtils.runOnUiThread { MProgressDialog.dismissProgress() }
        val image = UMImage(context, bitmap)
        image.compressStyle = UMImage.CompressStyle.QUALITY
        image.compressFormat = Bitmap.CompressFormat.JPEG
        ShareAction(context as Activity).setPlatform(share_media).withMedia(image).setCallback(this).share()
    }

    private fun animateEntrance() {
        // The panel slides from 600 px below to 0 over 300 ms. Each child starts invisible and is
        // revealed i * 70 ms later, so child 0 appears at 0 ms and child 3 at 210 ms. Any
        // exception is printed and swallowed, so the popup still shows.
        try {
            ObjectAnimator.ofFloat(mLinearLayout, "translationY", 600f, 0f).apply {
                duration = 300
                start()
            }
            for (i in 0 until mLinearLayout.childCount) {
                mLinearLayout.getChildAt(i).also { child ->
                    child.visibility = View.INVISIBLE
                    handler.postDelayed({ showChildWithDelay(child) }, (i * 70).toLong())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showChildWithDelay(child: View) {
        // The child is made visible only when its delayed post runs. It then rises 600 px over 500
        // ms using the BottomShareAnimator(400f) evaluator.
        child.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(child, "translationY", 600f, 0f).apply {
            duration = 500
            setEvaluator(BottomShareAnimator(400f))
            start()
        }
    }

    override fun getImplLayoutId(): Int {
        // This layout must contain the lin, wx, pyq, qq and sina ids that the lazy fields look up.
        return R.layout.dialog_bottom_share
    }

    override fun onNotInstalled() {
        // Only a toast; the sheet stays open.
        ToastUtils2.show("分享失败 未安装微信")
    }

    override fun onReady() {
    }

    override fun onReq(resp: SendMessageToWX.Resp?) {
    }

    override fun onAuthError(resp: SendMessageToWX.Resp?) {
        // errStr is printed as "null" when resp or its errStr is null.
        ToastUtils2.show("分享失败 ${resp?.errStr}")
    }

    override fun onSendError(resp: SendMessageToWX.Resp?) {
        ToastUtils2.show("分享失败 ${resp?.errStr}")
    }

    override fun onCancelled(resp: SendMessageToWX.Resp?) {
        // A WeChat cancel is reported as a failure, unlike onCancel's plain cancel message.
        ToastUtils2.show("分享失败 取消分享")
    }

    override fun onResp(resp: SendMessageToWX.Resp?) {
        // Unlike onResult, a WeChat success only shows a toast and leaves the sheet open.
        ToastUtils2.show("分享成功")
    }


}

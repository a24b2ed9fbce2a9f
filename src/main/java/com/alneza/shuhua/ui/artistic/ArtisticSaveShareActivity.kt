/*
 * Shows an artwork's image and caption on screen, and builds a second, off-screen share card that
 * is turned into a bitmap when a share button is pressed. The artwork comes in as JSON in the
 * launch intent and is parsed on first use. Glide loads its image once and fills both the
 * on-screen views and the card with blurred and rounded copies. The share buttons are only given
 * listeners inside the loadShareInfo callback, after the card's QR code, title, id and caption
 * have been set. WeChat chat and Moments go through ShareHelper, which reports back through this
 * activity's WxShareListener methods, while QQ and Weibo go through Umeng's ShareAction, which
 * shows toasts.
 */
package com.alneza.shuhua.ui.artistic

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.maning.mndialoglibrary.MProgressDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.alneza.shuhua.bean.UserInfo
import com.alneza.shuhua.ui.application.AppViewModel
import com.zt.commonlib.base.BaseActivity
import com.zt.commonlib.base.NoViewModel
import com.zt.commonlib.utils.SpUtil
import toast.ToastUtils2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.watermark.QrCodeEncoder
import app.watermark.WatermarkUtils
import sharelistener.WxShareListener
import sharescene.ShareScene
import sharehelper.ShareHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference

class ArtisticSaveShareActivity : BaseActivity<NoViewModel, ViewDataBinding>(), WxShareListener {

    override fun layoutId() = R.layout.activity_artistic_save_share

    companion object {

        /**
         * Serializes the bean to a JSON string under the key "artisticDetailBean". detailLazy
         * reads the same key, so the key and the bean type must change together here and there.
         */
        fun launch(context: Context, artisticDetailBean: ArtisticDetailBean) {
            context.startActivity(
                Intent(context, ArtisticSaveShareActivity::class.java).apply {
                    putExtra("artisticDetailBean", JSON.toJSONString(artisticDetailBean))
                }
            )
        }

    }

    /**
     * Runs on the first read of mArtisticDetailBean, which happens in initView once the intent is
     * available. If the extra cannot be parsed and parsing throws, the stack trace is printed and
     * an empty ArtisticDetailBean is used, so the screen opens with blank fields instead of
     * crashing.
     */
    private val detailLazy = lazy {
        try {
            JSON.parseObject<ArtisticDetailBean>(intent.getStringExtra("artisticDetailBean"), object : TypeReference<ArtisticDetailBean>(){})
        } catch (e: Exception) {
            e.printStackTrace()
            ArtisticDetailBean()
        }
    }
    private val mArtisticDetailBean: ArtisticDetailBean by detailLazy

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //布局1（离屏分享卡片，分享时截成图片）
        val viewLayout1 = ViewUtils.layoutId2View(R.layout.layout_share_art)
        val ivArtBg = viewLayout1.findViewById<ImageView>(R.id.iv_blur_image)
        val ivCollect = viewLayout1.findViewById<ImageView>(R.id.iv_image)
        // tvTitle and tvContent belong to the card. The activity's own views with the same ids are
        // reached through the activity's findViewById calls below, so the on-screen text and the
        // card text are set separately.
        val tvTitle = viewLayout1.findViewById<TextView>(R.id.tv_title)
        val tvContent = viewLayout1.findViewById<TextView>(R.id.tv_content)
        val tvId = viewLayout1.findViewById<TextView>(R.id.tv_id)
        val ivQrcode = viewLayout1.findViewById<ImageView>(R.id.iv_qrcode)

        // A single bitmap load feeds four ImageViews, two on screen and two on the card. If the
        // load never completes, the card is captured without artwork, because sharing does not
        // wait for this target.
        Glide.with(mContext)
            .asBitmap()
            .load(mArtisticDetailBean.workImage)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // blurBitmap and toRoundCorner (24F radius) run once for the screen and again
                    // for the card, so each view gets its own result.
                    findViewById<ImageView>(R.id.iv_collect_bg).setImageBitmap(WatermarkUtils.blurBitmap(mContext, resource))
                    findViewById<ImageView>(R.id.iv_collect).setImageBitmap(WatermarkUtils.toRoundCorner(resource, 24F))
                    ivArtBg.setImageBitmap(WatermarkUtils.blurBitmap(mContext, resource))
                    ivCollect.setImageBitmap(WatermarkUtils.toRoundCorner(resource, 24F))
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        findViewById<TextView>(R.id.tv_title).text = mArtisticDetailBean.workTitle.toString()
        // This test is true when workMsg is null or empty. For null, null != false gives true; for
        // "", true != false gives true; for "hi", false != false gives false. Only in the last
        // case is the message appended after "说：".
        if (mArtisticDetailBean.workMsg?.isEmpty() != false) {
            // The caption here always uses the logged-in user's nickname from the "user_info"
            // JSON. If that value is missing or empty, the on-screen caption is left as the layout
            // set it.
            SpUtil.decodeString("user_info")?.let {
                if (it.isEmpty()) return@let
                JSON.parseObject<UserInfo>(it, object : TypeReference<UserInfo>() {}).apply {
                    findViewById<TextView>(R.id.tv_content).text = "@${this.nickName}"
                }
            }
        } else {
            SpUtil.decodeString("user_info")?.let {
                if (it.isEmpty()) return@let
                JSON.parseObject<UserInfo>(it, object : TypeReference<UserInfo>() {}).apply {
                    findViewById<TextView>(R.id.tv_content).text = "@${this.nickName} 说：${mArtisticDetailBean.workMsg}"
                }
            }
        }

        // Everything from here on depends on share info, so the card's QR code and text, and every
        // share listener, exist only after this callback runs.
        AppViewModel.getInstance().loadShareInfo(mContext) {
            // The QR image encodes the referralUrl from the share info, so scanning the shared
            // card opens that URL.
            ivQrcode.setImageBitmap(QrCodeEncoder.encode(it.referralUrl))
            tvTitle.text = mArtisticDetailBean.workTitle.toString()
            // Inside this let, `it` is the stored user JSON, not the share info from the outer
            // lambda.
            SpUtil.decodeString("user_info")?.let {
                if (it.isEmpty()) return@let
                JSON.parseObject<UserInfo>(it, object : TypeReference<UserInfo>() {}).apply {
                    tvId.text = "数画号:${userUnionId}"
                }
            }
            // The card uses the same null-or-empty test as above. Unlike the on-screen caption, it
            // names the work's author: if the stored userId matches the work's userId, the
            // viewer's own nickname is used; otherwise mArtisticDetailBean.nickName is used.
            if (mArtisticDetailBean.workMsg?.isEmpty() != false) {
                SpUtil.decodeString("user_info")?.let {
                    if (it.isEmpty()) return@let
                    JSON.parseObject<UserInfo>(it, object : TypeReference<UserInfo>() {}).apply {
                        if (mArtisticDetailBean.userId == this.userId) {
                            tvContent.text = "@${this.nickName}"
                        } else {
                            tvContent.text = "@${mArtisticDetailBean.nickName}"
                        }
                    }
                }
            } else {
                SpUtil.decodeString("user_info")?.let {
                    if (it.isEmpty()) return@let
                    JSON.parseObject<UserInfo>(it, object : TypeReference<UserInfo>() {}).apply {
                        if (mArtisticDetailBean.userId == this.userId) {
                            tvContent.text = "@${this.nickName} 说：${mArtisticDetailBean.workMsg}"
                        } else {
                            tvContent.text = "@${mArtisticDetailBean.nickName} 说：${mArtisticDetailBean.workMsg}"
                        }
                    }
                }
            }
            // Each tap asks for the STORAGE permission group first. The card is captured only in
            // onGranted, so the shared image shows whatever images had loaded when the user
            // tapped.
            findViewById<TextView>(R.id.tv_weixin).setOnClickListener {
                PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        // A plain denial does nothing. Only a permanent denial dismisses the
                        // progress dialog and sends the user to the app's system settings page.
                        if (!permissionsDeniedForever.isEmpty()) {
                            MProgressDialog.dismissProgress()
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }

                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val bitmap = ConvertUtils.view2Bitmap(viewLayout1)
                        // Passing this activity as the listener routes WeChat results to the
                        // onResp, onSendError and other overrides below.
                        ShareHelper.shareImage(bitmap, ShareScene.Session, this@ArtisticSaveShareActivity)
                    }

                }).request()
            }
            // Same flow as the WeChat chat button, but posts to WeChat Moments through
            // ShareScene.Timeline.
            findViewById<TextView>(R.id.tv_pyq).setOnClickListener {
                PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            MProgressDialog.dismissProgress()
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }

                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val bitmap = ConvertUtils.view2Bitmap(viewLayout1)
                        ShareHelper.shareImage(bitmap, ShareScene.Timeline, this@ArtisticSaveShareActivity)
                    }
                }).request()
            }
            // QQ and Weibo go through the Umeng ShareAction path instead of ShareHelper.
            findViewById<TextView>(R.id.tv_qq).setOnClickListener {
                PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            MProgressDialog.dismissProgress()
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }

                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val bitmap = ConvertUtils.view2Bitmap(viewLayout1)
                        // share is the Bitmap extension defined below. The captured bitmap is its
                        // receiver.
                        bitmap.share(SHARE_MEDIA.QQ)
                    }
                }).request()
            }
            findViewById<TextView>(R.id.tv_sina).setOnClickListener {
                PermissionUtils.permission("STORAGE").callback(object : PermissionUtils.FullCallback {
                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            MProgressDialog.dismissProgress()
                            PermissionUtils.launchAppDetailsSettings()
                        }
                    }

                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val bitmap = ConvertUtils.view2Bitmap(viewLayout1)
                        bitmap.share(SHARE_MEDIA.SINA)
                    }
                }).request()
            }
        }
    }

    /**
     * Dismisses the progress dialog on the UI thread, wraps the bitmap as a JPEG UMImage
     * compressed by quality, and starts a Umeng share to the given platform. Results appear as
     * toasts for success, failure (with the throwable's message) and cancel. onStart is left
     * empty.
     */
    private fun Bitmap.share(share: SHARE_MEDIA) {
        ThreadUtils.runOnUiThread {
            MProgressDialog.dismissProgress()
        }
        // Here `this` is the Bitmap receiver, which is why ShareAction needs the labelled
        // this@ArtisticSaveShareActivity to get the activity.
        val umImage = UMImage(mContext, this)
        umImage.compressStyle = UMImage.CompressStyle.QUALITY
        umImage.compressFormat = Bitmap.CompressFormat.JPEG
        ShareAction(this@ArtisticSaveShareActivity)
            .setPlatform(share)
            .withMedia(umImage)
            .setCallback(object : UMShareListener {
                override fun onStart(media: SHARE_MEDIA?) {

                }

                override fun onResult(media: SHARE_MEDIA?) {

                    // Shows a success toast for any platform, because media is not checked.
                    ToastUtils2.show("分享成功")
                }

                override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {

                    // Adds the throwable's message to the failure toast; if there is no throwable,
                    // the text after the space is "null".
                    ToastUtils2.show("分享失败 ${throwable?.message}")
                }

                override fun onCancel(media: SHARE_MEDIA?) {

                    ToastUtils2.show("取消分享")
                }
            }).share()
    }

    /**
     * WeChat results arrive through WxShareListener because ShareHelper.shareImage is given this
     * activity as the callback.
     */
    override fun onReady() {

    }

    /**
     * Called when WeChat is not installed; shows a failure toast that says WeChat is missing.
     */
    override fun onNotInstalled() {

        ToastUtils2.show("分享失败 未安装微信")
    }

    /**
     * Every response that reaches this override shows the success toast, because resp is not
     * inspected. The error and cancel cases have their own overrides below.
     */
    override fun onResp(resp: SendMessageToWX.Resp?) {

        ToastUtils2.show("分享成功")
    }

    override fun onAuthError(resp: SendMessageToWX.Resp?) {

        // Shows the response's errStr in the failure toast, in the same format as onSendError.
        ToastUtils2.show("分享失败 ${resp?.errStr}")
    }

    override fun onSendError(resp: SendMessageToWX.Resp?) {

        ToastUtils2.show("分享失败 ${resp?.errStr}")
    }

    /**
     * A WeChat cancel is shown as a failure toast, while a Umeng cancel shows its own cancel
     * toast.
     */
    override fun onCancelled(resp: SendMessageToWX.Resp?) {

        ToastUtils2.show("分享失败 取消分享")
    }

    /**
     * Left empty, so incoming WeChat requests get no handling in this activity.
     */
    override fun onReq(resp: SendMessageToWX.Resp?) {

    }
}

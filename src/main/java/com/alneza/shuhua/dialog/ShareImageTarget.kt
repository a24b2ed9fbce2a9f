/*
 * Receives the bitmap Glide loads for a share sheet and acts according to which public constructor
 * built it. onResourceReady branches on webBottom being non-null. Each instance therefore carries
 * only its own set of fields, and the other set stays null. The card path, the QR share path and
 * onLoadCleared all dismiss the MProgressDialog.
 */
package com.alneza.shuhua.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.maning.mndialoglibrary.MProgressDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import app.watermark.WatermarkUtils
import sharehelper.ShareHelper
import sharescene.ShareScene
import toast.ToastUtils2

/**
 * Glide target of the share sheets. For DialogShareBottom it fills the share card's blurred
 * background and its rounded foreground from one loaded bitmap; for DialogShareWebBottom it adds
 * the referral QR code to the loaded image and shares it to [media].
 */
class ShareImageTarget private constructor(
    private val blurredImageView: ImageView?,
    private val bottom: DialogShareBottom?,
    private val roundedImageView: ImageView?,
    private val webBottom: DialogShareWebBottom?,
    private val media: SHARE_MEDIA?
) : CustomTarget<Bitmap>() {

    /**
     * Card form: both image views and the sheet are required. The sheet is used only for its
     * context when blurring.
     */
    constructor(blurredImageView: ImageView, bottom: DialogShareBottom, roundedImageView: ImageView) :
            this(blurredImageView, bottom, roundedImageView, null, null)

    /**
     * Share form: media selects the route taken in shareWithQrCode.
     */
    constructor(bottom: DialogShareWebBottom, media: SHARE_MEDIA) : this(null, null, null, bottom, media)

    companion object {
        // Shown from shareWithQrCode when the QR composite could not be built.
        fun showLoadImageFailed() {
            ToastUtils2.show("获取图片失败")
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The !! calls below rely on the constructor pairing: a null webBottom means the card
        // form, where bottom and both views are set.
        if (webBottom != null) {
            shareWithQrCode(resource, webBottom, media!!)
            return
        }
        val blurredBitmap = WatermarkUtils.blurBitmap(bottom!!.context, resource)
        blurredImageView!!.setImageBitmap(blurredBitmap)
        // The foreground uses a corner radius of 24 (float), passed to toRoundCorner.
        val roundedBitmap = WatermarkUtils.toRoundCorner(resource, 24f)
        roundedImageView!!.setImageBitmap(roundedBitmap)
        // Hides the progress that DialogShareBottom shows before it starts this load.
        MProgressDialog.dismissProgress()
    }

    /**
     * WEIXIN maps to ShareScene.Session and WEIXIN_CIRCLE to ShareScene.Timeline, both via
     * ShareHelper with the sheet as listener. Any other platform goes through ShareAction with the
     * sheet as callback, whose context must be an Activity.
     */
    private fun shareWithQrCode(resource: Bitmap, bottom: DialogShareWebBottom, media: SHARE_MEDIA) {
        // 给图片添加QRCode
        val compositeBitmap: Bitmap? = WatermarkUtils.addQrCodeWatermark(
            resource,
            bottom.jsShareInfoBean.referralUrl
        )
        // The progress is hidden before branching, so it closes whether or not the composite was
        // built.
        MProgressDialog.dismissProgress()
        if (compositeBitmap != null) {
            when (media) {
                SHARE_MEDIA.WEIXIN -> {
                    ShareHelper.shareBitmap(bitmap = compositeBitmap, scene = ShareScene.Session, wxShareListener = bottom)
                }
                SHARE_MEDIA.WEIXIN_CIRCLE -> {
                    ShareHelper.shareBitmap(bitmap = compositeBitmap, scene = ShareScene.Timeline, wxShareListener = bottom)
                }
                else -> {
                    val image = UMImage(bottom.context, compositeBitmap)
                    image.compressStyle = UMImage.CompressStyle.QUALITY //设置压缩图使用什么样的方式去压缩
                    image.compressFormat = Bitmap.CompressFormat.JPEG //压缩格式设置
                    ShareAction(bottom.context as Activity).setPlatform(media)
                        .withMedia(image)
                        .setCallback(bottom).share()

                }
            }
        } else {
            // A null composite means nothing is shared; the toast is posted to the UI thread.
            ThreadUtils.runOnUiThread { showLoadImageFailed() }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Also dismisses the progress when the request is cleared without delivering a bitmap, so
        // the dialog does not stay on screen.
        MProgressDialog.dismissProgress()
    }
}

package com.alneza.shuhua.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.watermark.WatermarkUtils
import com.blankj.utilcode.util.h1_2
import com.maning.mndialoglibrary.b_2
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import sharehelper.ShareHelper
import sharescene.ShareScene
import u4.ImageTarget
import v4.Transition
import toast.ToastUtils2

class ShareImageTarget(
    private val bottom: DialogShareWebBottom,
    private val media: SHARE_MEDIA
) : ImageTarget<Bitmap>() {

    companion object {
        fun showLoadImageFailed() {
            ToastUtils2.show("获取图片失败")
        }
    }

    /**
     * The referral URL is drawn onto the loaded image as a QR code before it is shared.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 给图片添加QRCode
        val compositeBitmap: Bitmap? = WatermarkUtils.addQrCodeWatermark(
            resource,
            bottom.jsShareInfoBean.referralUrl
        )
        // The loading dialog opened before the Glide load is closed whether or not the QR code
        // could be added.
        b_2.e()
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
                    // A UMImage built from a bitmap is compressed for non-WeChat platforms. Here
                    // it is JPEG, compressed by quality.
                    image.compressStyle = UMImage.CompressStyle.QUALITY //设置压缩图使用什么样的方式去压缩
                    image.compressFormat = Bitmap.CompressFormat.JPEG //压缩格式设置
                    ShareAction(bottom.context as Activity).setPlatform(media)
                        .withMedia(image)
                        .setCallback(bottom).share()

                }
            }
        } else {
            // A null composite means the QR code image could not be built, so no share is
            // attempted and a toast is shown.
            h1_2.s0 { showLoadImageFailed() }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        b_2.e()
    }

}

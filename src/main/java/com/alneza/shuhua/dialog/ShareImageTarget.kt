package com.alneza.shuhua.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.maning.mndialoglibrary.MProgressDialog
import app.watermark.WatermarkUtils

/**
 * Glide target that fills the share card's blurred background and its rounded foreground from one
 * loaded bitmap.
 */
class ShareImageTarget(private val blurredImageView: ImageView, private val bottom: DialogShareBottom, private val roundedImageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val blurredBitmap = WatermarkUtils.blurBitmap(bottom.context, resource)
        blurredImageView.setImageBitmap(blurredBitmap)
        // The foreground uses a corner radius of 24 (float), passed to toRoundedCorners.
        val roundedBitmap = WatermarkUtils.toRoundCorner(resource, 24f)
        roundedImageView.setImageBitmap(roundedBitmap)
        // This dismisses the progress dialog that DialogShareBottom opened before the load began.
        MProgressDialog.dismissProgress()
    }

    /**
     * The progress dialog is also dismissed when the load is cleared, so it does not stay on
     * screen.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        MProgressDialog.dismissProgress()
    }
}

package com.alneza.shuhua.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.alneza.shuhua.dialog.DialogPhotoView

import popup.DialogBuilder

import u4.ImageTarget

import v4.Transition

/**
 * Same behaviour as the other bitmap targets: a loaded bitmap opens a photo dialog on the layout's
 * context.
 */
class ArtisticBitmapTarget2(val layout: ArtMoreInfoLayout2) : ImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        DialogBuilder.Builder(layout.context)
            .setCustomView(DialogPhotoView(layout.context, resource))
            .show()
    }

    /**
     * Left empty because the bitmap is owned by the dialog view, not by this target.
     */
    override fun onLoadCleared(drawable: Drawable?) {

    }
}

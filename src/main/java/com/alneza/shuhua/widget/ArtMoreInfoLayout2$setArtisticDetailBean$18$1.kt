package com.alneza.shuhua.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.alneza.shuhua.dialog.DialogPhotoView

import popup.DialogBuilder

import u4.ImageTarget

import v4.Transition

/**
 * When the bitmap finishes loading, it is shown in a photo dialog built on the layout's context.
 */
class ArtisticBitmapTarget18(val layout: ArtMoreInfoLayout2) : ImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        DialogBuilder.Builder(layout.context)
            .setCustomView(DialogPhotoView(layout.context, resource))
            .show()
    }

    /**
     * Nothing holds the bitmap after the dialog is built, so clearing needs no cleanup.
     */
    override fun onLoadCleared(drawable: Drawable?) {

    }
}

package com.alneza.shuhua.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.alneza.shuhua.dialog.DialogPhotoView

import popup.DialogBuilder

import u4.ImageTarget

import v4.Transition

/**
 * On load, the bitmap is shown in a photo dialog built from the layout's context.
 */
class ArtisticBitmapTarget33(val layout: ArtMoreInfoLayout2) : ImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        DialogBuilder.Builder(layout.context)
            .setCustomView(DialogPhotoView(layout.context, resource))
            .show()
    }

    /**
     * No reference to the resource is kept, so there is nothing to release here.
     */
    override fun onLoadCleared(drawable: Drawable?) {

    }
}

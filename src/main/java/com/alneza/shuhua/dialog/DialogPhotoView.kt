/*
 * Shows one bitmap in a PhotoView sized to the whole screen. Tapping the image or the frame around
 * it closes the popup.
 */
package com.alneza.shuhua.dialog

import com.blankj.utilcode.util.ScreenUtils
import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import com.github.chrisbanes.photoview.PhotoView
import com.lxj.xpopup.core.CenterPopupView
import com.alneza.shuhua.R

/**
 * Full-size zoomable image popup; popup width and height, and their maximums, all take the
 * ScreenUtils.getScreenWidth() and ScreenUtils.getScreenHeight() values.
 */
class DialogPhotoView(
    context: Context,
    val bitmap: Bitmap
) : CenterPopupView(context) {

    private val mPhoto by lazy { findViewById<PhotoView>(R.id.photoView)!! }
    private val mLayoutMain by lazy { findViewById<FrameLayout>(R.id.layout_main)!! }

    override fun onCreate() {
        super.onCreate()
        mPhoto.setImageBitmap(bitmap)
        // Both the frame and the photo get a listener, so a tap anywhere in the popup dismisses
        // it.
        mLayoutMain.setOnClickListener { dismiss() }
        mPhoto.setOnClickListener { dismiss() }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_photo_view

    /**
     * The maximums equal the requested sizes, so the full-screen width and height set below are
     * not capped at anything smaller.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getPopupHeight(): Int = ScreenUtils.getScreenHeight()
}

/*
 * Shows an artwork bitmap inside a square frame whose side is fixed while measuring. onMeasure
 * works out the side from the layout width and keeps a padding share (10%) and a margin share
 * (20%) of it. setArtImage then loads the image with Glide, scales its longer side to the frame
 * side minus both shares, and puts it on the inner ImageView. Images should be set after the view
 * has been measured, because the stored sizes start at zero.
 */
package com.alneza.shuhua.widget

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.alneza.shuhua.R

class ArtShowImageView : ConstraintLayout {

    private lateinit var mContext: Context

    private lateinit var mLayoutMain: ConstraintLayout
    private lateinit var mIvArt: ImageView
    /**
     * Side of the square frame, set in onMeasure. After any measure pass, widthLayout and
     * heightLayout hold the same value.
     */
    private var widthLayout: Int = 0
    private var heightLayout: Int = 0
    /**
     * imagePadding is 10% and imageMargin is 20% of widthLayout. Both are taken off the side
     * before scaling, so a side of 1000 leaves 700 for the image.
     */
    private var imagePadding: Int = 0
    private var imageMargin: Int = 0

    constructor(context: Context?) : super(context!!) {
        mContext = context
        initLayout()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet) {
        mContext = context
        initLayout()
    }

    private fun initLayout() {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_show_art, this, true)
        mLayoutMain = findViewById(R.id.layout_main)!!
        mIvArt = findViewById(R.id.iv_art)!!
    }

    /**
     * Rewrites the layout width and height in place to make the frame square. wrap_content becomes
     * 100 px, match_parent becomes the screen width minus the left and right margins, and any
     * fixed width is copied into the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val params = layoutParams
        when (params.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {//-2
                params.width = 100
                widthLayout = 100
                heightLayout = 100
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {//-1
                // screen width minus the horizontal margins
                val size = ScreenUtils.getScreenWidth().minus((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                    .minus((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
                params.width = size
                params.height = size
                widthLayout = size
                heightLayout = size
            }
            else -> {//指定宽度
                widthLayout = params.width
                params.height = widthLayout
                heightLayout = widthLayout
            }
        }

        imagePadding = (widthLayout * 0.1f).toInt()
        imageMargin = (widthLayout * 0.2f).toInt()
        // Half of imagePadding goes on each side, so the total padding across the ImageView equals
        // imagePadding. setArtImage adds that same amount to the ImageView's size.
        mIvArt.setPadding((imagePadding / 2f).toInt(),
            (imagePadding / 2f).toInt(),
            (imagePadding / 2f).toInt(),
            (imagePadding / 2f).toInt())
    }

    /**
     * Dividing by oWdith and multiplying back cancels out, so the longer side becomes the frame
     * side minus padding and margin, and the other side keeps the image's ratio. Example: a side
     * of 1000 and a 1400x700 image give a 700x350 bitmap in an 800x450 ImageView.
     */
    fun setArtImage(imagePath: String) {
        if (null == mIvArt) return
        Glide.with(context).asBitmap().load(imagePath).dontAnimate().into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val oWdith = resource.width
                val oHeight = resource.height

                val artWidth: Float
                val artHeight: Float

                val bitmap: Bitmap
                // Only a strictly wider image is fitted by width. Square and tall images are
                // fitted by height.
                if (oWdith > oHeight) {
                    artWidth = widthLayout.minus(imagePadding + imageMargin) / oWdith.toFloat() * oWdith
                    artHeight = artWidth / oWdith * oHeight
                    bitmap = ImageUtils.scale(resource, artWidth.toInt(), artHeight.toInt())
                } else {
                    artHeight = heightLayout.minus(imagePadding + imageMargin) / oHeight.toFloat() * oHeight
                    artWidth = artHeight / oHeight * oWdith
                    bitmap = ImageUtils.scale(resource, artWidth.toInt(), artHeight.toInt())
                }

                // The ImageView is sized to the bitmap plus imagePadding, so the bitmap fits
                // inside the padding set in onMeasure.
                val params = mIvArt.layoutParams
                params.width = artWidth.toInt() + imagePadding
                params.height = artHeight.toInt() + imagePadding
                mIvArt.setImageBitmap(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
    }

    /**
     * Scales the image the same way as the single-argument setArtImage, but leaves the ImageView's
     * layout size unchanged. After setting the bitmap on the view, it passes the scaled bitmap to
     * result when result is non-null.
     */
    fun setArtImage(imagePath: String, result: ((Bitmap) -> Unit)?) {
        if (null == mIvArt) return
        Glide.with(context).asBitmap().load(imagePath).dontAnimate().into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val oWdith = resource.width
                val oHeight = resource.height

                val targetWidth: Float
                val targetHeight: Float

                val bitmap: Bitmap
                if (oWdith > oHeight) {
                    targetWidth = widthLayout.minus(imagePadding + imageMargin) / oWdith.toFloat() * oWdith
                    targetHeight = targetWidth / oWdith * oHeight
                    bitmap = ImageUtils.scale(resource, targetWidth.toInt(), targetHeight.toInt())
                } else {
                    targetHeight = heightLayout.minus(imagePadding + imageMargin) / oHeight.toFloat() * oHeight
                    targetWidth = targetHeight / oHeight * oWdith
                    bitmap = ImageUtils.scale(resource, targetWidth.toInt(), targetHeight.toInt())
                }

                mIvArt.setImageBitmap(bitmap)

                result?.invoke(bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

        })
    }

}

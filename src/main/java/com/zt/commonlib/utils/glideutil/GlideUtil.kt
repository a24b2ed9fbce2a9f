/*
 * Wraps Glide for the app's image views. Every load builds its RequestOptions through options and
 * then adds circle cropping, or centre-crop with rounded corners. The ImageView extensions forward
 * to the matching GlideUtil call. downloadImageToGallery fetches a bitmap on a worker thread
 * through Glide's blocking submit().get() and hands it to save2Album, which writes it into
 * MediaStore.
 */
package com.zt.commonlib.utils.glideutil

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.ImageView
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zt.commonlib.R
import java.io.File
import kotlin.concurrent.thread
import toast.ToastUtils2

/** Picture loading over Glide; a resource id of 0 means no placeholder. */
object GlideUtil {

    private fun options(placeholder: Int, error: Int) = RequestOptions().apply {
        if (placeholder != 0) placeholder(placeholder)
        // When no error image is given, a failed load shows the placeholder; with both 0, neither
        // is set.
        if (error != 0) error(error) else if (placeholder != 0) error(placeholder)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView, context: Context, url: String?, placeholder: Int = 0) {
        Glide.with(context).load(url).apply(options(placeholder, 0)).into(imageView)
    }

    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(imageView: ImageView, context: Context, url: String?, defPlaceholder: Int = 0) {
        Glide.with(context).load(url).apply(options(defPlaceholder, 0).circleCrop()).into(imageView)
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundCornerImage(
        imageView: ImageView, context: Context, url: String?, roundingRadius: Int,
        placeholder: Int = 0, errorResId: Int = 0
    ) {
        Glide.with(context).load(url)
            .apply(options(placeholder, errorResId).transform(CenterCrop(), RoundedCorners(maxOf(roundingRadius, 1))))
            .into(imageView)
    }

    /** Fetches the picture and saves it to the gallery (Pictures), then toasts the outcome. */
    @JvmStatic
    fun downloadImageToGallery(context: Context, url: String?) {
        // Only the application context goes into the worker thread, so Glide ties the request to
        // the app and not to a screen that may close in the meantime.
        val app = context.applicationContext
        thread {
            // Any exception counts as failure, whether from the fetch, a refused insert or a null
            // bitmap; a null File returned by save2Album still counts as success.
            val saved = runCatching {
                save2Album(Glide.with(app).asBitmap().load(url).submit().get(), Bitmap.CompressFormat.JPEG)
            }.isSuccess
            ToastUtils2.show(app.getString(if (saved) R.string.glide_save_succss else R.string.glide_save_failed))
        }
    }
}

/**
 * Saves [src] to the phone's album through the MediaStore under its real MIME type (blankj's
 * ImageUtils.save2Album asks for image/\*, which the media store refuses from Android 11 on) and
 * returns the saved file, as save2Album does; a failed save throws.
 */
fun save2Album(src: Bitmap?, format: Bitmap.CompressFormat): File? {
    val resolver = Utils.getApp().contentResolver
    // The subtype is the format's lowercase name up to any underscore, e.g. JPEG gives image/jpeg
    // and WEBP_LOSSY gives image/webp; the same subtype becomes the display name's extension.
    val mime = "image/" + format.name.lowercase().substringBefore('_')
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.${mime.substringAfter('/')}")
        put(MediaStore.Images.Media.MIME_TYPE, mime)
    }
    // A refused insert or an unopenable stream ends here as a NullPointerException.
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    // Quality 100 is passed for every format, and PNG, being lossless, ignores it.
    resolver.openOutputStream(uri)!!.use { src!!.compress(format, 100, it) }
    return UriUtils.uri2File(uri)
}

/**
 * This overload uses the view's own context and no placeholder.
 */
fun ImageView.loadImage(url: String?) = GlideUtil.loadImage(this, context, url)

fun ImageView.loadImage(context: Context, url: String?, placeholder: Int = 0) =
    GlideUtil.loadImage(this, context, url, placeholder)

fun ImageView.loadCircleImage(context: Context, url: String?, defPlaceholder: Int = 0) =
    GlideUtil.loadCircleImage(this, context, url, defPlaceholder)

fun ImageView.loadRoundCornerImage(context: Context, url: String?, roundingRadius: Int, placeholder: Int = 0, errorResId: Int = 0) =
    GlideUtil.loadRoundCornerImage(this, context, url, roundingRadius, placeholder, errorResId)

// Replacement of uCrop (com.yalantis.ucrop, not served as an AndroidX build): starts UCropActivity,
// which crops the source picture to the asked aspect ratio (centred) and writes it to the target.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class UCrop private constructor(source: Uri, destination: Uri) {
    private val intent = Intent().putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination)

    fun withAspectRatio(x: Float, y: Float): UCrop {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x).putExtra(EXTRA_ASPECT_RATIO_Y, y)
        return this
    }

    fun getIntent(context: Context): Intent = Intent(intent).setClass(context, UCropActivity::class.java)

    fun start(activity: Activity) = activity.startActivityForResult(getIntent(activity), REQUEST_CROP)

    fun start(context: Context, fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(getIntent(context), requestCode)

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        // Falls back to MediaStore.EXTRA_OUTPUT, which the real uCrop's getOutput does not read;
        // it returns only the uCrop output extra.
        @JvmStatic
        fun getOutput(intent: Intent): Uri? =
            intent.getParcelableExtra(EXTRA_OUTPUT_URI) ?: intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)

        @JvmStatic
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}

// Replacement of uCrop's crop screen (com.yalantis.ucrop, not served as an AndroidX build): no
// gestures; the picture is cut to the asked aspect ratio around its centre, written as JPEG to the
// output Uri, and the result goes back the way uCrop returns it.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
            val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            val source = contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it) }
                ?: throw IllegalArgumentException("cannot decode $input")
            val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            var w = source.width
            var h = source.height
            if (x > 0 && y > 0) {
                if (w * y > h * x) w = (h * x / y).toInt() else h = (w * y / x).toInt()
            }
            val cropped = Bitmap.createBitmap(source, (source.width - w) / 2, (source.height - h) / 2, w, h)
            contentResolver.openOutputStream(output)!!.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, w).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, h))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}

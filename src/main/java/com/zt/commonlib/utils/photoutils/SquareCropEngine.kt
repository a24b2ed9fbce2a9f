/*
 * Opens uCrop locked to a 1:1 ratio over the fragment's activity; the result comes back to that
 * fragment under requestCode.
 */
package com.zt.commonlib.utils.photoutils

import android.net.Uri
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.engine.CropFileEngine

/** PictureSelector's crop: a 1:1 square through uCrop. */
class SquareCropEngine : CropFileEngine {

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
        UCrop.of(srcUri, destinationUri).withAspectRatio(1f, 1f).start(fragment.requireActivity(), fragment, requestCode)
    }
}

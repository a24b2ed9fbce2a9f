/*
 * Glide target that, once the artwork bitmap has loaded, fills only the size labels the bean
 * lacks. The pixel size comes from the bitmap when itemWidth or itemHeight is 0. The memory size
 * comes from ImageSizeLoader.allocationBytes when itemSize is not positive. Labels the bean
 * already covers are left as bindImageSize set them.
 */
package app.mine.album

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.TextView

import com.alneza.shuhua.R
import com.alneza.shuhua.bean.ArtisticDetailBean
import com.zt.commonlib.utils.PathUtils

import app.helper.ImageSizeLoader

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

class BitmapSizeTarget(
    private val bean: ArtisticDetailBean,
    private val fragment: ArtDownloadDetailFragment
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (bean.itemWidth == 0 || bean.itemHeight == 0) {
            fragment.requireView().findViewById<TextView>(R.id.tv_art_pic_size)!!.text = "${resource.width} x ${resource.height}"
        }

        if (bean.itemSize.toLong() <= 0) {
            fragment.requireView().findViewById<TextView>(R.id.tv_art_memory_size)!!.text = PathUtils.formatFileSize(ImageSizeLoader.allocationBytes(resource)).toString()
        }

    }
}

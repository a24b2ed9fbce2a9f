/*
 * Finds which draw style's aspect ratio comes closest to an image's, read from a local file or a
 * URL. Both match functions turn each DrawStyleBean into a DrawSizeSimilarityBean holding
 * width/height as its proportion. Only the image bounds are then read, and the width and height go
 * to an OnSizeListener callback. The callback ranks the styles by absolute ratio difference and
 * passes the closest one, or null, to block. The local path runs on the caller's thread; the
 * remote path reads on the IO pool and calls back on the UI thread.
 */
package app.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ThreadUtils
import com.alneza.shuhua.bean.DrawSizeSimilarityBean
import com.alneza.shuhua.bean.DrawStyleBean
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object ImageSizeLoader {

    /**
     * Gives the bytes reserved for the bitmap's pixels, which can exceed what its current size
     * needs if the bitmap was reused.
     */
    fun allocationBytes(bitmap: Bitmap): Int {
        return bitmap.allocationByteCount
    }

    /** Reads only the image bounds from [input] and returns [width, height]. */
    fun decodeImageSize(input: InputStream): Array<Int> {
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; on
        // unreadable input both stay -1.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeStream(input, null, options)
        return arrayOf(options.outWidth, options.outHeight)
    }

    fun matchLocalImage(
        locationPath: String,
        sizeList: List<DrawStyleBean>,
        block: (DrawSizeSimilarityBean?) -> Unit
    ) {
        val list = ArrayList<DrawSizeSimilarityBean>()
        sizeList.forEach { styleBean ->
            val bean = DrawSizeSimilarityBean().apply {
                this.drawStyleId = styleBean.drawStyleId
                width = styleBean.width.toFloat()
                height = styleBean.height.toFloat()
                // A 1080x1920 style gives a proportion of 0.5625.
                proportion = width / height
            }
            list.add(bean)
        }

        val callback = BestMatchCallback(list, block)
        // The callback runs synchronously here, so block has been called before matchLocalImage
        // returns.
        readLocalSize(locationPath, callback)
    }

    fun readLocalSize(path: String, listener: OnSizeListener) {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        listener.onSize(options.outWidth, options.outHeight)
    }

    /**
     * The URL is read on the executor, and block runs later through ThreadUtils.runOnUiThread.
     */
    fun matchRemoteImage(
        locationPath: String,
        sizeList: List<DrawStyleBean>,
        block: (DrawSizeSimilarityBean?) -> Unit
    ) {
        val list = ArrayList<DrawSizeSimilarityBean>()
        sizeList.forEach { styleBean ->
            val bean = DrawSizeSimilarityBean().apply {
                this.drawStyleId = styleBean.drawStyleId
                width = styleBean.width.toFloat()
                height = styleBean.height.toFloat()
                proportion = width / height
            }
            list.add(bean)
        }

        val callback = NearestMatchCallback(list, block)
        // Unlike the local path, this returns at once; if the download throws, the exception is
        // only printed and block is never called.
        loadRemoteSize(locationPath, callback)
    }

    fun loadRemoteSize(url: String, onPicListener: OnSizeListener) {
        // Keeps the network read off the calling thread.
        ThreadUtils.getIoPool().execute {
            downloadSizeAndNotify(url, onPicListener)
        }
    }

    /** Reads the image size at [url] and reports it to [onPicListener] on the main thread. */
    fun downloadSizeAndNotify(url: String, onPicListener: OnSizeListener) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            val inputStream = connection.inputStream
            val imageSize = decodeImageSize(inputStream)

            // Only the size array is posted, so the callback and block run on the main thread.
            ThreadUtils.runOnUiThread {
                notifySize(onPicListener, imageSize)
            }

            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun notifySize(onPicListener: OnSizeListener, imageSize: Array<Int>) {
        onPicListener.onSize(imageSize[0], imageSize[1])
    }

    class BestMatchCallback(private val list: MutableList<DrawSizeSimilarityBean>, private val block: (DrawSizeSimilarityBean?) -> Unit) : OnSizeListener {
        override fun onSize(width: Int, height: Int) {
            // An image of 1000x2000 gives 0.5, which differs from a 0.5625 style by 0.0625.
            val currentProportion = width.toFloat() / height.toFloat()
            list.forEach { bean ->
                bean.differenceProportion = Math.abs(currentProportion - bean.proportion)
            }

            // Sorts ascending by difference, so the closest ratio comes first; equal differences
            // compare as -1 and keep no set order.
            list.sortWith { first, second ->
                if (first.differenceProportion - second.differenceProportion > 0) {
                    1
                } else {
                    -1
                }
            }
            // An empty style list yields null.
            block(list.firstOrNull())
        }
    }

    class NearestMatchCallback(private val list: MutableList<DrawSizeSimilarityBean>, private val block: (DrawSizeSimilarityBean?) -> Unit) : OnSizeListener {
        override fun onSize(width: Int, height: Int) {
            val currentProportion = width.toFloat() / height.toFloat()
            list.forEach { bean ->
                bean.differenceProportion = Math.abs(currentProportion - bean.proportion)
            }

            list.sortWith { first, second ->
                if (first.differenceProportion - second.differenceProportion > 0) {
                    1
                } else {
                    -1
                }
            }

            // Gives the same result as firstOrNull in BestMatchCallback.
            if (list.size == 0) {
                block(null)
            } else {
                block(list[0])
            }
        }
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface OnSizeListener {
        fun onSize(width: Int, height: Int)
    }
}

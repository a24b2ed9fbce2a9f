// Replacement of KLuban (com.forjrking.lubankt, not served): compresses one picture off the main
// thread (down-sampled so its long side stays near 1920 px, re-encoded at the given quality) into
// the output folder, reporting start, success, error and completion on the main thread.
package com.forjrking.lubankt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.InputStream
import kotlin.concurrent.thread

class Luban private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun with(context: Context) = Luban(context)
    }

    fun load(uri: Uri) = Builder(context, uri)
    fun load(file: File) = Builder(context, file)
    fun load(path: String) = Builder(context, File(path))

    class CompressResult {
        var onStart: () -> Unit = {}
        var onCompletion: () -> Unit = {}
        var onSuccess: (data: File) -> Unit = {}
        var onError: (Throwable, Any?) -> Unit = { _, _ -> }
    }

    class Builder internal constructor(private val context: Context, private val source: Any) {
        private var outputDir: String? = null
        private var ignoreKb = 100
        private var quality = 80
        private var downSample = true
        private var format = Bitmap.CompressFormat.JPEG
        private var rename: (String) -> String = { it }
        private val result = CompressResult()

        fun setOutPutDir(dir: String?) = apply { outputDir = dir }
        fun concurrent(concurrent: Boolean) = this
        fun useDownSample(use: Boolean) = apply { downSample = use }
        fun format(format: Bitmap.CompressFormat) = apply { this.format = format }
        fun ignoreBy(kb: Int) = apply { ignoreKb = kb }
        fun quality(quality: Int) = apply { this.quality = quality }
        fun rename(block: (String) -> String) = apply { rename = block }
        fun compressObserver(block: CompressResult.() -> Unit) = apply { result.block() }

        private fun open(): InputStream = when (source) {
            is Uri -> context.contentResolver.openInputStream(source)!!
            else -> (source as File).inputStream()
        }

        private fun sourceName(): String = when (source) {
            is Uri -> source.lastPathSegment ?: "image"
            else -> (source as File).name
        }.substringAfterLast('/').substringBeforeLast('.')

        /** Writes the compressed copy and returns it; small pictures are copied unchanged. */
        fun compress(): File {
            val dir = File(outputDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
            val ext = if (format == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
            val out = File(dir, rename(sourceName()) + ext)
            val bytes = open().use { it.readBytes() }
            if (bytes.size <= ignoreKb * 1024L) {
                out.writeBytes(bytes)
                return out
            }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sample = 1
            while (downSample && maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1920) sample *= 2
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IllegalArgumentException("cannot decode ${sourceName()}")
            out.outputStream().use { bitmap.compress(format, quality, it) }
            return out
        }

        fun launch() {
            val main = Handler(Looper.getMainLooper())
            result.onStart()
            thread {
                try {
                    val file = compress()
                    main.post { result.onSuccess(file); result.onCompletion() }
                } catch (e: Throwable) {
                    main.post { result.onError(e, source); result.onCompletion() }
                }
            }
        }
    }
}

/*
 * Every getter builds its folder path from root or the cache dir and passes it through createDir,
 * so the folder exists whenever a path is handed out. DownloadManager appends file names straight
 * onto the download folder path, which works because that path is the only one ending in a slash.
 */
package com.zt.commonlib.utils

import android.content.Context
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where the app keeps its files (under its own external files folder, else its internal one). */
object PathUtils {

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and then the internal
     * files folder is used.
     */
    private fun root(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    /** Makes the folder (and its parents) if missing; returns the path. */
    @JvmStatic
    fun createDir(path: String): String {
        // The result of mkdirs is ignored, so an existing folder and a failed mkdirs both return
        // the path unchanged.
        File(path).mkdirs()
        return path
    }

    @JvmStatic
    fun getAppCachePath(context: Context): String =
        createDir((context.externalCacheDir ?: context.cacheDir).absolutePath)

    /** Downloaded files; ends with "/". */
    @JvmStatic
    fun getFileSaveCachePath(context: Context): String = createDir(root(context) + "/file") + "/"

    @JvmStatic
    fun getAppTBSCachePath(context: Context): String = createDir(root(context) + "/tbs")

    @JvmStatic
    fun getBitmapSavePath(context: Context): String = createDir(root(context) + "/image")

    /** A new file name in the picture folder, e.g. .../image/IMG_20240101_120000_123.jpg. */
    @JvmStatic
    fun getBitmapSavePathAndName(context: Context): String =
        getBitmapSavePath(context) + "/IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + ".jpg"

    @JvmStatic
    fun getVideoSavePath(context: Context): String = createDir(root(context) + "/video")

    /** Size in B, KB, MB or GB with two decimals, e.g. 1572864 gives "1.50MB". */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        val df = DecimalFormat("#0.00")
        // Each tier divides by its own power of 1024, e.g. 1536 gives "1.50KB"; below 1024 the
        // byte count is shown with no decimals, e.g. "512B".
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }

    @JvmStatic
    fun formatFileSize(size: Int): String = formatFileSize(size.toLong())
}

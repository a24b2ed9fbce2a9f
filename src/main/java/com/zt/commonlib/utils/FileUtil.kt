/*
 * If a cache file with that name already exists it is returned as it is; otherwise the asset is
 * streamed into it. A missing asset makes open throw.
 */
package com.zt.commonlib.utils

import android.content.Context
import java.io.File

object FileUtil {

    /** Copies an asset into the app's cache once and returns the copy's path. */
    @JvmStatic
    fun getAssetsFilePath(context: Context, name: String): String {
        val file = File(context.cacheDir, name)
        if (!file.exists()) {
            context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file.absolutePath
    }
}

/*
 * Provides file helpers: a file's size in megabytes as a two-decimal string, a lowercased
 * extension taken from a path, and a check against four video extensions.
 */
package com.zt.commonlib.ext

import java.io.File
import java.text.DecimalFormat

/**
 * 文件,大小
 * 单位M
 */
fun fileBySize(path: String): String {
    val df = DecimalFormat("#0.00")
    var size = "0.00"
    try {
        val file = File(path)
        if (file.exists() && file.isFile) {
            // 1048576 is 1024 × 1024, so a 3145728-byte file gives "3.00". A missing path or a
            // directory keeps "0.00".
            size = df.format(file.length() / 1048576.0).toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return "0.00"
    }

    return size
}

/**
 * 文件,扩展名
 */
fun fileGetExtension(path: String): String {
    val pos = path.lastIndexOf(".")
    return if (pos != -1 && pos != path.length - 1) {
        path.substring(pos + 1).toLowerCase()
    } else {
        "unknown"
    }
}

/**
 * 文件,是否视频
 */
fun fileIsVideo(extension: String): Boolean {
    return "mp4" == extension ||
            "avi" == extension ||
            "3gp" == extension ||
            "wmv" == extension
}

/*
 * Saved through LitePal, each row keeps a work's HD image address with its width, height and
 * formatted file size for one user.
 */
package com.alneza.shuhua.bean

import org.litepal.crud.LitePalSupport

/**
 * Size of a downloaded HD image, kept locally (LitePal) per drawWorkId.
 */
class ImageBusinessInfo : LitePalSupport() {
    var drawWorkId: Long = 0L
    var userId: Long = 0L
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    var imageSize: String = "" // as FileUtils.getSize formats it, e.g. "1.2MB"
    var workHDImage: String = ""
}
